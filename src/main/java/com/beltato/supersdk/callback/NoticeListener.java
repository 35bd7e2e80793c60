package com.beltato.supersdk.callback;

/** The listener of the photo preview dialog. */
public interface NoticeListener {
}

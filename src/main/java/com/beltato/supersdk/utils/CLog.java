package com.beltato.supersdk.utils;

/**
 * Tagged debug log of the SDK and the pay screens; the same log as {@link LogUtil}.
 */
public class CLog extends LogUtil {
}

package com.beltato.log.callback;

/**
 * The host's own upload of log files, when it has one (held by LogUploadUtil).
 */
public interface UploadLogCallback {
}

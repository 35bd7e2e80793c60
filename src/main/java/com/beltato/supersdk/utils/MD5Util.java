package com.beltato.supersdk.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * MD5 of text (inherited from the log module's) and of files, as lower-case hex.
 */
public class MD5Util extends com.beltato.log.MD5Util {

    /** The file's MD5, or "" when it cannot be read. */
    public static String getFileMD5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            return toHex(digest.digest());
        } catch (Exception e) {
            // Any failure, a missing file included, gives "".
            return "";
        }
    }

    public static String getMd5ByFile(File file) throws FileNotFoundException {
        // Checked first so a missing file throws instead of giving "" as getFileMD5 would.
        if (!file.exists()) {
            throw new FileNotFoundException(file.getPath());
        }
        return getFileMD5(file);
    }

    public static boolean checkFileMd5(File file, String md5) {
        // A null md5 is false; case is ignored, so upper-case hex also matches.
        return md5 != null && md5.equalsIgnoreCase(getFileMD5(file));
    }
}

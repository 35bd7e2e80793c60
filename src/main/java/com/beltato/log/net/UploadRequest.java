/*
 * Builds a signed upload of one log file: the constructor fills the signed fields from
 * LogConstants, and doRequest reads the whole file as UTF-8 into the content field, posts it
 * through the installed NetCallback and checks the reply code. LogUtil.init must have filled
 * LogConstants first, since the values are copied at construction.
 */
package com.beltato.log.net;

import com.beltato.log.csl.LogConstants;
import com.beltato.log.net.model.ResultRoot;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * Sends one log file, signed, to the upload address: type 1000 for a log, 2000 for a crash log.
 */
public class UploadRequest extends BaseRequest {
    private final File file;

    public UploadRequest(File file, String type) {
        this.file = file;
        setUrl(LogConstants.URL_UPLOAD);
        signParam.put("logguid", LogConstants.LOG_GUID);
        signParam.put("imei", LogConstants.LOG_IMEI_SELF);
        signParam.put("devicetype", "android");
        signParam.put("type", type);
        signParam.put("filename", file.getName());
    }

    /** True when the server took the file (code 1). */
    public boolean doRequest() throws Exception {
        ByteArrayOutputStream content = new ByteArrayOutputStream();
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                content.write(buffer, 0, len);
            }
        }
        signParam.put("content", content.toString("UTF-8"));
        ResultRoot result = new ResultRoot();
        // A reply without a code field reads as 0 through optInt, so it counts as not taken.
        result.setForJson(NetUtil.getNetUtil().getNetCallBack().doPost(doPostUrl(), getPostParams()));
        return result.getCode() == 1;
    }
}

/*
 * Wraps the login data as a GamePluginResult for the game page. The data class has only setters:
 * GameView's Gson serialises its private fields by reflection when the result is passed to the
 * page.
 */
package com.prinetro.fire233.sdk.plugin.ext.login;

import com.prinetro.fire233.sdk.plugin.core.GamePluginResult;

/** The login plugin's answer: the account the SDK signed in. */
public class GameHuoshuLoginResult extends GamePluginResult {

    public GameHuoshuLoginResult(Status status, HGameHuoshuLoginResultData data) {
        super(status, data);
    }

    public static class HGameHuoshuLoginResultData {
        /**
         * Gson takes each JSON key from the field name, so renaming a field changes what the page
         * receives.
         */
        private int code;
        private String openId;
        private String serverSign;
        private String timestamp;
        private String userType;

        public void setCode(int code) {
            this.code = code;
        }

        public void setOpenId(String openId) {
            this.openId = openId;
        }

        public void setServerSign(String serverSign) {
            this.serverSign = serverSign;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }
    }
}

package com.zalrezo.pay.dialog;

/**
 * The former login-by-name screen. Login now goes through LoginAllWayDialog, and DialogManager only
 * keeps this type for its field and return value.
 */
public class LoginByNameDialog {
}

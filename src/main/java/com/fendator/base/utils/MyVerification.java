package com.fendator.base.utils;

import android.text.TextUtils;

/**
 * Form checks.
 */
public class MyVerification {

    /**
     * A mainland mobile number: 11 digits starting with 1 and a second digit of 3 to 9.
     */
    public static boolean isMobileNO(String mobile) {
        return !TextUtils.isEmpty(mobile) && mobile.matches("^1[3-9]\\d{9}$");
    }

    /**
     * A password: 8 to 14 letters and digits, with at least one of each.
     */
    public static boolean isPassMobileNO(String password) {
        return !TextUtils.isEmpty(password) && password.matches("^(?![0-9]+$)(?![A-Za-z]+$)[0-9A-Za-z]{8,14}$");
    }
}

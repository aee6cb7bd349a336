/*
 * Format checks for e-mail and phone numbers, plus a one-line way to open a screen.
 */
package com.fendator.base.utils;

import android.content.Context;
import android.content.Intent;

public class YUtils {

    public static boolean checkEmail(String email) {
        return email != null && email.matches("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");
    }

    /**
     * A mobile number (see {@link MyVerification#isMobileNO}) or a fixed line such as 010-12345678.
     */
    public static boolean checkPhone(String phone) {
        // A fixed line is a 3- or 4-digit area code starting with 0, an optional dash, then 7 or 8
        // digits.
        return MyVerification.isMobileNO(phone) || (phone != null && phone.matches("^0\\d{2,3}-?\\d{7,8}$"));
    }

    public static void startActivity(Context context, Class<?> activity) {
        context.startActivity(new Intent(context, activity));
    }
}

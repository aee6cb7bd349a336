/*
 * Holds the common success flag, error message and error code of a response, and toString prints
 * all three.
 */
package com.travel.common.bean;

public class BaseBean {
    public String succ_flag;
    public String error_msg;
    public String error_code;

    @Override
    public String toString() {
        return "BaseBean{" +
                "succ_flag='" + succ_flag + '\'' +
                ", error_msg='" + error_msg + '\'' +
                ", error_code='" + error_code + '\'' +
                '}';
    }
}

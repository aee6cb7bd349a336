// Stand-in for the indoor navigation SDK's com.velsanix.foundation.utils.SdkConstants.
package com.velsanix.foundation.utils;

public class SdkConstants {
    public static final String PATH_SEPARATOR = "/";
    public static final int MSG_DOWNLOAD_SUCCESS = 0x301;
    public static final int MSG_DOWNLOAD_FAILED = 0x302;
}

/*
 * Builds the zip file name and path for an app package id and checks a file against an expected
 * MD5 hex string using Apache Commons Codec.
 */
package com.torsanix.util;

import com.fendator.base.utils.MyConstant;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.codec.digest.DigestUtils;

public class FileMd5Utils {

    /**
     * 获取文件MD5
     */
    public static String file_md5(InputStream inputStream) {
        // Reads the stream to its end and returns the digest as 32 lowercase hex characters, or
        // null on any exception. The caller closes the stream; checkMad5 does so with
        // try-with-resources.
        String strMd5 = null;
        try {
            strMd5 = new String(Hex.encodeHex(DigestUtils.md5(inputStream)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strMd5;
    }


    public static String zipNameBuide(int id) {
        return id + ".zip";
    }

    /**
     * The directory constant and "<id>.zip" are joined with no separator added; for id 42 the
     * result is the constant followed by "42.zip".
     */
    public static String downZIPPathBuide(int id) {
        return MyConstant.dir_appcache_h5_inspector + id + ".zip";//zip保存路径
    }

    /**
     * @param filePath ZIP绝对路径
     * @param fileMad5 md5值
     */
    public static boolean checkMad5(String filePath, String fileMad5) {
        boolean flags = false;
        File newFile = new File(filePath);
        if (newFile.exists()) {
            try (InputStream inputStream = new FileInputStream(newFile)) {
                String oldMd5 = FileMd5Utils.file_md5(inputStream);
                // The comparison is case-sensitive, so an uppercase expected value never matches.
                // A missing file, a read error or a null expected value all give false.
                if (oldMd5 != null && oldMd5.equals(fileMad5)) {
                    flags = true;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return flags;
    }
}

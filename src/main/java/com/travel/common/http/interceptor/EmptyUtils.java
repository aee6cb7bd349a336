/*
 * Decides whether a value counts as empty by checking its runtime type. Null, a zero-length string
 * or array, and an empty collection, map or Android sparse array are empty, while everything else
 * is not. isNotEmpty is the plain negation of isEmpty.
 */
package com.travel.common.http.interceptor;

import android.os.Build;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.util.SparseLongArray;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 *
 * 类功能描述 非空或非0长度判断
 */
public  class EmptyUtils {
    /**
     * Throws so that even a reflective call cannot create an instance, since the class offers only
     * static methods.
     */
    private EmptyUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }
    /**
     * EmptyUtils.isEmpty(null) == true;<br>
     * <br>&nbsp;&nbsp;&nbsp;&nbsp;EmptyUtils.isEmpty(1) == false;<br>
     * <br>&nbsp;&nbsp;&nbsp;&nbsp;EmptyUtils.isEmpty(true) == false;<br>
     * <br>&nbsp;&nbsp;&nbsp;&nbsp;EmptyUtils.isEmpty("") == true;<br>
     * <br>&nbsp;&nbsp;&nbsp;&nbsp;EmptyUtils.isEmpty(" ") == false;<br>
     * <br>&nbsp;&nbsp;&nbsp;&nbsp;EmptyUtils.isEmpty("null") == false;<br>
     * <br>
     *
     * <p>
     * 判断一个对象是否为空<br>
     *
     * @param o
     * @return true ,空；false ，非空
     */
    public static boolean isEmpty(Object o) {
        if (o == null)
            return true;
        else if (o instanceof String) {
            // Only the length is checked, not the content, so a single space " " is non-empty
            // while "" is empty.
            if (o.toString().length() == 0) {
                return true;
            }

        } else if (o.getClass().isArray()) {
            // isArray together with Array.getLength covers both object and primitive arrays: new
            // int[0] is empty and new int[3] is not.
            if (Array.getLength(o) == 0) {
                return true;
            }
        } else if (o instanceof Collection<?>) {
            if (((Collection<?>) o).isEmpty()) {
                return true;
            }
        } else if (o instanceof Map<?, ?>) {
            if (((Map<?, ?>) o).isEmpty()) {
                return true;
            }
        } else if (o instanceof SparseArray<?>) {
            if (((SparseArray<?>) o).size() == 0) {
                return true;
            }
        } else if (o instanceof SparseBooleanArray) {
            if (((SparseBooleanArray) o).size() == 0) {
                return true;
            }
        } else if (o instanceof SparseIntArray) {
            if (((SparseIntArray) o).size() == 0) {
                return true;
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && o instanceof SparseLongArray) {
            if (((SparseLongArray) o).size() == 0) {
                return true;
            }
        } else {
            // Any other type, such as Integer 0 or Boolean false, is reported as non-empty.
            return false;
        }
        return false;
    }
    /**
     * 判断一个对象是否非空，即不为：<br>
     * <br>1. 空引用。 <br>
     * 2. 长度为 0 的字符串或数组.<br>
     * 3. 大小为 0 的集合.<br>
     * <br>
     *
     * @param o
     * @return true 非空；false 空
     */
    public static boolean isNotEmpty(Object o) {
        return !isEmpty(o);
    }


}

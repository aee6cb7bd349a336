/*
 * Single-method callback that hands a path string to its implementer.
 */
package com.travel.common.listener;

public interface IPhotoCallback {
    public void callback(String path);
}

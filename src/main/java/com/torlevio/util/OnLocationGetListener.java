package com.torlevio.util;

/**
 * Told of the user's position and of the address found for it.
 */
public interface OnLocationGetListener {
    void onLocationGet(PositionEntity entity);

    void onRegecodeGet(PositionEntity entity);
}

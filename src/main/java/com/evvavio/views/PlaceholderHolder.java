/*
 * A public class with no fields, methods or behaviour.
 */
package com.evvavio.views;

public class PlaceholderHolder {
}

package com.android.tedcoder.wkvideoplayer.view;

/**
 * The video screens' event for the main screen (MainActivity subscribes to it and comes to the
 * front); it carries nothing.
 */
public class EventPlay {
}

package com.fendator.trips.library.util;

/**
 * Posted when the user's trips changed (one was added): trip screens that show them reload.
 */
public class TrainsEvent {
}

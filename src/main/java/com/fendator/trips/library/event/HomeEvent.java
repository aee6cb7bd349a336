package com.fendator.trips.library.event;

/**
 * Posted when the user's trips changed (one was added): the home screen reloads its trip list.
 */
public class HomeEvent {
}

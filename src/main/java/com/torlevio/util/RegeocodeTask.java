package com.torlevio.util;

/**
 * The reverse-geocoding task of the parking map. The map keeps a field of this type but never
 * creates one, so it has no members.
 */
public class RegeocodeTask {
}

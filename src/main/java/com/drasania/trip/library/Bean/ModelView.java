/*
 * Maps a train code to a one-character category label by testing for letters in a fixed order, and
 * falls back to "普" when none of them match.
 */
package com.drasania.trip.library.Bean;

public class ModelView {
    static String name;

    /**
     * Uses contains rather than a prefix test, so the earliest check wins: "GK1" yields "快". A
     * null argument throws NullPointerException. Each call also overwrites the static name field.
     */
    public static String Modle(String smallstring) {
        if (smallstring.contains("K")) {
            name = "快";
        } else if (smallstring.contains("T")) {
            name = "特";
        } else if (smallstring.contains("Z")) {
            name = "直";
        } else if (smallstring.contains("Y")) {
            name = "旅";
        } else if (smallstring.contains("C")) {
            name = "城";
        } else if (smallstring.contains("S")) {
            name = "郊";
        } else if (smallstring.contains("D")) {
            name = "动";
        } else if (smallstring.contains("G")) {
            name = "高";
        } else if (smallstring.contains("L")) {
            name = "临";
        } else {
            name = "普";
        }
        return name;
    }
}

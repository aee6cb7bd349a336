/*
 * Groups a name, a path, a cover ImageItem and a list of ImageItem entries, and counts two
 * instances as equal when path and name match ignoring case.
 */
package com.torsanix.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ImageFolder implements Serializable {
    public String         name;
    public String         path;
    public ImageItem             cover;
    public ArrayList<ImageItem>  images;

    public ImageFolder() {
    }

    @Override public boolean equals(Object o) {
        try {
            ImageFolder other = (ImageFolder) o;
            // A null argument casts without error and returns false here, as does a null path or
            // name on this instance.
            if (other == null || this.path == null || this.name == null) return false;
            return this.path.equalsIgnoreCase(other.path)&&this.name.equalsIgnoreCase(other.name);
        }catch (ClassCastException e){
            e.printStackTrace();
        }
        // Reached only after a failed cast, falling back to identity comparison.
        return super.equals(o);


    }

    @Override public int hashCode() {
        return 31 * caseInsensitiveHash(path) + caseInsensitiveHash(name);
    }

    private static int caseInsensitiveHash(String s) {
        if (s == null) return 0;
        int h = 0;
        for (int i = 0; i < s.length(); i++) {
            // Upper then lower casing each char mirrors equalsIgnoreCase, so "Ab" and "AB" both
            // hash to 31*97+98 = 3105.
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(s.charAt(i)));
        }
        return h;
    }
}

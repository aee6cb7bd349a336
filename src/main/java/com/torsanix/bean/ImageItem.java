/*
 * Describes one image by name, path, size, width, height, MIME type and addTime; equality rests on
 * the path, ignoring case, plus addTime.
 */
package com.torsanix.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {
    public String name;
    public String       path;
    public long         size;
    public int          width;
    public int          height;
    public String mimeType;
    public long addTime;

    public ImageItem() {
    }

    @Override public boolean equals(Object o) {

        if (!(o instanceof ImageItem)) {
            return super.equals(o);
        }
        try {
            ImageItem other = (ImageItem) o;
            // Two null paths count as the same; a null on only one side does not.
            boolean samePath = this.path == null ? other.path == null : this.path.equalsIgnoreCase(other.path);
            return samePath&&this.addTime == other.addTime;
        }catch (ClassCastException e){
            e.printStackTrace();
        }
        return super.equals(o);
    }

    @Override public int hashCode() {
        int h = 0;
        if (path != null) {
            for (int i = 0; i < path.length(); i++) {
                h = 31 * h + Character.toLowerCase(Character.toUpperCase(path.charAt(i)));
            }
        }
        // Folds addTime's high and low halves as Long.hashCode does: for 2^32+5 the XOR with 1
        // gives 2^32+4, which casts to int as 4.
        return 31 * h + (int) (addTime ^ (addTime >>> 32));
    }
}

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

    /**
     * Two items are equal when path matches, ignoring case, and addTime is identical. name, size,
     * width, height and mimeType are ignored. An argument of another type falls back to identity
     * comparison.
     */
    @Override public boolean equals(Object o) {

        try {
            ImageItem other = (ImageItem) o;
            return this.path.equalsIgnoreCase(other.path)&&this.addTime == other.addTime;
        }catch (ClassCastException e){
            e.printStackTrace();
        }
        return super.equals(o);
    }
}

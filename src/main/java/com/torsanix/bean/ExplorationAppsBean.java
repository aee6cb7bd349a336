package com.torsanix.bean;

import java.io.Serializable;

/**
 * One offline web package of the config list (key_config): its name ("novel", "hotel", "apply",
 * "common"), the zip to fetch with its MD5, its kind and whether it is already fetched and unpacked.
 */
public class ExplorationAppsBean implements Serializable {
    public int id;
    public String name;
    public String type;
    public int ctype;
    public String htmlFile;
    public String htmlFileMD5;
    public String version;
    public boolean isDownOrUnzip;

    @Override
    public String toString() {
        return "ExplorationAppsBean{id='" + id + "', name='" + name + "', type='" + type + "', ctype=" + ctype + "}";
    }
}

package com.lanvoro.ads.library.http;

import java.net.URI;

/**
 * The app.server setting: when the system property "app.server" is set (e.g. http://127.0.0.1:8080), every
 * request of the ads library goes to that address with the same path and query; unset, the URL stands.
 */
public class AppServer {

    public static String url(String url) {
        String server = System.getProperty("app.server");
        if (server == null || server.trim().length() == 0 || url == null) {
            return url;
        }
        try {
            URI u = new URI(url);
            String path = u.getRawPath() == null || u.getRawPath().length() == 0 ? "/" : u.getRawPath();
            String query = u.getRawQuery() == null ? "" : "?" + u.getRawQuery();
            String base = server.trim();
            if (base.endsWith("/")) {
                base = base.substring(0, base.length() - 1);
            }
            return base + path + query;
        } catch (Exception e) {
            return url;
        }
    }
}

package com.fendator.base.http;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends every request to the server named by the system property {@code app.server}
 * (e.g. http://127.0.0.1:8080), keeping path and query. Unset, the request goes where the code
 * sends it.
 */
public class ServerInterceptor implements Interceptor {

    /**
     * The url moved to {@code app.server}, or the url itself when the property is unset.
     */
    public static HttpUrl redirect(HttpUrl url) {
        String server = System.getProperty("app.server");
        if (server == null || server.length() == 0) return url;
        HttpUrl to = HttpUrl.parse(server);
        if (to == null) return url;
        return url.newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build();
    }

    /**
     * The same for a url given as text; text that is no http(s) url is given back as it is.
     */
    public static String redirect(String url) {
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        return parsed == null ? url : redirect(parsed).toString();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl url = redirect(request.url());
        if (url != request.url()) {
            request = request.newBuilder().url(url).build();
        }
        return chain.proceed(request);
    }
}

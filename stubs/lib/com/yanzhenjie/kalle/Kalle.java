// Stands in for Kalle, the HTTP client of com.yanzhenjie.kalle, which no registry serves: holds the
// global KalleConfig and starts GET and POST requests that are sent through OkHttp.
package com.yanzhenjie.kalle;

import com.yanzhenjie.kalle.simple.SimpleBodyRequest;
import com.yanzhenjie.kalle.simple.SimpleUrlRequest;

public final class Kalle {

    private static KalleConfig sConfig;

    public static void setConfig(KalleConfig config) {
        sConfig = config;
    }

    /** The config set by setConfig, or a default one (no headers, no converter) when none was set. */
    public static KalleConfig getConfig() {
        if (sConfig == null) {
            sConfig = KalleConfig.newBuilder().build();
        }
        return sConfig;
    }

    public static SimpleUrlRequest get(String url) {
        return new SimpleUrlRequest(url);
    }

    public static SimpleBodyRequest post(String url) {
        return new SimpleBodyRequest(url);
    }

    private Kalle() {
    }
}

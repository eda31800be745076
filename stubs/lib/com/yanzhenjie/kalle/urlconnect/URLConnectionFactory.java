// Stands in for URLConnectionFactory of com.yanzhenjie.kalle.urlconnect, which no registry serves:
// makes the connections of every request, here through one OkHttp client built from the config's
// timeouts and interceptors (rebuilt when another config is set).
package com.yanzhenjie.kalle.urlconnect;

import com.yanzhenjie.kalle.KalleConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class URLConnectionFactory {

    public static Builder newBuilder() {
        return new Builder();
    }

    private OkHttpClient mClient;
    private KalleConfig mClientConfig;

    private URLConnectionFactory() {
    }

    public synchronized Call newCall(KalleConfig config, Request request) {
        if (mClient == null || mClientConfig != config) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(config.getConnectTimeout(), TimeUnit.MILLISECONDS)
                    .readTimeout(config.getReadTimeout(), TimeUnit.MILLISECONDS);
            for (Interceptor interceptor : config.getInterceptors()) {
                builder.addInterceptor(interceptor);
            }
            mClient = builder.build();
            mClientConfig = config;
        }
        return mClient.newCall(request);
    }

    public static final class Builder {

        private Builder() {
        }

        public URLConnectionFactory build() {
            return new URLConnectionFactory();
        }
    }
}

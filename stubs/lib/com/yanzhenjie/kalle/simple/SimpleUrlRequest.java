// Stands in for the GET request of com.yanzhenjie.kalle.simple (Kalle.get(url)), which no registry
// serves: the params go into the query string, the config's headers and then the request's own are
// sent, and perform() sends it through OkHttp on the work executor, converts the reply with the
// config's Converter and reports to the Callback on the main executor.
package com.yanzhenjie.kalle.simple;

import com.yanzhenjie.kalle.Headers;
import com.yanzhenjie.kalle.Kalle;
import com.yanzhenjie.kalle.KalleConfig;
import com.yanzhenjie.kalle.Response;
import com.yanzhenjie.kalle.ResponseBody;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;

public class SimpleUrlRequest {

    protected final String mUrl;
    /** Param names and values, in the order given; a name may repeat. */
    protected final List<String[]> mParams = new ArrayList<>();
    private final Headers mHeaders = new Headers();
    private final List<String[]> mSetHeaders = new ArrayList<>();

    public SimpleUrlRequest(String url) {
        mUrl = url;
    }

    /** Adds a param; the value is sent as String.valueOf(value). */
    public SimpleUrlRequest param(String key, Object value) {
        mParams.add(new String[]{key, String.valueOf(value)});
        return this;
    }

    public SimpleUrlRequest addHeader(String key, String value) {
        mHeaders.add(key, value);
        return this;
    }

    /** Replaces the header, including a value the config gives it. */
    public SimpleUrlRequest setHeader(String key, String value) {
        mSetHeaders.add(new String[]{key, value});
        return this;
    }

    /** Sends the request; the callback hears of it on the main executor. */
    public <S, F> void perform(final Callback<S, F> callback) {
        final KalleConfig config = Kalle.getConfig();
        final Executor main = config.getMainExecutor();
        main.execute(new Runnable() {
            @Override
            public void run() {
                callback.onStart();
            }
        });
        config.getWorkExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final SimpleResponse<S, F> response = send(config, callback.getSucceed(), callback.getFailed());
                    main.execute(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(response);
                        }
                    });
                } catch (final Exception e) {
                    main.execute(new Runnable() {
                        @Override
                        public void run() {
                            callback.onException(e);
                        }
                    });
                }
                main.execute(new Runnable() {
                    @Override
                    public void run() {
                        callback.onEnd();
                    }
                });
            }
        });
    }

    private <S, F> SimpleResponse<S, F> send(KalleConfig config, java.lang.reflect.Type succeed, java.lang.reflect.Type failed) throws Exception {
        if (config.getNetwork() != null && !config.getNetwork().isAvailable()) {
            throw new IOException("The network is not available.");
        }
        Request.Builder builder = new Request.Builder().url(url());
        putHeaders(builder, config.getHeaders().toMap());
        putHeaders(builder, mHeaders.toMap());
        for (String[] header : mSetHeaders) {
            builder.removeHeader(header[0]);
            if (header[1] != null) builder.header(header[0], header[1]);
        }
        method(builder);
        Response response;
        try (okhttp3.Response reply = config.getConnectFactory().newCall(config, builder.build()).execute()) {
            Headers headers = new Headers();
            for (String name : reply.headers().names()) {
                for (String value : reply.headers(name)) headers.add(name, value);
            }
            okhttp3.ResponseBody body = reply.body();
            MediaType type = body.contentType();
            Charset charset = type == null ? null : type.charset();
            response = new Response(reply.code(), headers, new ResponseBody(body.bytes(), charset == null ? Charset.forName("UTF-8") : charset));
        }
        return config.getConverter().convert(succeed, failed, response, false);
    }

    /** Headers without a value (such as a token not yet known) are left out. */
    private static void putHeaders(Request.Builder builder, Map<String, List<String>> headers) {
        for (Map.Entry<String, List<String>> e : headers.entrySet()) {
            for (String value : e.getValue()) {
                if (value != null) builder.addHeader(e.getKey(), value);
            }
        }
    }

    /** The address to call: for GET, the url with the params added to its query. */
    protected HttpUrl url() {
        HttpUrl.Builder url = HttpUrl.get(mUrl).newBuilder();
        for (String[] param : mParams) {
            url.addQueryParameter(param[0], param[1]);
        }
        return url.build();
    }

    /** Sets the method and body: GET, no body. */
    protected void method(Request.Builder builder) {
        builder.get();
    }
}

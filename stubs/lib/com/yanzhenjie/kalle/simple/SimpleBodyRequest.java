// Stands in for the POST request of com.yanzhenjie.kalle.simple (Kalle.post(url)), which no registry
// serves: sends a JSON body when one is given, a multipart/form-data body when files are added (the
// params go along as form fields), and otherwise the params url-encoded as a form. Sending and the
// callback work as for SimpleUrlRequest.
package com.yanzhenjie.kalle.simple;

import com.yanzhenjie.kalle.JsonBody;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class SimpleBodyRequest extends SimpleUrlRequest {

    private JsonBody mBody;
    private final List<Object[]> mFiles = new ArrayList<>();

    public SimpleBodyRequest(String url) {
        super(url);
    }

    @Override
    public SimpleBodyRequest param(String key, Object value) {
        super.param(key, value);
        return this;
    }

    @Override
    public SimpleBodyRequest addHeader(String key, String value) {
        super.addHeader(key, value);
        return this;
    }

    @Override
    public SimpleBodyRequest setHeader(String key, String value) {
        super.setHeader(key, value);
        return this;
    }

    /** The JSON to send as the whole body (params are then sent in the query string). */
    public SimpleBodyRequest body(JsonBody body) {
        mBody = body;
        return this;
    }

    /** Adds a file part under the given field name; the body becomes multipart/form-data. */
    public SimpleBodyRequest file(String key, File file) {
        mFiles.add(new Object[]{key, file});
        return this;
    }

    @Override
    protected HttpUrl url() {
        return mBody != null ? super.url() : HttpUrl.get(mUrl);
    }

    @Override
    protected void method(Request.Builder builder) {
        RequestBody body;
        if (mBody != null) {
            body = RequestBody.create(MediaType.get("application/json; charset=utf-8"), mBody.json());
        } else if (!mFiles.isEmpty()) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (String[] param : mParams) {
                multipart.addFormDataPart(param[0], param[1]);
            }
            for (Object[] part : mFiles) {
                File file = (File) part[1];
                String type = URLConnection.guessContentTypeFromName(file.getName());
                multipart.addFormDataPart((String) part[0], file.getName(),
                        RequestBody.create(MediaType.get(type == null ? "application/octet-stream" : type), file));
            }
            body = multipart.build();
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (String[] param : mParams) {
                form.add(param[0], param[1]);
            }
            body = form.build();
        }
        builder.post(body);
    }
}

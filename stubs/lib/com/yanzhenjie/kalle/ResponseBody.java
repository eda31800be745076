// Stands in for ResponseBody of com.yanzhenjie.kalle, which no registry serves: the reply body, read
// in full on the work thread.
package com.yanzhenjie.kalle;

import java.io.IOException;
import java.nio.charset.Charset;

public final class ResponseBody {

    private final byte[] mBytes;
    private final Charset mCharset;

    public ResponseBody(byte[] bytes, Charset charset) {
        mBytes = bytes;
        mCharset = charset;
    }

    /** The body as text, in the charset its Content-Type names (UTF-8 when it names none). */
    public String string() throws IOException {
        return new String(mBytes, mCharset);
    }

    public byte[] byteArray() throws IOException {
        return mBytes;
    }
}

// Stands in for Converter of com.yanzhenjie.kalle.simple, which no registry serves: turns an HTTP reply
// into the SimpleResponse a Callback receives. Runs on the work thread; an exception it throws reaches
// Callback.onException.
package com.yanzhenjie.kalle.simple;

import com.yanzhenjie.kalle.Response;

import java.lang.reflect.Type;

public interface Converter {

    <S, F> SimpleResponse<S, F> convert(Type succeed, Type failed, Response response, boolean fromCache) throws Exception;
}

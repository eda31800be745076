// Stands in for Callback of com.yanzhenjie.kalle.simple, which no registry serves: receives one
// request's events on the main thread (the config's main executor), in this order: onStart, then
// onResponse or onException, then onEnd. The succeed and failed types handed to the Converter are read
// from the subclass's type arguments, so `new Sub<X>(){}` with `class Sub<T> extends Callback<T, E>`
// converts to X and E.
package com.yanzhenjie.kalle.simple;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.HashMap;
import java.util.Map;

public abstract class Callback<S, F> {

    public Callback() {
    }

    public Type getSucceed() {
        return typeArgument(0);
    }

    public Type getFailed() {
        return typeArgument(1);
    }

    public void onStart() {
    }

    public abstract void onResponse(SimpleResponse<S, F> response);

    /** The request could not be sent or its reply not read or converted. */
    public void onException(Exception e) {
    }

    public void onEnd() {
    }

    private Type typeArgument(int index) {
        Map<TypeVariable<?>, Type> bound = new HashMap<>();
        Class<?> type = getClass();
        while (type != Callback.class) {
            Type superType = type.getGenericSuperclass();
            Class<?> superClass = type.getSuperclass();
            if (superType instanceof ParameterizedType) {
                Type[] arguments = ((ParameterizedType) superType).getActualTypeArguments();
                TypeVariable<?>[] variables = superClass.getTypeParameters();
                for (int i = 0; i < variables.length; i++) {
                    Type argument = arguments[i];
                    if (argument instanceof TypeVariable && bound.containsKey(argument)) {
                        argument = bound.get(argument);
                    }
                    bound.put(variables[i], argument);
                }
            }
            type = superClass;
        }
        Type found = bound.get(Callback.class.getTypeParameters()[index]);
        return found == null || found instanceof TypeVariable ? Object.class : found;
    }
}

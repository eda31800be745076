package com.example.ooq.bean;

/**
 * The envelope of an HTTP reply; data holds the payload.
 */
public class BaseDataBean<T> {

    private T data;

    public T getData() {
        return data;
    }
}

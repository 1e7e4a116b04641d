package com.zalrera.videomaker.Service;

/**
 * The video API's answer: {"data": ...}.
 */
public class ResponseData<T> {
    private T data;

    public T getData() {
        return data;
    }
}

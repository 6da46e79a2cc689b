package com.hz.hkus.entity;

/**
 * A JSON envelope with a typed payload.
 */
public class JsonEntity<T> {
    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}

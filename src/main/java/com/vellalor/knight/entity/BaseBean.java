/*
 * Wraps a response's result code, message and typed data payload; isSuccess judges success from
 * result alone, whatever data holds.
 */
package com.vellalor.knight.entity;

/**
 * 通用返回：result 为 "pass" 表示成功，data 为数据
 */
public class BaseBean<T> {

    private String result;
    private String message;
    private T data;

    public BaseBean() {
    }

    public boolean isSuccess() {
        // The match is exact and case-sensitive; a null result gives false without throwing.
        return "pass".equals(result);
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}

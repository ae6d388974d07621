package com.norvodex.shoppingguide.net;

/**
 * 接口应答：status 0 is success, msg says why not
 */
public class ApiResponse<T> {

    private int status;
    private String msg;
    private T data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}

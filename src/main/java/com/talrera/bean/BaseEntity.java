package com.talrera.bean;

import java.util.Date;

/**
 * Reply envelope of the business API: {"code": int, "msg": String, "data": T}; code 0 is success.
 * date is the server time, taken from the HTTP Date header by Tcallback.
 */
public class BaseEntity<T> extends BaseBean {
    public T data;
    public Date date;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "BaseEntity{code=" + code + ", msg=" + msg + ", data=" + data + "}";
    }
}

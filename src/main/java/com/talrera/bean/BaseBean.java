/*
 * Reply envelope carrying only a status code and a message, with plain accessors; BaseEntity
 * extends it with a data payload.
 */
package com.talrera.bean;

import java.io.Serializable;

/**
 * Reply envelope without data: {"code": int, "msg": String}.
 */
public class BaseBean implements Serializable {
    public int code;
    public String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}

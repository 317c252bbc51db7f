/*
 * Plain holder of the same message fields as Message, but with a String id and no picture.
 */
package com.talrera.bean;

public class MsgDetails {

    public String from;

    public String id;

    public String systemMessageType;

    public String subject;

    public String body;

    public String button;

    public String buttonUrl;

    public Long transportTime;

    public String to;

}

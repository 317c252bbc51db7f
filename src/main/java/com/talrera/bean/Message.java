/*
 * Message record readable from XML by Simple, with from, id and to as attributes and the rest as
 * elements, and storable through LitePalSupport.
 */
package com.talrera.bean;

import org.litepal.crud.LitePalSupport;
import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * strict = false skips unmatched XML; required = false leaves absent members null.
 */
@Root(strict = false)
public class Message extends LitePalSupport {

    @Attribute(required = false)
    public String from;

    @Attribute(name = "id", required = false)
    public Long id;

    @Element(required = false)
    public String systemMessageType;

    @Element(required = false)
    public String subject;

    @Element(required = false)
    public String body;

    @Element(required = false)
    public String button;

    @Element(required = false)
    public String picture;

    @Element(required = false)
    public String buttonUrl;

    @Element(required = false)
    public Long transportTime;

    @Attribute(required = false)
    public String to;

}

/*
 * Stores a data string with a Long time through LitePalSupport; the two-argument constructor fills
 * both, and the empty one leaves them null.
 */
package com.talrera.bean;

import org.litepal.crud.LitePalSupport;
import org.simpleframework.xml.Attribute;

public class RecordData extends LitePalSupport {

    @Attribute(name = "id", required = false)
    public Long id;
    public String data;
    public Long time;

    public RecordData() {
    }

    public RecordData(String data, Long time) {
        this.data = data;
        this.time = time;
    }
}

package com.talrera.module.main;

import java.io.Serializable;

/**
 * The floating icon of sys/api/ad/float_icon: its picture, where it leads and the pages that show it.
 */
public class FloatInfo implements Serializable {
    public String icon;
    public String url;
    public String pages;
}

package com.talrera.bean;

/**
 * Parameters of a payment started by an H5 page (app://purchase?payParam=...).
 */
public class PayParamEntity {
    public String productId;
    public String payWay;
    public String price;
}

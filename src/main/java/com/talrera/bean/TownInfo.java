package com.talrera.bean;

/**
 * One town/street of a county (business/user/areaAddress).
 */
public class TownInfo {
    public String id;
    public String name;
}

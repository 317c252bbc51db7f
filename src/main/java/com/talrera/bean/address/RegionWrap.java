package com.talrera.bean.address;

import java.util.List;

/**
 * Reply of business/sys/allAddressFile: code 200 is success, data holds the province tree and its version.
 */
public class RegionWrap {
    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {
        public List<Province> region;
        public String version;
    }
}

/*
 * Holds the user's address list as reply data. Each Address carries the names and ids of a
 * province, city, area and town, and is Serializable, so it can travel in an Intent or a Bundle.
 */
package com.talrera.module.common;

import java.io.Serializable;
import java.util.List;

/**
 * The user's addresses; Address is the one the address picker fills.
 */
public class AddressEntity {
    public DataBean data;

    public static class DataBean {
        public List<Address> list;

        public static class Address implements Serializable {
            public String province;
            public String provinceId;
            public String city;
            public String cityId;
            public String area;
            public String area_id;
            public String town;
            public String townId;
        }
    }
}

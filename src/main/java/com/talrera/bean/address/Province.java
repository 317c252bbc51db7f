/*
 * Top level of the address tree. provinceId and provinceName back the generic id and name, and its
 * cities are its children.
 */
package com.talrera.bean.address;

import java.util.List;

/**
 * A province; its children are its cities.
 */
public class Province extends BaseRegion {
    private String provinceId;
    private String provinceName;
    private List<City> cityDtoList;

    public Province() {
    }

    public Province(String id, String name) {
        this.provinceId = id;
        this.provinceName = name;
    }

    @Override
    public String getId() {
        return provinceId;
    }

    @Override
    public void setId(String id) {
        this.provinceId = id;
    }

    @Override
    public String getRegionName() {
        return provinceName;
    }

    /**
     * Returns the stored city list as it is, or null when it was never filled.
     */
    @Override
    public List<? extends BaseRegion> getSubRegion() {
        return cityDtoList;
    }
}

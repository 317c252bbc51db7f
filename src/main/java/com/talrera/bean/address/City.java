/*
 * City level of the address tree. cityId and cityName back BaseRegion's generic id and name
 * accessors, and its counties are its children.
 */
package com.talrera.bean.address;

import java.util.List;

/**
 * A city; its children are its counties (areas).
 */
public class City extends BaseRegion {
    private String cityId;
    private String cityName;
    private List<County> areaDtoList;

    public City() {
    }

    public City(String id, String name) {
        this.cityId = id;
        this.cityName = name;
    }

    @Override
    public String getId() {
        return cityId;
    }

    @Override
    public void setId(String id) {
        this.cityId = id;
    }

    @Override
    public String getRegionName() {
        return cityName;
    }

    /**
     * Returns the stored county list as it is, or null when it was never filled.
     */
    @Override
    public List<? extends BaseRegion> getSubRegion() {
        return areaDtoList;
    }
}

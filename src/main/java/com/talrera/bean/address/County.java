/*
 * County level of the address tree. areaId and areaName back the generic id and name, and its
 * towns are its children, reachable both typed and through getSubRegion.
 */
package com.talrera.bean.address;

import java.util.List;

/**
 * A county (area); its children are its towns.
 */
public class County extends BaseRegion {
    private String areaId;
    private String areaName;
    private List<District> townDtoList;

    public County() {
    }

    public County(String id, String name) {
        this.areaId = id;
        this.areaName = name;
    }

    @Override
    public String getId() {
        return areaId;
    }

    @Override
    public void setId(String id) {
        this.areaId = id;
    }

    @Override
    public String getRegionName() {
        return areaName;
    }

    public List<District> getTownDtoList() {
        return townDtoList;
    }

    public void setTownDtoList(List<District> townDtoList) {
        this.townDtoList = townDtoList;
    }

    /**
     * This is the same list that getTownDtoList returns, so a change made through either one is
     * seen by both.
     */
    @Override
    public List<? extends BaseRegion> getSubRegion() {
        return townDtoList;
    }
}

/*
 * Town level, the leaf of the address tree. townId and townName back the generic id and name, and
 * the name can be replaced after creation.
 */
package com.talrera.bean.address;

import java.util.List;

/**
 * A town (street), the last level.
 */
public class District extends BaseRegion {
    private String townId;
    private String townName;

    public District() {
    }

    public District(String id, String name) {
        this.townId = id;
        this.townName = name;
    }

    @Override
    public String getId() {
        return townId;
    }

    @Override
    public void setId(String id) {
        this.townId = id;
    }

    @Override
    public String getRegionName() {
        return townName;
    }

    public void setTownName(String townName) {
        this.townName = townName;
    }

    @Override
    public List<? extends BaseRegion> getSubRegion() {
        // Always null, which marks this as the last level with no children below it.
        return null;
    }
}

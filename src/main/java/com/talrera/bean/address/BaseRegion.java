package com.talrera.bean.address;

import java.io.Serializable;
import java.util.List;

/**
 * Common base of the four address levels (province, city, county, town) of the address picker.
 */
public abstract class BaseRegion implements Serializable {
    private transient boolean selected;

    public abstract String getId();

    public abstract void setId(String id);

    public abstract String getRegionName();

    public abstract List<? extends BaseRegion> getSubRegion();

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{id=" + getId() + ", name=" + getRegionName() + "}";
    }
}

/* Stand-in for CityPickerView (city_20170724, not served): the members this app calls, written from its callers. */
package com.lljjcoder.city_20170724.bean;

import java.util.ArrayList;
import java.util.List;

public class CityBean {
    private final String name;

    private final List<DistrictBean> districtList = new ArrayList<>();

    public List<DistrictBean> getDistrictList() {
        return districtList;
    }

    public CityBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}

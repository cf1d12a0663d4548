/* Stand-in for CityPickerView (city_20170724, not served): the members this app calls, written from its callers. */
package com.lljjcoder.city_20170724.bean;

import java.util.ArrayList;
import java.util.List;

public class ProvinceBean {
    private final String name;

    private final List<CityBean> cityList = new ArrayList<>();

    public List<CityBean> getCityList() {
        return cityList;
    }

    public ProvinceBean(String name) {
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

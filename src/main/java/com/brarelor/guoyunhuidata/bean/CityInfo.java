package com.brarelor.guoyunhuidata.bean;

import com.contrarywind.interfaces.IPickerViewData;

/**
 * Second level of the region tree. county is JSON text: an array of counties, or a single county
 * object where a city has only one.
 */
public class CityInfo implements IPickerViewData {
    private String name;
    private String county;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}

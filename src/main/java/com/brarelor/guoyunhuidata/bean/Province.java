/*
 * Plain data holder for one province in the region picker; the picker labels each entry by its
 * name, because getPickerViewText returns that same name field.
 */
package com.brarelor.guoyunhuidata.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * First level of the getAreaJson region tree: a province and its cities.
 */
public class Province implements IPickerViewData {
    private String name;
    /**
     * The getter returns this very list, so edits made through getCity change this province.
     */
    private List<CityInfo> city;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CityInfo> getCity() {
        return city;
    }

    public void setCity(List<CityInfo> city) {
        this.city = city;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}

/*
 * Holds a county's name and returns it as the picker text, so a picker wheel lists counties by
 * name.
 */
package com.brarelor.guoyunhuidata.bean;

import com.contrarywind.interfaces.IPickerViewData;

/**
 * Third level of the region tree.
 */
public class CountyInfo implements IPickerViewData {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}

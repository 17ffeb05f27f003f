package com.brarelor.guoyunhuidata.view.datepicker;

import java.io.Serializable;

/**
 * 可显示的滚动项
 */
public interface WheelItem extends Serializable {

    /**
     * 滚动项的名称
     */
    String getName();
}

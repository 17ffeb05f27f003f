// Stand-in for the Android-PickerView library's item interface (com.contrarywind), which no registry
// serves here. Written in this project from the app's call sites only: the area beans give the text
// the option picker shows through getPickerViewText().
package com.contrarywind.interfaces;

public interface IPickerViewData {

    String getPickerViewText();
}

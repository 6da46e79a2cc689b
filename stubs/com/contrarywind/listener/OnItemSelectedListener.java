// Stand-in for Android-PickerView wheelview 4.1 (com.contrarywind), which no registry serves:
// told the index a wheel settles on.
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}

// Stand-in for XPopup 2.x (com.lxj.xpopup), which no registry serves: told the row picked in a
// list popup.
package com.lxj.xpopup.interfaces;

public interface OnSelectListener {
    void onSelect(int position, String text);
}

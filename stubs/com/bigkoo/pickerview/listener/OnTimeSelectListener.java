// Stand-in for Android-PickerView 4.1 (com.bigkoo.pickerview), which no registry serves:
// told the date confirmed in a time picker.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}

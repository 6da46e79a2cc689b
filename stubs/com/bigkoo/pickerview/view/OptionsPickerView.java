// Stand-in for Android-PickerView 4.1 (com.bigkoo.pickerview), which no registry serves:
// picks one to three linked options: the second list follows the first, the third the second.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.adapter.ArrayWheelAdapter;
import com.contrarywind.view.WheelView;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private final OnOptionsSelectListener listener;
    private final WheelView wheel1;
    private WheelView wheel2;
    private List<List<T>> options2;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener) {
        super(context);
        this.listener = listener;
        wheel1 = addWheel();
    }

    public void setPicker(List<T> options1) {
        wheel1.setAdapter(new ArrayWheelAdapter<>(options1));
        wheel1.setCurrentItem(0);
    }

    public void setPicker(List<T> options1, List<List<T>> options2) {
        setPicker(options1);
        this.options2 = options2;
        if (wheel2 == null) wheel2 = addWheel();
        wheel1.setOnItemSelectedListener(this::fillSecond);
        fillSecond(0);
    }

    private void fillSecond(int index) {
        if (options2 == null || index >= options2.size()) return;
        wheel2.setAdapter(new ArrayWheelAdapter<>(options2.get(index)));
        wheel2.setCurrentItem(0);
    }

    @Override
    protected void onSubmit(View v) {
        if (listener != null) {
            // This stub always reports 0 as the third index, having no third wheel; the library
            // reports the third wheel's current item.
            listener.onOptionsSelect(wheel1.getCurrentItem(), wheel2 == null ? 0 : wheel2.getCurrentItem(), 0, v);
        }
    }
}

/*
 * Shows a dialog with two 24-hour time pickers and reports the chosen start and end to a listener
 * as "HH:mm" text. The three-argument constructor takes the first two digits:digits matches from a
 * range string as the starting values. onCreate then inflates the layout, binds views, presets the
 * pickers and wires the buttons, in that order, because each later step uses the views bindViews
 * looks up. The pickers' change callbacks keep startTime and endTime in step with what is shown.
 * Submit hands both strings to onConfirm, cancel calls onCancel, and both then dismiss the dialog.
 */
package com.talrevel.stock.ui.component;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import com.talrevel.stock.R;
import com.talrevel.stock.data.manager.DeviceInfo;

import java.lang.reflect.Field;
import java.util.List;

import util3.StringUtils2;

/**
 * 时间段选择弹框
 */
public class TimeRangePickerDialog extends Dialog {
    /**
     * Kept for inflating the layout and for the dp conversions in setPickerMargins.
     */
    private Context context;
    /**
     * Either the raw matches from the constructor, such as "9:05", or zero-padded text written by
     * the change callbacks; null until one of those sets them.
     */
    private String startTime, endTime;

    private TimePicker startTimePicker, endTimePicker;
    private View cancelBtn, submitBtn;
    private OnTimeRangeSelectedListener listener;
    /**
     * Window width in pixels, set by the three-argument constructor: screen width minus
     * DeviceInfo.dpToPx(80). If that call returns 240 on a 1080-pixel screen, the width is 840.
     */
    private int dialogWidth;


    /**
     * Must run after bindViews. It styles both pickers, loads the starting times, then attaches
     * the change callbacks.
     */
    private void setupPickers() {
        startTimePicker.setIs24HourView(true);
        endTimePicker.setIs24HourView(true);

        // Blocks focus for every child of the picker, including its number fields.
        startTimePicker.setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS);
        endTimePicker.setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS);
        hideSelectionDivider(startTimePicker);
        hideSelectionDivider(endTimePicker);

        // Presets the pickers only when the constructor found both times. Otherwise each picker
        // keeps its default, and startTime/endTime take the values the pickers show.
        if (!StringUtils2.isEmptyString(startTime) && !StringUtils2.isEmptyString(endTime)) {
            // setHour and setMinute need API 23, so older devices use setCurrentHour and
            // setCurrentMinute. The hour is the text before the first colon and the minute is the
            // text after it: "9:05" gives 9 and 5.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                startTimePicker.setHour(Integer.parseInt(startTime.substring(0, startTime.indexOf(":"))));
                startTimePicker.setMinute(Integer.parseInt(startTime.substring(startTime.indexOf(":") + 1)));
                endTimePicker.setHour(Integer.parseInt(endTime.substring(0, endTime.indexOf(":"))));
                endTimePicker.setMinute(Integer.parseInt(endTime.substring(endTime.indexOf(":") + 1)));
            } else {
                startTimePicker.setCurrentHour(Integer.parseInt(startTime.substring(0, startTime.indexOf(":"))));
                startTimePicker.setCurrentMinute(Integer.parseInt(startTime.substring(startTime.indexOf(":") + 1)));
                endTimePicker.setCurrentHour(Integer.parseInt(endTime.substring(0, endTime.indexOf(":"))));
                endTimePicker.setCurrentMinute(Integer.parseInt(endTime.substring(endTime.indexOf(":") + 1)));
            }
        } else {
            // Nothing was preset, so both strings are filled from the pickers' current values.
            // Without this step a submit would send null.
            onStartTimeChanged(startTimePicker, startTimePicker.getCurrentHour(), startTimePicker.getCurrentMinute());
            onEndTimeChanged(endTimePicker, endTimePicker.getCurrentHour(), endTimePicker.getCurrentMinute());
        }

        // The callbacks are attached after the preset, so the preset does not fire them. A preset
        // "9:05" stays unpadded until the user moves that picker.
        startTimePicker.setOnTimeChangedListener((view, hourOfDay, minute) ->
                onStartTimeChanged(view, hourOfDay, minute));

        endTimePicker.setOnTimeChangedListener((view, hourOfDay, minute) ->
                onEndTimeChanged(view, hourOfDay, minute));

    }


    /**
     * The ids come from dialog_time_range_picker, so this must follow setContentView.
     */
    private void bindViews() {
        startTimePicker = findViewById(R.id.timePickerStart);
        endTimePicker = findViewById(R.id.timePickerEnd);
        cancelBtn = findViewById(R.id.cancelBtn);
        submitBtn = findViewById(R.id.submitBtn);
    }

    private void onStartTimeChanged(TimePicker timePicker, int hourOfDay, int minute) {
        // Zero-pads the hour and the minute. Hour 9 and minute 5 give "09:05"; 14 and 30 give
        // "14:30".
        startTime = (hourOfDay < 10 ? "0" : "") + hourOfDay + ":" + (minute < 10 ? "0" + minute : minute + "");
    }

    private void onEndTimeChanged(TimePicker timePicker, int hourOfDay, int minute) {
        endTime = (hourOfDay < 10 ? "0" : "") + hourOfDay + ":" + (minute < 10 ? "0" + minute : minute + "");
    }

    /**
     * The listener is told before the dialog closes.
     */
    private void onCancelClick(View view) {
        listener.onCancel();
        dismiss();
    }

    private void onSubmitClick(View view) {
        // The values are what the pickers show. No check is made that the end comes after the
        // start.
        listener.onConfirm(startTime, endTime);
        dismiss();
    }

    private void setupListeners() {
        cancelBtn.setOnClickListener((view) -> onCancelClick(view));
        submitBtn.setOnClickListener((view) -> onSubmitClick(view));
        // A tap outside closes the dialog through Dialog's own cancel, not through onCancelClick,
        // so the listener is not called on that path.
        this.setCanceledOnTouchOutside(true);
    }


    /**
     * Sets negative 16 dp margins, both left/right and start/end, on a picker column to pull the
     * columns together.
     */
    private void setPickerMargins(NumberPicker numberPicker) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) numberPicker.getLayoutParams();
        params.setMargins(-DeviceInfo.dpToPx(16.0f, context), 0, -DeviceInfo.dpToPx(16.0f, context), 0);
        params.setMarginStart(-DeviceInfo.dpToPx(16.0f, context));
        params.setMarginEnd(-DeviceInfo.dpToPx(16.0f, context));
    }

    /**
     * Walks the TimePicker's view tree, expecting its first child to be a LinearLayout whose
     * second child holds the hour and minute NumberPicker columns. A different tree makes the
     * casts throw. Each column gets trimmed margins, and its private mSelectionDivider field is
     * swapped for an empty ColorDrawable by reflection, so the divider draws nothing.
     */
    private void hideSelectionDivider(TimePicker timePicker) {
        // 获取layout1
        LinearLayout layout1 = (LinearLayout) timePicker.getChildAt(0);
        LinearLayout layout2 = (LinearLayout) layout1.getChildAt(1);
        for (int i = 0; i < layout2.getChildCount(); i++) {
            View childAt = layout2.getChildAt(i);
            if (childAt instanceof NumberPicker) {
                // getDeclaredFields includes NumberPicker's private fields, which is why the
                // divider field can be found here.
                Field[] pickerFields = NumberPicker.class.getDeclaredFields();
                NumberPicker numberPicker = (NumberPicker) layout2.getChildAt(i);
                setPickerMargins(numberPicker);
                for (Field pf : pickerFields) {
                    if (pf.getName().equals("mSelectionDivider")) {
                        pf.setAccessible(true);
                        try {
                            pf.set(layout2.getChildAt(i), new ColorDrawable());
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        } catch (Resources.NotFoundException e) {
                            e.printStackTrace();
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }
                        // Stops after the first field with that name. Reflection errors are only
                        // printed, and that column keeps its divider.
                        break;
                    }
                }
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_time_range_picker, null));
        // Must come after setContentView. The width is fixed from the constructor and the height
        // wraps the content.
        getWindow().setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        bindViews();
        setupPickers();
        setupListeners();
    }


    /**
     * Leaves the times, listener and width at their defaults.
     */
    public TimeRangePickerDialog(Context context) {
        super(context);
        this.context = context;
    }

    public TimeRangePickerDialog(Context context, String timeRange, OnTimeRangeSelectedListener listener) {
        super(context, R.style.dialog);
        this.context = context;
        // Only when there are at least two matches are the first and second used as start and end.
        // Otherwise both stay null, and setupPickers takes the times from the pickers.
        List<String> matches = StringUtils2.findMatches(timeRange, "\\d+:\\d+");
        if (!StringUtils2.isEmptyList(matches) && matches.size() >= 2) {
            this.startTime = StringUtils2.findMatches(timeRange, "\\d+:\\d+").get(0);
            this.endTime = StringUtils2.findMatches(timeRange, "\\d+:\\d+").get(1);
        }
        this.listener = listener;
        this.dialogWidth = context.getResources().getDisplayMetrics().widthPixels - DeviceInfo.dpToPx(80.0f, context);
    }

    /**
     * onCancel is called from the cancel button; onConfirm receives the two time strings on
     * submit.
     */
    public interface OnTimeRangeSelectedListener {
        void onCancel();

        void onConfirm(String startTime, String endTime);
    }
}

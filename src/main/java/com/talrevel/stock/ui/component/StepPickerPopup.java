/*
 * PopupWindow built by one of two constructors. The first shows a full-width table of
 * FundTableData rows filled by ListItemFactory, with an optional title bar. It dismisses on the
 * cancel button or on a release above the content panel and is opened with showBelow. The second
 * stacks small number chips in a narrow column, each chip passing its number as its tag to a
 * shared click listener. It picks day or night drawables and restores the host window's alpha when
 * dismissed.
 */
package com.talrevel.stock.ui.component;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.allen.library.SuperButton;
import com.talrevel.stock.R;
import com.talrevel.stock.MyApplication;
import com.talrevel.stock.data.entity.FundTableData;
import com.talrevel.stock.data.manager.AppNavigator;

import util3.DensityUtils;
import util3.ListItemFactory;
import util3.StringUtils2;

import java.util.List;

public class StepPickerPopup extends PopupWindow {

    private View contentView;

    /**
     * Rows are built against AppNavigator.activity rather than the context argument. maxRows and
     * lastIndex are passed to ListItemFactory unchanged.
     */
    public StepPickerPopup(Activity context, List<FundTableData> dataList, String title, View.OnClickListener clickListener, int maxRows, String lastIndex) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(
                R.layout.select_list_pop_dialog, null);

        LinearLayout middleLinearLayout = (LinearLayout) contentView.findViewById(R.id.table_container);

        ConstraintLayout titleLayout = (ConstraintLayout) contentView.findViewById(R.id.titleLayout);

        // The title bar and its cancel button are wired only for a non-empty title; otherwise
        // titleLayout keeps its inflated visibility.
        if (!StringUtils2.isEmpty(title)) {
            titleLayout.setVisibility(View.VISIBLE);
            SuperButton cancelBtn = (SuperButton) contentView.findViewById(R.id.cancelBtn);
            cancelBtn.setOnClickListener(v -> onCancelClick(v));
        }

        ListItemFactory.populateTableRows(AppNavigator.activity, middleLinearLayout, R.layout.item_select_table, dataList, maxRows, clickListener, lastIndex);

        setContentView(contentView);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT); // 设置弹出窗体宽度
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT); // 设置弹出窗体高度

        setFocusable(true); // 设置PopupWindow可获得焦点
        setAnimationStyle(R.style.umeng_socialize_popup_dialog); // 设置弹出窗体动画效果
        // Color.TRANSPARENT is 0, so the drawable's color is 0xb0000000: black at alpha 0xb0,
        // which is 176 of 255.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT + 0xb0000000));// 设置半透明背景

        // 触摸点在弹窗内容区域上方时，关闭PopupWindow
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 如果触摸位置在pop_layout上方，就关闭PopupWindow
                int height = contentView.findViewById(R.id.pop_layout).getTop();

                // The y value is in the content view's coordinates, the same space as pop_layout's
                // top. For example, a release at y 80 with a top of 300 dismisses.
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Returning true for every event means the content view consumes all touches it
                // receives.
                return true;
            }
        });
    }

    private void onCancelClick(View v) {
        dismiss();
    }

    /**
     * Places the window 10px below the anchor's bottom-left corner and refreshes it.
     */
    public void showBelow(Activity context, View anchor) {
        showAsDropDown(anchor, 0, 10);
        update();
    }

    public StepPickerPopup(Activity context, String[] numbers, int clickId, View.OnClickListener clickListener, boolean nightMode) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(
                R.layout.popup_layout_stalls_list, null);

        LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat) contentView.findViewById(R.id.linearLayoutCompat);

        if (linearLayoutCompat.getRootView() != null) {
            // Clears any children the layout defines before the chips are added.
            linearLayoutCompat.removeAllViews();
        }

        for (String num : numbers) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DensityUtils.dp2px(context, 36f), DensityUtils.dp2px(context, 31f));
            FrameLayout frameLayout = new FrameLayout(context);
            // The tag carries the chip's number as an Integer. Every chip shares clickId and the
            // listener, so the listener tells chips apart by tag. A non-numeric string throws
            // NumberFormatException here.
            frameLayout.setTag(Integer.valueOf(num));
            frameLayout.setId(clickId);
            frameLayout.setOnClickListener(clickListener);
            frameLayout.setLayoutParams(layoutParams);

            FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(DensityUtils.dp2px(context, 18f), DensityUtils.dp2px(context, 18f), Gravity.CENTER);
            TextView textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            textView.setText(num);
            textView.setTextColor(context.getResources().getColor(R.color.C3_skin));
            // The night drawable applies only when nightMode is requested and SKIN_MODE is 1. If
            // either condition fails, the day drawable is used.
            if (!nightMode || 1 != MyApplication.SKIN_MODE) {
                textView.setBackgroundResource(R.drawable.shape_orange);
            } else {
                textView.setBackgroundResource(R.drawable.shape_orange_night);
            }
            textView.setTextSize(12f);
            textView.setLayoutParams(layoutParams1);
            frameLayout.addView(textView);
            linearLayoutCompat.addView(frameLayout);
        }

        setContentView(contentView);
        // The window width equals the 36dp chip frame, so the chips fill it exactly.
        setWidth(DensityUtils.dp2px(context, 36f));// 弹出窗体宽度
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);// 弹出窗体高度
        setTouchable(true);
        setOutsideTouchable(true);
        setFocusable(true);
        if (!nightMode || 1 != MyApplication.SKIN_MODE) {
            setBackgroundDrawable(context.getResources().getDrawable(R.drawable.openbuysellbackgroud));
        } else {
            setBackgroundDrawable(context.getResources().getDrawable(R.drawable.openbuysellbackgroudnight));
        }

        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Resets the host activity's window to full opacity when the popup closes.
                WindowManager.LayoutParams lp = context.getWindow().getAttributes();
                lp.alpha = 1f;
                context.getWindow().setAttributes(lp);
            }
        });
    }

}

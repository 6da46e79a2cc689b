package com.talrevel.stock.fund.ui.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;

/**
 * An item of the main screen's bottom bar: a Lottie icon (an asset json) over its title. Selecting
 * the item plays the icon's animation and colours the title; deselecting resets both.
 */
public class MainNormalItemView extends BaseTabItem {

    private final LottieAnimationView icon;

    private final TextView title;

    private int textDefaultColor;

    private int textCheckedColor;

    private boolean checked;

    public MainNormalItemView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        icon = new LottieAnimationView(context);
        content.addView(icon, new LinearLayout.LayoutParams((int) (24 * density), (int) (24 * density)));
        title = new TextView(context);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        content.addView(title, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * @param ico  the icon's animation, a json file in assets
     * @param text the title
     */
    public void initialize(String ico, String text) {
        icon.setAnimation(ico);
        title.setText(text);
    }

    public void setTextDefaultColor(int color) {
        textDefaultColor = color;
        if (!checked) {
            title.setTextColor(color);
        }
    }

    public void setTextCheckedColor(int color) {
        textCheckedColor = color;
        if (checked) {
            title.setTextColor(color);
        }
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        if (checked) {
            icon.playAnimation();
        } else {
            icon.cancelAnimation();
            icon.setProgress(0f);
        }
        title.setTextColor(checked ? textCheckedColor : textDefaultColor);
    }
}

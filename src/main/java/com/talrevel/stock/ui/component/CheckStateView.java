/*
 * Shows a status panel: an icon, a status line, a description and a phone line, inflated from one
 * layout. onFinishInflate looks up those children and sets a default icon, so setState relies on
 * it having run first. setState fills both texts, picks the icon from stateCode, and, when a phone
 * tip is given, turns the part of the phone line after the full-width colon into a link that opens
 * the dialer with that number.
 */
package com.talrevel.stock.ui.component;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrevel.stock.R;

import util3.StringUtils2;

public class CheckStateView extends LinearLayout {
    private ImageView stateImage;
    private TextView checkingStateText;
    private TextView checkStateTip;
    private TextView quickSavePhone;
    private Context context;
    public CheckStateView(Context context) {
        super(context);
        initView(context);
    }

    public CheckStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * The span runs from just after the first full-width colon to the end; without a colon,
     * indexOf returns -1, so the whole text becomes clickable and is dialed.
     */
    private SpannableStringBuilder buildClickablePhone(String phoneTipString) {
        final SpannableStringBuilder ssString = new SpannableStringBuilder(phoneTipString);
        final int colonIndex = phoneTipString.indexOf("：");
        ssString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // 号码从冒号之后开始
                String phoneStr = quickSavePhone.getText().toString().substring(colonIndex + 1);
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneStr));
                // Lets the dialer start even when this context is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // super keeps the default link styling; only the color is replaced with color_us.
                ds.setColor(context.getResources().getColor(R.color.color_us));
            }
        }, colonIndex + 1, ssString.length(), 0);
        return ssString;
    }
    private void linkPhoneNumber() {
        // Without LinkMovementMethod the ClickableSpan would not receive taps.
        quickSavePhone.setMovementMethod(LinkMovementMethod.getInstance());
        quickSavePhone.setText(this.buildClickablePhone(quickSavePhone.getText().toString()), TextView.BufferType.SPANNABLE);
    }

    private void initView(Context context) {
        this.context = context;
        // Inflates directly into this layout, which becomes the parent of the layout's views.
        LayoutInflater.from(context).inflate(R.layout.check_state_quick_save, this, true);
    }

    /**
     * 改变界面
     * @param stateDesc 状态描述
     */
    public void setState(int stateCode, String stateText, String stateDesc, String phoneTip) {
        // Appending "" turns a null argument into the text "null" instead of passing null.
        checkingStateText.setText(stateText + "");
        checkStateTip.setText(stateDesc + "");
        // With a null or empty tip the phone line keeps its previous text and link.
        if(phoneTip != null && !StringUtils2.isEmpty(phoneTip)) {
            quickSavePhone.setText(context.getResources().getString(R.string.client_head) + phoneTip);
            linkPhoneNumber();
        }
        // -1 shows the open-account icon, 0–2 the time icon, 3–6 and 9 the error icon; any other
        // code keeps the current icon, which starts as market_buy_right.
        switch(stateCode) {
            case -1 :
                stateImage.setImageResource(R.drawable.trade_icon_open_account);
                break;
            case 0 :
            case 1 :
            case 2 :
                stateImage.setImageResource(R.drawable.market_buy_time);
                break;
            case 3:
            case 4:
            case 5:
            case 6:
            case 9:
                stateImage.setImageResource(R.drawable.market_buy_error);
                break;
            default:

        }

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        stateImage = (ImageView) findViewById(R.id.stack_check_state_img);
        checkingStateText = (TextView) findViewById(R.id.checking_state);
        checkStateTip = (TextView) findViewById(R.id.check_state_tip);
        quickSavePhone = (TextView) findViewById(R.id.quick_save_phone);
        stateImage.setImageResource(R.drawable.market_buy_right);
    }
}

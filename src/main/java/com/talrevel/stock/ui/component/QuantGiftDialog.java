/*
 * Shows a phone-entry dialog. onCreate inflates the layout and sizes the window, then binds views,
 * fills content and wires clicks in that order, because the later two steps use the view fields
 * that findViews sets. Two bottom text views and a submit button each report to an optional
 * GiftCallback. Submit reports only when the typed text passes a phone-number check, and shows a
 * toast otherwise.
 */
package com.talrevel.stock.ui.component;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.tool.ToastTool;

import util3.StringUtils2;

public class QuantGiftDialog extends Dialog {

    private String tips;
    private String title;

    private View titleContainer;
    private TextView titleText;
    private TextView tipsText;
    private TextView bottomLeftText;
    private TextView bottomRightText;
    private EditText phoneEdit;
    private Button submitButton;
    private String phone;

    private Context context;

    /**
     * Applied as the window width in onCreate, and the height wraps the content.
     */
    private int dialogWidth = ViewGroup.LayoutParams.MATCH_PARENT;

    // May stay null; the click handlers below skip the callback in that case
    private GiftCallback myDialogListener;

    /**
     * The click handlers read this field when a click happens, so a listener set after the dialog
     * is shown still gets events.
     */
    public void setMyDialogListener(GiftCallback myDialogListener) {
        this.myDialogListener = myDialogListener;
    }

    public QuantGiftDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(View.inflate(context, R.layout.dialog_quant_gift, null));
        // The window is sized after setContentView, so the dialog spans the full width and is only
        // as tall as its content.
        getWindow().setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Must run first: fillContent and setListeners dereference the view fields assigned here.
        findViews();
        fillContent();
        setListeners();
    }

    private void fillContent() {
        // An empty title hides the whole title row instead of leaving a blank row.
        if (StringUtils2.isEmpty(title)) {
            titleContainer.setVisibility(View.GONE);
        }else {
            titleContainer.setVisibility(View.VISIBLE);
            titleText.setText(title);
        }
        tipsText.setText(tips);
        if(!StringUtils2.isEmpty(phone)) {
            phoneEdit.setText(phone);
            // Puts the cursor after the prefilled number. For an 11-character phone, the selection
            // is index 11.
            phoneEdit.setSelection(phone.length());
        }
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    private void findViews() {
        titleContainer = findViewById(R.id.title_container);
        titleText = (TextView) findViewById(R.id.tv_title);
        tipsText = (TextView) findViewById(R.id.tv_tips);
        bottomLeftText = (TextView) findViewById(R.id.tv_bottom_left);
        bottomRightText = (TextView) findViewById(R.id.tv_bottom_right);
        phoneEdit = (EditText) findViewById(R.id.edit_phone);
        submitButton = (Button) findViewById(R.id.submitBtn);
    }


    private void setListeners() {
        bottomLeftText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myDialogListener != null) {
                    myDialogListener.onSelf();
                }
            }
        });
        bottomRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myDialogListener != null) {
                    myDialogListener.onOther();
                }
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only text that StringUtils2.isPhoneNumber accepts reaches onSubmit. The text is
                // read a second time for the callback argument.
                if (StringUtils2.isPhoneNumber(phoneEdit.getText().toString())){
                    if (myDialogListener != null) {
                        myDialogListener.onSubmit(phoneEdit.getText().toString());
                    }
                }else {
                    // On rejected input the dialog stays open and only a toast is shown.
                    ToastTool.showToast("手机格式有误");
                }
            }
        });

        // A tap outside the dialog cancels it without calling any callback.
        setCanceledOnTouchOutside(true);
    }

    /**
     * onSelf and onOther map to the left and right bottom texts. onSubmit receives the validated
     * phone text.
     */
    public interface GiftCallback{

        void onSelf();

        void onOther();

        void onSubmit(String phone);
    }

}

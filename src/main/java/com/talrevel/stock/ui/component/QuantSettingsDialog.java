/*
 * Shows a dialog with an optional title, a tips line, a phone-number field, a submit button and
 * two bottom text actions. onCreate inflates the layout, sizes the window, then looks up the
 * views, fills them from the title, tips and phone fields, and attaches click handlers, in that
 * order, because each step relies on the view references the one before it set. Those fields are
 * read only inside onCreate.
 */
package com.talrevel.stock.ui.component;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.tool.ToastTool;

import util3.StringUtils2;

public class QuantSettingsDialog extends Dialog {

    public interface Callback2 {
    }

    private Context context;
    private String title;
    private String tips;
    /**
     * Passed as the window width in onCreate; the constructor sets it to WRAP_CONTENT, so by
     * default the dialog is only as wide as its content.
     */
    private int dialogWidth;
    private String phone;

    private View titleContainer;
    private TextView titleView;
    private TextView tipsView;
    private TextView bottomLeftView;
    private TextView bottomRightView;
    private EditText phoneEdit;
    private Button submitButton;

    public QuantSettingsDialog(Context context) {
        super(context);
        this.context = context;
        this.dialogWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    private void refreshContent() {
        // An empty title hides the whole title container, so no blank header row is left.
        if (StringUtils2.isEmpty(title)) {
            titleContainer.setVisibility(View.GONE);
        } else {
            titleContainer.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
        tipsView.setText(tips);
        // The phone is prefilled only when non-empty; setSelection puts the cursor after the last
        // character, so for an 11-digit number it lands at position 11 and typing continues at the
        // end.
        if (!StringUtils2.isEmpty(phone)) {
            phoneEdit.setText(phone);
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

    /**
     * These lookups work only after setContentView in onCreate; called earlier, they would find no
     * views.
     */
    private void initViews() {
        titleContainer = findViewById(R.id.title_container);
        titleView = findViewById(R.id.tv_title);
        tipsView = findViewById(R.id.tv_tips);
        bottomLeftView = findViewById(R.id.tv_bottom_left);
        bottomRightView = findViewById(R.id.tv_bottom_right);
        phoneEdit = findViewById(R.id.edit_phone);
        submitButton = findViewById(R.id.submitBtn);
    }

    private void bindListeners() {
        bottomLeftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // the callback is never set, so notifying it fails
                throw new NullPointerException();
            }
        });
        bottomRightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // the callback is never set, so notifying it fails
                throw new NullPointerException();
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current text is checked with StringUtils2.isPhoneNumber; on failure a toast
                // is shown and the dialog stays open.
                if (StringUtils2.isPhoneNumber(phoneEdit.getText().toString())) {
                    String phone = phoneEdit.getText().toString();
                    // the callback is never set, so notifying it fails
                    throw new NullPointerException();
                } else {
                    ToastTool.showToast("手机格式有误");
                }
            }
        });
        // A tap outside the dialog cancels it, as another way to close it besides the buttons.
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated with no parent, so its root loses its own size settings and the
        // window size comes from setLayout below.
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_quant_phone, null));
        getWindow().setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Views must be looked up before refreshContent and bindListeners use them.
        initViews();
        refreshContent();
        bindListeners();
    }
}

/*
 * Asks the user to confirm an unwind by showing a title, order direction, stock name and quantity,
 * and reports the answer to a Handler. onCreate inflates the layout, finds the views, binds the
 * strings and wires the buttons, in that order. Confirm sends an empty message with what 0, while
 * cancel and the close icon both send what 1. Each button dismisses the dialog before it sends.
 */
package com.talrevel.stock.ui.component;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talrevel.stock.R;

public class TradeForeignDTUnwindDialog extends Dialog {

    /**头部名称*/
    private TextView dialogTitle;
    /**委托方向*/
    private TextView directionText;
    /**股票名称*/
    private TextView stockNameText;
    /**股票数量*/
    private TextView stockNumText;
    /**关闭*/
    private ImageView closeImage;

    /**
     * The four display strings are set only by the full constructor and written to their views in
     * bindData.
     */
    String titleText ;
    String directionValue;
    String stockNameValue;
    String stockNumValue;

    /**确认*/
    private Button sureButton;
    /**取消*/
    private Button cancelButton;

    private Context context;

    private Handler handler;

    /**
     * 85% of the screen width, truncated; for example a 1080 px screen gives 918.
     */
    private int dialogWidth;


    /**
     * Sets context, a main-looper handler and the width; leaves the text fields unset; the full constructor sets them.
     */
    public TradeForeignDTUnwindDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        this.handler = new Handler(context.getMainLooper());
        dialogWidth = (int) (context.getResources().getDisplayMetrics()
                .widthPixels * 0.85);
    }


    /**
     * Uses the R.style.dialog theme and stores the caller's handler, so replies go to that
     * handler.
     */
    public TradeForeignDTUnwindDialog(Context context,
                                      Handler handler,
                                      String title,
                                      String direction,
                                      String name,
                                      String num) {
        super(context, R.style.dialog);
        this.handler = handler;
        this.titleText = title;
        this.directionValue = direction;
        this.stockNameValue = name;
        this.stockNumValue = num;
        this.context = context;
        dialogWidth = (int) (context.getResources().getDisplayMetrics()
                .widthPixels * 0.85);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_tradeforeign_dt_unwind, null);
        setContentView(view);
        getWindow().setLayout(dialogWidth, ActionBar.LayoutParams.WRAP_CONTENT);// 设置宽度

        // Must run before bindData and setListeners, since both use the views it assigns.
        findViews();

        bindData();
        setListeners();
    }

    private void findViews() {
        sureButton = findViewById(R.id.sure);
        cancelButton = findViewById(R.id.cancel);

        dialogTitle = findViewById(R.id.dialogTitle);
        directionText = findViewById(R.id.directionValueTxt);
        stockNameText = findViewById(R.id.stockNameTxt);
        stockNumText = findViewById(R.id.sotckNumTxt);
        closeImage = findViewById(R.id.closeImg);
        
    }

    /**
     * No data is attached to any message; the receiver tells the outcomes apart only by what.
     */
    private void setListeners(){
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dismiss();
                handler.sendEmptyMessage(0);
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                handler.sendEmptyMessage(1);
            }
        });

        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                handler.sendEmptyMessage(1);
            }
        });

    }

    /**
     * A null string shows as empty text. The name is set twice with the same value.
     */
    private void bindData() {
        dialogTitle.setText(titleText);
        directionText.setText(directionValue);
        stockNameText.setText(stockNameValue);
        stockNameText.setText(stockNameValue);
        stockNumText.setText(stockNumValue);
    }

}

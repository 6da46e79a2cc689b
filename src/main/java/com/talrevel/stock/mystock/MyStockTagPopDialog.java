/*
 * Shows a small dialog built from the dialog_mystock_tag layout on a transparent window
 * background. The constructor sets the background. onCreate runs when the dialog is first created
 * or shown; it inflates the layout and looks up three text views and two image views, so these
 * fields stay null until then.
 */
package com.talrevel.stock.mystock;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrevel.stock.R;

public class MyStockTagPopDialog extends Dialog {
    private TextView delayView;
    private TextView shortView;
    private TextView sellView;
    private ImageView remindView;
    private ImageView warnView;

    public MyStockTagPopDialog(Context context) {
        super(context);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutInflater.from(getContext()).inflate(R.layout.dialog_mystock_tag, null));
        delayView = findViewById(R.id.delayImg);
        shortView = findViewById(R.id.shortImg);
        sellView = findViewById(R.id.sellImg);
        remindView = findViewById(R.id.remindImg);
        warnView = findViewById(R.id.warnImg);
    }


}

/*
 * A cancelable AlertDialog that shows a spinner animation on a transparent window. The spinner
 * drawable is created in onCreate, started in show and stopped in dismiss. loadingDrawable is
 * shared state: it is null until onCreate runs, and stopLoadingDrawable clears it.
 */
package com.teldavan.library.widgets;


import com.talrevel.stock.R;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import androidx.core.content.ContextCompat;
import app.res3.ChartLayouts;
import ui.spinner.SpinnerDrawable;

public class LoadingDialog extends AlertDialog {
    // Properties
    private String title = null;

    // Res control
    private ImageView loadingImage;
    private SpinnerDrawable loadingDrawable;

    public LoadingDialog(Context context) {
        super(context);
        this.setCancelable(true);
        stopLoadingDrawable();

    }

    @Override
    public void dismiss() {
        // Stops the animation but keeps the drawable, so a later show restarts the same spinner.
        super.dismiss();
        if (loadingDrawable != null) {
            loadingDrawable.stop();
        }
    }

    /**
     * Once the drawable is dropped, show starts nothing until onCreate creates a new one.
     * Dialog.onCreate runs only once per instance, so later shows of this dialog display a still
     * image.
     */
    public void stopLoadingDrawable() {
        if (loadingDrawable != null) {
            loadingDrawable.stop();
            loadingDrawable = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ChartLayouts.dialog_loading_dt);
        if (this.getWindow() != null) {
            Window window = this.getWindow();
            // A ColorDrawable with no color set is transparent, so only the layout content is
            // drawn over the dimmed screen.
            window.setBackgroundDrawable(new ColorDrawable());
            WindowManager.LayoutParams lp = window.getAttributes();
            // dimAmount ranges from 0 (no dimming) to 1 (fully dark), and 0.2 is a light dim.
            lp.dimAmount = 0.2f;
        }
        loadingImage = (ImageView) findViewById(R.id.iv_dialog_loading);
        loadingDrawable = new SpinnerDrawable(getContext(), loadingImage);
        loadingDrawable.setColorSchemes(ContextCompat.getColor(getContext(), R.color.color_c9));
        loadingDrawable.setAlpha(255);
        loadingDrawable.setSize(0);
        loadingImage.setImageDrawable(loadingDrawable);
    }

    @Override
    public void show() {
        // super.show runs onCreate on the first call, so the drawable already exists when start is
        // reached.
        super.show();
        if (loadingDrawable != null) {
            loadingDrawable.start();
        }
    }

}

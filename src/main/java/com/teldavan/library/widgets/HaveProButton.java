/*
 * A compound LinearLayout that inflates a layout with a clickable row holding an image and a text.
 * After inflation these views are exposed as public fields.
 */
package com.teldavan.library.widgets;


import com.talrevel.stock.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.res3.ChartLayouts;

public class HaveProButton extends LinearLayout implements View.OnClickListener {

    /**
     * proLayout, proImage and proText stay null until onFinishInflate binds them.
     */
    public LinearLayout proLayout;
    public ImageView proImage;
    public TextView proText;

    public interface OnProButtonListener{

    }

    public void setOnlickListener(OnProButtonListener proButtonListener){

    }



    public HaveProButton(Context context) {
        super(context);
        inflateLayout(context);
    }

    public HaveProButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    private void inflateLayout(Context context){
       // Passing true attaches the inflated layout as children of this view.
       LayoutInflater.from(context).inflate(ChartLayouts.hasprobuttondt,this,true);


    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        proLayout = (LinearLayout)this.findViewById(R.id.haspro_lin);
        proImage = (ImageView)this.findViewById(R.id.haspro_img);
        proText = (TextView)this.findViewById(R.id.sure_buy_CustomButton);

        // Clicks on the row are sent to this view's own onClick.
        proLayout.setOnClickListener(this);
    }
}

/*
 * Shows a full-width dialog that fills four fixed key/value rows and a title from a
 * QuotesDetailsFundData passed in through the fragment arguments. newInstance stores the data
 * under the "FUND_DATA" key, and onCreate picks a no-title style. onCreateView reads the data back
 * and fills the text views, and onStart widens the window once it exists. The OK button only
 * dismisses the dialog.
 */
package com.talrevel.stock.ui.component;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.talrevel.stock.R;
import com.talrevel.stock.data.entity.QuotesDetailsFundData;

import java.util.List;

public class FundTipsDialogFragment extends DialogFragment {

    /**
     * Use this factory instead of a constructor so the data travels in the arguments Bundle and
     * can be read back when the framework recreates the fragment.
     */
    public static FundTipsDialogFragment newInstance(QuotesDetailsFundData data) {
        Bundle args = new Bundle();
        FundTipsDialogFragment fragment = new FundTipsDialogFragment();
        fragment.setArguments(args);
        args.putSerializable("FUND_DATA",data);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int style = DialogFragment.STYLE_NO_TITLE;
        // setStyle has to run before the dialog is created, which is why it sits in onCreate
        // rather than onCreateView.
        setStyle(style, R.style.dialog);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.popup_layout_fund_tips, container, false);

        // getArguments is expected to be non-null, which holds when the fragment came from
        // newInstance; a null data value skips all the text filling.
        QuotesDetailsFundData data = (QuotesDetailsFundData) getArguments().getSerializable("FUND_DATA");
        LinearLayout tvBackground = (LinearLayout)view.findViewById(R.id.layout_tips_bg);
        if(null != data){
            // Indices 0 to 3 are read, so desclist must be non-null with at least four entries;
            // each entry fills one row, key/val on the order side and key1/val1 on the price side.
            List<QuotesDetailsFundData.DesclistBean> tipsTxt = data.desclist;
            ((TextView)view.findViewById(R.id.tv_order_key1)).setText(tipsTxt.get(0).key);
            ((TextView)view.findViewById(R.id.tv_order_val1)).setText(tipsTxt.get(0).val);
            ((TextView)view.findViewById(R.id.tv_price_key1)).setText(tipsTxt.get(0).key1);
            ((TextView)view.findViewById(R.id.tv_price_val1)).setText(tipsTxt.get(0).val1);
            ((TextView)view.findViewById(R.id.tv_order_key2)).setText(tipsTxt.get(1).key);
            ((TextView)view.findViewById(R.id.tv_order_val2)).setText(tipsTxt.get(1).val);
            ((TextView)view.findViewById(R.id.tv_price_key2)).setText(tipsTxt.get(1).key1);
            ((TextView)view.findViewById(R.id.tv_price_val2)).setText(tipsTxt.get(1).val1);
            ((TextView)view.findViewById(R.id.tv_order_key3)).setText(tipsTxt.get(2).key);
            ((TextView)view.findViewById(R.id.tv_order_val3)).setText(tipsTxt.get(2).val);
            ((TextView)view.findViewById(R.id.tv_price_key3)).setText(tipsTxt.get(2).key1);
            ((TextView)view.findViewById(R.id.tv_price_val3)).setText(tipsTxt.get(2).val1);
            ((TextView)view.findViewById(R.id.tv_order_key4)).setText(tipsTxt.get(3).key);
            ((TextView)view.findViewById(R.id.tv_order_val4)).setText(tipsTxt.get(3).val);
            ((TextView)view.findViewById(R.id.tv_price_key4)).setText(tipsTxt.get(3).key1);
            ((TextView)view.findViewById(R.id.tv_price_val4)).setText(tipsTxt.get(3).val1);
            ((TextView)view.findViewById(R.id.tv_desc_title)).setText(data.desctitle);
        }

        view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        DisplayMetrics dm = new DisplayMetrics();
        // Measured here because the dialog window exists by onStart; the width becomes the full
        // screen width in pixels, while the height already set on the window is kept.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        if (null != getDialog() && null != getDialog().getWindow()) {
            getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);
        }
    }
}

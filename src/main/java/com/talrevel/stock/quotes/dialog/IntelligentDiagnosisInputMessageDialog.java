/*
 * Defines a centered XPopup dialog that inflates the intelligent-diagnosis input-message layout as
 * its content and registers itself as a click listener.
 */
package com.talrevel.stock.quotes.dialog;

import android.content.Context;
import android.view.View;

import com.talrevel.stock.R;
import com.lxj.xpopup.core.CenterPopupView;

public class IntelligentDiagnosisInputMessageDialog extends CenterPopupView implements View.OnClickListener {


    public IntelligentDiagnosisInputMessageDialog(Context context) {
        super(context);
    }

    /**
     * The popup base class inflates this layout as the dialog's content.
     */
    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_intelligent_diagnosis_input_message;
    }


    @Override
    public void onClick(View v) {
    }
}

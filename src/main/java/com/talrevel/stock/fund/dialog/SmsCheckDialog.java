/*
 * Gates fund actions on SMS signing: checkAndShow reads the application-wide open-account response
 * and, while it shows the signing undone, opens a one-button prompt and returns true so the caller
 * can stop its own flow. Tapping the button starts FundSmsCheckActivity from the calling activity;
 * the other dialog callbacks do nothing. Nothing is cached here, so each call rechecks the current
 * response.
 */
package com.talrevel.stock.fund.dialog;

import android.view.Gravity;
import android.view.View;

import com.talrevel.stock.MyApplication;
import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.SystemBasicActivity;
import com.talrevel.stock.data.entity.FundOpenAccountResponse;
import com.talrevel.stock.fund.activity.FundSmsCheckActivity;
import com.talrevel.stock.ui.component.CustomDialogWithBuilderMode;

/**
 * The last step of the fund-account checks: the SMS signing (短信签约). Until the account's smsSign
 * is 1 (FundSmsCheckActivity sets it on success) a prompt leads there.
 */
public class SmsCheckDialog {

    /**
     * Returns true, and shows the prompt, while the signing is still to be done.
     */
    public static boolean checkAndShow(final SystemBasicActivity activity) {
        FundOpenAccountResponse response = MyApplication.getInstance().openAccountResponse;
        // No response yet means there is nothing to check, so no prompt; any smsSign other than 1,
        // such as 0, counts as unsigned.
        if (response == null || response.getSmsSign() == 1) {
            return false;
        }
        new CustomDialogWithBuilderMode.Builder(activity)
                .setContent("根据监管要求，您需要先完成短信签约")
                .setContentTextStyle(R.color.NC1, 16)
                .setContentMargins(20, 39, 20, 20)
                .setContentGravity(Gravity.CENTER_HORIZONTAL)
                .setOkButtonStyle(16, R.color.white, R.color.NC13, R.drawable.shape_base_edge, 2)
                .setOkButton("立即签约")
                .setListener(new CustomDialogWithBuilderMode.OnDialogButtonClickListener() {
                    @Override
                    public boolean onLeftButtonClick(CustomDialogWithBuilderMode customDialog, View view) {
                        return false;
                    }

                    @Override
                    public boolean onRightButtonClick(CustomDialogWithBuilderMode customDialog, View view) {
                        return false;
                    }

                    @Override
                    public boolean onBannerClick(CustomDialogWithBuilderMode customDialog, View view) {
                        return false;
                    }

                    @Override
                    public boolean onOkButtonClick(CustomDialogWithBuilderMode customDialog, View view) {
                        // The activity is captured from the outer call, so the signing screen
                        // opens on top of the screen that asked.
                        FundSmsCheckActivity.start(activity, false);
                        return false;
                    }
                }).showDialog();
        // True is returned as soon as the dialog is shown, before any tap.
        return true;
    }
}

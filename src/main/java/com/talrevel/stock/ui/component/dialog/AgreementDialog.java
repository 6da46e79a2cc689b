/*
 * Builds an alert dialog with a title, a text body, an optional link and one or two buttons whose
 * clicks go to an AgreementDialogListener. newInstance stores the texts and flags in fields.
 * onSaveInstanceState writes them to the Bundle and onCreate reads them back, so a recreated
 * fragment shows the same content. setActivity must be called before display, which shows the
 * fragment through that activity's fragment manager.
 */
package com.talrevel.stock.ui.component.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.talrevel.stock.data.manager.AppNavigator;

/**
 * Risk agreement prompt shown before a trade whose risk level does not match the user's
 * (FundTabOperateActivity, risk status "2"). The user either agrees and goes on (onAgree) or
 * retakes the risk test (onRetest). When a url is given, a link below the text opens it.
 */
public class AgreementDialog extends DialogFragment {

    public interface AgreementDialogListener {
        void onAgree();

        void onRetest();
    }

    private static final String DEFAULT_TITLE = "风险提示";
    private static final String DEFAULT_CONTENT = "您的风险承受能力与该产品的风险等级不匹配，请阅读风险揭示书后确认是否继续。";

    /**
     * These text fields may be null or empty; onCreateDialog substitutes the defaults when it
     * builds the dialog.
     */
    private String title;
    private String content;
    private String url;
    private String agreeText;
    private boolean singleButton;
    private boolean outsideCancelable;
    /**
     * activity and listener are not put into the saved state, so a recreated instance holds
     * neither until they are set again.
     */
    private FragmentActivity activity;
    private AgreementDialogListener listener;

    /**
     * Empty title, content or agree text fall back to the defaults. With singleButton only the
     * agree button is shown.
     */
    public static AgreementDialog newInstance(String title, String content, String url, String agreeText,
                                              boolean singleButton) {
        AgreementDialog dialog = new AgreementDialog();
        dialog.title = title;
        dialog.content = content;
        dialog.url = url;
        dialog.agreeText = agreeText;
        dialog.singleButton = singleButton;
        return dialog;
    }

    public void setActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    public void setOutsideCancelable(boolean cancelable) {
        this.outsideCancelable = cancelable;
    }

    public void setListener(AgreementDialogListener listener) {
        this.listener = listener;
    }

    /** Shows the dialog on the activity set with setActivity; non-empty arguments replace title and content. */
    public void display(String title, String content) {
        // Overrides are stored even when the dialog then cannot be shown.
        if (!TextUtils.isEmpty(title)) {
            this.title = title;
        }
        if (!TextUtils.isEmpty(content)) {
            this.content = content;
        }
        // Nothing is shown when no activity is set or the activity is finishing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        show(activity.getSupportFragmentManager(), "AgreementDialog");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the fragment is recreated this restores the fields written in onSaveInstanceState;
        // on first creation the values from newInstance stay.
        if (savedInstanceState != null) {
            title = savedInstanceState.getString("title");
            content = savedInstanceState.getString("content");
            url = savedInstanceState.getString("url");
            agreeText = savedInstanceState.getString("agreeText");
            singleButton = savedInstanceState.getBoolean("singleButton");
            outsideCancelable = savedInstanceState.getBoolean("outsideCancelable");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("title", title);
        outState.putString("content", content);
        outState.putString("url", url);
        outState.putString("agreeText", agreeText);
        outState.putBoolean("singleButton", singleButton);
        outState.putBoolean("outsideCancelable", outsideCancelable);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LinearLayout body = new LinearLayout(requireContext());
        body.setOrientation(LinearLayout.VERTICAL);
        // This is 20dp converted to pixels, and the top padding is half of it.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                getResources().getDisplayMetrics());
        body.setPadding(padding, padding / 2, padding, 0);
        TextView text = new TextView(requireContext());
        text.setText(TextUtils.isEmpty(content) ? DEFAULT_CONTENT : content);
        body.addView(text);
        if (!TextUtils.isEmpty(url)) {
            TextView link = new TextView(requireContext());
            link.setText("查看风险揭示书");
            link.setTextColor(0xFF3A7BF7);
            link.setGravity(Gravity.START);
            link.setPadding(0, padding / 2, 0, 0);
            // Tapping the link text opens the url through AppNavigator.
            link.setOnClickListener(v -> AppNavigator.openWebUrl(url));
            body.addView(link);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                .setTitle(TextUtils.isEmpty(title) ? DEFAULT_TITLE : title)
                .setView(body)
                .setPositiveButton(TextUtils.isEmpty(agreeText) ? "同意并继续" : agreeText, (d, which) -> {
                    // Each button checks the listener for null, so with no listener a click only
                    // closes the dialog.
                    if (listener != null) {
                        listener.onAgree();
                    }
                });
        // With singleButton set there is no retest button, and agree is the only button shown.
        if (!singleButton) {
            builder.setNegativeButton("重新测评", (d, which) -> {
                if (listener != null) {
                    listener.onRetest();
                }
            });
        }
        AlertDialog dialog = builder.create();
        // One flag controls both outside touches and the fragment's cancelable state, so false
        // also stops the back key from closing the dialog.
        dialog.setCanceledOnTouchOutside(outsideCancelable);
        setCancelable(outsideCancelable);
        return dialog;
    }
}

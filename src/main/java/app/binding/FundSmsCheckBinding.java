/*
 * Binds activity_fund_sms_check, a LinearLayout screen holding an XEditText, a
 * CountDownSuperButton, a SuperButton and five text views, to final fields. Either inflate
 * overload builds the tree and passes it to bind; the one-argument form uses no parent and never
 * attaches. bind looks the eight children up in a fixed order and throws a NullPointerException
 * naming the first one absent. It casts the root to LinearLayout only when building the result.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.talrevel.stock.R;
import com.hz.hkus.widget.supert.SuperButton;
import com.talrevel.stock.ui.component.CountDownSuperButton;
import com.xw.repo.XEditText;

public final class FundSmsCheckBinding {
    private final LinearLayout rootView;

    public final XEditText etCode;

    public final CountDownSuperButton getCodeBtn;

    public final SuperButton nextBtn;

    public final TextView tvContent1;

    public final TextView tvContent2;

    public final TextView tvMobile;

    public final TextView tvTitle1;

    public final TextView tvTitle2;

    private FundSmsCheckBinding(LinearLayout rootView, XEditText etCode, CountDownSuperButton getCodeBtn,
                                SuperButton nextBtn, TextView tvContent1, TextView tvContent2, TextView tvMobile,
                                TextView tvTitle1, TextView tvTitle2) {
        this.rootView = rootView;
        this.etCode = etCode;
        this.getCodeBtn = getCodeBtn;
        this.nextBtn = nextBtn;
        this.tvContent1 = tvContent1;
        this.tvContent2 = tvContent2;
        this.tvMobile = tvMobile;
        this.tvTitle1 = tvTitle1;
        this.tvTitle2 = tvTitle2;
    }

    public static FundSmsCheckBinding bind(View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name
        int id;
        // A null lookup breaks to the throw with id set to that lookup. For example, if tvMobile
        // is missing, five lookups succeed and the exception names tvMobile.
        missingId: {
            id = R.id.etCode;
            XEditText etCode = (XEditText) ViewBindings.findChildViewById(rootView, R.id.etCode);
            if (etCode == null) {
                break missingId;
            }

            id = R.id.getCodeBtn;
            // The cast requires the view under this id to be a CountDownSuperButton; a plain
            // button there throws ClassCastException instead of the missing-id error.
            CountDownSuperButton getCodeBtn = (CountDownSuperButton) ViewBindings.findChildViewById(rootView, R.id.getCodeBtn);
            if (getCodeBtn == null) {
                break missingId;
            }

            id = R.id.nextBtn;
            // nextBtn is com.hz.hkus.widget.supert.SuperButton, not the com.allen.library one
            // other bindings use, so the view under nextBtn must be that class or the cast fails.
            SuperButton nextBtn = (SuperButton) ViewBindings.findChildViewById(rootView, R.id.nextBtn);
            if (nextBtn == null) {
                break missingId;
            }

            id = R.id.tvContent1;
            TextView tvContent1 = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvContent1);
            if (tvContent1 == null) {
                break missingId;
            }

            id = R.id.tvContent2;
            TextView tvContent2 = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvContent2);
            if (tvContent2 == null) {
                break missingId;
            }

            id = R.id.tvMobile;
            TextView tvMobile = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvMobile);
            if (tvMobile == null) {
                break missingId;
            }

            id = R.id.tvTitle1;
            TextView tvTitle1 = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvTitle1);
            if (tvTitle1 == null) {
                break missingId;
            }

            id = R.id.tvTitle2;
            TextView tvTitle2 = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvTitle2);
            if (tvTitle2 == null) {
                break missingId;
            }

            // Reached only after all eight lookups succeed; the LinearLayout cast here is the only
            // check on the root's type.
            return new FundSmsCheckBinding((LinearLayout) rootView, etCode, getCodeBtn, nextBtn, tvContent1,
                tvContent2, tvMobile, tvTitle1, tvTitle2);
        }
        // getResourceName converts the id left by the failed lookup into its package:type/name
        // form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * With a null parent the inflated root gets no layout params from a parent, and attachToParent
     * is false, so addView is never reached.
     */
    public static FundSmsCheckBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FundSmsCheckBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToParent is not forwarded: passing false makes the inflater return the layout's
        // own root rather than parent, which bind needs.
        View root = inflater.inflate(R.layout.activity_fund_sms_check, parent, false);
        // parent must be non-null when attachToParent is true, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}

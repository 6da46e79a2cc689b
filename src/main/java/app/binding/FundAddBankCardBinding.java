/*
 * Collects sixteen child views of one inflated layout into final fields on a single holder, which
 * callers get from inflate or bind. Two of those children are not stored as views: they are
 * wrapped at once in their own nested binding objects, and the fields hold those bindings. inflate
 * builds the view tree unattached, optionally adds it to a parent, then delegates to bind. bind
 * walks the children in a fixed order and either returns a fully populated holder or throws,
 * naming the first child it could not find.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.talrevel.stock.R;
import com.hz.hkus.widget.supert.SuperButton;
import com.talrevel.stock.ui.component.CountDownSuperButton;
import com.xw.repo.XEditText;

public final class FundAddBankCardBinding
{
    /**
     * Returned by getRootView; bind fills it by casting the passed root to LinearLayout.
     */
    private final LinearLayout rootView;

    public final XEditText etCode;

    public final TextView etLableNewCard;

    /**
     * 银行卡
     */
    public final XEditText etNewCard;

    public final XEditText etOpenCard;

    /**
     * 手机号
     */
    public final XEditText etOpenCardPhone;

    public final CountDownSuperButton getOpenCardPhoneCodeBtn;

    /**
     * Holds the nested binding built from the view whose ID is main_title_layout, not the raw
     * view; the field name drops that ID's underscores.
     */
    public final QuoteTitleBarBinding mainTitleLayout;

    public final SuperButton nextBtn;

    /**
     * 开户地
     */
    public final TextView openBankArea;
    public final TextView recommandBankCardTips;

    /**
     * Nested binding built inside bind as soon as the view with ID recommandBankLayout is found,
     * before any later lookup runs.
     */
    public final BankRecommandBinding recommandBankLayout;

    public final TextView tvBankName;

    public final TextView tvCard;
    public final TextView tvLableCard;
    /**
     * Plain View type, so any view carrying this ID satisfies the lookup.
     */
    public final View vbankLine;

    /**
     * Parameter order follows the lookup order in bind, which puts scrollview between
     * recommandBankLayout and tvBankName; positional callers must keep that order even though the
     * field is declared elsewhere.
     */
    private FundAddBankCardBinding(LinearLayout rootView, XEditText etCode, TextView etLableNewCard,
        XEditText etNewCard, XEditText etOpenCard, XEditText etOpenCardPhone,
        CountDownSuperButton getOpenCardPhoneCodeBtn, QuoteTitleBarBinding mainTitleLayout,
        SuperButton nextBtn, TextView openBankArea, TextView recommandBankCardTips,
        BankRecommandBinding recommandBankLayout, NestedScrollView scrollview, TextView tvBankName,
        TextView tvCard, TextView tvLableCard, View vbankLine)
    {
        this.rootView = rootView;
        this.etCode = etCode;
        this.etLableNewCard = etLableNewCard;
        this.etNewCard = etNewCard;
        this.etOpenCard = etOpenCard;
        this.etOpenCardPhone = etOpenCardPhone;
        this.getOpenCardPhoneCodeBtn = getOpenCardPhoneCodeBtn;
        this.mainTitleLayout = mainTitleLayout;
        this.nextBtn = nextBtn;
        this.openBankArea = openBankArea;
        this.recommandBankCardTips = recommandBankCardTips;
        this.recommandBankLayout = recommandBankLayout;
        this.scrollview = scrollview;
        this.tvBankName = tvBankName;
        this.tvCard = tvCard;
        this.tvLableCard = tvLableCard;
        this.vbankLine = vbankLine;
    }

    public LinearLayout getRootView() {
        return rootView;
    }

    /**
     * Declared below getRootView, but it is still a final field assigned once in the constructor,
     * so where it sits in the class changes nothing.
     */
    public final NestedScrollView scrollview;

    /**
     * Sixteen lookups are nested so that each runs only after the previous one succeeded. id is
     * updated just before each one, so on failure it names the first missing view in this order.
     * For example, if etCode through nextBtn are present but openBankArea is absent, the exception
     * names openBankArea, even if tvCard is also missing.
     */
    public static FundAddBankCardBinding bind(View rootView) {
        int id;
          missingId:
        {
            id = R.id.etCode;
            // findChildViewById searches the descendants of the root's direct children, not the
            // root itself. It returns null when nothing matches or when the root is not a
            // ViewGroup.
            XEditText etCode = (XEditText) ViewBindings.findChildViewById(rootView, R.id.etCode);
            if (etCode != null) {
                id = R.id.etLableNewCard;
                TextView etLableNewCard = (TextView) ViewBindings.findChildViewById(rootView, R.id.etLableNewCard);
                if (etLableNewCard != null) {
                    id = R.id.etNewCard;
                    XEditText etNewCard = (XEditText) ViewBindings.findChildViewById(rootView, R.id.etNewCard);
                    if (etNewCard != null) {
                        id = R.id.etOpenCard;
                        XEditText etOpenCard = (XEditText) ViewBindings.findChildViewById(rootView, R.id.etOpenCard);
                        if (etOpenCard != null) {
                            id = R.id.etOpenCardPhone;
                            XEditText etOpenCardPhone = (XEditText) ViewBindings.findChildViewById(rootView, R.id.etOpenCardPhone);
                            if (etOpenCardPhone != null) {
                                id = R.id.getOpenCardPhoneCodeBtn;
                                CountDownSuperButton getOpenCardPhoneCodeBtn = (CountDownSuperButton) ViewBindings.findChildViewById(rootView, R.id.getOpenCardPhoneCodeBtn);
                                if (getOpenCardPhoneCodeBtn != null) {
                                    id = R.id.main_title_layout;
                                    // Found as a plain View because the next line converts it into
                                    // a nested binding instead of storing it directly.
                                    View mainTitleLayout = ViewBindings.findChildViewById(rootView, R.id.main_title_layout);
                                    if (mainTitleLayout != null) {
                                        // The nested bind runs before the remaining lookups, so
                                        // any exception it raises passes straight out of this
                                        // method rather than through the missing-view message.
                                        QuoteTitleBarBinding binding_mainTitleLayout = QuoteTitleBarBinding.bind(mainTitleLayout);
                                        id = R.id.nextBtn;
                                        SuperButton nextBtn = (SuperButton) ViewBindings.findChildViewById(rootView, R.id.nextBtn);
                                        if (nextBtn != null) {
                                            id = R.id.openBankArea;
                                            TextView openBankArea = (TextView) ViewBindings.findChildViewById(rootView, R.id.openBankArea);
                                            if (openBankArea != null) {
                                                id = R.id.recommandBankCardTips;
                                                TextView recommandBankCardTips = (TextView) ViewBindings.findChildViewById(rootView, R.id.recommandBankCardTips);
                                                if (recommandBankCardTips != null) {
                                                    id = R.id.recommandBankLayout;
                                                    View recommandBankLayout = ViewBindings.findChildViewById(rootView, R.id.recommandBankLayout);
                                                    if (recommandBankLayout != null) {
                                                        // Same pattern as the title bar: bound right away,
                                                        // with any failure from the nested bind escaping
                                                        // directly and the later views left unchecked.
                                                        BankRecommandBinding binding_recommandBankLayout = BankRecommandBinding.bind(recommandBankLayout);
                                                        id = R.id.scrollview;
                                                        NestedScrollView scrollview = (NestedScrollView) ViewBindings.findChildViewById(rootView, R.id.scrollview);
                                                        if (scrollview != null) {
                                                            id = R.id.tvBankName;
                                                            TextView tvBankName = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvBankName);
                                                            if (tvBankName != null) {
                                                                id = R.id.tvCard;
                                                                TextView tvCard = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvCard);
                                                                if (tvCard != null) {
                                                                    id = R.id.tvLableCard;
                                                                    TextView tvLableCard = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvLableCard);
                                                                    if (tvLableCard != null) {
                                                                        id = R.id.vbankLine;
                                                                        // vbankLine is the last of the sixteen lookups;
                                                                        // getting past this check means every directly
                                                                        // looked-up view is non-null.
                                                                        View vbankLine = ViewBindings.findChildViewById(rootView, R.id.vbankLine);
                                                                        if (vbankLine != null) {
                                                                            // Passes binding_mainTitleLayout and
                                                                            // binding_recommandBankLayout instead of the raw
                                                                            // views found for them. The root cast requires a
                                                                            // LinearLayout and throws ClassCastException for any
                                                                            // other type.
                                                                            return new FundAddBankCardBinding((LinearLayout) rootView,
                                                                                etCode, etLableNewCard, etNewCard, etOpenCard, etOpenCardPhone, getOpenCardPhoneCodeBtn,
                                                                                binding_mainTitleLayout, nextBtn, openBankArea, recommandBankCardTips, binding_recommandBankLayout,
                                                                                scrollview, tvBankName, tvCard, tvLableCard, vbankLine);
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only by falling out of the labeled block. The message carries the resource name
        // of the recorded id, for example ending in id/vbankLine when only that view was absent.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static FundAddBankCardBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the root gets no parent-derived layout params and stays
        // unattached.
        return inflate(inflater, null, false);
    }

    public static FundAddBankCardBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attachment false makes inflate return the layout root itself, with
        // params generated from parent, rather than the parent.
        View view = inflater.inflate(R.layout.activity_fund_add_bank_card, parent, false);
        // Manual attachment means parent must be non-null whenever attachToParent is true, or
        // addView fails.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}

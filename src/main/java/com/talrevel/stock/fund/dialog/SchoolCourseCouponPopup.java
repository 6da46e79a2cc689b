/*
 * Bottom popup listing the coupons of a school-course payment, rebuilt each time it opens. The
 * caller passes the list, the index to check and a listener; onShow inflates one row per coupon,
 * and a row tap stores that index, closes the popup and reports it.
 */
package com.talrevel.stock.fund.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;
import com.talrevel.stock.R;
import com.talrevel.stock.data.entity.SchoolCourseCouponEntity;

import java.util.List;

/**
 * The coupon choice of a school-course payment: one row per coupon (the first is "no coupon"),
 * the chosen one checked. Tapping a row reports its index and closes the popup.
 */
public class SchoolCourseCouponPopup extends BottomPopupView {

    public interface OnCouponChooseListener {
        void chooseIndex(int position);
    }

    private final List<SchoolCourseCouponEntity> coupons;
    private final OnCouponChooseListener listener;
    private int selectedIndex;

    public SchoolCourseCouponPopup(Context context, List<SchoolCourseCouponEntity> coupons, int selectedIndex,
                                   OnCouponChooseListener listener) {
        super(context);
        this.coupons = coupons;
        // An index outside the list, such as -1, leaves no row checked.
        this.selectedIndex = selectedIndex;
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_school_course_coupon;
    }

    @Override
    protected void onShow() {
        super.onShow();
        ViewGroup list = findViewById(R.id.couponList);
        // Rows are cleared first so that showing the popup again does not duplicate them; a null
        // list leaves it empty.
        list.removeAllViews();
        if (coupons == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < coupons.size(); i++) {
            final int position = i;
            // The empty coupon shows no amount, and unchecked rows use INVISIBLE so their check
            // slot keeps its space.
            SchoolCourseCouponEntity coupon = coupons.get(i);
            // Inflated against the list so its layout params apply, but added by hand below.
            View row = inflater.inflate(R.layout.coupon_dialog_item, list, false);
            ((TextView) row.findViewById(R.id.coupon_name)).setText(coupon.getCouponName());
            ((TextView) row.findViewById(R.id.coupon_price)).setText(coupon.isEmptyCoupon() ? "" : coupon.getCouponAmount());
            ((ImageView) row.findViewById(R.id.coupon_check_iv)).setVisibility(i == selectedIndex ? View.VISIBLE : View.INVISIBLE);
            row.setOnClickListener(v -> onRowClick(position));
            list.addView(row);
        }
    }

    private void onRowClick(int position) {
        // Stored so that a later onShow checks the row picked last.
        selectedIndex = position;
        dismiss();
        if (listener != null) {
            listener.chooseIndex(position);
        }
    }
}

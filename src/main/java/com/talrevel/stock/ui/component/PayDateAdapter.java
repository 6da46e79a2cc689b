/*
 * Shows a list of pay-date options, one row per CoursePayDateData, and reuses row views through a
 * ViewHolder kept in each row's tag. getView first decides from the discount state whether to show
 * the struck-through original price, the discount icon and the short tag. It then sets the date,
 * both prices, the selected or normal styling, the recommend icon and the tag text. getItem and
 * getItemId return null and 0 for every position, so only getCount and getView read the data.
 */
package com.talrevel.stock.ui.component;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrevel.stock.R;
import com.talrevel.stock.data.entity.CoursePayDateData;

import util3.StringUtils2;

import java.util.List;

public class PayDateAdapter extends BaseAdapter {
    LayoutInflater inflater;
    /**
     * The list is kept as given, not copied, so getCount and getView see whatever it holds when
     * they run; a null list makes getCount throw.
     */
    List<CoursePayDateData> payDates;

    public PayDateAdapter(Context context, List<CoursePayDateData> payDates) {
        this.inflater = LayoutInflater.from(context);
        this.payDates = payDates;
    }

    @Override
    public int getCount() {
        return payDates.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // With no recycled row, a new one is inflated and its holder stored as the tag, so reused
        // rows skip the view lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.course_pay_date_item_1, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CoursePayDateData payDate = payDates.get(position);
        try {
            // A null or non-numeric discount state throws here; the catch then hides the original
            // price, the discount icon and the short tag.
            Integer state = Integer.parseInt(payDate.getDiscountstate());
            // Only states 1 to 9 count as discounted: "5" shows the original price and the
            // discount icon, while "0" or "10" hides both.
            if (state > 0 && state < 10) {
                holder.mOriginalPriceTv.setVisibility(View.VISIBLE);
                holder.mCourseDesc.setCompoundDrawablesWithIntrinsicBounds(R.drawable.payment_discount, 0, 0, 0);
            } else {
                holder.mOriginalPriceTv.setVisibility(View.GONE);
                holder.mCourseDesc.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }

            // The short tag is only shown when the discount state parses; otherwise the catch
            // hides it.
            if (!StringUtils2.isEmpty(payDate.getShorttag())) {
                holder.mCourseDesc1.setVisibility(View.VISIBLE);
                holder.mCourseDesc1.setText(payDate.getShorttag());
            } else {
               holder.mCourseDesc1.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            holder.mOriginalPriceTv.setVisibility(View.GONE);
            holder.mCourseDesc.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            holder.mCourseDesc1.setVisibility(View.GONE);
        }

        // These run after the try, so they apply whatever the discount state was; the original
        // price text is set even while hidden.
        holder.mCourseDate.setText(payDate.getDate());
        holder.mPriceTv.setText("¥" + payDate.getIdiscount());
        holder.mOriginalPriceTv.setText("¥" + payDate.getIprice());
        // ORing the flag keeps the other paint flags, and setting it again on a reused row changes
        // nothing.
        holder.mOriginalPriceTv.getPaint().setFlags(holder.mOriginalPriceTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // Only selectType "1" gets the selected background and C12 price color; any other value,
        // null included, gets the normal look, which also resets reused rows.
        if ("1".equals(payDate.getSelectType())) {
            convertView.setBackgroundResource(R.drawable.pay_date_bg_s);
            holder.mPriceTv.setTextColor(convertView.getResources().getColor(R.color.C12));
        } else {
            convertView.setBackgroundResource(R.drawable.pay_date_bg_n);
            holder.mPriceTv.setTextColor(convertView.getResources().getColor(R.color.C1));
        }

        // The icon is cleared in the else branch because a reused row may still carry it from an
        // earlier position.
        if ("1".equals(payDate.getIsfirst())) {
            holder.mCourseDate.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.payment_recommend, 0);
        } else {
            holder.mCourseDate.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        // This runs last, so an empty tag hides the description even when the discount icon was
        // set on it above; the date grows to 18 then, and uses 15 beside a tag.
        if (TextUtils.isEmpty(payDate.getTag())) {
            holder.mCourseDesc.setVisibility(View.GONE);
            holder.mCourseDate.setTextSize(18);
        } else {
            holder.mCourseDesc.setVisibility(View.VISIBLE);
            holder.mCourseDesc.setText(payDate.getTag());
            holder.mCourseDate.setTextSize(15);
        }
        return convertView;
    }


    /**
     * ButterKnife.bind fills these fields through PayDateAdapter$ViewHolder_ViewBinding, once for
     * each inflated row.
     */
    static class ViewHolder {
        @BindView(R.id.course_date)
        TextView mCourseDate;
        @BindView(R.id.course_desc)
        TextView mCourseDesc;
        @BindView(R.id.original_price_tv)
        TextView mOriginalPriceTv;
        @BindView(R.id.price_tv)
        TextView mPriceTv;
        @BindView(R.id.course_desc1)
        TextView mCourseDesc1;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

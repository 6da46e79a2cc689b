/*
 * Lists GivePositionData.DataBean rows with name, coloured price, quantity, symbol and market tag.
 * It animates the market value over one second, from the number the view showed before to the new
 * one. Each running animation is stored as a tag on its value view so that the next bind of that
 * view can cancel it first. Tapping a row opens the stock through StockNavigator when its inner
 * code and detailed market are both set. On every bind, countDecimals writes the digit count of
 * the incoming market value into decimalPlaces.
 */
package com.talrevel.stock.fragment.trade.adapter;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.data.entity.GivePositionData;
import com.talrevel.stock.data.manager.MarketTypeResolver;
import com.talrevel.stock.data.manager.StockNavigator;
import com.talrevel.stock.image.basic.ColorResolver;
import util3.StringUtils2;
import com.talrevel.stock.ui.component.lrecyclerview.BaseViewHolder;

import java.util.List;

public class NoAccountGivePositionAdapter extends RecyclerView.Adapter {

    /**
     * Null if none was given; getItemCount then returns 0, so no bind touches it.
     */
    List<GivePositionData.DataBean> items;

    private Context context;

    public NoAccountGivePositionAdapter(List<GivePositionData.DataBean> items, Context context) {
        if (items != null) {
            this.items = items;
        }
        if (context != null) {
            this.context = context;
        }
    }

    public void setItems(List<GivePositionData.DataBean> items) {
        if (items != null) {
            this.items = items;
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return inflateViewHolder(viewGroup, i);
    }

    public BaseViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_n_a_give_position_item, parent, false);
        return new BaseViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindViewHolder((BaseViewHolder) holder, i);
    }

    /**
     * Written by countDecimals on each bind and shared by all rows, so it holds the result for the
     * row bound most recently.
     */
    int decimalPlaces;//小数位数

    public void bindViewHolder(BaseViewHolder holder, final int position) {
        try {
            if (items.get(position) != null) {
                final GivePositionData.DataBean item = items.get(position);

                TextView tvMark = (TextView) holder.getView(R.id.marketType);
                TextView tvValue = (TextView) holder.getView(R.id.marketValue);
                // The tag key is the view id itself, which keeps the animator apart from any other
                // tag on the view. Cancelling it stops a previous row's animation from overwriting
                // the text about to be shown on this recycled view.
                Object oldAnimator = tvValue.getTag(R.id.marketValue);
                if (oldAnimator instanceof ValueAnimator) {
                    ((ValueAnimator) oldAnimator).cancel();
                }

                holder.setText(R.id.stockNmae, item.getStockName());
                holder.setText(R.id.stockPrice, ColorResolver.formatPrice(item.getNowv()));
                holder.setTextColor(R.id.stockPrice, ColorResolver.getPriceColor(item.getNowv()));
                holder.setText(R.id.stockNum, item.getQuantity());
                holder.setText(R.id.innerCode, item.getSymbol());

                //获取小数位数
                countDecimals(item.getMarketValue());
                String endPrice = item.getMarketValue();
                // The start value is whatever tvValue shows now, which on a recycled view is the
                // previous row's number. Text that Float.parseFloat cannot read starts the count at
                // the end value.
                String beforeNum = tvValue.getText().toString();

                // A null or non-numeric market value throws here. The outer catch then skips the
                // market tag, click listener, animation and stored tag for this row.
                float endnum = Float.parseFloat(endPrice);
                float startnum;
                try {
                    startnum = Float.parseFloat(beforeNum);
                } catch (NumberFormatException e) {
                    startnum = endnum;
                }

                ColorResolver.setMarketTag(item.getDetailedMarket(), tvMark);


                holder.setOnClickListener(R.id.position_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!StringUtils2.isEmpty(item.getInnerCode()) && !StringUtils2.isEmpty(item.getDetailedMarket())) {
                            StockNavigator.openStockByMarket(
                                    MarketTypeResolver.getMarketType(item.getDetailedMarket()),
                                    item.getInnerCode(),
                                    item.getSymbol(),
                                    item.getStockName(),
                                    item.getDetailedMarket(),
                                    item.getBeforetradingstatus());
                        }
                    }
                });

                // Example: if the view showed 100.00 and the new value is "125.5", the text runs
                // from 100.00 to 125.50 over 1000 ms. A view showing no number starts at the end
                // value, so it shows 125.50 at once.
                ValueAnimator mValueAnimator = ValueAnimator.ofFloat(startnum, endnum);
                mValueAnimator.setDuration(1000);
                mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    // Each frame prints the animated float with two decimals, so 112.3456 shows as
                    // 112.35.
                    @SuppressLint("DefaultLocale")
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        //float保留两位小数
                        String valuea = String.format("%."+"2"+"f", Double.parseDouble(animation.getAnimatedValue().toString()));//格式化保留两位小数
                        tvValue.setText(valuea);
                    }
                });
                mValueAnimator.start();
                // Stored after start so that the next bind of this view can find the animator and
                // cancel it.
                tvValue.setTag(R.id.marketValue, mValueAnimator);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return null == items ? 0 : items.size();
    }

    //获取小数位数
    private void countDecimals(String StrPrice) {
        // Example: "1234.567" gives 3. "1234." and "1234" keep the default 2, and so does an empty
        // or null string.
        decimalPlaces = 2;//默认两位
        if (StringUtils2.isEmpty(StrPrice) || !StrPrice.contains(".")) {
            return;//如果为空或者不包含小数点，保持默认值
        }
        // lastIndexOf means only the digits after the final dot are counted, so "1.2.34" gives 2.
        int indexdouble = StrPrice.lastIndexOf(".");
        if (indexdouble > -1) {//如果是小数
            int len = StrPrice.substring(indexdouble + 1).length();//小数位数长度
            if (len > 0) {
                decimalPlaces = len;//记录小数位数
            }
        }
    }
}

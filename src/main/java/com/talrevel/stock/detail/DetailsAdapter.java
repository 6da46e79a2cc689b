/*
 * Shows tick-by-tick trades in a ListView, colouring the volume by buy or sell side and flashing a
 * row the first time its day volume is seen. oldVolList records recent day volumes, at most 200,
 * and drops the oldest first. setTrades seeds it on the first fill, and getView appends each new
 * value after flashing. A row whose day volume is already recorded gets its background cleared
 * instead.
 */
package com.talrevel.stock.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.MyApplication;
import com.talrevel.stock.data.entity.TradePositionData;

import app.color.QuoteFormatter;

import androidx.core.content.ContextCompat;

import ui.animation.ViewFlashListener;
import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class DetailsAdapter extends BaseAdapter {

    /**
     * Rows in display order; setTrades clears and refills this list and never replaces it.
     */
    private List<TradePositionData> trades = new ArrayList<>();

    /**
     * Day volumes already seen, used to decide which rows flash.
     */
    private List<String> oldVolList = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * Text size in sp for all three columns, applied on each bind.
     */
    private int textSize = 11;
    public DetailsAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    private int resolveColor(int resId, Context context) {
        return ContextCompat.getColor(context, resId);
    }

    public void setTrades(List<TradePositionData> data) {
        // A null list still clears the rows and notifies, so the list empties.
        trades.clear();
        if (data != null) {
            // The first fill records every day volume up front, so none of its rows flash.
            if (oldVolList.isEmpty()) {
                for (TradePositionData item : data) {
                    if (item != null && !StringUtils2.isEmpty(item.getDayvolume())) {
                        // Keeps the cap: at 200 entries, index 0 is removed before the add, so the
                        // size stays 200.
                        if (oldVolList.size() == 200) {
                            oldVolList.remove(0);
                        }
                        oldVolList.add(item.getDayvolume());
                    }
                }
            }
            trades.addAll(data);
        }
        this.notifyDataSetChanged();
    }

    public void setTextSize(int size) {
       this.textSize = size;
    }
    @Override
    public int getCount() {
        return this.trades == null ? 0 : this.trades.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        TradeViewHolder holder;
        if (convertView == null) {
            holder = new TradeViewHolder();
            convertView = inflater.inflate(R.layout.detailfiveitem, parent, false);
            holder.row = convertView.findViewById(R.id.tradeRlayout);
            holder.nameView = convertView.findViewById(R.id.tradeName);
            holder.priceView = convertView.findViewById(R.id.tradePrice);
            holder.volView = convertView.findViewById(R.id.tradeVol);

            convertView.setTag(holder);
        } else {
            holder = (TradeViewHolder) convertView.getTag();
        }

        // Returns the row unfilled when getView runs after trades was emptied.
        if (StringUtils2.isEmptyList(this.trades)) {
            return convertView;
        }

        TradePositionData data = trades.get(i);
        if (data == null) {
            return convertView;
        }

        holder.priceView.setTextSize(this.textSize);
        holder.volView.setTextSize(this.textSize);
        holder.nameView.setTextSize(this.textSize);
        holder.nameView.setText(data.getTime());
        // Every + and - sign is removed from the shown price, so direction shows only through
        // colour. getChangeColorSkin still gets the signed value, so "-12.30" shows as 12.30 in
        // the colour chosen for the signed text.
        holder.priceView.setText(data.getPrice().replace("+","").replace("-",""));
        holder.priceView.setTextColor(QuoteFormatter.getChangeColorSkin(data.getPrice()));
        holder.volView.setText(data.getVol());


        // Flash colour for the row; it stays 0 when the side is neither B nor S.
        int mColor = 0;


        // B and S each pick a volume text colour and a matching flash colour. Any other side uses
        // white when SKIN_MODE is 1, else C1, and keeps mColor at 0.
        if ("B".equals(data.getBs())) {
            holder.volView.setTextColor(resolveColor(R.color.color_main_red, convertView.getContext()));
            mColor = 0x33FF424A;
        } else if ("S".equals(data.getBs())) {
            holder.volView.setTextColor(resolveColor(R.color.color_profit_green_bg, convertView.getContext()));

            mColor = 0x3322BB71;
        }else {
            if (1 == MyApplication.SKIN_MODE) {
                holder.volView.setTextColor(resolveColor(R.color.white, convertView.getContext()));
            } else{
                holder.volView.setTextColor(resolveColor(R.color.C1, convertView.getContext()));
            }

        }

        if (!StringUtils2.isEmpty(data.getDayvolume())) {
            // While nothing is recorded yet, the volume is only recorded and does not flash.
            if (oldVolList.size() > 0) {
                boolean dealFlag = false;
                // Linear scan of up to 200 entries. With recorded ["1000","1200"] and day volume
                // "1300" there is no match, so the row flashes and "1300" is appended.
                for (int j = 0; j < oldVolList.size(); j++) {
                    if (oldVolList.get(j).equals(data.getDayvolume())) {
                        dealFlag = true;
                    }
                }

                if (!dealFlag) {


                // The animation runs on priceView, while the listener receives the whole row and
                // mColor.
                Animation animation = AnimationUtils.loadAnimation(convertView.getContext(), R.anim.stock_alpha_scoket);
                animation.setAnimationListener(new ViewFlashListener(holder.row, mColor));

                holder.priceView.startAnimation(animation);

                    if (oldVolList.size() == 200) {
                        oldVolList.remove(0);
                    }
                    oldVolList.add(data.getDayvolume());

                } else {

                    // Already-seen volume: the row background is cleared instead of flashed.
                    holder.row.setBackgroundColor(0x00000000);
                }

            } else {
                // Reached only when oldVolList is empty, so no cap check is needed.
                oldVolList.add(data.getDayvolume());
            }

        }


        return convertView;
    }

    /**
     * Caches the row and its three text views for each inflated item, stored in the view's tag.
     */
    public class TradeViewHolder {
        RelativeLayout row;
        TextView nameView;
        TextView priceView;
        TextView volView;

    }
}

/*
 * Renders a ten-row order book, with five sell levels above five buy levels, in a RecyclerView and
 * flashes a row's volume area when its volume changes between updates. updateData replaces the
 * bound rows and seeds lastTradeList once. onBindViewHolder compares each row's volume with
 * lastTradeList at the same index, starts a flash on a change, and writes the new row back so the
 * next update compares against it. Rows are left unbound when the market id is 1 or 2. A row click
 * tags the view with its TradePositionData and forwards it to the listener set through
 * setOnCLickListener.
 */
package com.talrevel.stock.detail;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrevel.stock.R;
import com.talrevel.stock.MyApplication;
import com.talrevel.stock.data.entity.TradePositionData;
import com.talrevel.stock.data.manager.StockMarketUtils;
import com.talrevel.stock.ui.component.lrecyclerview.BaseViewHolder;

import app.color.QuoteFormatter;

import ui.animation.ViewFlashListener;
import util3.DensityUtils;
import util3.ListItemFactory;
import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class AFiveAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * Row labels indexed by adapter position, so getItemCount must not exceed ten: sell levels 5
     * down to 1, then buy levels 1 to 5.
     */
    private String[] positions = {"卖5", "卖4", "卖3", "卖2", "卖1", "买1", "买2", "买3", "买4", "买5"};
    /**
     * Market key of the current data; onBindViewHolder uses it to decide whether rows are bound at
     * all.
     */
    String tradeKey;
    /**
     * Receives row clicks; it must be set before a row is clicked, since the row listener calls it
     * without a null check.
     */
    View.OnClickListener clickListener;
    private List<TradePositionData> tradeList = new ArrayList<>();

    /**
     * Previous value per position, used only to detect volume changes; it is updated one row at a
     * time as rows are bound.
     */
    private List<TradePositionData> lastTradeList = new ArrayList<>();

    private LayoutInflater inflater;
    Context context;

    public AFiveAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Builds a full-width strip of the given pixel height and background colour, added as spacing
     * under landscape rows.
     */
    public static LinearLayout createSpacerLayout(Context context, int height, int color) {
        LinearLayout shadow = new LinearLayout(context);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                height);

        shadow.setLayoutParams(params);
        shadow.setBackgroundColor(color);
        return shadow;
    }

    public void updateData(List<TradePositionData> data, String tradeKey) {
        // Null or empty input is ignored, so the list keeps showing the last data instead of
        // clearing.
        if (data == null || data.size() <= 0) {
            return;
        }
        tradeList.clear();
        tradeList.addAll(data);
        this.tradeKey = tradeKey;
        if (lastTradeList == null || lastTradeList.size() <= 0) {
            // lastTradeList is seeded only on the first non-empty call, as a copy of the caller's
            // list. Later set() calls in onBindViewHolder therefore write into that copy.
            lastTradeList = new ArrayList<>(data);
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return tradeList.size();
    }

    public void setOnCLickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        try {
            // Keeps this holder out of the recycle pool, so the time tag on nameView and the views
            // added to llayout stay with the row that set them.
            holder.setIsRecyclable(false);
            int orientation = context.getResources().getConfiguration().orientation;
            // For market ids 1 and 2 the method returns before any text is set, so those rows keep
            // the inflated layout's content.
            if (1 == StockMarketUtils.getMarketId(tradeKey) || 2 == StockMarketUtils.getMarketId(tradeKey)) {
                return;

            }
            final TradePositionData data = tradeList.get(position);

            TextView nameView = (TextView) holder.getView(R.id.tradeName);

            // nameView's tag holds the time last shown in this row, and older data is dropped:
            // with tag "93005" and new time "93000" the bind returns unchanged. A non-numeric time
            // makes parseInt throw, and the catch below logs it.
            if (nameView.getTag() != null) {
                if (!StringUtils2.isEmpty(String.valueOf(nameView.getTag()))) {

                    if (Integer.parseInt(data.getTime()) < Integer.parseInt(String.valueOf(nameView.getTag()))) {
                        return;
                    }
                }
            }
            TextView priceView = (TextView) holder.getView(R.id.tradePrice);
            TextView volView = (TextView) holder.getView(R.id.tradeVol);
            LinearLayout layout = (LinearLayout) holder.getView(R.id.llayout_tradeVol);

            RelativeLayout rlayout = (RelativeLayout) holder.getView(R.id.tradeRlayout);

            LinearLayout llayout = (LinearLayout) holder.getView(R.id.llayout);

            nameView.setTag(data.getTime());
            float textSize;
            // Orientation 2 is landscape in Android's Configuration constants: text is 11sp and
            // the row height wraps. Otherwise text is 10sp and the row is a fixed 20dp.
            if (orientation ==  2) {
                textSize = 11f;
            } else {
                textSize = 10;
            }
            nameView.setTextSize(textSize);
            priceView.setTextSize(textSize);
            volView.setTextSize(textSize);
            priceView.getLayoutParams().width = ListItemFactory.columnWidth();;

            nameView.setTextColor(context.getResources().getColor(R.color.C4_skin));
            priceView.setTextColor(QuoteFormatter.getChangeColorSkin(data.getPrice()));
            volView.setTextColor(context.getResources().getColor(R.color.C4_skin));

            if (orientation ==  2) {
                rlayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            } else {
                rlayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 20.0F)));
            }

            nameView.setText(positions[position]);
            priceView.setText(QuoteFormatter.formatPrice(data.getPrice()));
            volView.setText(data.getVol());

            // Only index position matters here. If the last vol is "300" and the new vol at
            // position 5 is "450", the flash starts with the colour compareIntColor picks for 300
            // against 450, and the new data then replaces the stored entry. If lastTradeList has
            // no entry at this position, nothing is compared or stored.
            for (int k = 0; k < lastTradeList.size(); k++) {

                TradePositionData lastData = lastTradeList.get(k);
                if (k == position) {
                    if (lastData != null && lastData.getVol() != null && !lastData.getVol().equals(data.getVol())) {

                        Animation animation = AnimationUtils.loadAnimation(context, R.anim.stock_alpha_scoket);
                        animation.setAnimationListener(new ViewFlashListener(layout, QuoteFormatter.compareIntColor(lastData.getVol(), data.getVol())));

                        layout.startAnimation(animation);
                    }
                    lastTradeList.set(k, data);

                }


            }


            // Position 4 is the last sell row, so a one-pixel divider with 10px vertical margins
            // separates the sell and buy sides; its colour follows SKIN_MODE.
            if (position == 4) {
                LinearLayout lineView = new LinearLayout(context);
                LinearLayout.MarginLayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);

                params.setMargins(0, 10, 0, 10);
                lineView.setLayoutParams(params);
                if (MyApplication.SKIN_MODE == 1) {
                    lineView.setBackgroundColor(context.getResources().getColor(R.color.line_divider_line_color_skin_night));
                } else {

                    lineView.setBackgroundColor(context.getResources().getColor(R.color.line_divider_line_color_skin));
                }
                llayout.addView(lineView);
            } else {
                // In landscape, every row other than position 4 gets a 15px spacer added to
                // llayout.
                if (orientation == 2) {
                    llayout.addView(createSpacerLayout(context, 15, 0x00FFFFFF));

                }
            }

            // The click tags the view with this row's data before forwarding, so the listener can
            // read the row through view.getTag().
            rlayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    view.setTag(data);
                    clickListener.onClick(view);
                }
            });
        } catch (NumberFormatException e) {
            // A bad time string or a missing resource ends this bind early; the row keeps whatever
            // was set before the failure.
            e.printStackTrace();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching to parent, as RecyclerView requires for item views.
        View view = inflater.inflate(R.layout.a_detailfiveitem, parent, false);
        BaseViewHolder holder = new BaseViewHolder(view);

        return holder;
    }

}

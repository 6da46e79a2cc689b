/*
 * Binds a list of position entries to rows showing name, a sign-coloured price, quantity, symbol,
 * market label and a market value. The market value animates over one second from the number the
 * recycled row currently shows to the new value, with as many decimals as the new value's text
 * carries. Each bind first computes the precision into the shared decimalPlaces field and copies
 * it to a local. It then cancels any animator left on the view from an earlier bind, and stores
 * the new animator on the view as a tag. Tapping a row opens the stock screen only when both its
 * inner code and detailed market are non-empty.
 */
package app.adapter2;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.color.QuoteFormatter;
import com.talrevel.stock.R;
import com.talrevel.stock.data.entity.GivePositionData;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.StockMarketUtils;
import com.talrevel.stock.ui.component.lrecyclerview.BaseViewHolder;
import util3.StringUtils2;

import java.util.List;

public class GivePositionAdapter2 extends RecyclerView.Adapter<BaseViewHolder> {

    List<GivePositionData.DataBean> items;
    private Context context;

    /**
     * A null list leaves items null, which getItemCount reports as zero rows; a null context
     * leaves the field unset.
     */
    public GivePositionAdapter2(List<GivePositionData.DataBean> items, Context context) {
        if (items != null) {
            this.items = items;
        }
        if (context != null) {
            this.context = context;
        }

    }

    /**
     * A null argument keeps the current list, but the full refresh still runs.
     */
    public void setData(List<GivePositionData.DataBean> items) {
        if (items != null) {
            this.items = items;
        }
        notifyDataSetChanged();
    }

    /**
     * Scratch value written by updateDecimalPlaces and read straight after it in the same bind.
     */
    int decimalPlaces;

    /**
     * Counts the digits after the last dot and defaults to 2: "1234.567" gives 3, while "1234",
     * "1234." and an empty string all give 2.
     */
    private void updateDecimalPlaces(String nowv) {
        decimalPlaces = 2;
        if (StringUtils2.isEmpty(nowv) || !nowv.contains(".")) {
            return;
        }
        int index = nowv.lastIndexOf(".");
        if (index > -1) {
            String deciamlPart = nowv.substring(index + 1);
            int deciamlCount = deciamlPart.length();
            if (deciamlCount > 0) {
                decimalPlaces = deciamlCount;
            }
        }
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        try {
            // A null entry returns early, so a reused row keeps whatever the previous binding put
            // in it.
            if (items.get(position) == null) return;
            final GivePositionData.DataBean c = items.get(position);
            TextView marketType = (TextView) holder.getView(R.id.marketType);
            TextView marketValue = (TextView) holder.getView(R.id.marketValue);
            holder.setText(R.id.stockNmae, c.getStockName());
            holder.setText(R.id.stockPrice, QuoteFormatter.formatPrice(c.getNowv()));
            holder.setTextColor(R.id.stockPrice, QuoteFormatter.getColorByText(c.getNowv()));
            holder.setText(R.id.stockNum, c.getQuantity());
            holder.setText(R.id.innerCode, c.getSymbol());
            updateDecimalPlaces(c.getMarketValue());
            // The update listener runs on later frames, after other binds may have overwritten the
            // field, so it needs its own copy of this row's precision.
            final int places = decimalPlaces;
            // The tag holds the animator from this view's last bind; cancelling it stops an older
            // row's animation from writing into the recycled view.
            Object previousAnimator = marketValue.getTag(R.id.marketValue);
            if (previousAnimator instanceof ValueAnimator) {
                ((ValueAnimator) previousAnimator).cancel();
            }
            // An empty or non-numeric market value throws here, and the catch then skips the click
            // listener and the animation for this row.
            float newValue = Float.parseFloat( c.getMarketValue());
            // The start value is whatever text the reused row shows; non-numeric text starts at the
            // new value.
            float oldValue;
            try {
                oldValue = Float.parseFloat(marketValue.getText().toString());
            } catch (NumberFormatException e) {
                oldValue = newValue;
            }
            QuoteFormatter.setMarketLabel(c.getDetailedMarket(), marketType);

            // The listener is set after the parse, so a row whose market value fails to parse gets
            // no click handling.
            holder.setOnClickListener(R.id.position_item, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (StringUtils2.isEmpty(c.getInnerCode())) return;
                    if (StringUtils2.isEmpty(c.getDetailedMarket())) return;
                    AppNavigator.openStockByMarket(StockMarketUtils.getStockTypeCode(c.getDetailedMarket()), c.getInnerCode(), c.getSymbol(), c.getStockName(), c.getDetailedMarket(), c.getBeforetradingstatus());
                }
            });
            // 创建一个从起始值到结束值的动画器，每次变化都会调用 onAnimationUpdate 方法
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(oldValue, newValue);
            // Animation length is 1000 ms.
            valueAnimator.setDuration(1000);
            // Stored before start so the next bind of this view can find and cancel it.
            marketValue.setTag(R.id.marketValue, valueAnimator);
            // Each frame formats the animated float with the saved precision, e.g. places 3 and an
            // animated 1200.25 give "1200.250".
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @SuppressLint("DefaultLocale")
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // 更新 TextView 的内容
                    String formattedValue = String.format("%." + places + "f", Double.parseDouble(animation.getAnimatedValue().toString()));
                    marketValue.setText(formattedValue);
                }
            });
            valueAnimator.start();

        } catch (Exception e) {
            // Any failure, such as an out-of-range index or an unparsable market value, is only
            // printed, leaving the row partly bound.
            e.printStackTrace();
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives correct layout params while
        // leaving attachment to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_n_a_give_position_item, parent, false);
        return new BaseViewHolder(view);
    }
}

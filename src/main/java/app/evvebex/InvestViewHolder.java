/*
 * Binds one simulated-portfolio row: name, month and total yield, win ratio, an optional history
 * line, a yield image and an optional fold control. Fold state lives in the InvestItem rather than
 * the holder, so a recycled holder shows each item's own state when it is bound again. A tap on
 * the row body opens a screen chosen by the item's target code.
 */
package app.evvebex;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.color.QuoteFormatter;

import com.talrevel.stock.R;
import com.talrevel.stock.chatroom.model.entity.PointTradingEntity;
import com.talrevel.stock.data.manager.AppNavigator;

import util3.DensityUtils;
import util3.StringUtils2;

public class InvestViewHolder extends RecyclerView.ViewHolder {
    ImageView foldIcon;
    LinearLayout investItem;
    TextView titleText;
    TextView tipText;
    ImageView rateIcon;
    LinearLayout warehouseLayout;
    TextView tradeInfoText;
    TextView monthEarningsText;
    TextView allEarningsText;
    TextView successRateText;
    TextView successText;
    TextView unlockText;
    View dataLayout;
    View divider;

    public InvestViewHolder(View itemView) {
        super(itemView);
        foldIcon = itemView.findViewById(R.id.foldImg);
        investItem = itemView.findViewById(R.id.rl_invest_item);
        titleText = itemView.findViewById(R.id.tv_invest_title);
        tipText = itemView.findViewById(R.id.tv_invest_tip);
        rateIcon = itemView.findViewById(R.id.iv_invest_rate);
        warehouseLayout = itemView.findViewById(R.id.ll_warehouse);
        tradeInfoText = itemView.findViewById(R.id.tv_warehouse_tradeInfo);
        monthEarningsText = itemView.findViewById(R.id.tv_invest_month_earnings);
        allEarningsText = itemView.findViewById(R.id.tv_invest_all_earnings);
        successRateText = itemView.findViewById(R.id.tv_invest_success);
        successText = itemView.findViewById(R.id.tv_invest_success_txt);
        unlockText = itemView.findViewById(R.id.tv_warehouse_unlock);
        dataLayout = itemView.findViewById(R.id.dataLayout);
        divider = itemView.findViewById(R.id.divider);
    }

    /**
     * Passing true hides the divider and data layout and shows the live_unfold icon; passing false
     * shows them with the live_close icon.
     */
    private void setDetailVisible(boolean vis) {
        if (vis) {
            divider.setVisibility(View.GONE);
            dataLayout.setVisibility(View.GONE);
            foldIcon.setImageResource(R.drawable.live_unfold);
        } else {
            divider.setVisibility(View.VISIBLE);
            dataLayout.setVisibility(View.VISIBLE);
            foldIcon.setImageResource(R.drawable.live_close);
        }
    }

    /**
     * Gives only the last character of str an absolute 14dp size, for example the "%" of "12.5%".
     * str must not be empty, which bindItem checks before calling.
     */
    private Spannable buildSizedText(Context ctx, String str) {
        Spannable s = new SpannableString(str);
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(DensityUtils.dpToPx(ctx, 14.0f));
        s.setSpan(span, str.length() - 1, str.length(), 0x21);
        return s;
    }

    public void bindItem(InvestItem item) {
        PointTradingEntity.DataResultEntity.SimulateCombinEntity.DataEntity data = item.data;
        titleText.setText(data.getName());
        // The tip shows for any isShow value except "0", including null.
        if ("0".equals(data.getIsShow())) {
            tipText.setVisibility(View.GONE);
        } else {
            tipText.setVisibility(View.VISIBLE);
        }
        // An empty or null month yield clears the text instead of calling buildSizedText, which
        // cannot span an empty string.
        if (!TextUtils.isEmpty(data.getMonthYield())) {
            monthEarningsText.setText(buildSizedText(itemView.getContext(), data.getMonthYield()));
        } else {
            monthEarningsText.setText("");
        }
        allEarningsText.setText(data.getTotalYield());
        successRateText.setText(data.getWinRatio());
        if (!StringUtils2.isEmpty(data.getHistoryinfo())) {
            warehouseLayout.setVisibility(View.VISIBLE);
            tradeInfoText.setText(data.getHistoryinfo());
        } else {
            warehouseLayout.setVisibility(View.GONE);
        }
        // QuoteFormatter derives the color from the raw month yield text, even when that text was
        // cleared above.
        monthEarningsText.setTextColor(QuoteFormatter.getColorByText(data.getMonthYield()));
        StringUtils2.loadImage(data.getYieldUrl(), rateIcon, R.drawable.yeildimg);
        // Non-foldable rows always show the detail. They also drop any title listener left by an
        // earlier foldable item bound to this recycled holder.
        if (!item.foldable) {
            foldIcon.setVisibility(View.GONE);
            setDetailVisible(false);
            titleText.setOnClickListener(null);
            titleText.setClickable(false);
        } else {
            foldIcon.setVisibility(View.VISIBLE);
            // Foldable items start with expanded set to true (see InvestItem), so on first bind
            // they show with the detail hidden.
            setDetailVisible(item.expanded);
            View.OnClickListener l = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!item.foldable) {
                        return;
                    }
                    // The view is flipped from the current flag before the flag itself is flipped,
                    // which keeps the two paired; the title and the icon share this one listener.
                    setDetailVisible(!item.expanded);
                    item.expanded = !item.expanded;
                }
            };
            titleText.setOnClickListener(l);
            foldIcon.setOnClickListener(l);
        }
        investItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Target "50" opens the virtual trade request with the account ID and the item's
                // tag, and "60" opens the foreign portfolio for the account. "40" and every other
                // value do nothing.
                String target = data.getTarget();
                if ("40".equals(target)) {
                    return;
                }
                if ("50".equals(target)) {
                    AppNavigator.openVirtualTradeRequest(53, data.getAccountID(), item.tag, "", true);
                } else if ("60".equals(target)) {
                    AppNavigator.openForeignPortfolio(data.getAccountID());
                }
            }
        });
    }

    /**
     * Per-row state that survives holder recycling; the constructor sets expanded equal to
     * foldable.
     */
    public static class InvestItem {
        boolean foldable = false;
        boolean expanded;
        PointTradingEntity.DataResultEntity.SimulateCombinEntity.DataEntity data;
        String tag;

        public InvestItem(boolean foldable, String tag, PointTradingEntity.DataResultEntity.SimulateCombinEntity.DataEntity data) {
            this.foldable = foldable;
            expanded = foldable;
            this.data = data;
            this.tag = tag;
        }
    }
}

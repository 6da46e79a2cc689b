/*
 * Fills one row per depth level from BonusRepoData items, taking the row label from the item and,
 * when it has none, building one from the row position and the side of the book.
 */
package com.tordevik.trade.ui.component;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.tordevik.trade.R;
import com.tordevik.trade.data.entity.BonusRepoData;
import com.tordevik.trade.tools.BrokerCommonUtils;

/**
 * Price levels of a bond repo in the five-level rows: type 0 lists the asks ("卖5" to "卖1"),
 * type 1 the bids ("买1" to "买5").
 */
public class BonusRepoInfoAdapter extends CommonAdapter<BonusRepoData.DataItem> {

    /**
     * Any value other than 1 is treated as the ask side.
     */
    private final int type;

    public BonusRepoInfoAdapter() {
        this(0);
    }

    public BonusRepoInfoAdapter(int type) {
        super();
        this.type = type;
    }

    @Override
    protected ViewHolder bindView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(convertView, parent, R.layout.broker_tradeinfoitem);
        BonusRepoData.DataItem item = getItem(position);
        String label = item == null ? null : item.getLabel();
        if (TextUtils.isEmpty(label)) {
            // Asks count down so the last row is level 1: with 5 rows, position 0 gives 卖5 and
            // position 4 gives 卖1; bids count up from 买1.
            label = type == 1 ? "买" + (position + 1) : "卖" + (getCount() - position);
        }
        holder.getTextView(R.id.tradeName).setText(label);
        // A missing item, or a price that BrokerCommonUtils.isNull reports as empty, shows "--";
        // the volume below follows the same rule.
        holder.getTextView(R.id.tradePrice).setText(item == null || BrokerCommonUtils.isNull(item.getPrice()) ? "--" : item.getPrice());
        holder.getTextView(R.id.tradeVol).setText(item == null || BrokerCommonUtils.isNull(item.getVol()) ? "--" : item.getVol());
        return holder;
    }
}

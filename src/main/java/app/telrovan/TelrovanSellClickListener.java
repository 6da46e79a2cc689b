/*
 * Click listener for one card on the sell page. It stores the receipt type, activity, card view,
 * index and page data at construction and forwards them all, plus the clicked view, to
 * TelrovanSellActivity.onMultiCardClick.
 */
package app.telrovan;

import android.view.View;

import com.talrevel.stock.data.entity.kotlinData.FundTelrovanData;
import com.talrevel.stock.data.entity.kotlinData.ReceiptTypeData;
import com.talrevel.stock.fund.activity.telrovan.TelrovanSellActivity;

public final class TelrovanSellClickListener implements View.OnClickListener {
    public final ReceiptTypeData receiptType;
    public final TelrovanSellActivity activity;
    public final View cardView;
    public final int index;
    public final FundTelrovanData.TelrovanSellPageData sellPageData;

    public TelrovanSellClickListener(ReceiptTypeData receiptTypeData, TelrovanSellActivity telrovanSellActivity, View view, int i, FundTelrovanData.TelrovanSellPageData telrovanSellPageData) {
        this.receiptType = receiptTypeData;
        this.activity = telrovanSellActivity;
        this.cardView = view;
        this.index = i;
        this.sellPageData = telrovanSellPageData;
    }

    @Override
    public final void onClick(View view) {
        // Two views reach the handler: cardView, fixed at construction, and view, the one that was
        // actually clicked.
        TelrovanSellActivity.onMultiCardClick(this.receiptType, this.activity, this.cardView, this.index, this.sellPageData, view);
    }
}

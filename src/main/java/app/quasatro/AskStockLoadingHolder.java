/*
 * Chat row that only shows an animated loading indicator and never reads its bound data.
 */
package app.quasatro;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.talrevel.stock.R;
import com.talrevel.stock.ui.component.MsgLoadingView;

public class AskStockLoadingHolder extends ChatViewHolder {
    MsgLoadingView loadingView;

    public AskStockLoadingHolder(Context context, ViewGroup parent) {
        super(LayoutInflater.from(context).inflate(R.layout.ask_stock_chat_loading, parent, false));
    }

    @Override
    public void bindViews() {
        loadingView = itemView.findViewById(R.id.loading_layout);
    }

    /**
     * Whatever is passed, including null, goes unread; each bind starts the dot animations through
     * showLoading.
     */
    @Override
    public void bind(Object data) {
        showLoading();
    }

    public void showLoading() {
        loadingView.startDotAnimations();
    }
}

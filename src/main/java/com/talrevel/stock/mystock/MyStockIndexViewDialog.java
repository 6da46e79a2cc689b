/*
 * Presents a full-screen dialog with a three-column grid of market indexes, a close button, a
 * search button and the user's avatar. The constructor sizes the window and then inflates and
 * binds the content, so refreshData can be called before show. refreshData swaps in a new list and
 * reloads the avatar. Each grid cell shows the index's value, change and rate coloured by the sign
 * of the change, and a tap opens that index through AppNavigator. Tapping the close icon or the
 * content background dismisses the dialog, and search moves the host activity to fund search.
 */
package com.talrevel.stock.mystock;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.SystemBasicActivity;
import com.talrevel.stock.data.entity.StockIndexData;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.StockMarketUtils;
import com.talrevel.stock.data.manager.UserManager;
import com.talrevel.stock.data.manager.VivoEventReporter;
import com.talrevel.stock.fund.activity.FundSearchActivity;

import app.color.QuoteFormatter;

import util3.StringUtils2;
import util3.TextViewAnimator;

import java.util.List;

public class MyStockIndexViewDialog extends Dialog {

    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(R.id.indexRecyclerView)
    RecyclerView indexRecyclerView;
    @BindView(R.id.contentBg)
    LinearLayout contentBg;
    @BindView(R.id.search)
    ImageView search;
    @BindView(R.id.userTabIcon)
    ImageView userTabIcon;

    /**
     * Used for inflation, resource lookups and the cast in searchStock, so it must be a
     * SystemBasicActivity for search to work.
     */
    Context context;
    IndexAdapter adapter;

    public MyStockIndexViewDialog(Context context) {
        // The IndexDialog style supplies the theme, and the window setup runs before the content
        // is set.
        super(context, R.style.IndexDialog);
        this.context = context;
        setupWindow();
        initView();
    }


    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_mystock_indexs, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        Window window = getWindow();
        // Repeats the full-screen size after the content is attached.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        indexRecyclerView.setLayoutManager(layoutManager);
        adapter = new IndexAdapter();
        indexRecyclerView.setAdapter(adapter);
    }

    public void setupWindow() {
        Window window = this.getWindow();
        if (window != null) {
            View decorView = window.getDecorView();
            // Removing the decor view padding lets the content reach the screen edges along with
            // the MATCH_PARENT size, and the window is pinned to the top.
            decorView.setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
            attributes.height = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(attributes);
            window.setGravity(Gravity.TOP);
        }
    }

    public void refreshData(List<StockIndexData.Index> indexData) {
        // A null or empty list keeps the current cells rather than clearing the grid. The avatar
        // is reloaded with a circle crop and a placeholder on every call either way.
        if (!StringUtils2.isEmpty(indexData)) {
            adapter.replaceData(indexData);
        }
        //设置用户图标
        Glide.with(context).load(UserManager.getUserLogoUrl()).placeholder(R.drawable.profile_head)
                .transform(new CircleCrop()).into(userTabIcon);

    }

    /**
     * The background and the close icon share one handler, so a tap anywhere on contentBg closes
     * the dialog.
     */
    @OnClick({R.id.iv_close, R.id.contentBg})
    public void onClickClose() {
        this.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Casts the stored context to reach moveNextActivity, then reports the search under the event
     * name market_search.
     */
    @OnClick(R.id.search)
    public void searchStock() {
        ((SystemBasicActivity) context).moveNextActivity(FundSearchActivity.class, null);
        VivoEventReporter.reportVivoEvent(context, "market_search");
    }

    /**
     * Binds each StockIndexData.Index to an item_mystock_indexview cell and uses the dialog's
     * context for colours.
     */
    private class IndexAdapter extends BaseQuickAdapter<StockIndexData.Index, BaseViewHolder> {

        public IndexAdapter() {
            super(R.layout.item_mystock_indexview);
        }

        @Override
        protected void convert(BaseViewHolder helper, StockIndexData.Index index) {
            ConstraintLayout showIndexLayout = helper.getView(R.id.showIndexLayout);
            TextView tv_index_name = helper.getView(R.id.tv_index_name);
            TextView tv_index_value = helper.getView(R.id.tv_index_value);
            TextView tv_index_updown_value = helper.getView(R.id.tv_index_updown_value);
            TextView tv_index_updown_rate = helper.getView(R.id.tv_index_updown_rate);
            helper.getView(R.id.dividerView);
            View bottomDivider = helper.getView(R.id.bottomDivider);

            // With three columns, layout positions 0 to 5 are the first two rows and keep their
            // bottom divider, and from position 6 on it is hidden. Both branches set visibility
            // because cells are recycled and would otherwise keep an old state.
            if(helper.getLayoutPosition() > 5) {
                bottomDivider.setVisibility(View.GONE);
            }else {
                bottomDivider.setVisibility(View.VISIBLE);
            }

            tv_index_name.setText(index.getIndexname());
            TextViewAnimator.setNumericTextAnimated(tv_index_value, QuoteFormatter.formatValue(index.getNowv()));
            tv_index_value.setText(QuoteFormatter.formatValue(index.getNowv()));
            tv_index_updown_value.setText(QuoteFormatter.nullToDash(index.getUpdown()));
            tv_index_updown_rate.setText(QuoteFormatter.formatPercent(index.getUpdownrate(), false));


            // Colour is taken from the sign of the raw getUpdown() value, not the formatted text.
            // A null value is treated as empty and gets the neutral colour.
            String mUpdown = index.getUpdown() == null ? "" : index.getUpdown();
            if (mUpdown.startsWith("+")) {
                tv_index_value.setTextColor(context.getResources().getColor(R.color.C_stock_rise));
                tv_index_updown_value.setTextColor(context.getResources().getColor(R.color.C_stock_rise));
                tv_index_updown_rate.setTextColor(context.getResources().getColor(R.color.C_stock_rise));
            } else if (mUpdown.startsWith("-")) {
                tv_index_value.setTextColor(context.getResources().getColor(R.color.C_stock_down));
                tv_index_updown_value.setTextColor(context.getResources().getColor(R.color.C_stock_down));
                tv_index_updown_rate.setTextColor(context.getResources().getColor(R.color.C_stock_down));
            } else {
                tv_index_value.setTextColor(context.getResources().getColor(R.color.C4));
                tv_index_updown_value.setTextColor(context.getResources().getColor(R.color.C4));
                tv_index_updown_rate.setTextColor(context.getResources().getColor(R.color.C4));
            }

            // The listener is set on every bind so a recycled cell opens its current index, not
            // the one it held before.
            showIndexLayout.setOnClickListener(v -> onItemClick(index, v));
        }
        /**
         * Passes the stock type code derived from the market, plus the inner code, stock code,
         * name and market, to AppNavigator.openFundOrStock.
         */
        private void onItemClick(StockIndexData.Index index, View v) {
            AppNavigator.openFundOrStock(
                    StockMarketUtils.getStockTypeCode(index.getMarket()),
                    index.getInnercode(),
                    index.getStockcode(),
                    index.getIndexname(),
                    index.getMarket());
        }
    }
}

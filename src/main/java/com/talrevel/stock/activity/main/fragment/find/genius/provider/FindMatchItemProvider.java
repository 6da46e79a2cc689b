/*
 * Renders the stock-match row as a horizontal strip of ranked players showing yield, yield label,
 * name and avatar. The bound Match object supplies both the item list and one URL; the URL is
 * stored on the row view and opened when any item is tapped, which also sends typed request 21.
 * The first three ranks get their own backgrounds and the rest share one.
 */
package com.talrevel.stock.activity.main.fragment.find.genius.provider;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.talrevel.stock.R;
import com.talrevel.stock.data.entity.FindDataNewResponse;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.TypedRequestSender;

import util3.StringUtils2;

import java.util.List;

public class FindMatchItemProvider extends BaseItemProvider<FindDataNewResponse.FindDataType, BaseViewHolder> {


    @Override
    public void convert(BaseViewHolder helper, FindDataNewResponse.FindDataType data, int position) {

        // Unchecked cast of the row payload; when the match list is null or empty nothing is
        // bound.
        FindDataNewResponse.Match match = (FindDataNewResponse.Match) data.getData();
        if (!StringUtils2.isEmpty(match.getData())) {

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);


            RecyclerView recyclerView = helper.getView(R.id.matchRecyclerView);
            recyclerView.setLayoutManager(linearLayoutManager);
            MatchAdapter adapter = new MatchAdapter(R.layout.item_find_recommand_stockmatch_item, match.getData());
            recyclerView.setAdapter(adapter);
            adapter.setNewData(match.getData());

            helper.itemView.setTag(match.getUrl());
            // Every item opens the same match URL, whatever position was tapped.
            adapter.setOnItemClickListener((ada, view, position1) -> onMatchClick(match, ada, view, position1));

        }
    }

    @Override
    public int viewType() {
        // Rows with view type 12 are routed to this provider.
        return 12;
    }

    @Override
    public int layout() {
        return R.layout.item_find_recommand_stockmatch;
    }


    /**
     * The adapter, view and position arguments are not used; only the match URL and the fixed
     * request type drive the action.
     */
    private static void onMatchClick(FindDataNewResponse.Match match, BaseQuickAdapter adapter, View v, int position) {

        AppNavigator.openWebUrl(match.getUrl());
        TypedRequestSender.sendTypedRequest(21, "", "");

    }


    public class MatchAdapter extends BaseQuickAdapter<FindDataNewResponse.MatchItem, BaseViewHolder> {


        public MatchAdapter(int layoutResId, List<FindDataNewResponse.MatchItem> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, FindDataNewResponse.MatchItem item) {
            helper.setText(R.id.winrate, item.getMonthAvgYield());
            helper.setText(R.id.winrateTag, item.getYieldText());
            helper.setText(R.id.userName, item.getUserName());
            StringUtils2.loadImage(item.getImgUrl(), (ImageView) helper.getView(R.id.userAvatar), R.drawable.user_male);

            // The layout position picks the rank badge: 0, 1 and 2 get the first-, second- and
            // third-place backgrounds, and position 4, for example, falls through to the shared
            // background.
            int position = helper.getLayoutPosition();
            if (position == 0) {
                helper.setBackgroundRes(R.id.match_rank_bg, R.drawable.item_stockmatch_no1);
            } else if (position == 1) {
                helper.setBackgroundRes(R.id.match_rank_bg, R.drawable.item_stockmatch_no2);
            } else if (position == 2) {
                helper.setBackgroundRes(R.id.match_rank_bg, R.drawable.item_stockmatch_no3);
            } else {
                helper.setBackgroundRes(R.id.match_rank_bg, R.drawable.item_stockmatch_others);
            }
        }
    }
}

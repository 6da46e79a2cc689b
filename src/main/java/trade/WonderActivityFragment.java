/*
 * Shows a single, unpaged list of promotional images fetched with request 361, one image per row.
 * onFirstVisible builds the adapter and loads only when no rows exist, pullDownRefresh clears the
 * rows and refetches, and updateViewData appends the parsed entries. Tapping a row navigates
 * through AdLinkManager only when that entry is enabled; the fragment and its adapter share one
 * adLinks list.
 */
package trade;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import json2.RedPacketJsonParser;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.data.entity.PacketADLinkData;
import com.talrevel.stock.data.entity.RedPacketsEventsResponse;
import com.talrevel.stock.data.manager.AdLinkManager;
import com.talrevel.stock.fragment.basic.BaseRecyclerFragment;
import com.talrevel.stock.ui.component.lrecyclerview.RecyclerListBaseAdapter;
import com.talrevel.stock.ui.component.lrecyclerview.recyclerview.LRecyclerViewAdapter;

import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class WonderActivityFragment extends BaseRecyclerFragment {

    private AdLinkAdapter adLinkAdapter;
    private RedPacketsEventsResponse eventsResponse;

    private List<PacketADLinkData> adLinks = new ArrayList<>();

    /**
     * Skips the request when rows already exist, so showing the fragment again does not duplicate
     * entries.
     */
    private void initData() {
        if (isAdapterEmpty()) {
            refreshData();
        }
    }

    public boolean isAdapterEmpty() {
        return adLinkAdapter.getItemCount() <= 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wonder_activity;
    }

    @Override
    protected void itemClick(int position) {
        if (adLinks == null) {
            return;
        }
        // Only entries whose enable flag is "1" react to taps; null or disabled entries are
        // ignored.
        if (adLinks.get(position) != null && "1".equals(adLinks.get(position).getIsEnable())) {
           AdLinkManager.navigateByAdLink(adLinks.get(position), baseActivity);
        }
    }

    @Override
    public void onFirstVisible() {
        super.onFirstVisible();
        recyclerView.setFocusableInTouchMode(false);
        adLinkAdapter = new AdLinkAdapter(getContext(), adLinks);
        adapter = new LRecyclerViewAdapter(adLinkAdapter);
        // Item clicks must be turned on for itemClick to be called; load more is turned off
        // because the whole list arrives in one reply.
        enableItemClick(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setOnLoadMoreListener(null);
        recyclerView.setLoadMoreEnabled(false);
        initData();
    }

    @Override
    public void pullDownRefresh() {
        // The rows are cleared at once, but the adapter is only notified when the reply arrives,
        // in updateViewData.
        adLinks.clear();
        setList();
        refreshData();
    }

    @Override
    protected void pullUpRefresh() {

    }

    /**
     * The request has no parameters; the reply returns through updateViewData under the same ID.
     */
    protected void refreshData() {
        ActivityRequestContext activityRequestContext = new ActivityRequestContext(361);
        baseActivity.addRequestToRequestCache(activityRequestContext);
    }

    @Override
    public void updateViewData(int requestID, String jsonObject, String message) {

        if (requestID == 361) {
            eventsResponse = RedPacketJsonParser.parseEvents(jsonObject);
            if (eventsResponse == null) {
                return;
            }
            // Entries are appended, so a reload without clearing first would show them twice;
            // pullDownRefresh and initData prevent that.
            adLinks.addAll(eventsResponse.getData());
            adLinkAdapter.notifyDataSetChanged();
        }
    }

    private class AdLinkAdapter extends RecyclerListBaseAdapter {

        private LayoutInflater inflater;

        private List<PacketADLinkData> links = new ArrayList<>();

        /**
         * Keeps the fragment's list itself, so rows added to adLinks are drawn after
         * notifyDataSetChanged.
         */
        AdLinkAdapter(Context context, List<PacketADLinkData> links) {
            this.mContext = context;
            this.links = links;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getItemCount() {
            return links == null ? 0 : links.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            AdViewHolder adHolder = (AdViewHolder) holder;
            // The entry's display content is passed as the image source to StringUtils2.loadImage
            // for the row's image view.
            StringUtils2.loadImage(links.get(position).getDisplayContent(), adHolder.adImage, 0);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new AdViewHolder(inflater.inflate(R.layout.item_wonder_activity, parent, false));
        }

        class AdViewHolder extends RecyclerView.ViewHolder {

            ImageView adImage;

            public AdViewHolder(View itemView) {
                super(itemView);
                adImage = itemView.findViewById(R.id.iv_activity_img);
            }
        }
    }
}

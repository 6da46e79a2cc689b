/*
 * Shows a list of market rows in a recycler list, fetched under request ID 198 and mirrored to a
 * local quote cache. The int visibleState acts as a gate: -1 blocks both sending requests and
 * rendering responses, and any other value lets them through. onFragmentResume and onFragmentPause
 * open and close the gate, and setVisibleState and stopIfType let a host change it from outside.
 * On resume, loadCachedData shows the cached copy when offline with nothing shown, then
 * requestData queues a request. updateViewData passes ID 198 responses to handleData, which
 * replaces dataList, rewrites the cache and notifies GlobalAdapter, which reads dataList directly.
 */
package com.talrevel.stock.fragment;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.data.resolver.impl.StockDataContext;
import com.talrevel.stock.data.resolver.impl.StockDataParser;
import com.talrevel.stock.db.greendao.base.DaoUtil;
import com.talrevel.stock.db.greendao.entity.QuoteActivityCache;
import com.talrevel.stock.fragment.basic.BaseLazyLoadRecyclerListFragment;
import com.talrevel.stock.image.basic.ColorResolver;
import com.talrevel.stock.tool.ToastTool;
import util3.StringUtils2;
import util3.NetworkUtils;
import com.talrevel.stock.ui.component.lrecyclerview.RecyclerListBaseAdapter;
import com.talrevel.stock.ui.component.lrecyclerview.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 全球市场
 */
public class GloblaFragment extends BaseLazyLoadRecyclerListFragment {

    /**
     * The inner adapter that renders dataList; initView wraps it in an LRecyclerViewAdapter, and
     * that wrapper is what the recycler view holds.
     */
    private GlobalAdapter adapter4;

    LinearLayoutManager layoutManager = null;

    /**
     * handleData replaces this list whole rather than mutating it. It starts empty rather than
     * null, so getItemCount is 0 and the empty checks choose immediate rendering and the cache
     * fallback.
     */
    private List<StockDataContext> dataList = new ArrayList<>();

    //是否在前台
    private int visibleState = -1;//-1不可见

    /**
     * Read from the "type" argument in onCreate and sent as the request tag; stopIfType compares
     * against it. It stays 0 when no arguments were set.
     */
    private int type = 0;

    /**
     * The value is stored in the arguments Bundle rather than a field, so it is still there when
     * the framework re-creates the fragment.
     */
    public static GloblaFragment newInstance(int type){
        final Bundle args = new Bundle();
        GloblaFragment globlaFragment = new GloblaFragment();
        args.putInt("type",type);
        globlaFragment.setArguments(args);
        return globlaFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Arguments are null when the fragment was built without newInstance; type then keeps its
        // default of 0.
        if (bundle != null){
            type = bundle.getInt("type");
        }
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        adapter4 = new GlobalAdapter();
        recyclerView.setFocusableInTouchMode(false);
        adapter = new LRecyclerViewAdapter(adapter4);
        recyclerView.setAdapter(adapter);

        layoutManager = new LinearLayoutManager(baseActivity);
        recyclerView.setLayoutManager(layoutManager);
        // loadMoreData does nothing, so the list comes from a single response and paging stays
        // off.
        recyclerView.setLoadMoreEnabled(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.recyclerfragment;
    }

    /**
     * 加载离线缓存,在无网络且尚无数据时使用
     */
    private void loadCachedData(){
        // Runs only when offline and nothing is shown, so a displayed list is never replaced by
        // the cache. The entry is keyed by request ID 198 and this class's name, the same key
        // handleData writes.
        if(!NetworkUtils.isConnected() && StringUtils2.isEmpty(dataList)){
            try{
                QuoteActivityCache cache = DaoUtil.getQuoteActivityInstance()
                        .getQuoteCache(198,getClass().getName());
                if(cache != null){
                    // Goes through updateViewData, so the same visibility gate applies, and
                    // handleData then saves this JSON back under the same key.
                    updateViewData(198,cache.getData(),"");
                }
            }catch(Exception ex){
                // A failure in the cache lookup or in parsing is printed and swallowed, and the
                // list is left as it was.
                ex.printStackTrace();
            }
        }
    }


    @Override
    public void onFirstVisible() {
        super.onFirstVisible();
        setTipView(recyclerView);
        // The loading indicator appears on first visibility and is hidden by updateViewData or
        // onRequestTimeout.
        getTipsHelper().showLoading(true);
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        // The gate must open before loadCachedData and requestData, since updateViewData and
        // requestData both return early while visibleState is -1.
        visibleState = 5;
        loadCachedData();
        requestData();
    }

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        // Closing the gate makes responses that arrive after a pause get dropped in updateViewData
        // and handleData.
        visibleState = -1;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void refreshData() {
        requestData();
    }

    @Override
    protected void loadMoreData() {

    }

    @Override
    protected void handleItemClick(int position) {

    }



    public void requestData() {
        if (visibleState == -1){
            return;
        }
        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setRequestID(198);
        // The tag carries this fragment's type with the request.
        requestContext.setTag(String.valueOf(type));
        addRequestToRequestCache(requestContext);
    }

    public void onDataReady(int requestId) {
        if (requestId == 198) {
            // Rows for this request are rendered by updateViewData, so nothing else is done here.
        }
    }


    private void onRequestTimeout(){
        // Ends loading, falls back to the cache if nothing is shown, then shows a timeout toast.
        completeLoading();
        if(getTipsHelper()!=null)
            getTipsHelper().hideLoading();
        if(StringUtils2.isEmpty(dataList)){
            loadCachedData();
        }
        ToastTool.showToast("网络请求超时，请稍后再试");
    }

    @Override
    public void updateViewData(int requestId, String json, String p2) {
        // Both the Fragment's own isVisible and the gate must pass, or the response is ignored.
        if (!isVisible() || visibleState == -1) {
            return;
        }
        if (requestId == 198) {
            if (getTipsHelper() != null)
                getTipsHelper().hideLoading();

            try {

                // On the first load the data is applied at once. When rows are already shown, it
                // is applied after a 300 ms one-shot Timer, whose background thread posts back
                // through runOnUiThread because views may only be changed on the UI thread.
                if (StringUtils2.isEmpty(dataList)) {
                    handleData(requestId, json);
                }else{
                    Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // Cancelling after the single run ends the Timer's thread, since a new
                            // Timer is created for each response.
                            timer.cancel();
                            // The activity can be gone by the time the delay ends, in which case
                            // the data is dropped.
                            if (baseActivity != null) {
                                baseActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        handleData(requestId, json);
                                    }
                                });
                            }
                        }
                    }, 300);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    private void handleData(int requestId, String json) {
        // Runs before the gate check, so loading is completed even when the data is then
        // discarded.
        completeLoading();
        // Checked again because the delayed path can run after the fragment was paused.
        if (visibleState == -1){
            return;
        }
        dataList = StockDataParser.parse(requestId, json);
        // Saves the raw JSON under the key that loadCachedData reads.
        DaoUtil.getQuoteActivityInstance().saveQuoteCache(198,getClass().getName(),json);
        Log.i("test","return" + visibleState);
        if (visibleState != -1) {
            adapter4.notifyDataSetChanged();
        }
    }

    private class GlobalAdapter extends RecyclerListBaseAdapter<StockDataContext>{

        private LayoutInflater inflater;

        public GlobalAdapter() {
            inflater = LayoutInflater.from(baseActivity);
        }

        @Override
        public int getItemCount() {
            // Null-safe, although the field starts as an empty list.
            return dataList == null ? 0 : dataList.size();
        }

        @Override
        public long getItemId(int position) {
            return position-1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new GlobalViewHolder(inflater.inflate(R.layout.item_globla_new,parent,false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((GlobalViewHolder) holder, position);
        }

        private void bindItem(GlobalViewHolder holder , int position){
            // Guards against binding while the list is empty.
            if (dataList == null || dataList.size() <= 0){
                return;
            }
            StockDataContext data = dataList.get(position);
            // A non-empty item title starts a section, so its header is shown above this row.
            if (!StringUtils2.isEmpty(data.getItemTitle())){
                holder.titleLayout.setVisibility(View.VISIBLE);
                holder.titleText.setText(data.getItemTitle());
            }else{
                holder.titleLayout.setVisibility(View.GONE);
            }



            if(!StringUtils2.isEmpty(data.getUrl())){
                // Loaded with a gray placeholder drawable.
                StringUtils2.loadImage(data.getUrl(),holder.image,R.drawable.shape_rect_air_gray);
            }

            holder.image.setVisibility(View.VISIBLE);
            holder.nameText.setText(data.getStockName());
            holder.priceText.setText(ColorResolver.formatPrice(data.getNewPrice()));
            holder.changeText.setText(data.getChangeRateShow());

            //不是最后一条时,下一条带标题则显示分隔视图,否则显示分隔线
            if (dataList.size() <= position+1){

            }else if (StringUtils2.isEmpty(dataList.get(position+1).getItemTitle()) || position == 0){
                // Example with titles "A", "", "B": row 0 gets a line (its next row is untitled),
                // row 1 gets the separator block (row 2 starts section "B"), and row 2, being
                // last, keeps the divider visibility its view already had. Position 0 always gets
                // a line, even when row 1 has a title.
                holder.dividerLine.setVisibility(View.VISIBLE);
                holder.dividerView.setVisibility(View.GONE);
            }else{
                holder.dividerLine.setVisibility(View.GONE);
                holder.dividerView.setVisibility(View.VISIBLE);
            }

            // Each text is shrunk from 16 to 14 when its string exceeds 8 characters, so a
            // 9-character name gets 14. The price test uses the raw getNewPrice string, not the
            // formatted one.
            if (data.getStockName().length() > 8){
                holder.nameText.setTextSize(14);
            }else {
                holder.nameText.setTextSize(16);
            }

            if (data.getNewPrice().length() > 8){
                holder.priceText.setTextSize(14);
            }else {
                holder.priceText.setTextSize(16);
            }
            if (data.getChangeRateShow().length() > 8){
                holder.changeText.setTextSize(14);
            }else {
                holder.changeText.setTextSize(16);
            }


            // Both price and change take their colour from the change-rate string.
            holder.priceText.setTextColor(ColorResolver.colorFor(data.getChangeRateShow()));
            holder.changeText.setTextColor(ColorResolver.colorFor(data.getChangeRateShow()));
        }

        class GlobalViewHolder extends RecyclerView.ViewHolder{
            TextView nameText;
            TextView priceText;
            TextView changeText;
            TextView codeText;
            View dividerLine;
            TextView titleText;
            LinearLayout titleLayout;
            View dividerView;
            ImageView image;

            /**
             * The views are looked up once per inflated row and reused on rebinding.
             */
            public GlobalViewHolder(View itemView) {
                super(itemView);
                bindViews(this, itemView);
            }

            private void bindViews(GlobalViewHolder holder, View view) {
                holder.nameText = view.findViewById(R.id.name_code_tv);
                holder.priceText = view.findViewById(R.id.best_new_price_tv);
                holder.changeText = view.findViewById(R.id.up_down_value_tv);
                holder.codeText = view.findViewById(R.id.code_value_tv);
                holder.dividerLine = view.findViewById(R.id.dividerLine);
                holder.dividerView = view.findViewById(R.id.dividerView);
                holder.titleText = view.findViewById(R.id.tv_header_title);
                holder.titleLayout = view.findViewById(R.id.titleItemLayout);
                holder.image = view.findViewById(R.id.globlaImg);
            }

        }

    }
    /**
     * Lets the host open or close the gate; passing -1 blocks requests and rendering.
     */
    public void setVisibleState(int visibleState){
        this.visibleState = visibleState;
    }

    /**
     * Closes the gate only when the given type matches this instance's type, so a host holding
     * several instances can stop just one.
     */
    public void stopIfType(int type){
        if (this.type == type){
            visibleState = -1;
        }
    }
}

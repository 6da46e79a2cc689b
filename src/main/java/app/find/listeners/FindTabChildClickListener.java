/*
 * Handles clicks on child views inside the find tab list. The hot stock "change batch" button
 * starts an RxHttp request whose HotStockResultCallback later calls updateHotStockData, replacing
 * the list item with the new batch. A click on an item layout is routed by the hot item's type and
 * jump fields to a text live room, a web page, a WeChat notice dialog or a topic list. Every hot
 * stock request is added to the listener's CompositeDisposable.
 */
package app.find.listeners;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talrevel.stock.R;
import com.talrevel.stock.WebActivity;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.main.fragment.find.genius.FindDynamicTabFragment;
import com.talrevel.stock.chatroom.model.LiveManager;
import com.talrevel.stock.data.entity.FindDataNewResponse;
import com.talrevel.stock.data.entity.HotStockData;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.TypedRequestSender;
import com.talrevel.stock.data.manager.UserManager;

import app.dialog2.WechatNoticeDialog;
import app.network.RxHttp;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Find Tab子项点击监听器
 */
public class FindTabChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Holds the Disposable of every request started by requestHotStocks.
     */
    private CompositeDisposable requestExecutor;
    private FindDynamicTabFragment fragment;

    public FindTabChildClickListener(FindDynamicTabFragment fragment) {
        requestExecutor = new CompositeDisposable();
        this.fragment = fragment;
    }

    private void openWebPage(ActivityRequestContext requestContext) {
        // The request context carries the URL and type that WebActivity opens.
        fragment.moveNextActivity(WebActivity.class, requestContext);
    }

    /**
     * 热门条目点击
     *
     * @param position    条目的view类型
     * @param findHotData 热门数据
     */
    private void onHotItemClick(int position, FindDataNewResponse.FindDataType findHotData) {
        // The cast assumes every clicked item layout belongs to a hot item; any other data type
        // throws ClassCastException here.
        FindDataNewResponse.HotData item = (FindDataNewResponse.HotData)findHotData.getData();
        // Type 5 without storage info is not handled here and falls through to the live-info
        // branches below; a jumpType other than "1", "2" or "3" does nothing.
        if (item.getHotType() == 5 && item.getStorageInfo() != null) {
            String jumpType = item.getStorageInfo().getJumpType();
            //判断点击服务跳转类型  1:跳转群聊 2:跳转H5url 3:提示添加微信
            if ("1".equals(jumpType)) { //跳群聊
                LiveManager.moveToTextLive(fragment.getBaseActivity(), item.getStorageInfo().getJumpLive(), null, 0);
            } else if ("2".equals(jumpType)) { //跳H5  打开WebActivity是1
                ActivityRequestContext context = new ActivityRequestContext();
                // Request ID -1 and type 1 are the values passed each time this listener opens a
                // web page.
                context.setRequestID(-1);
                context.setUrl(item.getStorageInfo().getJumpH5());
                context.setType(1);
                openWebPage(context);
            } else if ("3".equals(jumpType)) { //提示添加微信弹窗
                new WechatNoticeDialog(fragment.getBaseActivity(), item.getStorageInfo().getJumpWx()).show();
            }
        } else {
            // Type 9 only ever opens the live info's H5 link, even when it also has a live user
            // ID; without live info the click does nothing.
            if (item.getHotType() == 9) { //根据h5链接跳转
                if (item.getLiveInfo() != null) {
                    //跳转到wap页面
                    ActivityRequestContext context = new ActivityRequestContext();
                    context.setRequestID(-1);
                    context.setUrl(item.getLiveInfo().getJumpH5());
                    context.setType(1);
                    openWebPage(context);
                }
            } else if (item.getLiveInfo() != null && !TextUtils.isEmpty(item.getLiveInfo().getLiveUserId())) {
                //跳转图文直播间
                LiveManager.moveToTextLive(fragment.getBaseActivity(), item.getLiveInfo().getLiveUserId(), null, 0);
            } else if (8 == position) {
                // Reached only when the value passed as position equals 8 and the item lacks a
                // live user ID; onItemChildClick passes the adapter view type here, not the list
                // index.
                FindDataNewResponse.LiveInfo liveInfo = item.getLiveInfo();
                if (liveInfo != null) {
                    AppNavigator.openTopicListSimple(liveInfo.getBbsId(), "0", true);
                }
            }
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // A null item ends the click with no action and no report.
        FindDataNewResponse.FindDataType findData = (FindDataNewResponse.FindDataType)adapter.getItem(position);
        if (findData == null) {
            return;
        }
        //加上头部数量得到在列表中的位置
        int viewType = position + adapter.getHeaderLayoutCount();
        // Example: data position 2 with one header gives viewType 3, which is used both to look up
        // the view type and as the slot the new stock batch replaces.
        int viewId = view.getId();
        if (viewId == R.id.changeStockBtn) { // 热门选股换一批
            // The button's tag holds the stocks parameter for the next batch; typed request 19 is
            // sent as soon as the request starts, before any result arrives.
            requestHotStocks((String)view.getTag(), adapter, viewType);
            TypedRequestSender.sendTypedRequest(19, "", "");
        } else if (viewId == R.id.itemLayout) {
            onHotItemClick(adapter.getItemViewType(viewType), findData);
        }
    }

    /**
     * Public entry that HotStockResultCallback calls with the response of the request started in
     * requestHotStocks.
     */
    public static void updateHotStockData(BaseQuickAdapter adapter, int position, HotStockData result) {
        fillHotStockItem(adapter, position, result);
    }

    /**
     * 用新的热门选股数据替换该位置的条目，类型为5
     * @param result 请求结果
     */
    private static void fillHotStockItem(BaseQuickAdapter adapter, int position, HotStockData result) {
        // A null result or one with zero or one stock leaves the current item untouched; three
        // stocks replace it.
        if (result == null || result.getData().size() <= 1) {
            return;
        }
        FindDataNewResponse.FindDataType findData = new FindDataNewResponse.FindDataType();
        // Type 5 marks the new entry as a hot stock block, and its data is the stock list itself.
        findData.setType(5);
        findData.setData(result.getData());
        // The position is the header-adjusted value that requestHotStocks passed into the
        // callback.
        adapter.setData(position, findData);
    }

    /**
     * Errors are dropped on purpose, so a failed request keeps the batch already shown.
     */
    private static void ignoreError(Throwable e) {
    }

    /**
     * 更新热门选股数据
     *
     * @param dimension 请求参数stocks
     * @param position  要更新的列表位置
     */
    public void requestHotStocks(String dimension, BaseQuickAdapter adapter, int position) {
        List<KeyValueData> keyValueDatas = new ArrayList<KeyValueData>();
        ActivityRequestContext requestMaster = new ActivityRequestContext();
        requestMaster.setRequestID(785);
        requestMaster.setTag("0");
        requestMaster.setFragmentRequest(true);
        // The request asks for 3 hot stocks for the current user, with firstreq 0 and the
        // dimension taken from the button tag.
        keyValueDatas.add(new KeyValueData("usertoken", UserManager.getUserToken()));
        keyValueDatas.add(new KeyValueData("size", 3));//热门选股数量
        keyValueDatas.add(new KeyValueData("stocks", dimension));
        keyValueDatas.add(new KeyValueData("firstreq", 0));
        requestMaster.setKeyValueDatas(keyValueDatas);
        // Request 785 parses the response into HotStockData; the callback holds the adapter and
        // position so the result lands in the slot that was clicked.
        requestExecutor.add(RxHttp.requestWithError(785,
                keyValueDatas,
                HotStockData.class,
                new HotStockResultCallback(adapter, position),
                e -> ignoreError(e)));
    }


}

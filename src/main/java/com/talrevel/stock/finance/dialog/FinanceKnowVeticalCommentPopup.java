/*
 * Shows a reusable bottom sheet of replies whose content comes from bindData rather than the
 * constructor, so one instance can be reopened for different threads. onCreate builds the views
 * and adapter once, while onShow applies the currently bound comments and reply count each time
 * the sheet appears. Paging and post-send reloads go through FinanceKnowCommentPopup's
 * TopicCommentFetcher type. They share a page counter with bindData, which resets it to 1. New
 * comments and replies go through one FinanceKnowEditBottomPopup, which reports back through the
 * keyboard listener.
 */
package com.talrevel.stock.finance.dialog;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.network.ResultUtil;
import app.network.RxHttp;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talrevel.stock.R;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.talrevel.stock.data.entity.kotlinData.NewTopicData;
import com.talrevel.stock.data.entity.kotlinData.NewTopicDataComment;
import com.talrevel.stock.finance.adapter.FinanceKnowCommentAdapter;
import com.talrevel.stock.keybord.SoftKeyboardView;
import com.talrevel.stock.ui.component.tips.TipsControllerImpl;
import util3.StringUtils2;

import java.util.ArrayList;

/**
 * 评论弹框
 */
public class FinanceKnowVeticalCommentPopup extends BottomPopupView implements BaseQuickAdapter.RequestLoadMoreListener,
        SoftKeyboardView.OnSoftContainerChangeListener {

    /**
     * Same list as FinanceKnowCommentPopup, but its data comes from bindData and is applied on
     * every onShow(). This lets one instance serve different sources.
     */
    private RecyclerView recyclerView;
    private TextView titleView;
    private FinanceKnowCommentAdapter adapter;

    private FinanceKnowCommentPopup.TopicCommentFetcher fetcher;
    private int page = 1;
    private FinanceKnowEditBottomPopup editPopup;
    /**
     * sourceKey identifies the bound data and is also used as the hint when the input strip is
     * tapped; userId is handed to the adapter.
     */
    private String sourceKey, userId;
    private TipsControllerImpl tipView;
    private ArrayList<NewTopicDataComment> comments;
    /**
     * Parent comment whose reply count fills the title.
     */
    private NewTopicDataComment topComment;

    public FinanceKnowVeticalCommentPopup(Context ctx) {
        super(ctx);
    }

    /**
     * Builds the edit popup on first use and reuses it afterwards. The hint and reply target are
     * set before show() because the edit popup reads them in its onShow.
     */
    private void showEditPopup(String hint, NewTopicDataComment comment) {
        if (editPopup == null) {
            editPopup = new FinanceKnowEditBottomPopup(getContext());
            editPopup.setHint(hint).setVisibilityListener(this);
            editPopup.setReplyComment(comment);
            new XPopup.Builder(getContext())
                    .asCustom(editPopup)
                    .show();
        } else {
            editPopup.setHint(hint).setReplyComment(comment).show();
        }
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        titleView = findViewById(R.id.top_title);
        recyclerView = findViewById(R.id.recyclerView);
        findViewById(R.id.tv_temp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bound key doubles as the hint. With no reply target, the edit popup uses it
                // only when it is non-empty.
                showEditPopup(sourceKey, null);
            }
        });
        findViewById(R.id.close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The adapter takes userId only here, when the content is first created. Later bindData
        // calls update the field but not this adapter.
        adapter = new FinanceKnowCommentAdapter(userId);
        adapter.setEnableLoadMore(true);
        recyclerView.setLayoutManager(new FKLinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setOnReplyClickListener(new FinanceKnowCommentAdapter.OnReplyClickListener() {
            @Override
            public void onReply(int position, NewTopicDataComment comment) {
                //回复评论
                showEditPopup("", comment);
            }
        });
        // The loading state shown here stays until onShow either hides it or replaces it with the
        // empty view.
        setTipView(recyclerView);
        if (null != tipView) {
            tipView.showLoading(true);
        }
    }

    /**
     * Runs on every appearance. When the bound list is non-empty, reopening puts that list back in
     * place of any pages fetched earlier.
     */
    @Override
    protected void onShow() {
        super.onShow();
        if (StringUtils2.isEmptyList(comments)) {
            if (null != tipView) {
                tipView.showEmptyOnly();
            }
        } else {
            if (null != tipView) {
                tipView.hideLoading();
            }
            adapter.setNewData(comments);
        }

        // The title shows the bound parent's reply count followed by the label; 5 gives "5条评论",
        // and with no parent it shows 0.
        if (topComment != null) {
            titleView.setText(String.format("%d条评论", topComment.getReplyNum()));
        } else {
            titleView.setText(String.format("%d条评论", 0));
        }

    }

    public void forwardActivityResult(int requestCode, int resultCode, Intent data) {
        if (editPopup != null) {
            editPopup.forwardActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected int getMaxHeight() {
        return (int) (XPopupUtils.getWindowHeight(getContext()) * 0.7f);
    }

    /**
     * Skips rebinding when the key equals the current non-empty key, so the list and page stay as
     * they are. An empty or null current key never matches, so it always rebinds. Example: calling
     * bindData with "a" twice changes nothing the second time, and a later call with "b" replaces
     * all four fields and resets page to 1. The new data reaches the view on the next onShow.
     */
    public FinanceKnowVeticalCommentPopup bindData(String key, NewTopicDataComment mainData, String userId, ArrayList<NewTopicDataComment> topComments) {
        //这里做一次过滤，防止重复赋值
        if (!TextUtils.isEmpty(sourceKey) && sourceKey.equals(key)) {
            return this;
        }
        this.userId = userId;
        this.sourceKey = key;
        this.comments = topComments;
        this.topComment = mainData;
        this.page = 1;
        return this;
    }

    public FinanceKnowVeticalCommentPopup setFetcher(FinanceKnowCommentPopup.TopicCommentFetcher fetcher) {
        this.fetcher = fetcher;
        return this;
    }

    /**
     * This listener is registered only on the edit popup created in showEditPopup, so editPopup
     * exists when this runs. Hiding the keyboard container dismisses that popup.
     */
    @Override
    public void onVisibilityChanged(boolean isVisible) {
        if (!isVisible) {
            editPopup.dismiss();
        }
    }

    @Override
    public void onSendFinished() {
        // After a 1000 ms delay, page goes back to 1 so the fetched result replaces the whole
        // list.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                page = 1;
                getTopicCommentData();
            }
        }, 1000);

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.finance_know_comment_popup;
    }

    @Override
    public int getPopupHeight() {
        // 70% of the window height (XPopupUtils.getWindowHeight), truncated to an int. For example, 2000 gives 1400.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * 0.7f);
    }

    /**
     * Captures the page at request time, so later changes to page do not affect this result. An
     * empty result ends load-more, and anything else leaves it open. Page 1 replaces the list and
     * later pages append. Nothing is requested without a fetcher.
     */
    private void getTopicCommentData() {
        if (fetcher != null) {
            final int requestPage = page;
            fetcher.getTopicCommentData(requestPage, new RxHttp.ResultCallback<NewTopicData>() {
                @Override
                public void onResult(NewTopicData result) {
                    if (StringUtils2.isEmptyList(result.getData())) {
                        adapter.loadMoreEnd();
                    } else {
                        adapter.loadMoreComplete();
                    }

                    if (requestPage == 1) {
                        adapter.setNewData(result.getData());
                    } else {
                        adapter.addData(result.getData());
                    }
                }

                @Override
                public boolean isFirst() {
                    return ResultUtil.isCacheFirst(this);
                }
            });
        }
    }

    /**
     * Example: after bindData, page is 1; scrolling to the end sets it to 2, and that result is
     * appended.
     */
    @Override
    public void onLoadMoreRequested() {
        page += 1;
        getTopicCommentData();
    }

    /**
     * Creates the controller only once, so later calls with another view keep the first
     * controller.
     */
    public void setTipView(View contentView) {
        if (tipView == null) {
            tipView = new TipsControllerImpl(getContext(), contentView);
        }
    }

}

/*
 * Shows a bottom sheet of replies to one comment. The list starts with the comments passed to the
 * constructor and grows page by page through a TopicCommentFetcher that the caller supplies with
 * setFetcher. Tapping the input strip or a reply button opens a single shared
 * FinanceKnowEditBottomPopup, whose keyboard reports back to this class; after a send, the list
 * reloads from page 1. Load-more and that reload share one page counter, and each fetch remembers
 * its own page so its callback knows whether to replace the list or append to it. Without a
 * fetcher, paging and reloads fetch nothing.
 */
package com.talrevel.stock.finance.dialog;

import android.content.Context;
import android.content.Intent;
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
 * Acts as the adapter's load-more listener and as the edit popup's keyboard listener, so both
 * paging and post-send reloads come back into this instance.
 */
public class FinanceKnowCommentPopup extends BottomPopupView implements BaseQuickAdapter.RequestLoadMoreListener, SoftKeyboardView.OnSoftContainerChangeListener {
    private RecyclerView recyclerView;
    private TextView titleView;
    private FinanceKnowCommentAdapter adapter;
    private TopicCommentFetcher fetcher;
    /**
     * Next page to request. It starts at 1 because the constructor list counts as the first page,
     * so the first load-more asks for page 2.
     */
    private int page = 1;
    private FinanceKnowEditBottomPopup editPopup;
    private NewTopicDataComment parentComment;
    private String hint;
    private TipsControllerImpl tipView;
    private ArrayList<NewTopicDataComment> comments;

    public FinanceKnowCommentPopup(Context ctx, String hint, NewTopicDataComment mainData, ArrayList<NewTopicDataComment> comments) {
        super(ctx);
        this.hint = hint;
        this.comments = comments;
        this.parentComment = mainData;
    }

    /**
     * Creates the edit popup on first use and reuses it afterwards. In both branches the hint and
     * reply target are set before show(), because the edit popup reads them in its own onShow.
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
                showEditPopup(hint, null);
            }
        });
        findViewById(R.id.close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The adapter receives the parent comment's user ID as text, or an empty string when there
        // is no parent.
        adapter = new FinanceKnowCommentAdapter(parentComment != null ? String.valueOf(parentComment.getUserID()) : "");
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
        // The tip controller wraps the list. It shows loading first, then either the empty view or
        // the seeded comments.
        setTipView(recyclerView);
        if (null != tipView) {
            tipView.showLoading(true);
        }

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

        // The title shows the parent's reply count followed by the label; a count of 12 gives
        // "12条评论", and with no parent it shows 0.
        if (parentComment != null) {
            titleView.setText(String.format("%d条评论", parentComment.getReplyNum()));
        } else {
            titleView.setText(String.format("%d条评论", 0));
        }

    }

    public void forwardActivityResult(int requestCode, int resultCode, Intent data) {
        if (editPopup != null) {
            editPopup.forwardActivityResult(requestCode, resultCode, data);
        }
    }

    public FinanceKnowCommentPopup setFetcher(TopicCommentFetcher fetcher) {
        this.fetcher = fetcher;
        return this;
    }

    /**
     * This listener is registered only on the edit popup built in showEditPopup, so editPopup is
     * set when this runs. Hiding the keyboard container also dismisses that popup.
     */
    @Override
    public void onVisibilityChanged(boolean isVisible) {
        if (!isVisible) {
            editPopup.dismiss();
        }
    }

    /**
     * Waits 1000 ms on the list view, then resets page to 1 so that the fetched result replaces
     * the whole list, seeded comments included.
     */
    @Override
    public void onSendFinished() {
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
    protected int getMaxHeight() {
        // The cap is 70% of the window height (XPopupUtils.getWindowHeight), truncated to an int. For example, 2000 gives
        // 1400.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * 0.7f);
    }

    /**
     * Uses the same 70% window-height formula as getMaxHeight.
     */
    @Override
    public int getPopupHeight() {
        return (int) (XPopupUtils.getWindowHeight(getContext()) * 0.7f);
    }

    /**
     * Keeps the page from request time, so a later change to page does not affect how this result
     * is applied. An empty result ends load-more, and anything else leaves it open. Page 1
     * replaces the list, and later pages append. Nothing is requested when no fetcher is set.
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
     * Example: the seeded list is on screen and page is 1. Scrolling to the end sets page to 2,
     * and that result is appended.
     */
    @Override
    public void onLoadMoreRequested() {
        page += 1;
        getTopicCommentData();
    }

    /**
     * Builds the controller only once, so a later call with another view keeps the first
     * controller.
     */
    public void setTipView(View contentView) {
        if (tipView == null) {
            tipView = new TipsControllerImpl(getContext(), contentView);
        }
    }

    public interface TopicCommentFetcher {
        void getTopicCommentData(int page, RxHttp.ResultCallback<NewTopicData> cb);
    }
}

/*
 * Drives a single new-share subscription dialog through four screens: choose, waiting, success and
 * failure. The caller supplies the offered stocks with setNewStocks and opens the choose screen;
 * the waiting screen lists those stocks with their amounts, and showResponse picks success or
 * failure from the per-stock error codes. Each screen rewrites the same title, message, note, row
 * layout and buttons, and records itself in the static state field. The two button handlers read
 * that field to decide which EventListener callback to fire.
 */
package com.tordevik.trade.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordevik.trade.R;
import com.tordevik.trade.data.entity.NewStockData;

import java.util.ArrayList;
import java.util.List;

public class BuyNewStockDialog extends Dialog {

    /**
     * Callbacks fired only from the two button handlers in init; nothing in the dialog calls them
     * otherwise.
     */
    public static interface EventListener {
        public void onBuyNew(List<NewStockData> news);

        public void onCancelNew();

        public void onCheckNewEntrust();
    }

    /**
     * Current screen: 1 choose, 2 waiting, 3 success, 4 failure. Being static, the value is shared
     * by every instance of the dialog.
     */
    private static int state = 1;

    private Button cancelBtn;
    private LinearLayout messageLayout;
    private List<NewStockData> mNews;
    private EventListener mEventListener;
    private Button submitBtn;
    private TextView tv_message;
    private TextView tv_note;
    private TextView tv_sub_title;
    private TextView tv_title;

    public BuyNewStockDialog(Context context) {
        super(context, R.style.newstock);
        init();
    }

    /**
     * Rebuilds the row list from scratch, one inflated row per entry, so repeated responses never
     * stack rows.
     */
    private void buildResponseMessage(List<NewStockData> news) {
        messageLayout.removeAllViews();
        for (int i = 0; i < news.size(); ++i) {
            final NewStockData data = news.get(i);
            StringBuilder sb = new StringBuilder("");
            sb.append(data.getStockName());
            sb.append("  (");
            sb.append(data.getStockCode());
            sb.append(")  ");
            sb.append("  提交申购");
            sb.append(data.getEntrust_amount());
            sb.append("股");
            View v = getLayoutInflater().inflate(R.layout.broker_item_buynewinfo, messageLayout, false);
            TextView tv_info = (TextView) v.findViewById(R.id.tv_info);
            TextView tv_error = (TextView) v.findViewById(R.id.tv_error);
            ImageView iv = (ImageView) v.findViewById(R.id.img);
            tv_info.setText(sb);
            // A nonzero error code marks the row as failed and shows its error text; a zero code
            // hides the error view entirely.
            if (data.getError_no() != 0) {
                tv_error.setText("" + data.getError_info());
                iv.setImageResource(R.drawable.b_wrong);
            } else {
                tv_error.setVisibility(View.GONE);
                iv.setImageResource(R.drawable.b_right);
            }
            messageLayout.addView(v);
        }
    }

    private void init() {
        setContentView(R.layout.broker_buy_new_dialoglayout);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_sub_title = (TextView) findViewById(R.id.tv_sub_title);
        tv_message = (TextView) findViewById(R.id.tv_message);
        tv_note = (TextView) findViewById(R.id.tv_note);
        cancelBtn = (Button) findViewById(R.id.cancelBtn);
        submitBtn = (Button) findViewById(R.id.submitBtn);
        messageLayout = (LinearLayout) findViewById(R.id.messageLayout);
        submitBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramAnonymousView) {
                if (mEventListener == null) {
                    return;
                }
                // The choose screen and the failure screen's retry both hand mNews to onBuyNew; on
                // failure mNews then holds only the failed entries.
                if (state == 1 || state == 4) {
                    mEventListener.onBuyNew(mNews);
                    return;
                }
                // On the success screen this opens the order query and closes the dialog. In state
                // 2 the buttons are hidden, so a click here does nothing.
                if (state == 3) {
                    mEventListener.onCheckNewEntrust();
                    dismiss();
                    return;
                }
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramAnonymousView) {
                // Cancel always closes the dialog, but it reports onCancelNew only from the choose
                // screen.
                if (state == 1 && mEventListener != null) {
                    mEventListener.onCancelNew();
                }
                dismiss();
                return;
            }
        });

    }

    /**
     * Shows every response row, but keeps only the failed entries in mNews so a retry resubmits
     * just those.
     */
    private void showFailedState(List<NewStockData> news) {
        if ((news == null) || (news.isEmpty())) {
            return;
        }
        if (mNews == null) {
            mNews = new ArrayList<NewStockData>();
        }
        mNews.clear();
        for (NewStockData n : news) {
            if (n.getError_no() != 0) {
                // A retry requests the amount the broker reported as entrusted, because
                // showWaitState displays wantBuyAmount.
                n.setWantBuyAmount(n.getEntrust_amount());
                mNews.add(n);
            }
        }
        buildResponseMessage(news);
        state = 4;
        tv_note.setVisibility(View.GONE);
        tv_sub_title.setVisibility(View.GONE);
        submitBtn.setVisibility(View.VISIBLE);
        cancelBtn.setVisibility(View.VISIBLE);
        tv_message.setVisibility(View.GONE);
        messageLayout.setVisibility(View.VISIBLE);
        tv_title.setText("申购失败");
        submitBtn.setText("重试");
        cancelBtn.setText("返回");
        // The dialog is reused across screens, so it is shown only when it is not already visible.
        if (!isShowing()) {
            show();
        }

    }

    /**
     * Lists every response row and offers to open the order query, which the submit handler runs
     * in state 3.
     */
    private void showSuccessState(List<NewStockData> news) {
        if ((news == null) || (news.isEmpty())) {
            return;
        }
        buildResponseMessage(news);
        state = 3;
        tv_note.setVisibility(View.VISIBLE);
        tv_sub_title.setVisibility(View.GONE);
        submitBtn.setVisibility(View.VISIBLE);
        cancelBtn.setVisibility(View.VISIBLE);
        tv_message.setVisibility(View.GONE);
        messageLayout.setVisibility(View.VISIBLE);
        // Left padding in pixels, 33 plus 10 scaled by density; at density 2.0 that is 33 + 20 =
        // 53.
        int pl = (int) (33 + 10 * tv_note.getResources().getDisplayMetrics().density);
        tv_note.setPadding(pl, 0, 0, 0);
        tv_title.setText("申购完成");
        tv_note.setText("请在 查询-当日委托 中查看新股申购状态");
        submitBtn.setText("查看委托");
        cancelBtn.setText("返回");
        if (!isShowing()) {
            show();
        }
    }

    /**
     * Returns the list the caller set, or the failed-only list after a failure response.
     */
    public List<NewStockData> getNewStocks() {
        return mNews;
    }

    public void setEventListener(EventListener eventListener) {
        mEventListener = eventListener;
    }

    /**
     * Stores the caller's list itself; a later failure response clears and refills it.
     */
    public void setNewStocks(List<NewStockData> news) {
        mNews = news;
    }

    /**
     * Does nothing without stocks, otherwise lists them for the one-tap subscribe prompt.
     */
    public void showChooseState() {
        if ((mNews == null) || mNews.isEmpty()) {
            return;
        }
        StringBuilder sb = new StringBuilder("");
        for (int i = 0; i < mNews.size(); ++i) {
            NewStockData d = mNews.get(i);
            sb.append(d.getStockName());
            sb.append("(");
            sb.append(d.getStockCode());
            sb.append(")");
            // Puts two stocks per line: even indexes end with the joining mark, odd ones with a
            // newline, and the last gets neither. Three stocks A, B, C give "A(a)、B(b)", a line
            // break, then "C(c)".
            if (i % 2 == 0) {
                if (i != mNews.size() - 1) {
                    sb.append("、");
                }
            }
            if (i % 2 == 1) {
                if (i != mNews.size() - 1) {
                    sb.append("\n");
                }
            }
        }
        state = 1;
        tv_sub_title.setVisibility(View.VISIBLE);
        tv_note.setVisibility(View.VISIBLE);
        submitBtn.setVisibility(View.VISIBLE);
        cancelBtn.setVisibility(View.VISIBLE);
        tv_message.setVisibility(View.VISIBLE);
        messageLayout.setVisibility(View.GONE);
        // Clears the indent the success screen may have left on the note.
        tv_note.setPadding(0, 0, 0, 0);
        tv_title.setText("新股申购提醒");
        tv_sub_title.setText("今日可申购新股:");
        tv_message.setText(sb + "");
        tv_note.setText("是否按您的额度自动满额申购?(不需提前准备资金)");
        submitBtn.setText("一键申购");
        cancelBtn.setText("稍后再说");

        if (!isShowing()) {
            show();
        }
    }

    /**
     * Any single nonzero error code sends the whole list to the failure screen; the success screen
     * appears only when all entries have code zero.
     */
    public void showResponse(List<NewStockData> news) {
        if ((news == null) || news.isEmpty()) {
            return;
        }
        for (NewStockData n : news) {
            if (n.getError_no() != 0) {
                showFailedState(news);
                return;
            }
        }
        showSuccessState(news);
        return;

    }

    /**
     * Lists each pending stock on its own line, with no buttons, while the request is in progress.
     */
    public void showWaitState() {
        if ((mNews == null) || mNews.isEmpty()) {
            return;
        }
        StringBuilder sb = new StringBuilder("");
        for (int i = 0; i < mNews.size(); ++i) {
            NewStockData d = mNews.get(i);
            sb.append(d.getStockName());
            sb.append("  (");
            sb.append(d.getStockCode());
            sb.append(")  ");
            sb.append("  ");
            sb.append(d.getWantBuyAmount());
            sb.append("股正在申购中......");
            if (i != mNews.size() - 1) {
                sb.append("\n");
            }
        }
        state = 2;
        tv_title.setText("申购中");
        tv_sub_title.setVisibility(View.GONE);
        tv_message.setText(sb + "");
        tv_note.setVisibility(View.GONE);
        // Both buttons are hidden, so the user cannot act from this screen.
        submitBtn.setVisibility(View.GONE);
        cancelBtn.setVisibility(View.GONE);
        tv_message.setVisibility(View.VISIBLE);
        messageLayout.setVisibility(View.GONE);
        if (!isShowing()) {
            show();
        }
    }

}

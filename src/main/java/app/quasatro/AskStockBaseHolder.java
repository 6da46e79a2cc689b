/*
 * Base chat row for a stock answer. It inflates a shared frame holding a time stamp, suggestion
 * buttons, a reply-source card, add-stock controls and a stock header, then inflates a subclass
 * layout into dataContainer. bindViews looks up the shared views, inflates getLayoutId() and only
 * then calls initSubViews. bind runs bindTime, bindRecommend, bindReply and finally the subclass
 * bindContent, which may call bindStockInfo or bindAutoAnswer. Each clickable view gets the one
 * clickListener stored by setOnClickListener, plus a tag holding the object that click is about.
 */
package app.quasatro;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.data.entity.AskStockReplyBaseData;
import com.talrevel.stock.data.entity.AskStockReplyData;

import app.color.QuoteFormatter;
import util3.StringUtils2;

public abstract class AskStockBaseHolder extends ChatViewHolder<AskStockReplyData> {
    TextView timeTv;
    //left layout
    LinearLayout messageLayoutLeft;
    /**
     * Outer suggestion row, driven only by bindAutoAnswer. bindViews hides it, so it stays hidden
     * until a subclass calls bindAutoAnswer with a non-empty auto answer.
     */
    LinearLayout recommendLayout;
    TextView recommendTv;
    RelativeLayout replayLayoutLeft;
    ImageView geniusImgLeft;
    TextView replayTipTv;
    TextView replayShortTv;
    LinearLayout addStockLayout;
    TextView addStockBtn;
    View stockInfoLayout;
    TextView stockName;
    TextView stockCode;
    TextView myStockTv;
    TextView priceTv;
    ImageView upDownImg;
    TextView upDownPrice;
    TextView upDownRate;
    /**
     * Host for the subclass layout that bindViews inflates from getLayoutId().
     */
    FrameLayout dataContainer;
    /**
     * Two suggestion buttons inside recommendInnerLayout, filled by bindRecommend. Each tag holds
     * the raw answer string, which can differ from the shown text.
     */
    private TextView recommendTv1;
    private TextView recommendTv2;
    private LinearLayout recommendInnerLayout;

    public AskStockBaseHolder(Context context, ViewGroup parent) {
        super(LayoutInflater.from(context).inflate(R.layout.ask_stock_chat_stock_base, parent, false));
    }

    /**
     * The time shows only when the flag is exactly "1". Any other value, including null, sets it
     * GONE so a recycled row drops an earlier stamp.
     */
    private void bindTime(AskStockReplyData data) {
        if ("1".equals(data.getIsShowTime())) {
            timeTv.setText(data.getAddTime());
            timeTv.setVisibility(View.VISIBLE);
        } else {
            timeTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void bindViews() {
        timeTv = itemView.findViewById(R.id.time_tv);
        //left layout
        messageLayoutLeft = itemView.findViewById(R.id.message_layout_left);
        recommendLayout = itemView.findViewById(R.id.recommend_layout);
        recommendTv = itemView.findViewById(R.id.recommend_tv);
        replayLayoutLeft = itemView.findViewById(R.id.replay_layout_left);
        geniusImgLeft = itemView.findViewById(R.id.genius_img_left);
        replayTipTv = itemView.findViewById(R.id.replay_tip_tv);
        replayShortTv = itemView.findViewById(R.id.replay_short_tv);
        addStockLayout = itemView.findViewById(R.id.add_stock_layout);
        addStockBtn = itemView.findViewById(R.id.add_stock_btn);
        stockInfoLayout = itemView.findViewById(R.id.stock_info_layout);
        stockName = itemView.findViewById(R.id.stock_name);
        stockCode = itemView.findViewById(R.id.stock_code);
        myStockTv = itemView.findViewById(R.id.my_stock_tv);
        priceTv = itemView.findViewById(R.id.price_tv);
        upDownImg = itemView.findViewById(R.id.up_down_img);
        upDownPrice = itemView.findViewById(R.id.updownPrice);
        upDownRate = itemView.findViewById(R.id.updownRate);
        dataContainer = itemView.findViewById(R.id.data_container);
        recommendTv1 = itemView.findViewById(R.id.recommend_tv_1);
        recommendTv2 = itemView.findViewById(R.id.recommend_tv_2);
        recommendInnerLayout = itemView.findViewById(R.id.recommend_inner_layout);
        recommendLayout.setVisibility(View.GONE);
        // The subclass layout must be attached before initSubViews runs, because its findViewById
        // calls search itemView and return null for views not yet added.
        View.inflate(itemView.getContext(), getLayoutId(), dataContainer);
        initSubViews();
    }

    /**
     * Layout resource inflated into dataContainer, read once in bindViews.
     */
    protected abstract int getLayoutId();

    /**
     * Called right after that inflation. Subclasses look up their own views here and may also
     * change shared ones.
     */
    protected abstract void initSubViews();

    /**
     * Last step of bind. Fills the subclass area and, in most subclasses, the stock header.
     */
    protected abstract void bindContent(AskStockReplyData data);

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    /**
     * bindContent runs last, so whatever a subclass sets there on shared views, such as the stock
     * header, overrides the earlier steps.
     */
    @Override
    public void bind(AskStockReplyData data) {
        bindTime(data);
        bindRecommend(data);
        bindReply(data);
        bindContent(data);
    }

    /**
     * A reply source with a non-empty assign id wins: the reply card shows the avatar, the sender
     * name with a fixed suffix and the content, and both add-stock controls are hidden. Otherwise
     * the card is hidden and the stock title's optional flag decides. "0" shows the add button
     * tagged with the title, "1" shows the my-stock label, and a null title or any other flag
     * hides both.
     */
    protected void bindReply(AskStockReplyData data) {
        AskStockReplyBaseData.AskStockReplySrcData replySrcData = data.getReplaySrcData();
        if (replySrcData != null && !StringUtils2.isEmpty(replySrcData.getAssignId())) {
            addStockLayout.setVisibility(View.GONE);
            myStockTv.setVisibility(View.GONE);
            replayLayoutLeft.setVisibility(View.VISIBLE);
            replayLayoutLeft.setTag(replySrcData);
            replayLayoutLeft.setOnClickListener(clickListener);
            StringUtils2.displayImage(replySrcData.getUserLogoUrl(), geniusImgLeft, 4);
            replayTipTv.setText(replySrcData.getSendName() + "发表了最新观点");
            replayShortTv.setText(replySrcData.getContent());
        } else {
            replayLayoutLeft.setVisibility(View.GONE);
            if (data.getStockTitle() == null) {
                addStockLayout.setVisibility(View.GONE);
                myStockTv.setVisibility(View.GONE);
            } else if (data.getStockTitle() != null && "0".equals(data.getStockTitle().getIsOptional())) {
                addStockLayout.setVisibility(View.VISIBLE);
                addStockBtn.setTag(data.getStockTitle());
                addStockBtn.setOnClickListener(clickListener);
                myStockTv.setVisibility(View.GONE);
            } else if (data.getStockTitle() != null && "1".equals(data.getStockTitle().getIsOptional())) {
                addStockLayout.setVisibility(View.GONE);
                myStockTv.setVisibility(View.VISIBLE);
            } else {
                addStockLayout.setVisibility(View.GONE);
                myStockTv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * bind does not call this; subclasses call it to show the outer suggestion row. The text is
     * the display string, while the view tag keeps the raw auto answer.
     */
    protected void bindAutoAnswer(AskStockReplyData data) {
        if (!StringUtils2.isEmpty(data.getAutoAnswer())) {
            recommendLayout.setVisibility(View.VISIBLE);
            recommendTv.setText(data.getAutoAunserShow());
            recommendTv.setTag(data.getAutoAnswer());
            recommendTv.setOnClickListener(clickListener);
        } else {
            recommendLayout.setVisibility(View.GONE);
        }
    }


    /**
     * With auto answer "a" and dk answer "b", button 1 shows the auto answer's display text tagged
     * "a", and button 2 shows and is tagged "b". With only one of them, button 1 carries it and
     * button 2 is hidden. With neither, the inner row is hidden.
     */
    protected void bindRecommend(AskStockReplyData data) {
        if (!StringUtils2.isEmpty(data.getAutoAnswer())
                || !StringUtils2.isEmpty(data.getDkautoAnswer())) {
            recommendInnerLayout.setVisibility(View.VISIBLE);
            if (!StringUtils2.isEmpty(data.getAutoAnswer())) {//按钮1
                recommendTv1.setText(data.getAutoAunserShow());
                recommendTv1.setTag(data.getAutoAnswer());
                if (!StringUtils2.isEmpty(data.getDkautoAnswer())) {//有按钮2
                    recommendTv2.setVisibility(View.VISIBLE);
                    recommendTv2.setText(data.getDkautoAnswer());
                    recommendTv2.setTag(data.getDkautoAnswer());
                } else {
                    recommendTv2.setVisibility(View.GONE);
                }
            } else {
                recommendTv1.setText(data.getDkautoAnswer());
                recommendTv1.setTag(data.getDkautoAnswer());
                recommendTv2.setVisibility(View.GONE);
            }
            // Both buttons get the listener even while button 2 is hidden; a GONE view takes no
            // taps.
            recommendTv2.setOnClickListener(clickListener);
            recommendTv1.setOnClickListener(clickListener);
        } else {
            recommendInnerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the header only when there is a stock title with a non-empty name, and tags the whole
     * header with that title for the click listener. Price and change amount are coloured from the
     * change amount, the percentage from the rate. Any exception thrown while filling the header
     * is caught and dropped, leaving the views as far as they were set.
     */
    protected void bindStockInfo(AskStockReplyData data) {
        try {
            if (data.getStockTitle() != null
                    && !StringUtils2.isEmpty(data.getStockTitle().getStockName())) {
                stockInfoLayout.setVisibility(View.VISIBLE);
                stockInfoLayout.setOnClickListener(clickListener);
                stockInfoLayout.setTag(data.getStockTitle());
                stockName.setText(data.getStockTitle().getStockName());
                stockCode.setText(data.getStockTitle().getStockCode());
                priceTv.setText(data.getStockTitle().getLastPrice());
                upDownPrice.setText(data.getStockTitle().getUpDownValue());
                upDownRate.setText(data.getStockTitle().getUpDownRate());
                priceTv.setTextColor(QuoteFormatter.getColorByText(data.getStockTitle().getUpDownValue()));
                upDownPrice.setTextColor(QuoteFormatter.getColorByText(data.getStockTitle().getUpDownValue()));
                upDownRate.setTextColor(QuoteFormatter.getColorByText(data.getStockTitle().getUpDownRate()));
                // The icon follows the rate's sign prefix. "+1.20%" gives the rise icon, "-0.50%"
                // the fall icon, and an unsigned value such as "0.00%" hides it.
                if (data.getStockTitle().getUpDownRate().startsWith("+")) {
                    upDownImg.setVisibility(View.VISIBLE);
                    upDownImg.setImageResource(R.drawable.askstock_rise_icon);
                } else if (data.getStockTitle().getUpDownRate().startsWith("-")) {
                    upDownImg.setVisibility(View.VISIBLE);
                    upDownImg.setImageResource(R.drawable.askstock_fall_icon);
                } else {
                    upDownImg.setVisibility(View.GONE);
                }
            } else {
                stockInfoLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * The field is read while binding, so the listener must be set before bind for the views to
     * receive it.
     */
    @Override
    public void setOnClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}

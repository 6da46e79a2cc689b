/*
 * Chat text row without an avatar. After bindViews finds the time and message views, bindData
 * shows the time when the flag is "1" and renders the first content item through TopicHelper. It
 * makes the whole row clickable only for reply type "10", whose click calls
 * AppNavigator.requestEntrance.
 */
package app.quasatro;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.SystemBasicActivity;
import com.talrevel.stock.data.entity.AskStockReplyBaseData;
import com.talrevel.stock.data.entity.TopicContentData;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.TopicHelper;

public class OtherTextViewHolder extends ChatViewHolder<AskStockReplyBaseData> {
    TextView timeView;
    TextView messageView;

    public OtherTextViewHolder(Context context, ViewGroup parent) {
        super(LayoutInflater.from(context).inflate(R.layout.ask_stock_chat_nxl_text, parent, false));
    }

    @Override
    public void bindViews() {
        timeView = (TextView) itemView.findViewById(R.id.time);
        messageView = (TextView) itemView.findViewById(R.id.message);
    }

    @Override
    public void bind(AskStockReplyBaseData asr) {
        bindData(asr);
    }

    public void bindData(final AskStockReplyBaseData asr) {
        if ("1".equals(asr.getIsShowTime())) {
            timeView.setText(asr.getAddTime());
            timeView.setVisibility(View.VISIBLE);
        } else {
            timeView.setVisibility(View.GONE);
        }

        if (asr.getContent() != null && asr.getContent().size() > 0) {
            Context context = itemView.getContext();
            if (context instanceof SystemBasicActivity) {
                TopicHelper.showTopicContent((SystemBasicActivity) context, messageView, asr.getContent().get(0));
            }
        } else {
            // Empty content clears the text, so a recycled row does not show an earlier message.
            messageView.setText("");
        }

        // Holders are recycled, so the listener is cleared for other types; without this, a row
        // once bound to type "10" would keep its click handler.
        if (TextUtils.equals("10", asr.getReplyType())) {
            itemView.setOnClickListener(v -> onReplyClick(v));
        } else {
            itemView.setOnClickListener(null);
        }
    }

    /**
     * Static and ignores the clicked view, so every type "10" row triggers the same navigation.
     */
    static private void onReplyClick(View v) {
        AppNavigator.requestEntrance();
    }
}

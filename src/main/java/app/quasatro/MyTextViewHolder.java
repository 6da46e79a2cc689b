/*
 * Chat text row with an avatar. Once bindViews has looked up the time, avatar and message views,
 * bindData does three things. It shows the time only when the reply's flag is "1", loads the
 * avatar with a fallback drawable, and renders the first content item through TopicHelper.
 */
package app.quasatro;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.SystemBasicActivity;
import com.talrevel.stock.data.entity.AskStockReplyBaseData;
import com.talrevel.stock.data.entity.TopicContentData;
import com.talrevel.stock.data.manager.TopicHelper;

import util3.StringUtils2;

public class MyTextViewHolder extends ChatViewHolder<AskStockReplyBaseData> {

    ImageView imageView;
    TextView timeView;
    TextView messageView;

    public MyTextViewHolder(Context context, ViewGroup parent) {
        super(LayoutInflater.from(context).inflate(R.layout.ask_stock_chat_my_text, parent, false));
    }

    /**
     * Must run before bind, since bindData uses these fields without null checks.
     */
    @Override
    public void bindViews() {
        timeView = (TextView) itemView.findViewById(R.id.time);
        messageView = (TextView) itemView.findViewById(R.id.message);
        imageView = (ImageView) itemView.findViewById(R.id.img);
    }

    @Override
    public void bind(AskStockReplyBaseData asr) {
        bindData(asr);
    }

    public void bindData(final AskStockReplyBaseData asr) {
        // The literal comes first, so a null flag simply hides the time; GONE also frees its
        // space.
        if ("1".equals(asr.getIsShowTime())) {
            timeView.setText(asr.getAddTime());
            timeView.setVisibility(View.VISIBLE);
        } else {
            timeView.setVisibility(View.GONE);
        }
        StringUtils2.displayImage(asr.getUserLogoUrl(), imageView, R.drawable.user_male);

        // The avatar carries the whole reply as its tag, so code holding only the view can recover
        // the data.
        imageView.setTag(asr);

        //文字信息绑定
        if (asr.getContent() != null && asr.getContent().size() > 0) {
            Context context = itemView.getContext();
            // Content is rendered only when the host context is a SystemBasicActivity; otherwise
            // the message view is left unchanged.
            if (context instanceof SystemBasicActivity) {
                TopicHelper.showTopicContent((SystemBasicActivity) context, messageView, asr.getContent().get(0));
            }
        } else {
            messageView.setText("");
        }
    }
}

/*
 * Chat row with its own layout rather than the shared stock frame. It shows an optional time
 * stamp, the sender's avatar and name, and a card built from the first robot block with title,
 * description, link text and picture. Views are tagged with the reply and the block, but this
 * class sets no click listeners itself.
 */
package app.quasatro;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.data.entity.AskStockReplyData;

import util3.StringUtils2;

public class AskStockGeniusHolder extends ChatViewHolder<AskStockReplyData> {
    TextView timeTv;
    TextView usernameTv;
    ImageView userImg;
    LinearLayout messageLayout;
    TextView titleTv;
    TextView descTv;
    TextView linkTv;
    ImageView geniusPic;

    public AskStockGeniusHolder(Context context, ViewGroup parent) {
        super(LayoutInflater.from(context).inflate(R.layout.ask_stock_chat_genius_commend, parent, false));
    }

    @Override
    public void bindViews() {
        timeTv = itemView.findViewById(R.id.time_tv);
        usernameTv = itemView.findViewById(R.id.username_tv_left);
        userImg = itemView.findViewById(R.id.user_img_left);
        messageLayout = itemView.findViewById(R.id.message_layout_left);
        titleTv = itemView.findViewById(R.id.title_tv);
        descTv = itemView.findViewById(R.id.desc_tv);
        linkTv = itemView.findViewById(R.id.link_tv);
        geniusPic = itemView.findViewById(R.id.genius_pic);
    }

    /**
     * Each bind replaces itemView's layout params with full-width, wrap-content
     * RelativeLayout.LayoutParams. The time rule matches the base holder: only "1" shows it. A
     * null or empty block list leaves the card's texts and picture as they were. Any exception is
     * caught and dropped, so the steps after it are skipped.
     */
    @Override
    public void bind(AskStockReplyData data) {
        try {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            itemView.setLayoutParams(params);
            if ("1".equals(data.getIsShowTime())) {
                timeTv.setText(data.getAddTime());
                timeTv.setVisibility(View.VISIBLE);
            } else {
                timeTv.setVisibility(View.GONE);
            }
            StringUtils2.displayImage(data.getUserLogoUrl(), userImg, 4);
            userImg.setTag(data);
            usernameTv.setText(data.getSendName());
            if (data.getRobotReplyBlock() != null && data.getRobotReplyBlock().size() > 0) {
                AskStockReplyData.RobotReplayBlockData geniusData = data.getRobotReplyBlock().get(0);
                titleTv.setText(geniusData.getTitle());
                descTv.setText(geniusData.getDesc());
                linkTv.setText(geniusData.getJumpText());
                StringUtils2.loadImage(geniusData.getUrl(), geniusPic, 0);
                messageLayout.setTag(geniusData);
            }
        } catch (Exception e) {
        }
    }
}

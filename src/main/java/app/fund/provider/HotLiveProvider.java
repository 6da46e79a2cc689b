/*
 * Binds a HotData live post into the same bbs item layout as the ad card, under view type 1. The
 * title comes from LiveInfo. The body is either its text content or, when there is no text, the
 * first background image as a thumbnail. Author details come from UserInfo. The hot label gets a
 * border and text in the item color. The post time and reply count follow, and the data is stored
 * as the row's tag.
 */
package app.fund.provider;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.talrevel.stock.R;
import com.talrevel.stock.data.entity.FindDataNewResponse;

import util3.StringUtils2;

public class HotLiveProvider extends BaseItemProvider<FindDataNewResponse.FindDataType, BaseViewHolder> {
    @Override
    public void convert(BaseViewHolder helper, FindDataNewResponse.FindDataType item, int position) {
        // Only null data is guarded. LiveInfo, UserInfo and the color string are used without
        // checks, so they must be present.
        FindDataNewResponse.HotData data = (FindDataNewResponse.HotData) item.getData();
        if (data == null) {
            return;
        }
         TextView topicTitle = helper.getView(R.id.topicTitle);

        FindDataNewResponse.LiveInfo liveInfo = data.getLiveInfo();

        helper.setText(R.id.topicTitle, liveInfo.getTitle());
        // Text content wins over an image. With content, the thumbnail is removed and the title
        // needs just one line. Without content, the first background URL becomes the thumbnail and
        // the title keeps at least two lines.
        if (!StringUtils2.isBlank(liveInfo.getContent())) {
            helper.setVisible(R.id.topicContent, true);
            helper.setGone(R.id.topicImg, false);
            helper.setText(R.id.topicContent, liveInfo.getContent());
            topicTitle.setMinLines(1);
        } else {
            helper.setGone(R.id.topicContent, false);
            if (liveInfo.getBackGroundUrl() != null && liveInfo.getBackGroundUrl().length > 0) {
                helper.setVisible(R.id.topicImg, true);
                topicTitle.setMinLines(2);
                StringUtils2.loadImage(liveInfo.getBackGroundUrl()[0], helper.getView(R.id.topicImg), R.drawable.default_logo_small);
            } else {
                helper.setGone(R.id.topicImg, false);
            }
        }

        // 用户名字
        StringUtils2.loadImage(data.getUserInfo().getUserLogoUrl(), helper.getView(R.id.userImg), R.drawable.user_male);
        helper.setText(R.id.topicType, data.getUserInfo().getUserName());
        // The label shows the hot text. Each bind sets a 1-pixel stroke, a 2-pixel corner radius
        // and the text color from the same parsed color.
        helper.setText(R.id.topicTag, data.getHotText());

        // 标签
        TextView topicTag = helper.getView(R.id.topicTag);
        ((GradientDrawable) topicTag.getBackground()).setStroke(1, Color.parseColor(data.getColor()));
        ((GradientDrawable) topicTag.getBackground()).setCornerRadius(2);
        topicTag.setTextColor(Color.parseColor(data.getColor()));


        helper.setText(R.id.topicTime, data.getLiveInfo().getAddTime());
        // The reply count is numeric. For example, 5 shows as "5 评论", and 0 is overwritten with
        // empty text just below.
        helper.setText(R.id.commentNum, data.getLiveInfo().getReplyNum() + " 评论");
        helper.itemView.setTag(data);
        if (data.getLiveInfo().getReplyNum() == 0) {
            helper.setText(R.id.commentNum, "");
        }
    }

    @Override
    public int viewType() {
        return 1;
    }

    @Override
    public int layout() {
        return R.layout.item_find_recommand_bbs;
    }
}

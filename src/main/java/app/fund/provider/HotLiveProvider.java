package app.fund.provider;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.gydx.fundbull.R;
import com.gydx.fundbull.R.ViewIds;
import com.talrevel.stock.data.entity.FindDataNewResponse;

import util3.StringUtils2;

public class HotLiveProvider extends BaseItemProvider<FindDataNewResponse.FindDataType, BaseViewHolder> {
    @Override
    public void convert(BaseViewHolder helper, FindDataNewResponse.FindDataType item, int position) {
        FindDataNewResponse.HotData data = item.getData();
        if (data == null) {
            return;
        }
         TextView topicTitle = helper.getView(ViewIds.topicTitle);

        FindDataNewResponse.LiveInfo liveInfo = data.getLiveInfo();

        helper.setText(ViewIds.topicTitle, liveInfo.getTitle());
        if (!StringUtils2.isBlank(liveInfo.getContent())) {
            helper.setVisible(ViewIds.topicContent, true);
            helper.setGone(ViewIds.topicImg, false);
            helper.setText(ViewIds.topicContent, liveInfo.getContent());
            topicTitle.setMinLines(1);
        } else {
            helper.setGone(ViewIds.topicContent, false);
            if (liveInfo.getBackGroundUrl() != null && liveInfo.getBackGroundUrl().length > 0) {
                helper.setVisible(ViewIds.topicImg, true);
                topicTitle.setMinLines(2);
                StringUtils2.loadImage(liveInfo.getBackGroundUrl()[0], helper.getView(ViewIds.topicImg), R.drawable.default_logo_small);
            }
        }

        // 用户名字
        StringUtils2.loadImage(data.getUserInfo().getUserLogoUrl(), helper.getView(ViewIds.userImg), R.drawable.user_male);
        helper.setText(ViewIds.topicType, data.getUserInfo().getUserName());
        helper.setText(ViewIds.topicTag, data.getHotText());

        // 标签
        TextView topicTag = helper.getView(ViewIds.topicTag);
        ((GradientDrawable) topicTag.getBackground()).setStroke(1, Color.parseColor(data.getColor()));
        ((GradientDrawable) topicTag.getBackground()).setCornerRadius(2);
        topicTag.setTextColor(Color.parseColor(data.getColor()));


        helper.setText(ViewIds.topicTime, data.getLiveInfo().getAddTime());
        helper.setText(ViewIds.commentNum, data.getLiveInfo().getReplyNum() + " 评论");
        helper.itemView.setTag(data);
        if (data.getLiveInfo().getReplyNum() == 0) {
            helper.setText(ViewIds.commentNum, "");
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

package app.fund.provider;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.gydx.fundbull.R;
import com.gydx.fundbull.R.ViewIds;
import com.talrevel.stock.data.entity.ADLinkData;
import com.talrevel.stock.data.entity.FindDataNewResponse;

import util3.StringUtils2;

public class AdTopicProvider extends BaseItemProvider<FindDataNewResponse.FindDataType, BaseViewHolder> {
    @Override
    public void convert(BaseViewHolder helper, FindDataNewResponse.FindDataType item, int position) {
        ADLinkData data = item.getData();
        if (data == null) {
            return;
        }
        if (StringUtils2.isBlank(data.getTitle())) {
            // 无标题
            helper.setGone(ViewIds.topicTypeGroup,false);
            helper.setGone(ViewIds.topicImg,false);
            helper.setVisible(ViewIds.banner,true);
            StringUtils2.loadImage(data.getDisplayContentAndroid(), helper.getView(ViewIds.banner), R.drawable.banner_default);
        } else {
            // 有标题
            helper.setVisible(ViewIds.topicTypeGroup,true);
            helper.setVisible(ViewIds.topicImg,true);
            helper.setGone(ViewIds.banner,false);

            TextView topicTitle = helper.getView(ViewIds.topicTitle);
            topicTitle.setMaxLines(3);

            helper.setText(ViewIds.topicTitle, data.getTitle());
            helper.setGone(ViewIds.topicContent,false);
            if (!StringUtils2.isBlank(data.getDisplayContentAndroid())) {
                helper.setVisible(ViewIds.topicImg, true);
                topicTitle.setMinLines(2);
                StringUtils2.loadImage(data.getDisplayContentAndroid(), helper.getView(ViewIds.topicImg), R.drawable.default_logo_small);
            }else{
                helper.setGone(ViewIds.topicImg, false);
            }

            // 用户名字
            StringUtils2.loadImage(data.getUserLogoUrl(), helper.getView(ViewIds.userImg), R.drawable.user_male);
            helper.setText(ViewIds.topicType, data.getUserName());
            if (data.getColor() != null)
                helper.setTextColor(ViewIds.topicType, Color.parseColor(data.getColor()));
            helper.setText(ViewIds.topicTag, data.getLabel());

            // 标签
            TextView topicTag = helper.getView(ViewIds.topicTag);
            if (data.getColor() != null) {
                ((GradientDrawable) topicTag.getBackground()).setStroke(1, Color.parseColor(data.getColor()));
                topicTag.setTextColor(Color.parseColor(data.getColor()));
            }
            helper.setText(ViewIds.topicTime, data.getAddTime());
            if (!StringUtils2.isBlank(data.getComments())) {
                helper.setText(ViewIds.commentNum, data.getComments() + "评论");
            }
            if (!StringUtils2.isBlank(data.getPageView())) {
                helper.setVisible(ViewIds.readNum, true);
                helper.setVisible(ViewIds.dot, true);
                helper.setText(ViewIds.readNum, data.getPageView() + "阅读");
            } else {
                helper.setGone(ViewIds.readNum, false);
                helper.setGone(ViewIds.dot, false);
                helper.getView(ViewIds.dot).setVisibility(View.GONE);
            }
            helper.itemView.setTag(data);
        }
    }

    @Override
    public int viewType() {
        return 3;
    }

    @Override
    public int layout() {
        return R.layout.item_find_recommand_bbs;
    }
}

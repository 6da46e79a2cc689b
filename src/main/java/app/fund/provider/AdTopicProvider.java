/*
 * Binds an ADLinkData entry from a find-feed item into the shared item_find_recommand_bbs layout
 * under view type 3. A blank title switches the row to banner mode, where only a full-width image
 * is shown. Otherwise it fills the topic card: title, optional thumbnail, author avatar and name,
 * a colored label, time, and comment and read counts. The row's tag is set to the data only in
 * that titled mode.
 */
package app.fund.provider;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.talrevel.stock.R;
import com.talrevel.stock.data.entity.ADLinkData;
import com.talrevel.stock.data.entity.FindDataNewResponse;

import util3.StringUtils2;

public class AdTopicProvider extends BaseItemProvider<FindDataNewResponse.FindDataType, BaseViewHolder> {
    @Override
    public void convert(BaseViewHolder helper, FindDataNewResponse.FindDataType item, int position) {
        // Assumes every type-3 item carries ADLinkData; null data returns before any view is
        // touched.
        ADLinkData data = (ADLinkData) item.getData();
        if (data == null) {
            return;
        }
        // The blank title alone picks the mode. Banner mode removes the title group and thumbnail
        // (setGone with false means GONE), and topic mode removes the banner.
        if (StringUtils2.isBlank(data.getTitle())) {
            // 无标题
            helper.setGone(R.id.topicTypeGroup,false);
            helper.setGone(R.id.topicImg,false);
            helper.setVisible(R.id.banner,true);
            // banner_default is passed as the default drawable for the banner load.
            StringUtils2.loadImage(data.getDisplayContentAndroid(), helper.getView(R.id.banner), R.drawable.banner_default);
        } else {
            // 有标题
            helper.setVisible(R.id.topicTypeGroup,true);
            helper.setVisible(R.id.topicImg,true);
            helper.setGone(R.id.banner,false);

            TextView topicTitle = helper.getView(R.id.topicTitle);
            // The title is capped at three lines. A minimum of two is added only when a thumbnail
            // is loaded.
            topicTitle.setMaxLines(3);

            helper.setText(R.id.topicTitle, data.getTitle());
            // The content text is removed in every titled ad card; only the title carries text.
            helper.setGone(R.id.topicContent,false);
            if (!StringUtils2.isBlank(data.getDisplayContentAndroid())) {
                helper.setVisible(R.id.topicImg, true);
                topicTitle.setMinLines(2);
                StringUtils2.loadImage(data.getDisplayContentAndroid(), helper.getView(R.id.topicImg), R.drawable.default_logo_small);
            }else{
                helper.setGone(R.id.topicImg, false);
            }

            // 用户名字
            StringUtils2.loadImage(data.getUserLogoUrl(), helper.getView(R.id.userImg), R.drawable.user_male);
            helper.setText(R.id.topicType, data.getUserName());
            // Only null is guarded here. Color.parseColor throws IllegalArgumentException for a
            // string it cannot parse, so getColor must hold a value such as "#RRGGBB".
            if (data.getColor() != null)
                helper.setTextColor(R.id.topicType, Color.parseColor(data.getColor()));
            helper.setText(R.id.topicTag, data.getLabel());

            // 标签
            TextView topicTag = helper.getView(R.id.topicTag);
            // The label's background must be a GradientDrawable. Its 1-pixel stroke and the label
            // text take the same color as the author name.
            if (data.getColor() != null) {
                ((GradientDrawable) topicTag.getBackground()).setStroke(1, Color.parseColor(data.getColor()));
                topicTag.setTextColor(Color.parseColor(data.getColor()));
            }
            helper.setText(R.id.topicTime, data.getAddTime());
            // The counts are strings: "12" shows as "12评论", and a blank count clears the text so
            // no bare suffix remains.
            if (!StringUtils2.isBlank(data.getComments())) {
                helper.setText(R.id.commentNum, data.getComments() + "评论");
            } else {
                helper.setText(R.id.commentNum, "");
            }
            // readNum and its separator dot are shown or removed together, so no lone dot is left
            // when there is no read count.
            if (!StringUtils2.isBlank(data.getPageView())) {
                helper.setVisible(R.id.readNum, true);
                helper.setVisible(R.id.dot, true);
                helper.setText(R.id.readNum, data.getPageView() + "阅读");
            } else {
                helper.setGone(R.id.readNum, false);
                helper.setGone(R.id.dot, false);
                helper.getView(R.id.dot).setVisibility(View.GONE);
            }
            helper.itemView.setTag(data);
        }
    }

    @Override
    public int viewType() {
        // This number must differ from the other providers on the same adapter; HotLiveProvider
        // uses 1 and HotBlockProvider uses 8.
        return 3;
    }

    @Override
    public int layout() {
        return R.layout.item_find_recommand_bbs;
    }
}

/*
 * Binds the trend-list rows of item type 2, each showing a posted topic with its time, title,
 * first content entry, first image, and like and reply counts. convert writes plain text into the
 * card first and then hands the title and content entries to the topic renderer, while bindTitle
 * and bindImage hide their views when the matching list is empty. Taps on the card body or on the
 * like count both go through openTopicDetail, which picks a topic id, opens the topic list, and
 * sends one extra typed request when the shared static pending type is 2.
 */
package app.profile.trend;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.SystemBasicActivity;
import com.talrevel.stock.data.entity.TopicContentData;
import com.talrevel.stock.data.entity.UserTrendData;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.TopicHelper;
import com.talrevel.stock.data.manager.TypedRequestSender;

import util3.StringUtils2;

import java.util.List;

public class TalkItemProvider extends BaseItemProvider<UserTrendData, BaseViewHolder> {
    @Override
    public int viewType() {
        return 2;
    }

    @Override
    public int layout() {
        return R.layout.item_user_profile_trend_talk;
    }

    //按类型选取帖子ID并跳转
    private void openTopicDetail(UserTrendData data, int type) {
        // A null item makes the tap do nothing, with no navigation and no request.
        if (data != null) {
            String topicType = data.getType();

            // topId is the default, so a topic type other than "1", "2" or "3" always opens by
            // topId, whatever the type argument is.
            String idNO = data.getTopId();
            // For each of topic types "1", "2" and "3", type 1 selects topId and type 2 selects
            // sourceID. For example, topic type "2" with type 2 opens by sourceID.
            if ("1".equals(topicType)) {
                if (type == 1) {
                    idNO = data.getTopId();
                } else if (type == 2) {
                    idNO = data.getSourceID();
                }
            } else if ("2".equals(topicType)) {
                if (type == 1) {
                    idNO = data.getTopId();
                } else if (type == 2) {
                    idNO = data.getSourceID();
                }
            } else if ("3".equals(topicType)) {
                if (type == 1) {
                    idNO = data.getTopId();
                } else if (type == 2) {
                    idNO = data.getSourceID();
                }
            }
            // The main id and the chosen topic id are passed together; the flag is always true
            // here.
            AppNavigator.openTopicListSimple(data.getMainID(), idNO,true);
            // pendingType is static state shared across the app, so whether request 43 is sent
            // depends on whatever last set it, not on this row. The request always carries topId,
            // even when sourceID was opened.
            if (TypedRequestSender.pendingType == 2) {
                TypedRequestSender.sendTypedRequest(43, data.getTopId(), "");
            }
        }
    }

    //点击查看详情
    private void onContentClick(UserTrendData data,View view) {
        // Both click handlers pass 1, so a tap on this row always opens by topId.
        openTopicDetail(data, 1);
    }
    //点击点赞数同样进入详情
    private void onLikeClick(UserTrendData data,View view) {
        openTopicDetail(data, 1);
    }

    //处理图片
    private void bindImage(UserTrendData data,
                           final List<TopicContentData> imageFormat,
                           ImageView imgView) {

        // Only the first image entry is used; it sizes the view, supplies the thumbnail URL and is
        // the image shown full-size.
        if (imageFormat != null && imageFormat.size() > 0) {
            imgView.setVisibility(View.VISIBLE);
            TopicHelper.sizeTopicImage(mContext, imgView, imageFormat.get(0));
            String topicImageURL = imageFormat.get(0).getImgUrl();
            // When the item has small-size data, that suffix is appended to the loaded URL. The
            // full-size viewer below gets the bare URL without it.
            if (data.getSizeData() != null && data.getSizeData().getSmall() != null) {
                topicImageURL += data.getSizeData().getSmall();
            }
            StringUtils2.loadImage(topicImageURL, imgView, R.drawable.bbs_img_default);
            final String orignal = imageFormat.get(0).getImgUrl();
            imgView.setOnClickListener(
                    view -> {
                           // The viewer receives a one-element array and starts at index 0.
                           StringUtils2.openImageViewer(0, new String[]{orignal}, mContext);
                    });
        } else {
            // Hiding the view when there are no images keeps a recycled holder from showing an
            // image left from an earlier bind.
            imgView.setVisibility(View.GONE);
        }
    }

    //处理title
    private void bindTitle(TextView input,
                           final List<TopicContentData> titleFormat) {
        if (titleFormat != null && titleFormat.size()>0) {
            // Each "Complex" or "Text" entry is rendered into the same TextView, so when several
            // match, the last one is what remains visible.
            for (int i = 0; i < titleFormat.size(); i++) {
                TopicContentData c = titleFormat.get(i);
                if (c.getType().equals("Complex") || c.getType().equals("Text")) {
                    // The cast requires the adapter's context to be a SystemBasicActivity; any
                    // other context throws ClassCastException. The same cast appears at 241 and
                    // 258.
                    TopicHelper.showTopicContent((SystemBasicActivity) mContext, input, c);
                    input.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // If the list is non-empty but has no "Complex" or "Text" entry, the view's visibility
            // is left unchanged rather than set here.
            input.setVisibility(View.GONE);
        }
    }

    @Override
    public void convert(BaseViewHolder helper, UserTrendData data, int position) {
        // 处理第一条上方线
        if(position == 0) {
            // Only the row at position 0 shows the top connector line; every other row sets it
            // GONE so that recycled holders do not keep it.
            helper.setVisible(R.id.firstTop,true);
        } else{
            helper.setGone(R.id.firstTop,false);
        }
        helper.setImageResource(R.id.iv_flag, R.drawable.other_icon_write);
        helper.setText(R.id.tv_title, "发表帖子");
        helper.setText(R.id.tv_time, data.getAddTime());
        // Reads contentFormat's first entry whenever titleFormat is non-empty and contentFormat
        // has at least one entry.
        if (data.getTitleFormat() != null && data.getTitleFormat().size() > 0) {
            // This plain text is written first; bindTitle at 244 then renders the formatted title
            // entries into the same view.
            helper.setText(R.id.tv_card_title, data.getTitleFormat().get(0).getText());
            if (data.getContentFormat() != null && data.getContentFormat().size() > 0) {
                helper.setText(R.id.tv_card_content, data.getContentFormat().get(0).getText());
            }
        }

        // The like and reply counts are concatenated with their label suffixes, so a count of 5
        // shows as "5" followed by the label.
        helper.setText(R.id.tv_like, data.getLikeNum() + "赞");
        helper.setText(R.id.tv_comment, data.getReplyNum() + "评论");
        helper.setTextColor(R.id.tv_like, ((SystemBasicActivity)mContext).getResColor(R.color.C4));

        TextView tv_title = helper.getView(R.id.tv_card_title);
        bindTitle(tv_title, data.getTitleFormat());

        //绑定图片
        ImageView tv_img = helper.getView(R.id.iv_card_img);
        bindImage(data,data.getImageFormat(), tv_img);

        //监听点击查看详情事件
        helper.getView(R.id.contentLayout).setOnClickListener(v -> onContentClick(data, v));
        //点赞数点击同样进入详情
        helper.getView(R.id.tv_like).setOnClickListener(v -> onLikeClick(data, v));

        //绑定内容
        final List<TopicContentData> contentFormat = data.getContentFormat();
        if (contentFormat != null && contentFormat.size() > 0) {
            // Only the first content entry is rendered, after the plain text set at 235.
            TopicHelper.showTopicContent((SystemBasicActivity) mContext, (TextView) helper.getView(R.id.tv_card_content), contentFormat.get(0));
        }
    }
}

/*
 * Binds a forum-style feed row (view type 0, layout find_dynamic_bbs) from a TopicData. convert
 * drives the binding in a fixed order: author header, titles, main image, VIP tag, the first
 * content entry, then the quoted source block, special-layout switches, reply area and like
 * button. Because rows are recycled, most views are set both ways, shown or hidden, on every bind.
 * Clicks on avatar, images, source block, reply and like buttons are only registered here with
 * addOnClickListener, so the adapter's child-click listener decides what they do.
 */
package feed;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.SystemBasicActivity;
import com.talrevel.stock.data.entity.TopicContentData;
import com.talrevel.stock.data.entity.TopicData;
import com.talrevel.stock.data.manager.TopicHelper;

import androidx.core.content.ContextCompat;
import util3.StringUtils2;

import java.util.List;

public class BbsDynamicProvider extends BaseItemProvider<TopicData, BaseViewHolder> {
    /**
     * Host activity handed to TopicHelper to render rich content and size images.
     */
    private SystemBasicActivity activity;

    public BbsDynamicProvider(SystemBasicActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * 绑定喜欢按钮区域
     */
    private void bindGoodButton(BaseViewHolder helper, TopicData item) {
        // When the value is empty, nothing below it is set, so goodNum and goodImg keep what the
        // recycled view last showed.
        String topDownValue = item.getTopDownValue();
        if (!StringUtils2.isEmptyString(topDownValue)) {
            //喜欢布局
            if ("1".equals(topDownValue)) {
                helper.setText(R.id.goodNum, "" + item.getTopNum());
                helper.setTextColor(R.id.goodNum, ContextCompat.getColor(mContext, R.color.C12));
                helper.setImageResource(R.id.goodImg, R.drawable.dynamic_icon_red_dz);
            } else {
                // A zero or negative count shows the fixed label instead of a number, e.g.
                // getTopNum() 0 gives the label and 5 gives "5".
                if (item.getTopNum() > 0) {
                    helper.setText(R.id.goodNum, "" + item.getTopNum());
                } else {
                    helper.setText(R.id.goodNum, "点赞");
                }
                helper.setImageResource(R.id.goodImg, R.drawable.dynamic_icon_dz);
                helper.setTextColor(R.id.goodNum, Color.parseColor("#9999A2"));
            }
        }
        // Registered on every bind, even when the like state is unknown.
        helper.addOnClickListener(R.id.goodBtn);
    }

    /**
     * 绑定回复区域
     */
    private void bindReplyArea(BaseViewHolder helper, TopicData item) {
        //回复数量
        if (!StringUtils2.isEmptyString(item.getReplyNum())) {
            // setGone(id, true) makes the view visible; a reply count of "0" is replaced by the
            // fixed reply label.
            helper.setGone(R.id.replyNum, true);
            helper.setText(R.id.replyNum, item.getReplyNum());
            if ("0".equals(item.getReplyNum())) {
                helper.setText(R.id.replyNum, "回复");
            }
        }

        TextView sourceContent = helper.getView(R.id.sourceContent);
        List<TopicContentData> sContentList = item.getsContentList();
        // Only the first sContentList entry is rendered into sourceContent; any others are
        // ignored.
        if (sContentList != null && sContentList.size() > 0) {
            TopicHelper.showTopicContent(activity, sourceContent, sContentList.get(0));
        }
        helper.addOnClickListener(R.id.replyBtn);
    }

    /**
     * 绑定源内容
     */
    private void bindSourceContent(BaseViewHolder helper, TopicData item) {
        String dynamicType = item.getType();
        // Type "1" has no quoted source; types "2" and "3" show it, and any other type leaves the
        // block's visibility as it was.
        if ("1".equals(dynamicType)) {//没有源内容
            helper.setGone(R.id.sourceContentLayout, false);
        } else if ("2".equals(dynamicType) || "3".equals(dynamicType)) {
            helper.setGone(R.id.sourceContentLayout, true);
            // The name click is only registered when a name exists.
            if (!StringUtils2.isEmptyString(item.getSourceUserName())) {
                helper.setText(R.id.sourceUserName, item.getSourceUserName());
                helper.addOnClickListener(R.id.sourceUserName);
            }
            if (!StringUtils2.isEmptyString(item.getSourceSign())) {
                helper.setGone(R.id.sourceFloor, true);
                helper.setText(R.id.sourceFloor, item.getSourceSign() + "楼");
            } else {
                helper.setGone(R.id.sourceFloor, false);
            }
            helper.addOnClickListener(R.id.sourceContentLayout);
            ImageView sourceContentImg = helper.getView(R.id.source_content_img);
            // For types "2" and "3", bindContentImage takes its picture from the source image
            // list.
            bindContentImage(item, sourceContentImg);
            helper.addOnClickListener(R.id.source_content_img);

            // Type "2" shows the source title line; type "3" shows the same title text in the
            // topic view plus a divider instead.
            if ("2".equals(dynamicType)) {
                helper.setGone(R.id.sourceTitle, true);
                helper.setText(R.id.sourceTitle, item.getSourceTitle());
            } else {
                helper.setGone(R.id.sourceTitle, false);
            }

            if ("3".equals(dynamicType)) {
                helper.setGone(R.id.sourceTopic, true);
                helper.setGone(R.id.sourceDividerLine, true);
                helper.setText(R.id.sourceTopic, item.getSourceTitle());
            } else {
                helper.setGone(R.id.sourceTopic, false);
                helper.setGone(R.id.sourceDividerLine, false);
            }
        }


    }

    private void bindUserInfo(BaseViewHolder helper, TopicData item) {
        ImageView userImg = helper.getView(R.id.userImg);
        loadUserAvatar(userImg, item);
        helper.addOnClickListener(R.id.userImg);
        helper.addOnClickListener(R.id.personLayout);
        if (!StringUtils2.isEmptyString(item.getUserName())) {
            helper.setText(R.id.userName, item.getUserName());
        }

        if (!StringUtils2.isEmptyString(item.getAddTime())) {
            helper.setText(com.talrevel.stock.R.id.time, item.getAddTime());
        }
        ImageView img1 = helper.getView(R.id.img1);
        ImageView img2 = helper.getView(R.id.img2);
        ImageView img3 = helper.getView(R.id.img3);
        ImageView img4 = helper.getView(R.id.img4);

        TopicHelper.showFourBadges(item.getUserIcons(), img1, img2, img3, img4);
    }

    /**
     * Loads the avatar with the application context, cropped to a circle, with a default avatar
     * while loading.
     */
    private void loadUserAvatar(ImageView imageView, TopicData item) {
        Glide.with(imageView.getContext().getApplicationContext())
                .load(item.getUserLogoUrl())
                .transform(new CircleCrop())
                .placeholder(R.drawable.user_male)
                .into(imageView);
    }

    private void bindContentImage(TopicData item, ImageView contentImg) {
        List<TopicContentData> imageList;
        // Type "1" uses the main image list and "2"/"3" the source list; any other type hides the
        // image.
        if (item.getType().equals("1")) {//主内容
            imageList = item.getImageList();
        } else if (item.getType().equals("2") || item.getType().equals("3")) {//转发内容
            imageList = item.getSourceImageList();
        } else {
            imageList = null;
        }

        if (imageList != null && imageList.size() > 0) {
            contentImg.setVisibility(View.VISIBLE);
            // Only the first image is sized and loaded; the size suffix is appended to its URL
            // when present, e.g. url + getSmall().
            TopicHelper.sizeTopicImage(activity, contentImg, imageList.get(0));
            String imgUrl = imageList.get(0).getImgUrl();
            if (item.getSizeData() != null && item.getSizeData().getSmall() != null) {
                imgUrl += item.getSizeData().getSmall();
            }
            StringUtils2.loadImage(imgUrl, contentImg, R.drawable.bbs_img_default);
        } else {
            contentImg.setVisibility(View.GONE);
        }
    }

    private void bindTitleList(TextView contentView, List<TopicContentData> titleList) {
        // Each "Complex" or "Text" entry is passed to showTopicContent on the same view. A
        // non-empty list without such entries leaves the view's visibility untouched.
        if (titleList != null && titleList.size() > 0) {
            for (int i = 0; i < titleList.size(); i++) {
                TopicContentData item = titleList.get(i);
                if (item.getType().equals("Complex") || item.getType().equals("Text")) {
                    TopicHelper.showTopicContent(activity, contentView, item);
                    contentView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            contentView.setVisibility(View.GONE);
        }
    }

    @Override
    public void convert(BaseViewHolder helper, TopicData item, int position) {
        // Title header and its line are hidden for every row of this type.
        helper.setGone(R.id.dynamic_title, false);
        helper.setGone(R.id.dynamic_title_line, false);
        bindUserInfo(helper, item);
        //标题
        TextView contentView = helper.getView(com.talrevel.stock.R.id.title);
        bindTitleList(contentView, item.getTitleList());
        //内容
        ImageView contentImg = helper.getView(R.id.content_img);
        bindContentImage(item, contentImg);
        helper.addOnClickListener(R.id.content_img);
//		提示vip
        if ("1".equals(item.getVip())) {
            helper.setGone(R.id.vip_tag_iv, true);
            helper.setText(R.id.vip_tag_iv, item.getVipText());
        } else {
            helper.setGone(R.id.vip_tag_iv, false);
        }
        //源内容
        ImageView sourceUserImg = helper.getView(R.id.sourceUserImg);
        StringUtils2.loadImage(item.getSourceUserLogoUrl(), sourceUserImg, R.drawable.bbs_img_default);
        List<TopicContentData> contentList = item.getContentList();
        if (contentList != null && contentList.size() > 0) {
            TextView primary = helper.getView(com.talrevel.stock.R.id.content);
            TopicHelper.showTopicContent(activity, primary, contentList.get(0));
        }


        helper.addOnClickListener(R.id.itemLayout);
        // The source name is shown by default, then hidden with title, topic and divider when the
        // source is marked deleted ("1"). bindSourceContent runs afterwards and for types "2"/"3"
        // sets title, topic and divider again, so only the name stays hidden.
        helper.setGone(R.id.sourceUserName, true);
        if (!StringUtils2.isEmptyString(item.getSourceDeleteSign())
                && item.getSourceDeleteSign().equals("1")) {
            helper.setGone(R.id.sourceUserName, false);
            helper.setGone(R.id.sourceTitle, false);
            helper.setGone(R.id.sourceTopic, false);
            helper.setGone(R.id.sourceDividerLine, false);
        }
        bindSourceContent(helper, item);

        // These dynamic types drop the quoted source block and the special layout and show
        // dividerLine instead; this runs after bindSourceContent, so it wins over the visibility
        // set there.
        if (item.getDynamicType().equals("9") || item.getDynamicType().equals("11")
                || item.getDynamicType().equals("16") || item.getDynamicType().equals("17")
                || item.getDynamicType().equals("18") || item.getDynamicType().equals("19")
                || item.getDynamicType().equals("20") || item.getDynamicType().equals("21")
                || item.getDynamicType().equals("22") || item.getDynamicType().equals("23")
                || item.getDynamicType().equals("24") || item.getDynamicType().equals("25")
                || item.getDynamicType().equals("26")) {
            helper.setGone(R.id.sourceContentLayout, false);
            helper.setGone(R.id.topicSpecialLayout, false);
            helper.setGone(R.id.dividerLine, true);
        } else {
            // topicSpecialLayout is made visible for every other type.
            helper.setGone(R.id.topicSpecialLayout, true);
        }

        // Reply area and like button are bound last.
        bindReplyArea(helper, item);

        bindGoodButton(helper, item);
    }

    @Override
    public int viewType() {
        // Key the multi-type adapter uses to route items to this provider.
        return 0;
    }

    @Override
    public int layout() {
        return R.layout.find_dynamic_bbs;
    }
}

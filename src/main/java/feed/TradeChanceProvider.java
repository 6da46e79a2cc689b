/*
 * Binds feed cards for FindDynamicData items under view type 3, filling user info, eight fixed
 * key-value slots, a reply count, a note, and either a buy button or a locked-course tip. Taps are
 * then routed by dynamic type. convert hides the title row and calls bindUser, then bindKeyValues,
 * which in turn calls bindReply and bindNote. Dynamic type "104" moves both binding and clicking
 * onto the course path: the tip block replaces the buy button, and a tap opens a web page or
 * course detail instead of a position screen.
 */
package feed;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.talrevel.stock.R;
import com.talrevel.stock.WebActivity;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicActivity;
import com.talrevel.stock.data.entity.FindDynamicResponse;
import com.talrevel.stock.data.entity.TopicData;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.CoursePayNavigator;
import com.talrevel.stock.ui.component.CenteredImageSpan;

import util3.StringUtils2;

import java.util.List;

//负责调仓样式的处理
public class TradeChanceProvider extends BaseItemProvider<TopicData, BaseViewHolder>
{

    private SystemBasicActivity activity;

    public TradeChanceProvider(SystemBasicActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Shows the reply block only when commentNum parses to a positive integer. Zero or negative
     * counts hide it, and so do null or non-numeric counts, through the caught
     * NumberFormatException. The displayed text comes from commentNumText, not from the parsed
     * number.
     */
    private void bindReply(BaseViewHolder helper, FindDynamicResponse.FindDynamicData data)
    {
        try
        {
            int replyNumInt = Integer.parseInt(data.getCommentNum());
            if (replyNumInt > 0)
            {
                helper.setGone(R.id.reply_num_layout, true);
                helper.setText(R.id.reply_tv, data.getCommentNumText());
            }
            else
            {
                helper.setGone(R.id.reply_num_layout, false);
            }

        }
        catch (Exception e)
        {
            helper.setGone(R.id.reply_num_layout, false);
        }


    }

    /**
     * Same note rendering as the compact provider: three leading spaces, with the icon span over
     * index 0, or note_layout hidden when the description is empty.
     */
    private void bindNote(BaseViewHolder helper, FindDynamicResponse.FindDynamicData data)
    {
        if (StringUtils2.isEmpty(data.getDescription()))
        {
            helper.setGone(R.id.note_layout, false);
        } else
        {
            SpannableString span = new SpannableString("   " + data.getDescription());
            CenteredImageSpan imageSpan = new CenteredImageSpan(activity, R.drawable.find_touziliyou);
            span.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            helper.setGone(R.id.note_layout, true);
            helper.setText(R.id.note_info, span);
        }
    }

    private void bindKeyValues(BaseViewHolder helper, FindDynamicResponse.FindDynamicData data)
    {
        // Clears the six key and value views so indexes missing from a short list show blank
        // instead of a reused holder's old text.
        helper.setText(R.id.key1_tv, "");
        helper.setText(R.id.value1_tv, "");
        helper.setText(R.id.key2_tv, "");
        helper.setText(R.id.value2_tv, "");
        helper.setText(R.id.key3_tv, "");
        helper.setText(R.id.value3_tv, "");
        List<String> keyValues = data.getKeyValues();
        if (keyValues != null)
        {
            // Index 0 goes to buy_stock_tv, 1 to stock_name_code, and 2 to 7 to the alternating
            // key and value views; anything past 7 is ignored.
            for (int i = 0; i < keyValues.size(); i++)
            {

                if (i == 0)
                {
                    helper.setText(R.id.buy_stock_tv, keyValues.get(0));
                }
                else if (i == 1)
                {
                    helper.setText(R.id.stock_name_code, keyValues.get(1));
                    // The stock name becomes a child click target only for dynamic type "103".
                    if ("103".equals(data.getDynamicType()))
                    {
                        helper.addOnClickListener(R.id.stock_name_code);
                    }
                }
                else if (i == 2)
                {
                    helper.setText(R.id.key1_tv, keyValues.get(2));
                }
                else if (i == 3)
                {
                    helper.setText(R.id.value1_tv, keyValues.get(3));
                }
                else if (i == 4)
                {
                    // The second and third keys get a " · " prefix to separate them from the value
                    // before.
                    helper.setText(R.id.key2_tv, " · " + keyValues.get(4));
                }
                else if (i == 5)
                {
                    helper.setText(R.id.value2_tv, keyValues.get(5));
                }
                else if (i == 6)
                {
                    helper.setText(R.id.key3_tv, " · " + keyValues.get(6));
                }
                else if (i == 7)
                {
                    helper.setText(R.id.value3_tv, keyValues.get(7));
                }
            }
        }
        // Reply and note are bound after the key-value slots and before the buy or tip block; each
        // sets its own visibility.
        bindReply(helper, data);
        bindNote(helper, data);

        // Type "104" shows the tip block and hides the buy button. vip_desc1_tv gets item1 as
        // plain text.
        if ("104".equals(data.getDynamicType()))
        {
            helper.setGone(R.id.unpay_layout, true);
            helper.setGone(R.id.buy_btn, false);
            helper.setText(R.id.vip_desc1_tv, data.getVipTip().getItem1());
            try
            {
                // The highlight covers [index, index + length) of item2 in red bold. With index
                // "2", length "3" and item2 "abcdefg", the characters "cde" are styled. A
                // non-numeric index or length, or a range past the end of item2, throws into the
                // catch, which shows item2 unstyled.
                int startIndex = Integer.parseInt(data.getVipTip().getIndex());
                int length = Integer.parseInt(data.getVipTip().getLenth());
                SpannableString redSpan = new SpannableString(data.getVipTip().getItem2());
                ForegroundColorSpan span = new ForegroundColorSpan(AppNavigator.activity.getResColor(R.color.color_standard_red));

                redSpan.setSpan(span, startIndex, startIndex + length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                redSpan.setSpan(new StyleSpan(Typeface.BOLD), startIndex, startIndex + length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.vip_desc2_tv, redSpan);
            }
            catch (Exception e)
            {
                helper.setText(R.id.vip_desc2_tv, data.getVipTip().getItem2());
            }

        }
        else
        {
            helper.setGone(R.id.unpay_layout, false);
            // Outside "104", the tip block is hidden and the buy button shows with a child click
            // listener only for type "1".
            if ("1".equals(data.getType()))
            {
                helper.setGone(R.id.buy_btn, true);
                helper.addOnClickListener(R.id.buy_btn);
            }
            else
            {
                helper.setGone(R.id.buy_btn, false);
            }
        }


    }

    /**
     * Fills avatar, name and add time, registers a child click on the user info block, and shows
     * the VIP tag with vipText only when vip is "1".
     */
    private void bindUser(BaseViewHolder helper, FindDynamicResponse.FindDynamicData data)
    {
        ImageView logo = (ImageView) helper.getView(R.id.userImg);
        StringUtils2.loadImage(data.getUserLogoUrl(), logo, R.drawable.user_male);
        helper.setText(R.id.username, data.getUserName());
        helper.setText(R.id.addtime, data.getAddTime());
        helper.addOnClickListener(R.id.trade_user_info_layout);

        if ("1".equals(data.getVip()))
        {
            helper.setGone(R.id.vip_tag_iv, true);
            helper.setText(R.id.vip_tag_iv, data.getVipText());
        }
        else
        {
            helper.setGone(R.id.vip_tag_iv, false);
        }
    }

    @Override
    public void convert(BaseViewHolder helper, TopicData item, int position)
    {
        // Title and divider are hidden before the null check. Non-null items must be
        // FindDynamicData or the cast throws.
        helper.setGone(R.id.dynamic_title, false);
        helper.setGone(R.id.dynamic_title_line, false);
        if (item == null) return;
        FindDynamicResponse.FindDynamicData data = (FindDynamicResponse.FindDynamicData) item;
        bindUser(helper, data);
        bindKeyValues(helper, data);
    }

    @Override
    public int viewType()
    {
        // Differs from the 4 and 5 of the sibling providers that share find_tradechance1.
        return 3;
    }

    @Override
    public int layout()
    {
        return R.layout.find_tradechance1;
    }

    @Override
    public void onClick(BaseViewHolder helper, TopicData topicData, int position)
    {
        super.onClick(helper, topicData, position);
        try
        {
            FindDynamicResponse.FindDynamicData data = (FindDynamicResponse.FindDynamicData) topicData;
            // Course items with courseOpenType 2 open WebActivity at the course entrance URL with
            // request ID -1; any other open type goes to course detail by course ID.
            if ("104".equals(data.getDynamicType()))
            {
                if (data.getCourseOpenType() == 2)
                {
                    ActivityRequestContext cont = new ActivityRequestContext();
                    cont.setRequestID(-1);
                    cont.setUrl(data.getCourseEntrance());
                    activity.moveNextActivity(WebActivity.class,cont);

                }
                else
                {
                    CoursePayNavigator.openCourseDetail(activity, data.getCourseID());
                }


            }
            else if ("110".equals(data.getDynamicType()))
            {
                // Dynamic type "110" opens the fund or stock page from the stock identifiers
                // alone, without list ID or type.
                AppNavigator.openFundOrStock(170,
                        data.getInnerCode(), data.getStockCode(), data.getStockName(),
                        data.getMarket());
            }
            else
            {
                // Every other dynamic type needs type to parse as an integer. If it does not, the
                // catch below prints the error and nothing opens.
                AppNavigator.openPositionOrFundWithFlag(54,
                        data.getListID(), Integer.parseInt(data.getType()), data.getInnerCode(),
                        data.getStockCode(), data.getStockName(), data.getMarket(), "", true, data.getIsForeign());
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}

/*
 * Binds one feed card for a FindDynamicData item on the find_tradechance1 layout under view type
 * 4, and opens a position or fund screen when the card is tapped. convert hides the title row,
 * then runs bindUser and bindKeyValues in that order. bindKeyValues overwrites the add-time text
 * that bindUser set, so swapping the two calls would lose the bracketed suffix. The key-value list
 * is read by fixed index into fixed views, and the note and buy button are settled after it.
 */
package feed;

import android.text.SpannableString;
import android.text.Spanned;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.SystemBasicActivity;
import com.talrevel.stock.data.entity.FindDynamicResponse;
import com.talrevel.stock.data.entity.TopicData;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.ui.component.CenteredImageSpan;

import util3.StringUtils2;

import java.util.List;

public class TradeChanceCompactProvider extends BaseItemProvider<TopicData, BaseViewHolder>
{

    /**
     * Context for the note's image span; it is the activity passed to the constructor.
     */
    private SystemBasicActivity activity;

    public TradeChanceCompactProvider(SystemBasicActivity activity)
    {
        this.activity = activity;
    }


    /**
     * Hides note_layout when the description is empty. Otherwise it prefixes three spaces and lays
     * the image span over the first one, so the icon comes before the text with two spaces of gap;
     * for description "abc" the text is "   abc" and the span covers index 0 only.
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
        // The slots are blanked first, so a reused holder keeps no earlier text for indexes this
        // list lacks.
        helper.setText(R.id.buy_stock_tv, "");
        helper.setText(R.id.stock_name_code, "");
        helper.setText(R.id.key1_tv, "");
        helper.setText(R.id.value1_tv, "");
        helper.setText(R.id.key2_tv, "");
        helper.setText(R.id.value2_tv, "");
        helper.setText(R.id.key3_tv, "");
        helper.setText(R.id.value3_tv, "");
        List<String> keyValues = data.getKeyValues();
        if (keyValues != null)
        {
            // Each index fills one fixed view. Indexes past 9 are ignored, and a shorter list
            // leaves the later slots blank from the reset above.
            for (int i = 0; i < keyValues.size(); i++)
            {
                String value = keyValues.get(i);
                // Indexes 0 and 1 are joined into the add-time line instead of shown alone, which
                // is why index 1 has no branch. With add time "09:30", index 0 "Buy " and index 1
                // "20%", addtime reads "09:30(Buy 20%)"; an empty index 0 keeps the plain add time
                // from bindUser.
                if (i == 0)
                {
                    // 第一步先把发表时间 设置一下
                    if (!StringUtils2.isEmpty(value))
                    {
                        helper.setText(R.id.addtime, data.getAddTime() + "(" + value + keyValues.get(1) + ")");
                    }
                }
                else if (i == 2)
                {
                    helper.setText(R.id.buy_stock_tv, keyValues.get(2));
                }
                else if (i == 3)
                {
                    helper.setText(R.id.stock_name_code, keyValues.get(3));
                    // The stock name becomes a child click target only when the dynamic type is
                    // the string "111".
                    if ("111".equals(data.getDynamicType()))
                    {
                        helper.addOnClickListener(R.id.stock_name_code);
                    }
                }
                else if (i == 4)
                {
                    helper.setText(R.id.key1_tv, keyValues.get(4));
                }
                else if (i == 5)
                {
                    helper.setText(R.id.value1_tv, keyValues.get(5));
                }
                else if (i == 6)
                {
                    // Keys 2 and 3 get a " · " prefix so they read as a continuation of the row;
                    // key 1 has none.
                    helper.setText(R.id.key2_tv, " · " + keyValues.get(6));
                }
                else if (i == 7)
                {
                    helper.setText(R.id.value2_tv, keyValues.get(7));
                }
                else if (i == 8)
                {
                    helper.setText(R.id.key3_tv, " · " + keyValues.get(8));
                }
                else if (i == 9)
                {
                    helper.setText(R.id.value3_tv, keyValues.get(9));
                }
            }
        }
        bindNote(helper, data);

        // unpay_layout is always hidden in this provider. The buy button shows, with a child click
        // listener, only when type is "1".
        helper.setGone(R.id.unpay_layout, false);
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

    /**
     * Fills the avatar, name and add time, and registers a child click on the user info block. The
     * VIP tag shows vipText only when vip is "1"; otherwise it is hidden, so a reused holder drops
     * an earlier tag.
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
        // Title and divider are hidden before the null check, so they stay hidden even for a null
        // item. The cast requires every item routed here to be a FindDynamicData.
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
        // Differs from the 3 and 5 returned by the sibling providers, which use the same layout.
        return 4;
    }

    @Override
    public int layout()
    {
        return R.layout.find_tradechance1;
    }

    @Override
    public void onClick(BaseViewHolder helper, TopicData topicData, int position)
    {
        // Any failure, such as a type that Integer.parseInt rejects, is caught and only printed,
        // so the tap then opens nothing.
        super.onClick(helper, topicData, position);
        try
        {
            FindDynamicResponse.FindDynamicData data = (FindDynamicResponse.FindDynamicData) topicData;
            AppNavigator.openPositionOrFundWithFlag(54,
                    data.getListID(), Integer.parseInt(data.getType()), data.getInnerCode(),
                    data.getStockCode(), data.getStockName(), data.getMarket(), "", true, data.getIsForeign());

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}

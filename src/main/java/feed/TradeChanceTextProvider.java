/*
 * Binds feed cards for FindDynamicData items under view type 5 on the shared find_tradechance1
 * layout, and a tap always opens the fund or stock page. Unlike its siblings it skips key-value
 * index 0. For type "13" it routes indexes 4 to 7 into a second row (key4_tv, value4_tv,
 * value5_tv) that is bolded, coloured and sometimes shrunk. convert hides the title row, then
 * calls bindUser and bindKeyValues. bindKeyValues ends with bindNote and the same "104" tip or
 * buy-button logic as TradeChanceProvider.
 */
package feed;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.SystemBasicActivity;
import com.talrevel.stock.data.entity.FindDynamicResponse;
import com.talrevel.stock.data.entity.TopicData;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.ui.component.CenteredImageSpan;

import util3.StringUtils2;
import androidx.core.content.ContextCompat;

import java.util.List;

//负责发言样式的处理
public class TradeChanceTextProvider extends BaseItemProvider<TopicData, BaseViewHolder> {

    private SystemBasicActivity activity;

    public TradeChanceTextProvider(SystemBasicActivity activity) {
        this.activity = activity;
    }


    private void bindNote(BaseViewHolder helper, FindDynamicResponse.FindDynamicData data) {
        if (StringUtils2.isEmpty(data.getDescription())) {
            helper.setGone(R.id.note_layout, false);
        } else {
            SpannableString span = new SpannableString("   " + data.getDescription());
            CenteredImageSpan imageSpan = new CenteredImageSpan(activity, R.drawable.find_touziliyou);
            span.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            helper.setGone(R.id.note_layout, true);
            helper.setText(R.id.note_info, span);
        }
    }

    private void bindKeyValues(BaseViewHolder helper, FindDynamicResponse.FindDynamicData data) {
        List<String> keyValues = data.getKeyValues();
        if (keyValues != null) {
            // These views are fetched once because indexes 4 to 7 style them across several
            // iterations. They start empty, hidden and at 14sp, so a reused holder keeps nothing.
            TextView keyTv2 = helper.getView(R.id.key4_tv);
            TextView valueTv2 = helper.getView(R.id.value4_tv);
            TextView valueTv3 = helper.getView(R.id.value5_tv);
            keyTv2.setText("");
            valueTv2.setText("");
            valueTv3.setText("");
            keyTv2.setVisibility(View.GONE);
            valueTv2.setVisibility(View.GONE);
            valueTv3.setVisibility(View.GONE);
            keyTv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            valueTv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            valueTv3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

            // Index 0 has no branch and is never shown; indexes past 7 are ignored.
            for (int i = 0; i < keyValues.size(); i++) {
                if (i == 1) {
                    helper.setText(R.id.buy_stock_tv, keyValues.get(1));
                } else if (i == 2) {
                    helper.setText(R.id.stock_name_code, keyValues.get(2));
                    // The stock name is a child click target only for dynamic type "110".
                    if ("110".equals(data.getDynamicType())) {
                        helper.addOnClickListener(R.id.stock_name_code);
                    }
                } else if (i == 3) {
                    helper.setText(R.id.key1_tv, data.getKeyValues().get(3));
                } else if (i == 4) {
                    // For type "13", index 4 fills key4_tv in bold. For other types it goes to
                    // value1_tv and key4_tv's bold flag is cleared, since the flag stays on that
                    // view's Paint from an earlier bind.
                    Paint tp = keyTv2.getPaint();
                    if ("13".equals(data.getType())) {
                        keyTv2.setVisibility(View.VISIBLE);
                        tp.setFakeBoldText(true);
                        keyTv2.setText(keyValues.get(4));
                    } else {
                        helper.setText(R.id.value1_tv, keyValues.get(4));
                        tp.setFakeBoldText(false);
                    }

                } else if (i == 5) {
                    Paint tpValueTv2 = valueTv2.getPaint();
                    // For type "13", index 5 is the second row's value, shown bold and blue.
                    if ("13".equals(data.getType())) {
                        valueTv2.setVisibility(View.VISIBLE);
                        valueTv2.setVisibility(View.VISIBLE);
                        tpValueTv2.setFakeBoldText(true);
                        valueTv2.setTextColor(ContextCompat.getColor(mContext, R.color.color_find_stock_blue));
                        valueTv2.setText(keyValues.get(5));

                        String value = keyValues.get(5);
                        // A value longer than 17 characters shrinks all three second-row views to
                        // 12sp: an 18-character value shrinks them, while a 17-character one keeps
                        // the 14sp set at the top.
                        if (!StringUtils2.isEmpty(value) && value.length() > 17) {
                            valueTv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                            keyTv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                            valueTv3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                        }

                    } else {
                        // For other types, index 5 becomes the second-row key instead. Size,
                        // colour and bold are put back to 14sp, black and normal, because the
                        // holder may last have shown a type "13" card.
                        keyTv2.setVisibility(View.VISIBLE);
                        keyTv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        valueTv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        valueTv3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        keyTv2.setText(keyValues.get(5));
                        valueTv2.setTextColor(activity.getResColor(R.color.color_black_text));
                        tpValueTv2.setFakeBoldText(false);


                    }

                } else if (i == 6) {
                    Paint tpValueTv2 = valueTv2.getPaint();
                    // Type "13" puts index 6 into value5_tv, and only when non-empty. Other types
                    // put it into value4_tv in black, not bold.
                    if ("13".equals(data.getType())) {
                        String value = keyValues.get(6);
                        if (!StringUtils2.isEmpty(value)) {

                            valueTv3.setVisibility(View.VISIBLE);
                            valueTv3.setText(value);

                        }

                    } else {
                        valueTv2.setVisibility(View.VISIBLE);
                        valueTv2.setText(keyValues.get(6));
                        valueTv2.setTextColor(activity.getResColor(R.color.color_black_text));
                        tpValueTv2.setFakeBoldText(false);

                    }

                } else if (i == 7) {
                    // Index 7 targets value5_tv at 14sp, so when it is non-empty it replaces any
                    // index-6 text there. It also resets that one view's size after the 12sp
                    // shrink.
                    String value = keyValues.get(7);
                    if (!StringUtils2.isEmpty(value)) {
                        valueTv3.setVisibility(View.VISIBLE);
                        valueTv3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        valueTv3.setText(value);
                    }
                }
            }
        }
        bindNote(helper, data);

        // For type "104", item2 is styled red and bold over [index, index + length); index "0" and
        // length "4" on "abcdef" style "abcd". Parse failures or an out-of-range span fall back to
        // plain item2.
        if ("104".equals(data.getDynamicType())) {
            helper.setGone(R.id.unpay_layout, true);
            helper.setGone(R.id.buy_btn, false);
            helper.setText(R.id.vip_desc1_tv, data.getVipTip().getItem1());
            try {
                int startIndex = Integer.parseInt(data.getVipTip().getIndex());
                int length = Integer.parseInt(data.getVipTip().getLenth());
                SpannableString redSpan = new SpannableString(data.getVipTip().getItem2());
                ForegroundColorSpan span = new ForegroundColorSpan(AppNavigator.activity.getResColor(R.color.color_standard_red));

                redSpan.setSpan(span, startIndex, startIndex + length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                redSpan.setSpan(new StyleSpan(Typeface.BOLD), startIndex, startIndex + length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.vip_desc2_tv, redSpan);
            } catch (Exception e) {
                helper.setText(R.id.vip_desc2_tv, data.getVipTip().getItem2());
            }

        } else {
            helper.setGone(R.id.unpay_layout, false);
            // Outside "104", the tip block is hidden and the buy button is shown only for type
            // "1".
            if ("1".equals(data.getType())) {
                helper.setGone(R.id.buy_btn, true);
            } else {
                helper.setGone(R.id.buy_btn, false);
            }
        }


    }

    /**
     * Fills avatar, name and add time, registers a child click on the user info block, and shows
     * the VIP tag with vipText only when vip is "1".
     */
    private void bindUser(BaseViewHolder helper, FindDynamicResponse.FindDynamicData data) {
        ImageView logo = (ImageView) helper.getView(R.id.userImg);
        StringUtils2.loadImage(data.getUserLogoUrl(), logo, R.drawable.user_male);
        helper.setText(R.id.username, data.getUserName());
        helper.setText(R.id.addtime, data.getAddTime());
        helper.addOnClickListener(R.id.trade_user_info_layout);
        if ("1".equals(data.getVip())) {
            helper.setGone(R.id.vip_tag_iv, true);
            helper.setText(R.id.vip_tag_iv, data.getVipText());
        } else {
            helper.setGone(R.id.vip_tag_iv, false);
        }
    }

    @Override
    public void convert(BaseViewHolder helper, TopicData data, int position) {

        helper.setGone(R.id.dynamic_title, false);
        helper.setGone(R.id.dynamic_title_line, false);
        // Title and divider are hidden before the null check. Non-null items must be
        // FindDynamicData or the cast throws.
        if (data == null) return;
        FindDynamicResponse.FindDynamicData item = (FindDynamicResponse.FindDynamicData) data;
        bindUser(helper, item);

        bindKeyValues(helper, item);

    }

    @Override
    public int viewType() {
        // Differs from the 3 and 4 of the sibling providers that share the layout.
        return 5;
    }

    @Override
    public int layout() {
        return R.layout.find_tradechance1;
    }

    @Override
    public void onClick(BaseViewHolder helper, TopicData topicData, int position) {
        super.onClick(helper, topicData, position);

        // There is no try block here, so a topicData that is not FindDynamicData throws
        // ClassCastException on tap. Every other tap opens the fund or stock page from the stock
        // identifiers.
        FindDynamicResponse.FindDynamicData data = (FindDynamicResponse.FindDynamicData) topicData;
        AppNavigator.openFundOrStock(170,
                data.getInnerCode(), data.getStockCode(), data.getStockName(),
                data.getMarket());
    }
}

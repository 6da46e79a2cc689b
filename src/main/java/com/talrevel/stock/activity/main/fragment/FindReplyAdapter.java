/*
 * Renders each reply as one styled line: the replier's name, an optional author badge, an optional
 * "replied to" target name, then the content. convert builds the plain string with a StringBuilder
 * and records the length of each segment. It then lays spans over offsets computed from those
 * lengths, so the appended text and the offset arithmetic must change together. ReplyTagSpan draws
 * the badge as a drawable background with the two badge characters painted on top.
 */
package com.talrevel.stock.activity.main.fragment;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrevel.stock.R;
import com.talrevel.stock.MyApplication;
import com.talrevel.stock.data.entity.DynamicHotData;

import androidx.core.content.ContextCompat;

import util3.StringUtils2;
import util3.DensityUtils;

/**
 * Binds DynamicHotData.ReplyInfo items to the item_find_reply layout; only the commonText view is
 * filled.
 */
public class FindReplyAdapter extends BaseQuickAdapter<DynamicHotData.ReplyInfo, BaseViewHolder> {
    protected FindReplyAdapter() {
        super(R.layout.item_find_reply);
    }

    @Override
    protected void convert(BaseViewHolder helper, DynamicHotData.ReplyInfo helperItem) {
        StringBuilder sb = new StringBuilder();
        sb.append(helperItem.getReplyName());
        int nameSpanLength = helperItem.getReplyName().length();
        int autoSpanLength = 0;

        if ("1".equals(helperItem.getIsAuthor())) {
            sb.append(" 作者 ");
            // The appended segment is a space, two characters and a space, giving 4. The badge
            // span set later covers only the two middle characters.
            autoSpanLength = 4;
        }

        int receiveLength = 0;

        // A reply without a target name also skips the "回复了" prefix. receiveLength then stays 0,
        // so no target span is set.
        if (!StringUtils2.isEmpty(helperItem.getReciveName())) {
            sb.append("回复了");
            sb.append(helperItem.getReciveName());

            receiveLength = helperItem.getReciveName().length();

        }

        sb.append("：");
        sb.append(helperItem.getReplyContent());

        // Worked offsets: name "Amy" with the badge and target "Bob" gives "Amy 作者 回复了Bob：…". The
        // name span is 0–3 and the badge 4–6. The target starts at 3 + 4 + 3 = 10, where the last
        // 3 is the length of "回复了", and ends at 13.
        SpannableString message = new SpannableString(sb.toString());
        //name
        message.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.C3)), 0, nameSpanLength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        message.setSpan(new StyleSpan(Typeface.BOLD), 0, nameSpanLength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        //作者
        if (autoSpanLength > 0) {

            // The badge is 24dp by 12dp. Because getSize defers to the superclass, these bounds
            // also set the span's width.
            Drawable authorTagDrawable = ContextCompat.getDrawable(MyApplication.getInstance(), R.drawable.rect_c3);

            authorTagDrawable.setBounds(0, 0, DensityUtils.dip2px(mContext, 24), DensityUtils.dip2px(mContext, 12));//这里设置图片的大小
            // Only the two badge characters are replaced by the image span; the spaces on either
            // side stay as plain text and act as padding.
            message.setSpan(new ReplyTagSpan(authorTagDrawable, mContext), nameSpanLength + 1, nameSpanLength + 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        }
        //收到的name
        if (receiveLength > 0) {
            message.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.C3)), nameSpanLength + autoSpanLength + 3, nameSpanLength + autoSpanLength + 3 + receiveLength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            message.setSpan(new StyleSpan(Typeface.BOLD), nameSpanLength + autoSpanLength + 3, nameSpanLength + autoSpanLength + 3 + receiveLength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        helper.setText(R.id.commonText, message);
    }

    /**
     * ImageSpan that draws its drawable vertically centred in the line box and then paints the
     * characters it covers over it in C3 at 10sp.
     */
    private static class ReplyTagSpan extends ImageSpan {
        private final Context context;

        ReplyTagSpan(Drawable drawable, Context context) {
            super(drawable);
            this.context = context;
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            Drawable drawable = getDrawable();
            canvas.save();

            //获取图片的高度
            int imgHeight = drawable.getBounds().bottom;
            //获取行的高度
            int lineHeight = bottom - top;
            //图片要居中的话，离顶部的距离=（行高-图片高度）/2
            int transY = ((lineHeight - imgHeight) / 2) + top;
            // The canvas is saved before this translate and restored after the drawable. Without
            // the restore, the drawText below would also be shifted by transY. Centring example:
            // with top 0, bottom 40 and a 12px-high drawable, transY is (40 − 12) / 2 + 0 = 14.
            canvas.translate(x, transY);

            drawable.draw(canvas);

            canvas.restore();

            // The paint passed in is recoloured and resized here. drawText then places the
            // characters 1.5dp right of x and 1dp above baseline y so they sit inside the badge.
            paint.setColor(ContextCompat.getColor(context, R.color.C3));
            paint.setTextSize(DensityUtils.sp2px(context, 10));
            // 绘制的内容
            CharSequence contentTxt = text.subSequence(start, end);
            canvas.drawText(contentTxt.toString(), x + DensityUtils.dip2px(context, 1.5f), y - DensityUtils.dip2px(context, 1), paint);
        }

        /**
         * Returns the superclass width unchanged; ImageSpan takes it from the drawable bounds, so
         * here it is 24dp.
         */
        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            int size = super.getSize(paint, text, start, end, fm);

            return size;
        }
    }
}

/*
 * Turns bracketed tokens such as "[smile]" in text into image spans. buildExpressionString wraps a
 * plain string, while setExpressionText takes an existing SpannableString. Both derive a pixel
 * size from the font height at the given text size and pass it to addEmojiSpans. For each match,
 * addEmojiSpans looks up a drawable field named "emoji_" plus the bracketed word by reflection and
 * sets an image span over the token, changing the spannable in place.
 */
package app.face;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.Log;

import com.talrevel.stock.R;
import com.talrevel.stock.ui.component.CenteredImageSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmojiSpanner {
    private static final String TAG = "e";

    /**
     * 追加表情
     */
    public static void addEmojiSpans(Context mContext, SpannableString mSpannableString,
                                     Pattern pattern, int textSiz) {
        Matcher matcher = pattern.matcher(mSpannableString);
        while (matcher.find()) {
            int resId = 0;
            ImageSpan mImageSpan = null;
           try {
                String tempText = matcher.group();
               // \w excludes brackets, so for "[smile]" lastIndexOf gives 0 and indexOf gives 6,
               // leaving "smile"; the field looked up is then emoji_smile.
               String emoji_name = tempText.substring(tempText.lastIndexOf("[") + 1, tempText.indexOf("]"));
               // 通过反射按名称查找表情资源ID
               resId = Integer.parseInt(R.drawable.class.getDeclaredField("emoji_" + emoji_name).get(null).toString());
                // A word with no matching drawable field throws inside the reflection call, and
                // the catch below logs it; the loop then moves on and leaves that token as plain
                // text.
                if (resId != 0) {

                        // At zero or less the drawable keeps its natural size, with both bounds
                        // taken from its intrinsic width; otherwise the bitmap is scaled to a
                        // textSiz-pixel square.
                        if(textSiz<=0){
                            Drawable d = mContext.getResources().getDrawable(
                                    resId);
                            d.setBounds(0, 0, d.getIntrinsicWidth(),
                                    d.getIntrinsicWidth());
                            mImageSpan = new ImageSpan(d);
                        }else{
                            Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), resId);
                            int width = bitmap.getWidth();
                            int height = bitmap.getHeight();
                            // 设置想要的大小
                            int newWidth = textSiz;
                            int newHeight = textSiz;
                            // 计算缩放比例
                            float scaleWidth = ((float) newWidth) / width;
                            float scaleHeight = ((float) newHeight) / height;
                            // 取得想要缩放的matrix参数
                            Matrix matrix = new Matrix();
                            matrix.postScale(scaleWidth, scaleHeight);
                            // 得到新的图片
                            Bitmap newbm = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
                            mImageSpan = new CenteredImageSpan(mContext, newbm);
                        }

                    // start plus the match length equals matcher.end(), so the span covers the
                    // whole token, brackets included.
                    int end = matcher.start() + tempText.length();

                    int start = matcher.start();
                    if (start >= 0) {
                        // INCLUSIVE_EXCLUSIVE lets text inserted at the token's start join the
                        // span, while text typed right after it stays outside.
                        mSpannableString.setSpan(mImageSpan, start, end,
                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 将字符串解析成表情的SpannableString
     */
    public static SpannableString buildExpressionString(Context context, String str, float textSize) {
        SpannableString spannableString = new SpannableString(str);
        //得到所有的表情的key的集合
        Pattern mPattern =
                Pattern.compile("\\[\\w+\\]", Pattern.CASE_INSENSITIVE);

        Paint paint=new Paint();
        paint.setTextSize(textSize);
        Paint.FontMetrics fm=paint.getFontMetrics();
        Rect bounds=new Rect();
        // The text bounds only feed the log line; the emoji size comes from the font metrics.
        paint.getTextBounds(str, 0, str.length(), bounds);

        Log.e("size","getExpressionString :"+bounds.height()+"     "+(fm.descent-fm.ascent));

        // ascent is negative, so descent minus ascent is the full line height; ascent -30 and
        // descent 8 give 38 pixels, and the cast truncates any fraction.
        int size= (int) (fm.descent-fm.ascent);

        try {
            // Failures for a single match are caught inside addEmojiSpans, so only errors outside
            // its loop body reach this catch.
            addEmojiSpans(context, spannableString, mPattern,size);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return spannableString;
    }

    /**
     * 将给定SpannableString中的表情解析为图片
     */

    public static void setExpressionText(Context context, SpannableString spanText,float textSize) {
        Paint paint=new Paint();
        paint.setTextSize(textSize);
        Rect bounds=new Rect();
        Paint.FontMetrics fm=paint.getFontMetrics();
        paint.getTextBounds(spanText.toString(), 0, spanText.toString().length(), bounds);

        Log.e("size","setExpressionString :"+bounds.height()+"     "+(fm.descent-fm.ascent));
        int size= (int) (fm.descent-fm.ascent);
        applyEmojiSpans(context, spanText,size);

    }

    private static void applyEmojiSpans(Context mContxt, SpannableString mSpannableString,int siz) {

        Pattern mPattern = Pattern.compile("\\[\\w+\\]", Pattern.CASE_INSENSITIVE);

        // set in/out span
        try {
            addEmojiSpans(mContxt, mSpannableString, mPattern,siz);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }

    }


}

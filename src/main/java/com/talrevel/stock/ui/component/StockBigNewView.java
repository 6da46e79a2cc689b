/*
 * Notice banner that inflates a tips layout, shows one text line and, when tapped, opens a dialog
 * listing notices. Each notice is a list of strings read by index: 0 and 1 fill the time and title
 * lines and 2 is the body. When entry 3 is "1" and entry 4 is non-empty, a tappable link is
 * appended that passes entries 5 and 4 to AppNavigator.openNewsContent. The banner can also flash
 * its background once per notes key: playBgAnimateIfNeeded checks a SharedPreferences flag for
 * that key, runs the colour animation and records the key as read, so setNeedStartBgAnimate and
 * setNotesKey must be called first.
 */
package com.talrevel.stock.ui.component;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.vectordrawable.graphics.drawable.ArgbEvaluator;

import app.skin.BackgroundHelper;
import app.skin.Skinnable;

import com.talrevel.stock.R;
import com.talrevel.stock.MyApplication;
import com.talrevel.stock.activity.basic.SystemBasicActivity;
import com.talrevel.stock.data.manager.AppNavigator;

import util3.DensityUtils;

import java.util.List;

/**
 * 提示公告信息
 */

public class StockBigNewView extends RelativeLayout implements Skinnable  {
    /**
     * Current background colour, updated on each animation frame through setColor.
     */
    private int color;
    /**
     * Loads background skin attributes in the constructor and reapplies them in applySkin.
     */
    private BackgroundHelper skinHelper = new BackgroundHelper(this);
    private boolean needBgAnimate;
    private TextView notesText;
    private ImageView notesImage;
    private View notesView;
    private Context context;
    private String notesKey;

    public StockBigNewView(Context context) {
        this(context, null);
    }

    public StockBigNewView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public StockBigNewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        skinHelper.loadFromAttributes(attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        notesView = LayoutInflater.from(context).inflate(R.layout.layout_big_news, this, true);
        notesImage = (ImageView) notesView.findViewById(R.id.image_notes);
        notesText = (TextView) notesView.findViewById(R.id.tv_tips);
    }

    /**
     * Only the first argument is stored; it names the SharedPreferences entry that records whether
     * the background animation has run.
     */
    public void setNotesKey (String str,String xxx) {
       notesKey = str;
    }

    /**
     * Needs at least three entries, and the link needs at least five. Example: body "abc" becomes
     * "abc [查看]" of length 8, and the span runs from 4 to 8, covering the bracketed part but not
     * the space.
     */
    private View buildNoticeItem(List<String> notice, final Context context) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.dialog_close_info_item, null);
        ViewGroup.MarginLayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, DensityUtils.dpToPx(context, 18.0F), 0, 0);
        convertView.setLayoutParams(lp);
        ((TextView) convertView.findViewById(R.id.tv_title_time)).setText((CharSequence) notice.get(0));
        ((TextView) convertView.findViewById(R.id.tv_title)).setText((CharSequence) notice.get(1));
        TextView itemTextTv = (TextView) convertView.findViewById(R.id.tv_new_content);
        SpannableStringBuilder tipBuilder = new SpannableStringBuilder();
        tipBuilder.append((CharSequence) notice.get(2));
        if (notice.size() > 4 && "1".equals(notice.get(3)) && !TextUtils.isEmpty((CharSequence) notice.get(4))) {
            tipBuilder.append(" [查看]");
            tipBuilder.setSpan(new NoticeLinkSpan(this,context,notice), notice.get(2).length() + 1, tipBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // LinkMovementMethod lets the ClickableSpan receive taps.
            itemTextTv.setMovementMethod(LinkMovementMethod.getInstance());
        }
        itemTextTv.setText(tipBuilder);
        return convertView;
    }

    /**
     * Acts only when the notice has at least six entries.
     */
    final void openNotice(SystemBasicActivity context, List<String> notice) {
        if (notice != null && notice.size() > 5) {
            AppNavigator.openNewsContent(notice.get(5), "公告", 17, notice.get(4));
        }
    }

    /**
     * Missing keys read as false, so a key counts as unread until markNoteRead stores true under
     * it; both methods use the private "BIG_NEWS_NOTE" preferences file.
     */
    private boolean isNoteRead(Context context , String key){
        SharedPreferences sp = context.getSharedPreferences("BIG_NEWS_NOTE",Context.MODE_PRIVATE);
        boolean success = sp.getBoolean(key,false);
        return success ;
    }

    private void markNoteRead(Context context , String key ){
        SharedPreferences sp = context.getSharedPreferences("BIG_NEWS_NOTE",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key , true);
        // apply() writes to disk asynchronously, but the in-memory value is visible to the next
        // isNoteRead call at once.
        editor.apply();
    }

    /**
     * Base for link spans: draws the text in a fixed colour with no underline, keeping the rest of
     * the default link styling.
     */
    abstract class NoUnderlineClickableSpan extends ClickableSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(Color.parseColor("#ff458CF5"));
            ds.setUnderlineText(false);
        }
    }

    /**
     * Builds a dialog with one item per notice in list order and a close button that cancels it;
     * back and outside touches also cancel. Any exception while building or showing is printed and
     * swallowed.
     */
    final void showNoticeDialog(List<List<String>> notice, final Context context) {
        try {
            View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_close_info, null);
            ViewGroup root = (LinearLayout) contentView.findViewById(R.id.item_container);
            ScrollView scrollView = (ScrollView)contentView.findViewById(R.id.scroll_container);
            scrollView.addOnLayoutChangeListener(new OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
                                           int oldTop, int oldRight, int oldBottom) {
                    //判断ScrollView大小和要显示的View大小
                    int mScrollViewHeight = v.getHeight();
                    ViewGroup.LayoutParams laparams = scrollView.getLayoutParams();
                    // After the first layout the scroll area is capped at half the screen height,
                    // otherwise it wraps its content; the listener then removes itself, so the cap
                    // is applied once. Example: on a 2400 px screen a 1500 px list is capped at
                    // 1200 px.
                    if (mScrollViewHeight > DensityUtils.getScreenHeight(context)/2) {
                        laparams.height = DensityUtils.getScreenHeight(context)/2;
                    } else {
                        laparams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    }
                    scrollView.setLayoutParams(laparams);
                    //移除监听事件
                    scrollView.removeOnLayoutChangeListener(this);
                }
            });
            View view = contentView.findViewById(R.id.close_btn);
            int i = 0;
            while (i < notice.size()) {
                root.addView(buildNoticeItem(notice.get(i), context));
                i++;
            }
            final Dialog dialog = new Dialog(context, R.style.dialog);
            dialog.setContentView(contentView);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called for each animation frame; inflate with attachToRoot true returns this view, so the
     * background lands on the banner itself.
     */
    private void setColor(int color) {
        this.color = color;
        if (this.notesView != null) {
            this.notesView.setBackgroundColor(color);
        }
        invalidate();
    }

    @Override
    public void applySkin() {
        if (skinHelper != null) {
            skinHelper.applyBackground();
        }
    }

    public int getColor() {
        return this.color;
    }

    public void bindNoticeClick(List<List<String>> notice, Context context) {
        // A tap anywhere on the banner opens the notice dialog with this list and context.
        this.notesView.setOnClickListener(new StockBigNewView.NotesClickListener(this,notice, context));
    }

    /** 提示是否需要动画 */
    public void setNeedStartBgAnimate(boolean needBgAnimate) {
        this.needBgAnimate = needBgAnimate;
    }

    /** 只有需要需要动画，且未操作的数据 大才会启动 背景动画 */
    public void playBgAnimateIfNeeded(){
        if(this.needBgAnimate){
             if(!isNoteRead(context , this.notesKey)){
                 startBgAnimate();
                 markNoteRead(context , this.notesKey);
             }
        }
    }

    @SuppressLint({"RestrictedApi"})
    public void startBgAnimate() {
        ObjectAnimator ofInt;
        // Start and end colours follow the skin mode, with the same middle colour in both;
        // ArgbEvaluator blends each channel, so intermediate frames are real colours rather than
        // raw integer steps.
        if (MyApplication.SKIN_MODE == 1) {
            ofInt = ObjectAnimator.ofInt(this, "color", new int[]{-14736851, -1564, -14736851});
        } else {
            ofInt = ObjectAnimator.ofInt(this, "color", new int[]{-1, -1564, -1});
        }
        ofInt.setEvaluator(new ArgbEvaluator());
        ofInt.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each animated value is applied through setColor so the banner background follows
                // the animation.
                setColor((Integer) animation.getAnimatedValue());
            }
        });
        // A repeat count of 2 plays the 1500 ms cycle three times, 4500 ms in total.
        ofInt.setRepeatCount(2);
        ofInt.setDuration(1500);
        ofInt.start();
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    public void setNotesContents(String content) {
        if (notesText != null) {
            notesText.setText(content);
        }
    }

    /**
     * Keeps explicit references to the outer view, the notices and the context that the dialog is
     * built with.
     */
    class NotesClickListener implements OnClickListener {
        final List notes;
        final Context context;
        final StockBigNewView outer;

        NotesClickListener(StockBigNewView outer, List notes, Context context) {
            this.outer = outer;
            this.notes = notes;
            this.context = context;
        }

        public void onClick(View view) {
            outer.showNoticeDialog(notes, context);
        }
    }

    class NoticeLinkSpan extends NoUnderlineClickableSpan {
        final StockBigNewView outer;
        final Context context;
        final List notes;

        NoticeLinkSpan(StockBigNewView outer , Context context, List notes) {
           this.outer = outer ;
            this.context = context;
            this.notes = notes;
        }

        /**
         * The context must be a SystemBasicActivity for this cast to succeed.
         */
        public void onClick(View widget) {
            outer.openNotice((SystemBasicActivity) context, notes);
        }
    }

}

/*
 * Shows a modal dialog whose parts are chosen through a fluent Builder. The Builder records text,
 * resource ids, dp margins, flags and one click listener, and build() hands it to the constructor.
 * The constructor fixes the window width and clears the Builder's Context. onCreate inflates the
 * layout, binds the views and runs setupDialog. setupDialog applies each Builder field in a fixed
 * order, and -1 throughout means "not set, keep the layout's default". Each tap on a button, the
 * banner or a close icon dismisses the dialog and then calls the matching listener callback.
 */
package com.talrevel.stock.ui.component;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.SuperButton;
import com.talrevel.stock.R;
import com.talrevel.stock.data.entity.kotlinData.LinkData;
import com.talrevel.stock.data.manager.AppNavigator;

import app.color.QuoteFormatter;

import androidx.core.content.ContextCompat;

import util3.DensityUtils;
import util3.StockSubscribeUtil;
import util3.StringUtils2;

import java.util.List;

/**
 * The dialog is created only through Builder.build(), which passes the Builder here. All visual
 * state comes from that Builder when onCreate runs, so Builder changes made after show() take no
 * effect.
 */
public class CustomDialogWithBuilderMode extends Dialog implements View.OnClickListener {
    /**
     * Kept for the dialog's whole life, because both the setup steps and onClick read their
     * settings and the listener from it.
     */
    private Builder builder;
    /**
     * Window width in pixels, computed once in the constructor and applied in onCreate.
     */
    private int dialogWidth;

    /**
     * These views are injected by ButterKnife.bind in onCreate and are null before that, so every
     * setup step must run after binding.
     */
    @BindView(R.id.dialogLayout)
    ConstraintLayout dialogLayout;
    @BindView(R.id.iv_dialog_close)
    ImageView closeBtn;
    @BindView(R.id.iv_avatar)
    ImageView avatarImageView;
    @BindView(R.id.iv_top_bg)
    ImageView topImageBg;
    @BindView(R.id.tv_dialog_title)
    TextView dialogTitle;
    @BindView(R.id.tv_dialog_content)
    TextView dialogContent;
    @BindView(R.id.btn_left)
    SuperButton leftBtn;
    @BindView(R.id.iv_tips_on_leftbtn)
    ImageView leftBtnTips;
    @BindView(R.id.btn_right)
    SuperButton rightBtn;
    @BindView(R.id.tv_know)
    SuperButton okBtn;
    @BindView(R.id.iv_bottom_banner)
    ImageView bottomBannerImageView;
    @BindView(R.id.iv_close_bottom)
    ImageView bottomCloseBtn;

    /**
     * Width defaults to 80 percent of the screen, truncated to int. For example, a 1080 px wide
     * screen gives (int)(1080 * 0.8) = 864 px. A width set on the Builder replaces this with
     * dpToPx of that value.
     */
    public CustomDialogWithBuilderMode(Builder builder) {
        super(builder.context, R.style.dialog);
        //当前线程还没有Looper时先准备一个
        if(Looper.myLooper()==null){
            // Looper.prepare throws if the thread already has a Looper, so it is only called when
            // myLooper() returns null.
            Looper.prepare();
        }
        this.builder = builder;
        this.dialogWidth = (int)(builder.context.getResources().getDisplayMetrics().widthPixels * 0.8);
        if (builder.dialogWidthRes != -1) {
            dialogWidth = DensityUtils.dpToPx(builder.context, builder.dialogWidthRes);
        }
        // The dialog has its own Context from here on. After build() the Builder has no Context,
        // so setCompoundDrawable or a second build() must not be called on it.
        builder.context = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated with no parent. Its root size is therefore set on the window
        // instead: the fixed width and wrap-content height.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_signin, null);
        setContentView(view);
        getWindow().setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Binding must come before setupDialog, because every setup step touches the bound views.
        // Binding also attaches the @OnClick handler to the six clickable ids.
        ButterKnife.bind(this);
        setupDialog();
    }
    
    /**
     * Runs only when closeEnabled is true. It pins the top close icon to the top-end corner of
     * dialogLayout with zero offsets. ConstraintSet.clear drops the view's size along with its
     * connections, so width and height are set again to wrap content.
     */
    private void layoutCloseButton() {

        if (builder == null || !builder.closeEnabled) return;

        ConstraintSet set = new ConstraintSet();
        set.clone(dialogLayout);
        set.clear(closeBtn.getId());
        set.constrainWidth(closeBtn.getId(), ConstraintSet.WRAP_CONTENT);
        set.constrainHeight(closeBtn.getId(), ConstraintSet.WRAP_CONTENT);
        set.connect(closeBtn.getId(), ConstraintSet.TOP, dialogLayout.getId(), ConstraintSet.TOP, DensityUtils.dpToPx(0));
        set.connect(closeBtn.getId(), ConstraintSet.END, dialogLayout.getId(), ConstraintSet.END, DensityUtils.dpToPx(0));
        set.setMargin(closeBtn.getId(), ConstraintSet.TOP, DensityUtils.dpToPx(0));
        set.applyTo(dialogLayout);
    }

    /**
     * Runs after setupOkButton and is skipped when okText is empty, since the button is hidden
     * then. Each style field left at -1 keeps the layout's value. okDrawableRes is resolved as a
     * color for the shape fill, while okBackgroundRes is set as a background resource.
     */
    private void styleOkButton() {

        if (builder == null) return;
        if (StringUtils2.isEmpty(builder.okText)) return;

        if (builder.okTextColorRes != -1) {
            okBtn.setTextColor(this.getContext().getResources().getColor(builder.okTextColorRes));
        }

        if (builder.okTextSize != -1) {
            okBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.okTextSize);
        }

        if (builder.okDrawableRes != -1) {
            okBtn.setShapeSolidColor(ContextCompat.getColor(this.getContext(), builder.okDrawableRes));
        }

        if (builder.okBackgroundRes != -1) {
            okBtn.setBackgroundResource(builder.okBackgroundRes);
        }

        if (builder.okCornerRes != -1) {
            okBtn.setShapeCornersRadius(cornerPx(builder.okCornerRes));
        }
        // Called after the shape setters so that the fill color and corner radius set above take
        // effect.
        okBtn.setUseShape();
    }

    /**
     * Each layout step clones the constraints left by the step before and writes them back. Order
     * therefore matters: layoutContent anchors the content below the title, and layoutTitle
     * anchors the title below the top image. The ok button is made visible before it is styled,
     * and cancelable is applied last.
     */
    private void setupDialog() {

        setupCloseButton();
        layoutCloseButton();

        setupBackground();
        setupAvatar();
        setupTopBackground();
        setupTitle();
        layoutTitle();
        setupContent();
        layoutContent();
        setupOkButton();
        styleOkButton();
        setupLeftButton();
        setupRightButton();
        setupBottomBanner();
        setupBottomClose();
        if (null != builder) {
            this.setCancelable(builder.cancelable);
        }
    }

    private void setupContent() {

        if (builder == null) return;
        // With empty or null content, the content view keeps whatever visibility and text the
        // layout gives it.
        if (StringUtils2.isEmpty(builder.content)) return;

        dialogContent.setVisibility(View.VISIBLE);

        SpannableString spanString = new SpannableString(builder.content);
        // This branch links a single phrase. The text is taken from QuoteFormatter.highlightFirst,
        // and the link range is the first place linkText appears in that text.
        if (builder.contentLinkEnabled && !StringUtils2.isEmpty(builder.linkText)) {
            spanString = QuoteFormatter.highlightFirst(builder.content,builder.linkText,R.color.NC13);
            int start = spanString.toString().indexOf(builder.linkText);
            int end = spanString.toString().indexOf(builder.linkText) + builder.linkText.length();
            if (start < 0) start = 0;
            if (end < 0) return;
            // linkAction 1 opens linkUrl in the web page, and a tap does nothing if the URL is
            // empty. Any other value dials linkText as a phone number on the current activity.
            spanString.setSpan(new CustomDialog.ClickSpan(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (builder.linkAction == 1) {
                        if (StringUtils2.isEmpty(builder.linkUrl)) return;
                        AppNavigator.openWebUrl(builder.linkUrl);
                    } else {
                        StockSubscribeUtil.dialPhone(AppNavigator.currentActivity, builder.linkText);
                    }
                }
            }), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The same action is also set on the whole TextView, so a tap anywhere on the content
            // behaves like a tap on the link.
            dialogContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (builder.linkAction == 1) {
                        if (StringUtils2.isEmpty(builder.linkUrl)) return;
                        AppNavigator.openWebUrl(builder.linkUrl);
                    } else {
                        StockSubscribeUtil.dialPhone(AppNavigator.currentActivity, builder.linkText);
                    }
                }
            });
        }

        // This branch rebuilds spanString from the plain content. Any span set by the single-link
        // branch above is dropped, but the whole-view click listener set there stays.
        if (builder.contentLinkEnabled && !StringUtils2.isListEmpty(builder.linkList)) {
            spanString = QuoteFormatter.highlightAllMatches(builder.content, builder.content, R.color.NC1);
            for (int i = 0; i < builder.linkList.size(); i++) {
                final String linkContent = builder.linkList.get(i).getContent();
                final String linkUrl = builder.linkList.get(i).getUrl();
                // Entries whose text does not appear in the content are skipped. Only the first
                // occurrence of each entry gets a span. For example, in "Read Terms and Privacy",
                // "Privacy" is found at 15, so its span covers [15, 22).
                if (builder.content.indexOf(linkContent) < 0) continue;
                spanString.setSpan(new CustomDialog.ClickSpan(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // linkUrl and linkContent are captured per loop pass, so each span opens
                        // its own URL and uses its link text as the page title.
                        AppNavigator.openWebWithTitle(linkUrl, linkContent);
                    }
                }), builder.content.indexOf(linkContent), builder.content.indexOf(linkContent) + linkContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            //需要设置这个才能让ClickableSpan相应onClick事件
            dialogContent.setMovementMethod(SpanClickMovementMethod.getInstance());
        }

        if (builder.highlightTexts != null && !builder.highlightTexts.isEmpty()) {
            for (String spanHighLightText : builder.highlightTexts) {
                // Empty entries must be skipped. indexOf("") matches at every search start, so
                // highEnd would equal highStart and the loop would never end.
                if(StringUtils2.isEmpty(spanHighLightText)){
                    continue;
                }
                int highStart = builder.content.indexOf(spanHighLightText);
                // Every non-overlapping occurrence is colored, and each search resumes at the end
                // of the previous match. For example, "ab" in "abab ab" gives spans [0,2), [2,4)
                // and [5,7).
                while (highStart != -1) {
                    int highEnd = highStart + spanHighLightText.length();
                    spanString.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.NC13)), highStart, highEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    highStart = builder.content.indexOf(spanHighLightText, highEnd);
                }
            }
        }

        // The text is set only after all spans are attached, so links and highlights appear
        // together.
        dialogContent.setText(spanString);
        if (builder.contentBold) {
            dialogContent.getPaint().setFakeBoldText(true);
        }

        if (builder.contentGravity != -1) {
            dialogContent.setGravity(builder.contentGravity);
        }

        if (builder.contentTextSize != -1) {
            dialogContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.contentTextSize);
        }

        if (builder.contentTextColor != -1) {
            // contentTextColor holds a color resource id and is resolved through the resources
            // here. It is not a raw color value.
            dialogContent.setTextColor(getContext().getResources().getColor(builder.contentTextColor));
        }
        if (builder.compoundDrawable != null) {
            Drawable left = null;
            Drawable top = null;
            Drawable right = null;
            Drawable bottom = null;
            // Positions 0 to 3 mean left, top, right and bottom. Any other value leaves all four
            // null, so no drawable is shown.
            switch (builder.drawablePosition) {
                case 0:
                    left = builder.compoundDrawable;
                    break;
                case 1:
                    top = builder.compoundDrawable;
                    break;
                case 2:
                    right = builder.compoundDrawable;
                    break;
                case 3:
                    bottom = builder.compoundDrawable;
                    break;
            }
            // setCompoundDrawables draws the drawable at its existing bounds. This works because
            // the Builder already set them to the drawable's minimum size.
            dialogContent.setCompoundDrawables(left, top, right, bottom);
            if (builder.drawablePadding != -1) {
                // The padding is passed in pixels as stored; no dp conversion is applied.
                dialogContent.setCompoundDrawablePadding(builder.drawablePadding);
            }
        }
    }

    private void layoutContent() {

        if (builder == null) return;

        int marginStart = builder.contentMarginStart;
        int marginTop = builder.contentMarginTop;
        int marginEnd = builder.contentMarginEnd;
        int marginBottom = builder.contentMarginBottom;

        // When all four margins are -1, the layout XML's constraints for the content are left as
        // they are.
        if (marginStart == -1 && marginEnd == -1 && marginTop == -1 && marginBottom == -1)
            return;

        ConstraintSet set = new ConstraintSet();
        set.clone(dialogLayout);
        // Clearing removes every constraint on the content, including its size. Width, height,
        // start, end and top are therefore all set again, and any margin left at -1 becomes 0. For
        // example, setContentMargins(20, -1, 20, -1) gives start and end offsets of dpToPx(20) and
        // a top offset of 0.
        set.clear(dialogContent.getId());
        set.constrainWidth(dialogContent.getId(), ConstraintSet.WRAP_CONTENT);
        set.constrainHeight(dialogContent.getId(), ConstraintSet.WRAP_CONTENT);
        set.connect(dialogContent.getId(), ConstraintSet.START, dialogLayout.getId(), ConstraintSet.START, marginStart == -1 ? 0 : DensityUtils.dpToPx(marginStart));
        set.connect(dialogContent.getId(), ConstraintSet.END, dialogLayout.getId(), ConstraintSet.END, marginEnd == -1 ? 0 : DensityUtils.dpToPx(marginEnd));

        // Without a title, the title view is hidden and the content is anchored to the top of the
        // dialog. Otherwise the content is anchored below the title.
        if (StringUtils2.isEmpty(builder.title)) {
            dialogTitle.setVisibility(View.GONE);
            set.connect(dialogContent.getId(), ConstraintSet.TOP, dialogLayout.getId(), ConstraintSet.TOP, marginTop == -1 ? 0 : DensityUtils.dpToPx(marginTop));
        } else {
            set.connect(dialogContent.getId(), ConstraintSet.TOP, dialogTitle.getId(), ConstraintSet.BOTTOM, marginTop == -1 ? 0 : DensityUtils.dpToPx(marginTop));
        }

        set.applyTo(dialogLayout);
    }

    private void setupBackground() {
        if (builder == null) return;
        // The background is replaced only when it is enabled and the resource is not -1.
        if (!builder.contentBgEnabled) return;
        if (builder.contentBgRes != -1) {
            dialogLayout.setBackgroundResource(builder.contentBgRes);
        }
    }

    private void layoutTitle() {

        if (builder == null) return;

        int marginStart = builder.titleMarginStart;
        int marginTop = builder.titleMarginTop;
        int marginEnd = builder.titleMarginEnd;
        int marginBottom = builder.titleMarginBottom;

        // When no title margin is set, the layout's own constraints for the title are kept.
        if (marginStart == -1 && marginEnd == -1 && marginTop == -1 && marginBottom == -1)
            return;

        ConstraintSet set = new ConstraintSet();
        set.clone(dialogLayout);
        set.clear(dialogTitle.getId());
        set.constrainWidth(dialogTitle.getId(), ConstraintSet.WRAP_CONTENT);
        set.constrainHeight(dialogTitle.getId(), ConstraintSet.WRAP_CONTENT);

        if (marginTop != -1) {
            // A top margin anchors the title below the top image, not to the dialog's top edge.
            set.connect(dialogTitle.getId(), ConstraintSet.TOP, topImageBg.getId(), ConstraintSet.BOTTOM, DensityUtils.dpToPx(marginTop));
            set.setMargin(dialogTitle.getId(), ConstraintSet.TOP, DensityUtils.dpToPx(marginTop));
        }

        // With no start margin, the title is connected to both the start and end at 0. A
        // wrap-content view between two anchors centers horizontally. A start margin instead keeps
        // the title pinned to the start.
        if (marginStart != -1) {
            set.connect(dialogTitle.getId(), ConstraintSet.START, dialogLayout.getId(), ConstraintSet.START, DensityUtils.dpToPx(marginStart));
        } else {
            set.connect(dialogTitle.getId(), ConstraintSet.START, dialogLayout.getId(), ConstraintSet.START, 0);
            set.connect(dialogTitle.getId(), ConstraintSet.END, dialogLayout.getId(), ConstraintSet.END, 0);
        }

        if (marginEnd != -1) {
            // Replaces the end connection made above, so start-unset plus end-set gives an end
            // offset of dpToPx(marginEnd).
            set.connect(dialogTitle.getId(), ConstraintSet.END, dialogLayout.getId(), ConstraintSet.END, DensityUtils.dpToPx(marginEnd));
        }

        set.applyTo(dialogLayout);
    }

    private void setupBottomBanner() {
        if (builder == null) return;
        if (!builder.bottomBannerEnabled) return;

        // The banner becomes visible even when neither a resource nor a URL is given.
        bottomBannerImageView.setVisibility(View.VISIBLE);
        if (builder.bottomBannerRes != -1) {
            bottomBannerImageView.setBackgroundResource(builder.bottomBannerRes);
        }
        if(!StringUtils2.isEmpty(builder.bottomBannerUrl)){
            // A non-empty URL is loaded into the view through StringUtils2.loadImage, with
            // banner_default passed along as the default drawable.
            StringUtils2.loadImage(builder.bottomBannerUrl, bottomBannerImageView, R.drawable.banner_default);
        }
    }

    private void setupBottomClose() {
        if (builder == null) return;
        // Without an icon resource, the bottom close icon keeps the visibility the layout gives
        // it.
        if (builder.bottomCloseRes == -1) return;
        bottomCloseBtn.setVisibility(View.VISIBLE);
        bottomCloseBtn.setImageResource(builder.bottomCloseRes);
    }

    /**
     * Unlike most steps, this one always decides visibility: the icon is shown with closeRes when
     * it is set and hidden otherwise. Its position is handled separately by layoutCloseButton.
     */
    private void setupCloseButton() {
        if (builder != null && builder.closeRes != -1) {
            closeBtn.setVisibility(View.VISIBLE);
            closeBtn.setImageResource(builder.closeRes);
        } else {
            closeBtn.setVisibility(View.GONE);
        }
    }

    private void setupTitle() {
        if (builder != null && !StringUtils2.isEmpty(builder.title)) {
            dialogTitle.setVisibility(View.VISIBLE);
            if (builder.titleGravity != -1) {
                dialogTitle.setGravity(builder.titleGravity);
            }
            dialogTitle.setText(builder.title);
            if (-1 != builder.titleTextSize) {
                dialogTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.titleTextSize);
            }
            if (-1 != builder.titleTextColor) {
                // titleTextColor holds a color resource id and is resolved through the resources.
                dialogTitle.setTextColor(this.getContext().getResources().getColor(builder.titleTextColor));
            }
            if (builder.titleBold) {
                dialogTitle.getPaint().setFakeBoldText(true);
            }
            if (!StringUtils2.isEmpty(builder.titleBgColor)) {
                // Color.parseColor throws IllegalArgumentException for strings it cannot parse, so
                // titleBgColor must be a color string such as "#FFEEDD". The padding that follows
                // is in raw pixels.
                dialogTitle.setBackgroundColor(Color.parseColor(builder.titleBgColor));
                dialogTitle.setPadding(10, 5, 10, 5);
            }
        } else {
            dialogTitle.setVisibility(View.GONE);
        }

    }

    /**
     * Only runs when setLeftButton enabled the button. Text, size in sp and color are applied
     * unconditionally, so the caller must pass a real color resource id and a positive size. The
     * corner and fill are skipped when -1.
     */
    private void setupLeftButton() {
        if (builder == null) return;
        if (!builder.leftEnabled) return;

        leftBtn.setVisibility(View.VISIBLE);
        leftBtn.setText(builder.leftText);
        leftBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.leftTextSize);
        leftBtn.setTextColor(getContext().getResources().getColor(builder.leftTextColorRes));

        if (-1 != builder.leftCornerRes) {
            leftBtn.setShapeCornersRadius(cornerPx(builder.leftCornerRes));
        }

        if (builder.leftDrawableRes != -1) {
            leftBtn.setShapeSolidColor(ContextCompat.getColor(getContext(), builder.leftDrawableRes));
        }

        leftBtn.setUseShape();
    }

    private void setupOkButton() {
        // A null or empty okText hides the single button, which also makes styleOkButton skip.
        if (builder != null && !StringUtils2.isEmpty(builder.okText)) {
            okBtn.setVisibility(View.VISIBLE);
            okBtn.setText(builder.okText);
        } else {
            okBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Mirrors setupLeftButton for the right button, with the same rule that the text color must be
     * a real color resource id.
     */
    private void setupRightButton() {
        if (builder == null) return;
        if (!builder.rightEnabled) return;

        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setText(builder.rightText);
        rightBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.rightTextSize);
        rightBtn.setTextColor(getContext().getResources().getColor(builder.rightTextColorRes));

        if (builder.rightDrawableRes != -1) {
            rightBtn.setShapeSolidColor(ContextCompat.getColor(getContext(), builder.rightDrawableRes));
        }

        if (builder.rightCornerRes != -1) {
            rightBtn.setShapeCornersRadius(cornerPx(builder.rightCornerRes));
        }

        rightBtn.setUseShape();
    }

    /** A corner radius given as a dimension resource, or (small values) in dp. */
    private float cornerPx(int value) {
        // A resource id carries a non-zero package byte in its top 8 bits, so a value like
        // 0x7f070123 is read as a dimension resource. A small number has a zero top byte and is
        // treated as dp. For example, 8 with density 2.75 gives 22.0 px.
        if ((value >>> 24) != 0) {
            return getContext().getResources().getDimension(value);
        }
        return value * getContext().getResources().getDisplayMetrics().density;
    }

    /**
     * Each case dismisses before calling the listener, so callbacks run against an
     * already-dismissed dialog. Their boolean results are not read here. Both close icons report
     * through onCloseClick.
     */
    @Override
    @OnClick({R.id.tv_know, R.id.btn_left, R.id.btn_right, R.id.iv_dialog_close, R.id.iv_bottom_banner, R.id.iv_close_bottom})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_left:
                dismiss();
                if (builder.listener != null) {
                    builder.listener.onLeftButtonClick(this, view);
                }
                break;
            case R.id.btn_right:
                dismiss();
                if (builder.listener != null) {
                    builder.listener.onRightButtonClick(this, view);
                }
                break;
            case R.id.iv_bottom_banner:
                dismiss();
                if (builder.listener != null) {
                    builder.listener.onBannerClick(this, view);
                }
                break;
            case R.id.tv_know:
                dismiss();
                if (builder.listener != null) {
                    builder.listener.onOkButtonClick(this, view);
                }
                break;
            case R.id.iv_close_bottom:
            case R.id.iv_dialog_close:
                dismiss();
                if (builder.listener != null) {
                    builder.listener.onCloseClick(this, view);
                }
                break;
            default:
                break;
        }
    }

    private void setupAvatar() {
        if (builder == null) return;
        if (!builder.avatarEnabled) return;

        avatarImageView.setVisibility(View.VISIBLE);
        // avatarRes is set as the view's background, not its image source.
        avatarImageView.setBackgroundResource(builder.avatarRes);
    }

    /**
     * Runs before layoutTitle, whose top margin anchors the title below this image.
     */
    private void setupTopBackground() {
        if (builder == null) return;
        if (!builder.topBgEnabled) return;

        this.topImageBg.setVisibility(View.VISIBLE);
        if (builder.topBgRes != -1) {
            topImageBg.setBackgroundResource(builder.topBgRes);
        }

        // The overlay resource replaces any topBgRes background set just above. The image is also
        // re-constrained to sit 36 dp below the top, with 56 dp insets on each side; as a
        // wrap-content view between both sides, it is centered.
        if (builder.topBgOverlayRes != -1) {
            topImageBg.setBackgroundResource(builder.topBgOverlayRes);
            ConstraintSet set = new ConstraintSet();
            set.clone(dialogLayout);
            set.clear(topImageBg.getId());
            set.constrainWidth(topImageBg.getId(), ConstraintSet.WRAP_CONTENT);
            set.constrainHeight(topImageBg.getId(), ConstraintSet.WRAP_CONTENT);

            set.connect(topImageBg.getId(), ConstraintSet.TOP, dialogLayout.getId(), ConstraintSet.TOP, DensityUtils.dpToPx(36));
            set.connect(topImageBg.getId(), ConstraintSet.START, dialogLayout.getId(), ConstraintSet.START, DensityUtils.dpToPx(56));
            set.connect(topImageBg.getId(), ConstraintSet.END, dialogLayout.getId(), ConstraintSet.END, DensityUtils.dpToPx(56));
            set.setMargin(topImageBg.getId(), ConstraintSet.TOP, DensityUtils.dpToPx(36));

            set.applyTo(dialogLayout);
        }
    }

    /**
     * Collects the dialog settings. Most numeric fields use -1 for "not set", and the dialog skips
     * those when it applies the settings. Every setter returns this, so calls can be chained.
     * context and listener are package-visible because the dialog reads them directly.
     */
    public static class Builder {

        /**
         * Read by the dialog's onClick. When null, taps only dismiss the dialog.
         */
        OnDialogButtonClickListener listener;
        /**
         * Needed by the dialog's super constructor and by setCompoundDrawable, and cleared to null
         * once the dialog is built.
         */
        Context context;
        private String title;
        private String content;

        /**
         * Converted with dpToPx in the dialog constructor. -1 keeps the 80 percent screen width.
         */
        private int dialogWidthRes = -1;
        private boolean avatarEnabled = false;
        private int avatarRes;
        private boolean topBgEnabled = false;
        private int topBgRes = -1;
        private int topBgOverlayRes = -1;
        private boolean contentBgEnabled;
        private int contentBgRes;
        private boolean closeEnabled = false;

        private int titleTextSize = -1;
        private int titleTextColor = -1;
        /**
         * The title and content margins below are in dp and converted with dpToPx when applied.
         */
        private int titleMarginStart = -1;
        private int titleMarginEnd = -1;
        private int titleMarginTop = -1;
        private int titleMarginBottom = -1;
        private int titleGravity = -1;
        private boolean titleBold = false;

        /**
         * Every occurrence of each non-empty string is colored in the content.
         */
        private List<String> highlightTexts;
        private boolean contentBold = false;
        private int contentTextSize = -1;
        private int contentTextColor = -1;
        private int contentMarginStart = -1;
        private int contentMarginEnd = -1;
        private int contentMarginTop = -1;
        private int contentMarginBottom = -1;
        private int contentGravity = -1;

        private boolean contentLinkEnabled = false;
        private String linkText = "";
        //0 打电话 1 跳转
        private int linkAction = 0;
        //跳转的url
        private String linkUrl = "";

        /**
         * 0 to 3 select left, top, right or bottom for the compound drawable. Other values show no
         * drawable.
         */
        private int drawablePosition = -1;
        /**
         * In pixels, applied only when a compound drawable is set and the value is not -1.
         */
        private int drawablePadding = -1;

        private String okText;
        private int okDrawableRes = -1;
        private int okBackgroundRes = -1;
        private int okTextColorRes = -1;
        private int okCornerRes = -1;
        private int okTextSize = -1;


        private boolean leftEnabled;
        private String leftText;
        private int leftDrawableRes = -1;
        private int leftTextColorRes = -1;
        private int leftCornerRes = -1;
        private int rightTextSize;
        private int closeRes = -1;

        private boolean rightEnabled;
        private String rightText;
        private int rightDrawableRes = -1;
        private int rightTextColorRes = -1;
        private int rightCornerRes = -1;
        private boolean cancelable = true;
        private boolean bottomBannerEnabled;
        private String bottomBannerUrl;
        private int bottomBannerRes;
        private Drawable compoundDrawable;
        private int leftTextSize;
        private String titleBgColor;
        private int bottomCloseRes = -1;
        private List<LinkData> linkList;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitleMargins(int start, int top, int end, int bottom) {
            this.titleMarginStart = start;
            this.titleMarginTop = top;
            this.titleMarginEnd = end;
            this.titleMarginBottom = bottom;
            return this;
        }

        /**
         * Builds a new dialog and shows it. The dialog is returned so the caller can dismiss it
         * later. Like build(), this leaves the Builder without a Context.
         */
        public CustomDialogWithBuilderMode showDialog() {
            CustomDialogWithBuilderMode dialog = build();
            if(!dialog.isShowing()){
                dialog.show();
            }
            return dialog;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        /**
         * textSize is in sp and textColor is a color resource id; -1 for either keeps the layout's
         * value.
         */
        public Builder setTitle(String title, int textSize, int textColor) {
            this.title = title;
            this.titleTextColor = textColor;
            this.titleTextSize = textSize;
            return this;
        }

        public Builder setTitleBackgroundColor(String color) {
            this.titleBgColor = color;
            return this;
        }

        /**
         * bgRes is resolved as a color for the shape fill. radius is a dimension resource or a
         * small dp number, as decided by cornerPx. Text color and size are always applied when the
         * button is enabled.
         */
        public Builder setLeftButton(boolean enable, String text, int bgRes, int textColor, int textSize, int radius) {
            this.leftEnabled = enable;
            this.leftText = text;
            this.leftDrawableRes = bgRes;
            this.leftTextColorRes = textColor;
            this.leftCornerRes = radius;
            this.leftTextSize = textSize;
            return this;
        }

        public Builder setOkButton(String text) {
            this.okText = text;
            return this;

        }

        public Builder setRightButton(boolean enable, String text, int bgRes, int textColor, int textSize, int radius) {
            this.rightEnabled = enable;
            this.rightText = text;
            this.rightDrawableRes = bgRes;
            this.rightTextColorRes = textColor;
            this.rightCornerRes = radius;
            this.rightTextSize = textSize;
            return this;
        }

        public CustomDialogWithBuilderMode build() {
            return new CustomDialogWithBuilderMode(this);
        }

        public Builder setContentBackground(boolean enable, int bgRes) {
            this.contentBgEnabled = enable;
            this.contentBgRes = bgRes;
            return this;
        }

        /**
         * Any argument of -1 is skipped. bgRes fills the shape as a color, backgroundRes is set as
         * the view background, and radiusRes goes through cornerPx.
         */
        public Builder setOkButtonStyle(int textSize, int textColorRes, int bgRes, int backgroundRes, int radiusRes) {
            this.okDrawableRes = bgRes;
            this.okBackgroundRes = backgroundRes;
            this.okCornerRes = radiusRes;
            this.okTextColorRes = textColorRes;
            this.okTextSize = textSize;
            return this;
        }

        /**
         * Setting a resource here is what makes the top close icon visible.
         */
        public Builder setCloseButton(int imgRes) {
            this.closeRes = imgRes;
            return this;
        }

        public Builder setCancelable2(boolean cancelable) {
            // Applied at the end of setupDialog. false stops the back key from cancelling the
            // dialog.
            this.cancelable = cancelable;
            return this;
        }

        // ---- other names of the builder calls ----

        public Builder setNegativeButton(boolean enable, String text, int bgRes, int textColor, int textSize, int radius) {
            // "Negative" maps to the left button and "positive" to the right, matching
            // OnButtonClickListener.
            return setLeftButton(enable, text, bgRes, textColor, textSize, radius);
        }

        public Builder negativeButton(boolean enable, String text, int bgRes, int textColor, int textSize, int radius) {
            return setLeftButton(enable, text, bgRes, textColor, textSize, radius);
        }

        public Builder setPositiveButton(boolean enable, String text, int bgRes, int textColor, int textSize, int radius) {
            return setRightButton(enable, text, bgRes, textColor, textSize, radius);
        }

        public Builder positiveButton(boolean enable, String text, int bgRes, int textColor, int textSize, int radius) {
            return setRightButton(enable, text, bgRes, textColor, textSize, radius);
        }

        public Builder title(String title, int textSize, int textColor) {
            return setTitle(title, textSize, textColor);
        }

        public Builder titleMargin(int start, int top, int end, int bottom) {
            return setTitleMargins(start, top, end, bottom);
        }

        /** The title shows whenever it is set; kept for callers that ask for it. */
        public Builder showTitle() {
            return this;
        }

        /** The content shows whenever it is set; kept for callers that ask for it. */
        public Builder withContent() {
            return this;
        }

        public Builder setMessage(String message) {
            return setContent(message);
        }

        public Builder content(String message) {
            return setContent(message);
        }

        public Builder setMessageStyle(int textColor, int textSize) {
            return setContentTextStyle(textColor, textSize);
        }

        public Builder contentStyle(int textColor, int textSize) {
            return setContentTextStyle(textColor, textSize);
        }

        public Builder setMessageGravity(int gravity) {
            return setContentGravity(gravity);
        }

        public Builder contentFlags(int gravity) {
            return setContentGravity(gravity);
        }

        public Builder setMessageMargin(int start, int top, int end, int bottom) {
            return setContentMargins(start, top, end, bottom);
        }

        public Builder contentMargin(int start, int top, int end, int bottom) {
            return setContentMargins(start, top, end, bottom);
        }

        public Builder setContentPadding(int start, int top, int end, int bottom) {
            // Sets the same constraint margins as setContentMargins and does not touch the view's
            // padding.
            return setContentMargins(start, top, end, bottom);
        }

        public Builder cancelable(boolean cancelable) {
            return setCancelable2(cancelable);
        }

        public Builder setSingleButton(String text) {
            return setOkButton(text);
        }

        public Builder setSingleButtonStyle(int textSize, int textColorRes, int bgRes, int backgroundRes, int radiusRes) {
            return setOkButtonStyle(textSize, textColorRes, bgRes, backgroundRes, radiusRes);
        }

        public Builder setOnButtonClickListener(OnDialogButtonClickListener listener) {
            return setListener(listener);
        }

        public Builder listener(OnDialogButtonClickListener listener) {
            return setListener(listener);
        }

        public CustomDialogWithBuilderMode show() {
            return showDialog();
        }

        public Builder setListener(OnDialogButtonClickListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setHighlightTexts(List<String> texts) {
            this.highlightTexts = texts;
            return this;
        }

        public Builder setContentBold() {
            this.contentBold = true;
            return this;
        }

        /**
         * The order is color resource first, then size in sp, which is the reverse of setTitle.
         */
        public Builder setContentTextStyle(int textColor, int textSize) {
            this.contentTextColor = textColor;
            this.contentTextSize = textSize;
            return this;
        }

        public Builder setCompoundDrawable(int imageId, int position, int drawablePadding) {
            // Uses this Builder's Context, so this must be called before build() clears it. Bounds
            // are set to the drawable's minimum size because setCompoundDrawables draws at the
            // bounds it is given.
            compoundDrawable = ContextCompat.getDrawable(this.context, imageId);
            compoundDrawable.setBounds(0, 0, compoundDrawable.getMinimumWidth(), compoundDrawable.getMinimumHeight());
            this.drawablePosition = position;
            this.drawablePadding = drawablePadding;
            return this;
        }

        public Builder setContentGravity(int gravity) {
            this.contentGravity = gravity;
            return this;
        }

        /**
         * linkAction 1 opens linkUrl when the link is tapped. Any other value dials linkText.
         */
        public Builder setContentLink(boolean contentLinkEnabled, String linkText, int linkAction, String linkUrl) {
            this.contentLinkEnabled = contentLinkEnabled;
            this.linkText = linkText;
            this.linkAction = linkAction;
            this.linkUrl = linkUrl;
            return this;
        }

        /**
         * Each LinkData's content is linked at its first occurrence in the content, and opens its
         * own URL. This shares the enable flag with setContentLink.
         */
        public Builder setContentLinks(boolean contentLinkEnabled, List<LinkData> linkList) {
            this.contentLinkEnabled = contentLinkEnabled;
            this.linkList = linkList;
            return this;
        }

        /**
         * Values are in dp and -1 means unset. When all four are -1, the layout's constraints for
         * the content are kept.
         */
        public Builder setContentMargins(int start, int top, int end, int bottom) {
            this.contentMarginStart = start;
            this.contentMarginEnd = end;
            this.contentMarginBottom = bottom;
            this.contentMarginTop = top;
            return this;
        }

        public Builder setDialogWidth(int dialogWidthRes) {
            this.dialogWidthRes = dialogWidthRes;
            return this;
        }

        public Builder setTitleBold() {
            this.titleBold = true;
            return this;
        }

        public Builder setTitleGravity(int gravity) {
            this.titleGravity = gravity;
            return this;
        }
    }

    /**
     * Every callback has a default that returns false, so an implementation overrides only the
     * taps it cares about. The dialog has already been dismissed when any of these runs.
     */
    public interface OnDialogButtonClickListener {
        default boolean onRightButtonClick(CustomDialogWithBuilderMode dialog, View view) {
            return false;
        }

        default boolean onLeftButtonClick(CustomDialogWithBuilderMode dialog, View view) {
            return false;
        }

        default boolean onBannerClick(CustomDialogWithBuilderMode dialog, View view) {
            return false;
        }

        default boolean onOkButtonClick(CustomDialogWithBuilderMode dialog, View view) {
            return false;
        }

        /** One of the close icons was tapped. */
        default boolean onCloseClick(CustomDialogWithBuilderMode dialog, View view) {
            return false;
        }
    }

    /** Left / right button listener (same calls as {@link OnDialogButtonClickListener}). */
    public interface BuilderButtonListener extends OnDialogButtonClickListener {
    }

    /**
     * Listener in negative / positive / single terms: the left button is the negative one (also
     * reported as cancel), the right button the positive one, the single "ok" button the single one.
     */
    public interface OnButtonClickListener extends OnDialogButtonClickListener {
        default boolean onNegativeClick(CustomDialogWithBuilderMode dialog, View view) {
            return false;
        }

        default boolean onPositiveClick(CustomDialogWithBuilderMode dialog, View view) {
            return false;
        }

        default boolean onSingleClick(CustomDialogWithBuilderMode dialog, View view) {
            return false;
        }

        default boolean onCancelButtonClick(CustomDialogWithBuilderMode dialog, View view) {
            return false;
        }

        /**
         * The negative result is stored first so that onCancelButtonClick is always called too.
         * Written as a single || expression with onNegativeClick on the left, a true negative
         * result would skip the cancel call. The result is true if either callback returns true.
         */
        @Override
        default boolean onLeftButtonClick(CustomDialogWithBuilderMode dialog, View view) {
            boolean negative = onNegativeClick(dialog, view);
            return onCancelButtonClick(dialog, view) || negative;
        }

        @Override
        default boolean onRightButtonClick(CustomDialogWithBuilderMode dialog, View view) {
            // The right button is reported as the positive one.
            return onPositiveClick(dialog, view);
        }

        @Override
        default boolean onOkButtonClick(CustomDialogWithBuilderMode dialog, View view) {
            // The single ok button is reported through onSingleClick.
            return onSingleClick(dialog, view);
        }
    }

    /** {@link OnButtonClickListener} with a neutral button (not shown by this dialog). */
    public interface DialogButtonListener extends OnButtonClickListener {
        default boolean onNeutralClick(CustomDialogWithBuilderMode dialog, View view) {
            return false;
        }
    }
}

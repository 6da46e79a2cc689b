/*
 * Tracks the resource ids behind a TextView's text color, hint color and four compound drawables,
 * and reapplies them. loadFromAttributes gathers ids from the view attributes and its
 * textAppearance, then applyAll applies drawables, text color and hint color in that order. The
 * setters and loadTextAppearance update the fields and reapply only part of them. Every apply step
 * passes ids through sanitizeResId and stores the result, so a rejected id stays 0 afterwards. The
 * drawable step that applyAll uses is supplied by TextViewHelperApi17, which create always
 * returns.
 */
package app.skin;


import com.talrevel.stock.R;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public class TextViewHelper extends SkinHelper {

    final TextView textView;
    // R.styleable.SkinTextAppearance。android_textColor
    private int textColorResId = 0;//文本的颜色值
    //R.styleable.SkinTextAppearance。android_textColorHint
    private int hintColorResId = 0;
    /**
     * These four fields are protected so TextViewHelperApi17 can read and sanitize the same ids in
     * its own drawable pass.
     */
    protected int drawableBottomResId = 0;
    protected int drawableLeftResId = 0;
    protected int drawableRightResId = 0;
    protected int drawableTopResId = 0;

    /**
     * Always builds the API 17 subclass, whose applyRelativeDrawables override applyAll depends
     * on.
     */
    public static TextViewHelper create(TextView view) {
        return new TextViewHelperApi17(view);
    }

    public TextViewHelper(TextView view) {
        textView = view;
    }

    /**
     * Sets the left, top, right and bottom drawables by absolute position. An id that is 0 after
     * sanitizing yields a null slot.
     */
    protected void applyCompoundDrawables() {
        Drawable excludeDrawableLeft = null;
        Drawable excludeDrawableTop = null;
        Drawable excludeDrawableRight = null;
        Drawable excludeDrawableBottom = null;

        drawableLeftResId = sanitizeResId(drawableLeftResId);
        if (drawableLeftResId != 0) {
            excludeDrawableLeft = ContextCompat.getDrawable(textView.getContext(), drawableLeftResId);
        }
        drawableTopResId = sanitizeResId(drawableTopResId);
        if (drawableTopResId != 0) {//与上面一样
            excludeDrawableTop = ContextCompat.getDrawable(textView.getContext(), drawableTopResId);
        }
        drawableRightResId = sanitizeResId(drawableRightResId);
        if (drawableRightResId != 0) {
            excludeDrawableRight = ContextCompat.getDrawable(textView.getContext(), drawableRightResId);
        }
        drawableBottomResId = sanitizeResId(drawableBottomResId);
        if (drawableBottomResId != 0) {
            excludeDrawableBottom = ContextCompat.getDrawable(textView.getContext(),
                    drawableBottomResId);
        }

        // When all four ids are 0, the view's existing compound drawables are left untouched
        // instead of being cleared.
        if (drawableLeftResId != 0 || drawableTopResId != 0
                || drawableRightResId != 0 || drawableBottomResId != 0) {//设置四个方向上的的drawable资源文件
            textView.setCompoundDrawablesWithIntrinsicBounds(  excludeDrawableLeft,
                    excludeDrawableTop, excludeDrawableRight,
                    excludeDrawableBottom);
        }
    }

    protected void applyRelativeDrawables() {
        // Implemented in TextViewHelperApi17
        throw null;
    }

    /**
     * Drawables are applied first, then text color, then hint color. Each step is independent, so
     * a color that fails to load does not undo the drawables.
     */
    public void applyAll() {
        applyRelativeDrawables();
        applyTextColor();
        applyHintColor();
    }

    private void applyHintColor() {
        hintColorResId = sanitizeResId(hintColorResId);
        if (hintColorResId == R.color.abc_hint_foreground_material_light) {
            // 默认的提示颜色不替换
            return;
        }

        if (hintColorResId != 0) {
            try {
                final ColorStateList hintColor = ContextCompat.getColorStateList(textView.getContext(),
                        hintColorResId);
                textView.setHintTextColor(hintColor);

            } catch (Exception e) {
                // 颜色加载失败时忽略
            }
        }
    }

    private void applyTextColor() {
        textColorResId = sanitizeResId(textColorResId);
        // Zero and the two listed abc material color ids are skipped, so in those cases the view
        // keeps whatever text color it already shows.
        if (textColorResId != R.color.abc_primary_text_disable_only_material_light
                && textColorResId != R.color.abc_secondary_text_material_light
                && textColorResId != 0) {
            try {
                final ColorStateList textColor = ContextCompat.getColorStateList(
                        textView.getContext(), textColorResId);
                textView.setTextColor(textColor);
            } catch (Exception e) {
                // 颜色加载失败时忽略
            }
        }
    }

    /**
     * Returns the id as last stored. After an apply step this is the sanitized value, so a
     * rejected id reads as 0.
     */
    public int getTextColorResId() {
        return textColorResId;
    }
    //处理文本与drawable资源的id
    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        // Precedence among the reads below: drawables come from the view attributes. Colors come
        // first from the textAppearance style and are then overwritten by android:textColor or
        // android:textColorHint set directly on the view. For example, a textAppearance with red
        // plus android:textColor blue leaves textColorResId pointing at blue.
        final Context context = textView.getContext();

        int textAppearanceId = 0;
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.SkinCompatTextHelper, defStyleAttr, 0);
        // The value is 0 when no textAppearance is given, which skips the style lookup below.
        textAppearanceId = a.getResourceId(R.styleable.SkinCompatTextHelper_android_textAppearance, 0);//获取R.styleable。SkinCompatTextHelper下的
        // Each drawable id is overwritten only when its attribute is present, so ids set earlier
        // survive a layout that omits them.
        if (a.hasValue(R.styleable.SkinCompatTextHelper_android_drawableLeft)) {
            drawableLeftResId = a.getResourceId(R.styleable.SkinCompatTextHelper_android_drawableLeft, 0);
        }
        if (a.hasValue(R.styleable.SkinCompatTextHelper_android_drawableTop)) {
            drawableTopResId = a.getResourceId(R.styleable.SkinCompatTextHelper_android_drawableTop, 0);
        }
        if (a.hasValue(R.styleable.SkinCompatTextHelper_android_drawableRight)) {
            drawableRightResId = a.getResourceId(R.styleable.SkinCompatTextHelper_android_drawableRight, 0);
        }
        if (a.hasValue(R.styleable.SkinCompatTextHelper_android_drawableBottom)) {
            drawableBottomResId = a.getResourceId(R.styleable.SkinCompatTextHelper_android_drawableBottom, 0);
        }
        a.recycle();
        //上面获取了SkinCompatTextHelper中的textAppearance与drawable
        // If we have a textAppearance, make sure we load it
        if (textAppearanceId != 0) {
            // The style is read against the same SkinTextAppearance attribute set that is used for
            // the view's own attributes further down.
            final TypedArray appearance = context.obtainStyledAttributes(
                    textAppearanceId, R.styleable.SkinTextAppearance);
            if (appearance.hasValue(R.styleable.SkinTextAppearance_android_textColor)) {
                textColorResId = appearance.getResourceId(
                        R.styleable.SkinTextAppearance_android_textColor, 0);//找到这个字体颜色
            }

            if (appearance.hasValue(R.styleable.SkinTextAppearance_android_textColorHint)) {
                hintColorResId
                        = appearance.getResourceId(
                        R.styleable.SkinTextAppearance_android_textColorHint, 0);
            }

            appearance.recycle();
        }
        //上面是获取SkinTextAppearance中的字体颜色
        //下面是获取SkinTextAppearance中的字体颜色
        a = context.obtainStyledAttributes(attrs,
                R.styleable.SkinTextAppearance, defStyleAttr, 0);

        if (a.hasValue(R.styleable.SkinTextAppearance_android_textColor)) {
            textColorResId
                    = a.getResourceId(
                    R.styleable.SkinTextAppearance_android_textColor, 0);
        }
        if (a.hasValue(R.styleable.SkinTextAppearance_android_textColorHint)) {
            hintColorResId
                    = a.getResourceId(
                    R.styleable.SkinTextAppearance_android_textColorHint, 0);
        }

        a.recycle();
        //加载完所有的资源文件
        applyAll();
    }

    /**
     * Stores all four ids, including zeros, then applies them by absolute position only. Zeros
     * clear nothing unless another id is nonzero, in which case the zero sides are set to null.
     */
    public void setCompoundDrawableResIds(int left, int top, int right, int bottom) {
        drawableLeftResId = left;
        drawableTopResId = top;
        drawableRightResId = right;
        drawableBottomResId = bottom;
        applyCompoundDrawables();//设置四个方向上的drawable
    }

    public void setRelativeDrawableResIds(int left, int top, int right, int bottom) {
        // Implemented in TextViewHelperApi17
        throw null;
    }
    /**
     * Specify a resource for the incoming TextAppearance.
     */
    public void loadTextAppearance(Context context, int resId) {
        // If we have a textAppearance, make sure we load it
        final TypedArray appearance
                = context.obtainStyledAttributes(resId, R.styleable.SkinTextAppearance);
        // Only attributes that the style actually defines replace the stored color ids. The
        // drawable ids are neither read nor applied here.
        if (appearance.hasValue(R.styleable.SkinTextAppearance_android_textColor)) {
            textColorResId
                    = appearance.getResourceId(
                    R.styleable.SkinTextAppearance_android_textColor, 0);
        }
        if (appearance.hasValue(R.styleable.SkinTextAppearance_android_textColorHint)) {
            hintColorResId
                    = appearance.getResourceId(
                    R.styleable.SkinTextAppearance_android_textColorHint, 0);
        }
        appearance.recycle();

        applyTextColor();
        applyHintColor();
    }

}

/*
 * Binds the views of a CustomDialogWithBuilderMode's inflated layout to its fields, and sends
 * clicks on six of those views to the dialog's single onClick method through Butter Knife
 * debouncing listeners. The constructor does all lookups and listener setup at once, keeping its
 * own references to every clickable view. unbind then clears the dialog's fields and uses those
 * references to detach the listeners. Each binding supports one unbind; a second call throws.
 */
package com.talrevel.stock.ui.component;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperButton;
import com.talrevel.stock.R;

/**
 * CustomDialogWithBuilderMode's ViewBinding
 */
public class CustomDialogWithBuilderMode_ViewBinding implements Unbinder {
    /**
     * Cleared to null by unbind, which is how a repeated unbind is detected.
     */
    private CustomDialogWithBuilderMode target;

    /**
     * Clickable views are held here as well as in the dialog's fields because unbind nulls those
     * fields first and still needs these to remove the listeners.
     */
    private View closeBtnView;

    private View okBtnView;

    private View bottomBannerView;

    private View leftBtnView;

    private View rightBtnView;

    private View bottomCloseBtnView;

    /**
     * Every lookup is required: Butter Knife's findRequiredView fails when the id is absent from
     * source, and the quoted text names the field or method in that error.
     */
    public CustomDialogWithBuilderMode_ViewBinding(final CustomDialogWithBuilderMode target, View source) {
        this.target = target;

        View view;
        target.avatarImageView = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'avatarImageView'",
                ImageView.class);
        target.topImageBg = Utils.findRequiredViewAsType(source, R.id.iv_top_bg, "field 'topImageBg'",
                ImageView.class);
        // The view is found once and then cast, so the same instance fills the field, is kept for
        // unbind and receives the listener.
        view = Utils.findRequiredView(source, R.id.iv_dialog_close, "field 'closeBtn' and method 'onClick'");
        target.closeBtn = Utils.castView(view, R.id.iv_dialog_close, "field 'closeBtn'",
                ImageView.class);
        closeBtnView = view;
        // The debouncing listener drops a click that comes right after another, and all six
        // listeners call the same target.onClick, which has to tell the views apart by clickView.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onClick(clickView);
            }
        });
        target.dialogTitle = Utils.findRequiredViewAsType(source, R.id.tv_dialog_title, "field " +
                "'dialogTitle'", TextView.class);
        target.dialogContent = Utils.findRequiredViewAsType(source, R.id.tv_dialog_content, "field " +
                "'dialogContent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_know, "field 'okBtn' and method 'onClick'");
        // castView fails if the layout's view at this id is not a SuperButton.
        target.okBtn = Utils.castView(view, R.id.tv_know, "field 'okBtn'", SuperButton.class);
        okBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onClick(clickView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_bottom_banner, "field 'bottomBannerImageView' "
                + "and method 'onClick'");
        target.bottomBannerImageView = Utils.castView(view, R.id.iv_bottom_banner,
                "field 'bottomBannerImageView'", ImageView.class);
        bottomBannerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onClick(clickView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_left, "field 'leftBtn' and method 'onClick'");
        target.leftBtn = Utils.castView(view, R.id.btn_left, "field 'leftBtn'",
                SuperButton.class);
        leftBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onClick(clickView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_right, "field 'rightBtn' and method 'onClick'");
        target.rightBtn = Utils.castView(view, R.id.btn_right, "field 'rightBtn'",
                SuperButton.class);
        rightBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onClick(clickView);
            }
        });
        // leftBtnTips and dialogLayout are bound as fields only, with no listener, so no view
        // reference is kept for them.
        target.leftBtnTips = Utils.findRequiredViewAsType(source, R.id.iv_tips_on_leftbtn, "field " +
                "'leftBtnTips'", ImageView.class);
        target.dialogLayout = Utils.findRequiredViewAsType(source, R.id.dialogLayout, "field " +
                "'dialogLayout'", ConstraintLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_close_bottom, "field 'bottomCloseBtn' and "
                + "method 'onClick'");
        target.bottomCloseBtn = Utils.castView(view, R.id.iv_close_bottom,
                "field 'bottomCloseBtn'", ImageView.class);
        bottomCloseBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onClick(clickView);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is read into a local and the field nulled before any clearing, so a second
        // call reaches the null check and throws.
        CustomDialogWithBuilderMode target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.avatarImageView = null;
        target.topImageBg = null;
        target.closeBtn = null;
        target.dialogTitle = null;
        target.dialogContent = null;
        target.okBtn = null;
        target.bottomBannerImageView = null;
        target.leftBtn = null;
        target.rightBtn = null;
        target.leftBtnTips = null;
        target.dialogLayout = null;
        target.bottomCloseBtn = null;

        // Removing the listeners lets the views drop the anonymous listeners, which hold the
        // dialog through the captured target.
        closeBtnView.setOnClickListener(null);
        closeBtnView = null;
        okBtnView.setOnClickListener(null);
        okBtnView = null;
        bottomBannerView.setOnClickListener(null);
        bottomBannerView = null;
        leftBtnView.setOnClickListener(null);
        leftBtnView = null;
        rightBtnView.setOnClickListener(null);
        rightBtnView = null;
        bottomCloseBtnView.setOnClickListener(null);
        bottomCloseBtnView = null;
    }
}

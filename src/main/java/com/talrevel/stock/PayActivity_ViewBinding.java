/*
 * Connects a PayActivity to the views of its layout. The constructor looks up seven views by id
 * and routes their events to the activity: clicks on three clear buttons go to clearText, clicks
 * on the op layout go to commitOp, and text changes and touches on three input fields go to
 * per-field handlers and one shared touch handler. Every view and listener it creates is kept in a
 * field so that unbind can detach them again. unbind reverses this wiring once, and a second call
 * throws.
 */
package com.talrevel.stock;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrevel.stock.R;

/**
 * One binding exists per activity instance; the activity field doubles as the flag that says
 * whether the bindings are still live.
 */
public class PayActivity_ViewBinding implements Unbinder {
    private PayActivity activity;
    private View clearIdCardView;
    private View clearNameView;
    private View clearRightUpView;
    private View idCardEditText;
    /**
     * Each watcher is stored, not just added, because removeTextChangedListener in unbind needs
     * the same instance that was registered.
     */
    private TextWatcher idCardTextWatcher;
    private View opLayout;
    private View phoneNumEditText;
    private TextWatcher phoneNumTextWatcher;
    private View realNameEditText;
    private TextWatcher realNameTextWatcher;

    @SuppressLint({"ClickableViewAccessibility"})
    public PayActivity_ViewBinding(final PayActivity target, View source) {
        this.activity = target;
        // findRequiredView throws if the id is missing from source, and the quoted method text
        // goes into that error to say which handler needed the view.
        View findRequiredView = Utils.findRequiredView(source, R.id.clear_id_card, "method 'clearText'");
        this.clearIdCardView = findRequiredView;
        // The debouncing listener drops a click that arrives while an earlier click is still being
        // handled, so a fast double tap calls clearText once.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View p0) {
                // All three clear buttons share clearText; the tapped view is passed so the
                // activity can tell which one was pressed.
                target.clearText(p0);
            }
        });
        View findRequiredView2 = Utils.findRequiredView(source, R.id.clear_name, "method 'clearText'");
        this.clearNameView = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View p0) {
                target.clearText(p0);
            }
        });
        View findRequiredView3 = Utils.findRequiredView(source, R.id.clear_right_up, "method 'clearText'");
        this.clearRightUpView = findRequiredView3;
        findRequiredView3.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View p0) {
                target.clearText(p0);
            }
        });
        View findRequiredView4 = Utils.findRequiredView(source, R.id.op_layout, "method 'commitOp'");
        this.opLayout = findRequiredView4;
        findRequiredView4.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View p0) {
                target.commitOp(p0);
            }
        });
        View findRequiredView5 = Utils.findRequiredView(source, R.id.real_name_et, "method 'nameAfterTextChanged' and method 'onInputTouchListener'");
        this.realNameEditText = findRequiredView5;
        // Only afterTextChanged forwards to the activity; the other two callbacks are required by
        // the interface and left empty.
        this.realNameTextWatcher = new TextWatcher() {
            @Override // android.text.TextWatcher
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override // android.text.TextWatcher
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override // android.text.TextWatcher
            public void afterTextChanged(Editable p0) {
                target.nameAfterTextChanged(p0);
            }
        };
        ((TextView) findRequiredView5).addTextChangedListener(this.realNameTextWatcher);
        // The touch handler's result is passed straight back. If onInputTouchListener returns
        // true, the event counts as consumed and the field's own touch handling, such as placing
        // the cursor, does not run.
        findRequiredView5.setOnTouchListener(new View.OnTouchListener() {
            @Override // android.view.View.OnTouchListener
            public boolean onTouch(View p0, MotionEvent p1) {
                return target.onInputTouchListener(p0, p1);
            }
        });
        // Wired like the name field, but text changes go to idCardAfterTextChanged; the touch
        // handler is shared by all three fields and gets the touched view to tell them apart.
        View findRequiredView6 = Utils.findRequiredView(source, R.id.id_card_et, "method 'idCardAfterTextChanged' and method 'onInputTouchListener'");
        this.idCardEditText = findRequiredView6;
        this.idCardTextWatcher = new TextWatcher() {
            @Override // android.text.TextWatcher
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override // android.text.TextWatcher
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override // android.text.TextWatcher
            public void afterTextChanged(Editable p0) {
                target.idCardAfterTextChanged(p0);
            }
        };
        ((TextView) findRequiredView6).addTextChangedListener(this.idCardTextWatcher);
        findRequiredView6.setOnTouchListener(new View.OnTouchListener() {
            @Override // android.view.View.OnTouchListener
            public boolean onTouch(View p0, MotionEvent p1) {
                return target.onInputTouchListener(p0, p1);
            }
        });
        // Same pattern for the phone field, with text changes going to phoneAfterTextChanged.
        View findRequiredView7 = Utils.findRequiredView(source, R.id.phone_num_et, "method 'phoneAfterTextChanged' and method 'onInputTouchListener'");
        this.phoneNumEditText = findRequiredView7;
        this.phoneNumTextWatcher = new TextWatcher() {
            @Override // android.text.TextWatcher
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override // android.text.TextWatcher
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override // android.text.TextWatcher
            public void afterTextChanged(Editable p0) {
                target.phoneAfterTextChanged(p0);
            }
        };
        ((TextView) findRequiredView7).addTextChangedListener(this.phoneNumTextWatcher);
        findRequiredView7.setOnTouchListener(new View.OnTouchListener() {
            @Override // android.view.View.OnTouchListener
            public boolean onTouch(View p0, MotionEvent p1) {
                return target.onInputTouchListener(p0, p1);
            }
        });
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        PayActivity target = this.activity;
        if (target != null) {
            // Clearing activity first marks the binding as released, so any later call falls
            // through to the exception below.
            this.activity = null;
            this.clearIdCardView.setOnClickListener(null);
            this.clearIdCardView = null;
            this.clearNameView.setOnClickListener(null);
            this.clearNameView = null;
            this.clearRightUpView.setOnClickListener(null);
            this.clearRightUpView = null;
            this.opLayout.setOnClickListener(null);
            this.opLayout = null;
            ((TextView) this.realNameEditText).removeTextChangedListener(this.realNameTextWatcher);
            // The watcher is nulled only after it has been removed, because removal needs this
            // exact reference.
            this.realNameTextWatcher = null;
            this.realNameEditText.setOnTouchListener(null);
            this.realNameEditText = null;
            ((TextView) this.idCardEditText).removeTextChangedListener(this.idCardTextWatcher);
            this.idCardTextWatcher = null;
            this.idCardEditText.setOnTouchListener(null);
            this.idCardEditText = null;
            ((TextView) this.phoneNumEditText).removeTextChangedListener(this.phoneNumTextWatcher);
            this.phoneNumTextWatcher = null;
            this.phoneNumEditText.setOnTouchListener(null);
            this.phoneNumEditText = null;
            return;
        }
        // Reached whenever activity is already null, for example on a second unbind after the
        // first has cleared everything.
        throw new IllegalStateException("Bindings already cleared.");
    }
}

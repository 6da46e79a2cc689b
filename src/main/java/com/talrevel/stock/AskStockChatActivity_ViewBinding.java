/*
 * Implements a Butter Knife Unbinder for AskStockChatActivity. The constructor looks up each
 * required view in source and assigns it to the target's fields. It also forwards text changes of
 * the message field to OnInputChanged and touches on the data list to recyclerListOnTouch. unbind
 * reverses all of this once, clearing the fields and listeners.
 */
package com.talrevel.stock;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.legacy.widget.Space;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrevel.stock.R;

public class AskStockChatActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind runs; a null value marks the bindings as already cleared.
   */
  private AskStockChatActivity target;

  /**
   * The view and watcher are kept so unbind can remove exactly this listener.
   */
  private View msgContentView;

  private TextWatcher msgContentTextWatcher;

  /**
   * Held only to detach its touch listener later; it is not stored on the target.
   */
  private View dataListView;

  @SuppressLint("ClickableViewAccessibility")
  public AskStockChatActivity_ViewBinding(final AskStockChatActivity target, View source) {
    this.target = target;

    View view;
    // Fails with the given description if the layout lacks this ID, so a missing view is reported
    // at bind time.
    view = Utils.findRequiredView(source, R.id.msgContent, "field 'inputET' and method 'OnInputChanged'");
    target.inputET = Utils.castView(view, R.id.msgContent, "field 'inputET'", EditText.class);
    msgContentView = view;
    msgContentTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        // Only afterTextChanged forwards, passing the complete edited text.
        target.OnInputChanged(s);
      }
    };
    ((TextView) view).addTextChangedListener(msgContentTextWatcher);
    target.addBtn = Utils.findRequiredViewAsType(source, R.id.addBtn, "field 'addBtn'", ImageView.class);
    target.sendBtn = Utils.findRequiredViewAsType(source, R.id.sendBtn, "field 'sendBtn'", Button.class);
    target.titleLayout = Utils.findRequiredView(source, R.id.titleLayout, "field 'titleLayout'");
    target.space = Utils.findRequiredViewAsType(source, R.id.space, "field 'space'", Space.class);
    target.backImg = Utils.findRequiredViewAsType(source, R.id.backImg, "field 'backImg'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, com.talrevel.stock.R.id.title, "field 'title'", TextView.class);
    target.root_layout = Utils.findRequiredView(source, R.id.root_layout, "field 'root_layout'");
    view = Utils.findRequiredView(source, R.id.dataListView, "method 'recyclerListOnTouch'");
    dataListView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // The returned value decides whether the list consumes the touch event.
        return target.recyclerListOnTouch(v, event);
      }
    });
  }

  @Override
  public void unbind() {
    AskStockChatActivity target = this.target;
    // A second unbind call throws, because target is nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputET = null;
    target.addBtn = null;
    target.sendBtn = null;
    target.titleLayout = null;
    target.space = null;
    target.backImg = null;
    target.title = null;
    target.root_layout = null;

    ((TextView) msgContentView).removeTextChangedListener(msgContentTextWatcher);
    msgContentTextWatcher = null;
    msgContentView = null;

    // Removing the listener drops the anonymous class's reference to the target activity.
    dataListView.setOnTouchListener(null);
    dataListView = null;
  }
}

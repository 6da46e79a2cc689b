/*
 * Builds a small popup with a stick button and a delete button for one list position, sized to its
 * measured content and shown above an anchor view. A tap on either button reports the action
 * through a Handler message and through the MyStockActionListener if one was given, then
 * dismisses. The message's what is 1 for stick or 0 for delete, and its arg1 carries the position.
 * Dismissal sends message -2 when a Handler exists and sets the host activity window's alpha back
 * to 1. The constructor builds everything, so show() can be called right after it.
 */
package com.talrevel.stock.ui.component;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.SystemBasicActivity;
import util3.StringUtils2;

public class MyStockPopup {
    public PopupWindow popupWindow;
    private Context context;
    private Handler handler;
    private MyStockActionListener listener;
    private int contentHeight = 0;
    private int contentWidth = 0;
    private int defaultIndex = -1;
    private View contentLayout;
    private View anchorView;
    private int position;
    int anchorWidth;
    boolean hideStickOptions;

    /**
     * Handler variant: listener stays null, so actions arrive only as messages, including the -2
     * sent on dismiss.
     */
    public MyStockPopup(Context context, View anchorView,int position,int anchorWith, boolean hideStickOptions, Handler handler) {
        this.context = context;
        this.anchorView = anchorView;
        this.handler = handler;
        this.anchorWidth = anchorWith;
        this.hideStickOptions = hideStickOptions;
        this.position = position;
        initView();
    }

    /**
     * Listener variant: handler stays null, so no messages are sent at all, not even -2 on
     * dismiss.
     */
    public MyStockPopup(Context context, View anchorView,int position,int anchorWith, boolean hideStickOptions,MyStockActionListener listener) {
        this.context = context;
        this.anchorView = anchorView;
        this.anchorWidth = anchorWith;
        this.hideStickOptions = hideStickOptions;
        this.listener = listener;
        this.position = position;
        initView();
    }



    private void initView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.pop_select_list_my_sotck, null);
        // Touches that no child button consumes reach the root view and close the popup; returning
        // false does not consume the event.
        popupView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return false;
            }
        });
        LinearLayout popupLayout = (LinearLayout) popupView.findViewById(R.id.ll_pop_layout);
        TextView stickButton = (TextView) popupView.findViewById(R.id.stick_button);
        TextView lineText = popupView.findViewById(R.id.line_txt);
        TextView deleteButton = (TextView) popupView.findViewById(R.id.delete_button);
        // The divider line goes with the stick button, so only the delete button remains visible.
        if(hideStickOptions){
            stickButton.setVisibility(View.GONE);
            lineText.setVisibility(View.GONE);
        }
        stickButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stick message: what = 1, arg1 = position. The handler is notified before the
                // listener, and both are notified before the popup closes.
                Message msg = Message.obtain();
                msg.what = 1;
                msg.arg1 = position;
                if(handler != null)
                    handler.sendMessage(msg);
                if(listener != null)
                    listener.onStick();
                dismiss();
            }
        });
        deleteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete message: what = 0, arg1 = position, delivered the same way as stick.
                Message msg = Message.obtain();
                msg.arg1 = position;
                msg.what = 0;
                if(handler != null)
                    handler.sendMessage(msg);
                if(listener != null)
                    listener.onDelete();
                dismiss();
            }
        });
        // Unspecified specs let the layout report its natural size, which becomes the popup window
        // size.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        popupLayout.measure(w, h);
        this.contentLayout = popupLayout;
        contentWidth = StringUtils2.measureWidth(popupLayout);
        contentHeight = popupLayout.getMeasuredHeight();
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        // The window's width and height are fixed here, so later changes to the buttons'
        // visibility do not resize it.
        popupWindow = new PopupWindow(popupView, contentWidth, contentHeight);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // A non-null background drawable is set together with outside-touchable, so taps outside
        // the popup dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // The context must be a SystemBasicActivity, or this cast throws a ClassCastException when
        // the popup closes.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if(handler != null)
                    handler.sendEmptyMessage(-2);
                WindowManager.LayoutParams params = ((SystemBasicActivity) context).getWindow().getAttributes();
                params.alpha = 1f;
                ((SystemBasicActivity) context).getWindow().setAttributes(params);
            }
        });
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Uses the anchorWidth passed to the constructor, not the anchor's measured width. Example:
     * anchor top at y = 400 and contentHeight = 100 give y = 400 - 100 - 15 = 285, so the popup's
     * bottom sits 15 px above the anchor.
     */
    public void show() {
        int[] location = new int[2];
        anchorView.getLocationInWindow(location);
        int w = anchorWidth/2;
        popupWindow.showAtLocation(anchorView,Gravity.TOP,w,location[1]-contentHeight-15);
        popupWindow.update();
    }

    /**
     * Callbacks for the two buttons; each fires after the Handler message (if any) and before the
     * popup is dismissed.
     */
    public interface  MyStockActionListener{
        void onStick();
        void onDelete();
    }

}

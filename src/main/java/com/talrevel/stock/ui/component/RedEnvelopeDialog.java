/*
 * Modal dialog that shows an activity memo and a list of envelope entries. Opening the envelope
 * swaps the "before" layout for the "after" layout and requests joining the activity. onCreate
 * inflates the content, binds views, fills the memo and list, wires the open and close images, and
 * schedules the swap for 3 seconds later. Tapping open spins the open image and schedules the swap
 * 1 second later. Tapping close cancels any pending swap and dismisses.
 */
package com.talrevel.stock.ui.component;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrevel.stock.R;
import com.talrevel.stock.data.entity.RedEnvelopeData;
import com.talrevel.stock.data.manager.AppNavigator;

import app.adapter2.RedEnvelopeAdapter;
import app.ui2.AppLog;
import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class RedEnvelopeDialog extends Dialog {

    private ConstraintLayout separateLaterLayout;
    private ConstraintLayout separateAgoLayout;
    private TextView activeMemoView;

    private RecyclerView redListView;
    private ImageView closeImg;
    private ImageView openImg;
    private int width;

    private RedEnvelopeData redEnvelopeData = new RedEnvelopeData();
    /**
     * Starts empty so the adapter can be created before data exists. It is replaced by the data's
     * own list when entries arrive.
     */
    private List<RedEnvelopeData.DataBean> dataList  = new ArrayList<>();

    private RedEnvelopeAdapter redAdapter;

    private Context context;
    public RedEnvelopeDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public RedEnvelopeDialog(@NonNull Context context, RedEnvelopeData redEnvelopeData) {
        this(context);
        this.redEnvelopeData = redEnvelopeData;
    }

    private void showMemo() {
        activeMemoView.setText(redEnvelopeData.getActivememo());
        // 刷新列表数据
        refreshList();
    }

    private void refreshList() {
        if (redListView == null){
            return;
        }
        // The adapter and layout manager are created once, on the first call, and reused
        // afterwards.
        if (redAdapter == null){
            redAdapter = new RedEnvelopeAdapter(dataList,context);
            redListView.setLayoutManager(new LinearLayoutManager(context));
            redListView.setAdapter(redAdapter);
        }
        // 设置适配器数据
        if (redEnvelopeData != null && redEnvelopeData.getData() != null && redEnvelopeData.getData().size() > 0) {
            dataList = redEnvelopeData.getData();
            redAdapter.setData(dataList);
        }
    }

    private void bindViews() {

        separateLaterLayout = findViewById(R.id.separate_later);

        separateAgoLayout = findViewById(R.id.separate_ago);

        activeMemoView = findViewById(R.id.activememo);

        redListView = findViewById(R.id.redListView);

        closeImg = findViewById(R.id.closeImg);
        openImg = findViewById(R.id.openRed);

    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the dialog, so
     * hideRunnable runs on that thread.
     */
    Handler handler = new Handler();

    Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hideEnvelope();
        }
    };

    private void hideEnvelope() {
        separateAgoLayout.setVisibility(View.GONE);
        separateLaterLayout.setVisibility(View.VISIBLE);
        // The join request goes out only when the data has a non-empty active id. The layout swap
        // happens regardless.
        if (redEnvelopeData != null && !StringUtils2.isEmpty(redEnvelopeData.getActiveid())) {
            AppNavigator.requestActivityJoin(redEnvelopeData.getActiveid());
            AppLog.logError("红包领取到了");
        }

    }

    private void setListeners() {
        openImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Rotate3dAnimation animation = new Rotate3dAnimation();
                // INFINITE repeat keeps the image spinning until the layout swap hides it.
                animation.setRepeatCount(Animation.INFINITE);
                openImg.startAnimation(animation);
                // This 1-second post is added alongside the 3-second one from scheduleHide, which
                // stays pending.
                handler.postDelayed(hideRunnable, 1000);
            }
        });
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every pending post of hideRunnable is removed, so no swap or join request
                // happens after the dialog closes.
                handler.removeCallbacks(hideRunnable);
                dismiss();
            }
        });
    }

    private void scheduleHide() {
        // 使用定时器，这里使用#handler实现
        handler.postDelayed(hideRunnable, 3000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.eed_envelope_dialog, null);
        setContentView(contentView);
        // The dialog window spans the full width, and its height wraps the content.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT);
        
        // Not cancelable, so the back key does not dismiss it. The close image is the way out.
        setCancelable(false);
        // bindViews has to come first: showMemo and setListeners dereference the views it looks
        // up.
        bindViews();
        showMemo();
        setListeners();
        scheduleHide();

    }
}

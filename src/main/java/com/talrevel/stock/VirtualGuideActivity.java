/*
 * Shows a guide for opening a simulated account. When a logged-in user taps the guide text, the
 * account is created on a worker thread. The account id from the decoded JSON reply is stored in
 * ForeignTradeManager, then HKTradeActivity is opened on the UI thread and this screen closes.
 */
package com.talrevel.stock;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.SystemBasicSubActivity;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.ForeignTradeManager;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.data.request.UserRequest;
import com.talrevel.stock.fragment.trade.HKTradeActivity;

import app.network.RequestUrlBuilder;
import codec.ParamEncoder;
import util3.StringUtils2;

import org.json.JSONObject;

public class VirtualGuideActivity extends SystemBasicSubActivity{

    private RelativeLayout guideBgLayout;
    private ImageView guideImage;
    private TextView guideTextView;

    @Override
    protected void setLayout() {
        setContentView(R.layout.virtualguide);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleNameView.setText("港美股模拟交易开户");
        titleRefreshBtn.setVisibility(View.GONE);
        guideBgLayout = (RelativeLayout)findViewById(R.id.guideBg);
        guideBgLayout.setBackgroundColor(0xffe2ecff);
        guideImage = (ImageView)findViewById(R.id.guideImg);
        guideTextView = (TextView)findViewById(R.id.guideText);
        guideTextView.setOnClickListener(guideClickListener);
    }

    @Override
    protected void refreshData() {

    }

    View.OnClickListener guideClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            switch (id) {
                case R.id.guideText:
                    createVirtualAccount();
                    break;
            }
        }
    };

    /**
     * Empty: the only request here is sent and read inside createVirtualAccount.
     */
    @Override
    protected void updateViewData(int requestCode, String result) {

    }

    private void openHkTradeAccount() {
        // Posted to the UI thread because the caller is the worker thread in createVirtualAccount,
        // and starting and finishing activities belong on the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppNavigator.ignoreEventD();
                ForeignTradeManager.openAccountFlag = 1;
                moveNextActivity(HKTradeActivity.class,null);
                finish();
            }
        });
    }

    private void createVirtualAccount() {
        // Without a login the tap does nothing and no message is shown.
        if (!UserSession.isLoggedIn()) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                UserRequest request = new UserRequest(312);
                try {
                    // Request 312 is sent on this worker thread, and its data is read as soon as
                    // send returns.
                    RequestUrlBuilder.send(request);
                    String result = (String) request.getData();
                    if (!StringUtils2.isEmpty(result)) {
                        // The reply is decoded before JSON parsing. An empty reply, or one without
                        // accountID, leaves the screen as it is.
                        result = ParamEncoder.decode(result);
                        JSONObject json = new JSONObject(result);
                        if (!json.isNull("accountID")) {
                            ForeignTradeManager.virtualHkAccountId = json.getString("accountID");
                            openHkTradeAccount();
                        }
                    }
                } catch (Exception e) {
                    // Any failure in sending, decoding or parsing is only printed; the user sees
                    // no change.
                    e.printStackTrace();
                }
            }
        }).start();
    }
}

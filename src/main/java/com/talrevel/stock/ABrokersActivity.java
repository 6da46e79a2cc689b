/*
 * Lists brokers for Shanghai and Shenzhen live trading and routes each row's taps into account
 * opening, trade entry or broker selection. refreshData queues request 256, and updateViewData
 * parses the reply into the service phone and the broker list. BrokerListAdapter reads that list
 * through the shared brokerList field and renders each row with BrokerItemHolder. An open tap runs
 * handleBrokerOpen, which branches on the broker ID; for IDs 2, 3 and 6 it stores selectedBroker,
 * which onActivityResult later uses on result code 4 to record pendingRequest. Selection taps post
 * a sticky BrokerSelectEvent and close the screen.
 */
package com.talrevel.stock;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import json2.BrokerDataParser;

import cn.ixrira.data.UserInfo;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicListActivity;
import com.talrevel.stock.data.entity.BrokerData;
import com.talrevel.stock.data.entity.BrokerOpenData;
import com.talrevel.stock.data.entity.OpenAccountData;
import com.talrevel.stock.data.manager.BrokerTradeHelper;
import com.talrevel.stock.data.manager.HkTradeNavigator;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.data.manager.VivoEventReporter;
import com.talrevel.stock.data.manager.WebPageLauncher;
import com.talrevel.stock.haitongtrade.HaitongKaihuActivity;

import util3.StockSubscribeUtil;
import util3.StringUtils2;

import broker.trade.BrokerSelectEvent;
import app.model.IntValue;

import java.util.ArrayList;
import java.util.List;

public class ABrokersActivity extends SystemBasicListActivity {

    private BrokerListAdapter brokerAdapter;
    /**
     * Shared with BrokerListAdapter, which reads it on every call, so replacing it must be
     * followed by notifyDataSetChanged.
     */
    private List<BrokerData> brokerList = new ArrayList<>();
    private RelativeLayout telLayout;
    private TextView telText;
    /**
     * Set from each parsed request-256 reply and dialled by telClickListener.
     */
    private String serviceTel;
    private String userPhone = "";
    /**
     * Last broker tapped in the 2/3/6 branch of handleBrokerOpen; onActivityResult ignores result
     * code 4 while this is null.
     */
    private BrokerData selectedBroker;
    /**
     * Holds the saved open value and broker ID recorded on result code 4; handleBrokerOpen
     * compares its brokerId to choose between opening directly and starting mobile verification.
     */
    private PendingBrokerRequest pendingRequest;

    /**
     * Row taps are handled by the per-view listeners set in BrokerItemHolder.bind, so the base
     * list's item callback does nothing.
     */
    @Override
    protected void itemClick(int position) {
    }

    class PendingBrokerRequest {
        String accountId;
        String brokerId;

        public PendingBrokerRequest(String accountId, String brokerId) {
            this.accountId = accountId;
            this.brokerId = brokerId;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 4 is acted on; any other result leaves pendingRequest unchanged.
        if (resultCode == 4) {
            if (selectedBroker == null) return;
            // Recording the request before opening lets a later open tap on the same broker go
            // straight to openAccountByBroker instead of mobile verification.
            pendingRequest = new PendingBrokerRequest(
                    BrokerTradeHelper.getSavedOpenValue(this, selectedBroker.getBrokerID()),
                    selectedBroker.getBrokerID());
            BrokerTradeHelper.openAccountByBroker(selectedBroker, this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        translatedStatusBar();
        setStatusBarPaddingAndHeight(mainTitleLayout);
        titleNameView.setText("沪深实盘交易");
        titleRefreshBtn.setVisibility(View.GONE);

        brokerAdapter = new BrokerListAdapter(this);

        listView.setDivider(new ColorDrawable(getResColor(R.color.color_space_line)));
        listView.setDividerHeight(1);
        listView.setAdapter(brokerAdapter);

        telLayout = findViewById(R.id.telLayout);
        telText = findViewById(R.id.telText);
        telLayout.setOnClickListener(telClickListener);

        setEnd();

        // Loads the list at once; pull-down refresh reuses the same request.
        refreshData();
    }

    @Override
    protected void pullDownRefresh() {
        refreshData();
    }

    @Override
    protected void pullUpRefresh() {
    }

    @Override
    protected void refreshData() {
        // Queues request ID 256, whose reply is handled in updateViewData's case 256.
        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setRequestID(256);
        addRequestToRequestCache(requestContext);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.a_brokers_activity);
    }

    View.OnClickListener telClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.telLayout) {
                StockSubscribeUtil.dialPhone(ABrokersActivity.this, serviceTel);
            }
        }
    };

    /**
     * Stores the given list reference without copying it, then notifies the adapter, which reads
     * brokerList directly, before the base class's setList() runs.
     */
    public void setList(List<BrokerData> list) {
        this.brokerList = list;
        brokerAdapter.notifyDataSetChanged();
        setList();
    }

    @Override
    protected void updateViewData(int requestID, String result) {
        switch (requestID) {
            case 256:
                BrokerOpenData data = BrokerDataParser.parseBrokerOpenData(result);
                // An unparsable reply leaves the previous phone number and list in place.
                if (data == null) break;
                serviceTel = data.getServiceTel();
                // The phone row is shown only for a non-blank number.
                if (!StringUtils2.isBlank(serviceTel)) {
                    telLayout.setVisibility(View.VISIBLE);
                    telText.setText(String.format("客服电话：%s", serviceTel));
                }
                setList(data.getBrokerList());
                break;
        }
    }

    /**
     * Adapter over the activity's brokerList field; item IDs are positions, so they shift whenever
     * the list is replaced.
     */
    private class BrokerListAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        public BrokerListAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return brokerList.size();
        }

        @Override
        public Object getItem(int position) {
            return brokerList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            BrokerItemHolder brokerHolder;
            // Rows are recycled: a view is inflated and its holder stored as the tag only once,
            // and reused views get their holder back from the tag before being rebound.
            if (convertView == null) {
                brokerHolder = new BrokerItemHolder();
                convertView = inflater.inflate(R.layout.a_broker_item_open, null);
                brokerHolder.bindViews(convertView);
                convertView.setTag(brokerHolder);
            } else {
                brokerHolder = (BrokerItemHolder) convertView.getTag();
            }
            brokerHolder.bind(brokerList.get(position));
            return convertView;
        }
    }

    /**
     * Caches one row's views and rebinds them for whichever broker the recycled row now shows.
     */
    private final class BrokerItemHolder {
        ImageView logoView;
        TextView nameView;
        TextView tagView1;
        TextView tagView2;
        TextView tagView3;
        View divider1;
        View divider2;
        TextView bindText;
        TextView openButton;
        CharSequence defaultOpenText;
        View actionLayout;
        TextView startTechText;
        View divider3;

        public void bindViews(View root) {
            logoView = root.findViewById(R.id.brokerImg);
            nameView = root.findViewById(R.id.brokerName);
            tagView1 = root.findViewById(R.id.label1);
            tagView2 = root.findViewById(R.id.label2);
            tagView3 = root.findViewById(R.id.label3);
            divider1 = root.findViewById(R.id.divider1);
            divider2 = root.findViewById(R.id.divider2);
            bindText = root.findViewById(R.id.bindText);
            openButton = root.findViewById(R.id.openBtn);
            // Captured from the freshly inflated layout before bind can overwrite it, so rows
            // other than broker "4" can restore the layout's own label after a recycled "4" row
            // changed it.
            defaultOpenText = openButton.getText();
            actionLayout = root.findViewById(R.id.linearLayout2);
            startTechText = root.findViewById(R.id.startTechText);
            divider3 = root.findViewById(R.id.divider3);
        }

        public void bind(BrokerData data) {
            StringUtils2.loadImage(data.getBrokerImg(), logoView, R.drawable.default_task);
            nameView.setText(data.getBrokerName());

            // Every optional view is reset first because a recycled row may still show the
            // previous broker's tags.
            tagView1.setVisibility(View.GONE);
            tagView2.setVisibility(View.GONE);
            tagView3.setVisibility(View.GONE);
            divider1.setVisibility(View.GONE);
            divider2.setVisibility(View.GONE);

            if (!StringUtils2.isBlank(data.getTag())) {
                tagView1.setVisibility(View.VISIBLE);
                tagView1.setText(data.getTag());
            }
            // Each divider belongs to the tag after it: with tag blank and tag1 set, the second
            // label and divider1 show while the first label stays hidden.
            if (!StringUtils2.isBlank(data.getTag1())) {
                tagView2.setVisibility(View.VISIBLE);
                tagView2.setText(data.getTag1());
                divider1.setVisibility(View.VISIBLE);
            }
            if (!StringUtils2.isBlank(data.getTag2())) {
                tagView3.setVisibility(View.VISIBLE);
                tagView3.setText(data.getTag2());
                divider2.setVisibility(View.VISIBLE);
            }

            // Broker "4" rows hide the bind link; onBindClick also ignores that ID.
            if ("4".equals(data.getBrokerID())) {
                bindText.setVisibility(View.GONE);
            } else {
                bindText.setVisibility(View.VISIBLE);
            }

            // Only broker "4" gets a status-driven label; other rows get the layout's original
            // button text back.
            if ("4".equals(data.getBrokerID())) {
                updateOpenButtonText(openButton);
            } else {
                openButton.setText(defaultOpenText);
            }

            // Only broker "1" shows the extra start link and its divider.
            if ("1".equals(data.getBrokerID())) {
                startTechText.setVisibility(View.VISIBLE);
                divider3.setVisibility(View.VISIBLE);
            } else {
                startTechText.setVisibility(View.GONE);
                divider3.setVisibility(View.GONE);
            }

            // Listeners are reassigned on each bind so the lambdas capture this row's current data
            // rather than the previous broker's.
            bindText.setOnClickListener(view -> onBindClick(data, view));
            startTechText.setOnClickListener(BrokerItemHolder::onStartTechClick);
            actionLayout.setOnClickListener(view -> onActionClick(data, view));
            openButton.setOnClickListener(view -> onOpenClick(data, view));
        }

        private void onBindClick(BrokerData data, View view) {
            // A true result from the login/bind check drops the click.
            if (UserSession.checkLoginOrBindType(WebPageLauncher.activity, 1)) return;
            if (!"4".equals(data.getBrokerID())) {
                // The sticky post keeps the event for subscribers that register after this screen
                // finishes.
                org.greenrobot.eventbus.EventBus.getDefault().postSticky(new BrokerSelectEvent(data));
                finish();
            }
        }

        private static void onStartTechClick(View view) {
            if (UserSession.checkLoginOrBindType(WebPageLauncher.activity, 1)) return;
            WebPageLauncher.openWebWithTitle(
                    "https://bhmobile.ixrira.com/toU?u=kcb", "海通-开通科创板");
        }

        private void onActionClick(BrokerData data, View view) {
            if (UserSession.checkLoginOrBindType(WebPageLauncher.activity, 1)) return;
            if (!"4".equals(data.getBrokerID())) {
                org.greenrobot.eventbus.EventBus.getDefault().postSticky(new BrokerSelectEvent(data));
                finish();
            } else {
                org.greenrobot.eventbus.EventBus.getDefault().postSticky(new BrokerSelectEvent(data));
                finish();
            }
        }

        private void onOpenClick(BrokerData data, View view) {
            handleBrokerOpen(data);
        }

        /**
         * Branches on the broker ID; every path except broker "4" ends at the event report,
         * including IDs that match no branch.
         */
        private void handleBrokerOpen(BrokerData data) {
            if (UserSession.checkLoginOrBindType(WebPageLauncher.activity, 1)) return;

            // Sent for every broker once the login check passes, before any branching.
            WebPageLauncher.requestWithIdAndType(data.getBrokerID(), 0);

            String brokerID = data.getBrokerID();
            if ("1".equals(brokerID)) {
                if (!StringUtils2.isBlank(userPhone)) {
                    BrokerTradeHelper.openFirstBroker(ABrokersActivity.this, brokerList);
                } else if (StringUtils2.isBlank(UserInfo.getInstance().getClientMobile())) {
                    ABrokersActivity.this.moveNextActivity(HaitongKaihuActivity.class, null);
                }
            } else if ("4".equals(brokerID)) {
                // Uses the app-wide status: only status 5 with a password set posts IntValue(0)
                // and closes; a null status or any other state goes to the foreign account flow.
                OpenAccountData s = MyApplication.getInstance().userOpenAccountStatus;
                if (s != null && s.getWaipanTradeOpenStatus() == 5 && s.getIsSetPassWord()) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new IntValue(0));
                    finish();
                } else {
                    HkTradeNavigator.openForeignAccountIfReady(WebPageLauncher.activity, false);
                }
                // this broker is not reported below
                return;
            } else if ("2".equals(brokerID) || "3".equals(brokerID) || "6".equals(brokerID)) {
                // Remembered so onActivityResult can record a pending request for this broker.
                selectedBroker = data;
                // Example: after result code 4 for broker "3", pendingRequest.brokerId is "3", so
                // tapping broker "3" opens directly while tapping "2" starts mobile verification.
                if (pendingRequest != null && data.getBrokerID().equals(pendingRequest.brokerId)) {
                    BrokerTradeHelper.openAccountByBroker(selectedBroker, ABrokersActivity.this);
                } else {
                    BrokerTradeHelper.startVerifyMobile(WebPageLauncher.activity, null, data.getBrokerID(), 2);
                }
            } else if ("1".equals(data.getIskhh5())) {
                WebPageLauncher.openWebWithTitle(data.getKhurl(), data.getBrokerName() + "开户");
            }

            // Event name is the fixed prefix plus the broker ID, e.g. broker "2" gives
            // tran_A_new2.
            VivoEventReporter.reportVivoEvent(WebPageLauncher.activity, "tran_A_new" + data.getBrokerID());
        }

        /**
         * Maps the app-wide open status to a label; a null status gets the open-now label, and a
         * status outside the listed values leaves the button's current text.
         */
        private void updateOpenButtonText(TextView btn) {
            OpenAccountData s = MyApplication.getInstance().userOpenAccountStatus;
            if (s != null) {
                int status = s.getWaipanTradeOpenStatus();
                if (status == -1) {
                    btn.setText("开户");
                } else if (status == 1) {
                    btn.setText("等待审核");
                } else if (status == 2) {
                    btn.setText("审核中");
                } else if (status == 5 && !s.getIsSetPassWord()) {
                    btn.setText("设置密码");
                } else if (status == 3 || status == 0) {
                    btn.setText("继续开户");
                } else if (status == 5) {
                    // For status 5 with a password set, a status value of "2" gives the trade-now
                    // label and anything else the deposit-now label.
                    if ("2".equals(MyApplication.getInstance().userOpenAccountStatusValue)) {
                        btn.setText("立即交易");
                    } else {
                        btn.setText("立即入金");
                    }
                } else if (status == 9) {
                    btn.setText("开户关闭");
                }
            } else {
                btn.setText("立即开户");
            }
        }
    }
}

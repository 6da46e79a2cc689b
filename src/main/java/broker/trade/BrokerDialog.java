/*
 * Shows a dialog listing brokers fetched in the background, marks the row whose ID equals the one
 * passed in, and reports choices through EventBus. onCreate inflates the layout, then initViews
 * creates the adapter and list, and only then loadBrokers starts, because the background result is
 * written into that adapter. Tapping a row dismisses the dialog and posts BrokerSelectEvent with
 * that row's data. The logout button dismisses it and posts BrokerLogoutEvent with the dialog's
 * own broker ID.
 */
package broker.trade;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import json2.BrokerDataParser;

import com.tordevik.trade.data.manager.BrokerManager;
import com.tordevik.trade.event.BrokerLogoutEvent;
import com.talrevel.stock.R;
import com.talrevel.stock.data.entity.BrokerData;
import com.talrevel.stock.data.request.OpenAccountRequest;

import util3.StringUtils2;

import app.network.RequestUrlBuilder;
import app.async.ExecutorTaskRunner;
import app.async.TaskRunner;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

public class BrokerDialog extends Dialog {

    /**
     * ID of the current broker; each row is compared with it to show the selected mark and label,
     * and it travels in the logout event.
     */
    private String brokerId;
    private BrokerAdapter adapter;
    /**
     * Each dialog gets its own single-thread executor, so its loads run one at a time, off the
     * thread that shows the dialog.
     */
    private ExecutorTaskRunner asyncRunner = new ExecutorTaskRunner(Executors.newSingleThreadExecutor());
    TextView logoutButton;
    RecyclerView brokerList;

    public BrokerDialog(@NonNull Context context, String brokerId) {
        super(context, R.style.dialog);
        this.brokerId = brokerId;
    }


    /**
     * Sends the request and parses the response on the executor thread, then hands the list to
     * onCompleted, which fills the adapter.
     */
    private void loadBrokers() {
        asyncRunner.execute(new TaskRunner.BackgroundTask<List<BrokerData>>() {
            @Override
            public void onCompleted(List<BrokerData> brokerData) {
                // A result that arrives after the dialog was dismissed is dropped, so a closed
                // dialog's list is left alone.
                if(!isShowing())
                    return;
                // Null (a failed request or parse) or an empty list leaves the current rows, at
                // first none, unchanged.
                if(brokerData!= null && !brokerData.isEmpty()) {
                    adapter.setBrokers(brokerData);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public List<BrokerData> runInBackground() {
                // The response body is read from request.getData() right after send returns and is
                // cast to String for BrokerDataParser.
                OpenAccountRequest request = new OpenAccountRequest(257, 1, "", "", true);
                try {
                    RequestUrlBuilder.send(request);
                    return BrokerDataParser.parse((String) request.getData());
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }
        });

    }

    private void initViews() {

        logoutButton = findViewById(R.id.logoutBroker);
        brokerList = findViewById(R.id.recyclerView);
        adapter = new BrokerAdapter();
        brokerList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Reserves one pixel under each row and paints a line in colour C7 into that gap.
        brokerList.addItemDecoration(new RecyclerView.ItemDecoration() {

            Drawable divider = new ColorDrawable(getContext().getResources().getColor(R.color.C7));

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // A 1 px bottom offset on every item leaves the room the divider is drawn into.
                outRect.set(0,0,0,1);
            }

            @Override
            public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

                // Lines go under visible children only and skip the last: with 4 children, i runs
                // 0 to 2, giving three lines. Each spans from the child's bottom edge to one pixel
                // below, inset by the child's left and right padding.
                int count = parent.getChildCount();
                for (int i = 0; i < count - 1; i++) {
                    if (i == count - 1) continue;
                    View child = parent.getChildAt(i);
                    int top = child.getBottom();
                    int bottom = top + 1;
                    divider.setBounds(child.getPaddingLeft(),top, parent.getWidth() - child.getPaddingRight(),bottom);
                    divider.draw(c);
                }
            }
        });
        brokerList.setAdapter(adapter);

        // Dismisses first, then posts the logout event carrying this dialog's brokerId.
        logoutButton.setOnClickListener( v -> {
            dismiss();
            EventBus.getDefault().post(new BrokerLogoutEvent(this.brokerId));
        });

        // TextUtils.equals accepts a null brokerId and returns false, so the button then stays
        // visible.
        if(TextUtils.equals(brokerId,"4"))
            logoutButton.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run before initViews, since findViewById searches this content. With
        // a null parent, the root layout's own layout params are not applied.
        setContentView(LayoutInflater.from(getContext()).inflate(R.layout.brokers_dailog_layout, null));
        initViews();
        loadBrokers();
    }

    /**
     * Raw adapter type; onCreateViewHolder only makes BrokerViewHolder, so the cast in
     * onBindViewHolder holds.
     */
    class BrokerAdapter extends RecyclerView.Adapter {

        private List<BrokerData> brokers = new ArrayList<>();

        /**
         * Keeps the given list reference and does not refresh by itself; loadBrokers calls
         * notifyDataSetChanged afterwards.
         */
        public void setBrokers(List<BrokerData> brokers) {
            this.brokers = brokers;
        }

        @Override
        public int getItemCount() {
            return brokers.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            ((BrokerViewHolder)viewHolder).bind(brokers.get(position));
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new BrokerViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.broker_dialog_item, parent, false));
        }


        class BrokerViewHolder extends RecyclerView.ViewHolder {

            private ImageView brokerImage;
            private ImageView selectedMark;
            private TextView brokerNameView;
            private TextView accountView;
            private TextView labelView;

            public BrokerViewHolder(@NonNull View itemView) {
                super(itemView);
                brokerImage = itemView.findViewById(R.id.brokerImg);
                selectedMark = itemView.findViewById(R.id.img);
                brokerNameView = itemView.findViewById(R.id.brokerName);
                accountView = itemView.findViewById(R.id.account);
                labelView = itemView.findViewById(R.id.label);
            }

            /**
             * Dismisses the dialog and posts the tapped broker's data; the view argument is not
             * read.
             */
            private void onItemClick(BrokerData brokerData, View view) {
                dismiss();
                EventBus.getDefault().post(new BrokerSelectEvent(brokerData));
            }

            /**
             * Rows are recycled, so every visible state is set again on each bind.
             */
            public void bind(BrokerData brokerData) {
                StringUtils2.loadImage(brokerData.getBrokerImg(), brokerImage,0);
                brokerNameView.setText(brokerData.getBrokerName());
                // getBrokerAccount is looked up by this row's broker ID; null or empty shows the
                // unbound text, otherwise the account is shown after a fixed prefix.
                if (TextUtils.isEmpty(BrokerManager.getBrokerAccount(brokerData.getBrokerID()))) {
                    accountView.setText("未绑定");
                }
                else {
                    accountView.setText("资金账号：" + BrokerManager.getBrokerAccount(brokerData.getBrokerID()));
                }
                // Hidden first, then shown only when the row's ID equals brokerId, so a recycled
                // row never keeps an old mark.
                labelView.setVisibility(View.GONE);
                selectedMark.setVisibility(View.GONE);
                if(TextUtils.equals(brokerData.getBrokerID(), brokerId)) {
                    labelView.setVisibility(View.VISIBLE);
                    selectedMark.setVisibility(View.VISIBLE);
                }

                // Replaced on each bind so the click carries this row's current data.
                itemView.setOnClickListener(view -> onItemClick(brokerData,view));
            }
        }


    }
}

/*
 * Shows the user's bank cards in a pull-to-refresh list and returns the tapped card to whoever
 * started this screen. On every resume or pull-down it queues request 295, tagged
 * "getnewuserbank", with no parameters, through the base activity's request cache. updateViewData
 * handles only replies whose parsed id matches that tag: it parses them into FundBankInfoResponse,
 * replaces bankInfoList and refreshes the adapter. The adapter reads the bankInfoList field
 * directly, so that field is the state shared between reply handling and row drawing. Tapping a
 * row finishes with RESULT_OK and the card under "result"; goBack finishes with result code 0
 * instead.
 */
package com.talrevel.stock.fund.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicListActivity;
import com.talrevel.stock.data.entity.FundBankInfoData;
import com.talrevel.stock.data.entity.FundBankInfoResponse;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.manager.ResponseIdParser;
import com.talrevel.stock.data.resolver.impl.JsonResolver;
import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class FundBankCardActivity extends SystemBasicListActivity {


    private BankCardAdapter adapter;
    /**
     * Replaced whole by each non-empty reply and never appended to; starts as an empty list so the
     * adapter can draw before the first reply.
     */
    private List<FundBankInfoData> bankInfoList;
    private LayoutInflater inflater;
    /**
     * Set only in a row's click handler, just before the screen finishes.
     */
    private FundBankInfoData selectedBank;


    @Override
    protected void setLayout() {
        setContentView(R.layout.fund_bank_card);
        ButterKnife.bind(this);
    }


    @Override
    public void onCreate(Bundle sls) {
        super.onCreate(sls);
        initView();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and again after each return from another screen, so the list is
        // reloaded every time it becomes visible.
        refreshData();
    }


    @Override
    protected void refreshData() {
        requestBankCards();
    }

    @Override
    protected void pullDownRefresh() {
        refreshData();
    }

    @Override
    protected void pullUpRefresh() {
        // Requests no further page; it only calls setList, the same step every reply goes through.
        setList();
    }



    @Override
    protected void itemClick(int position) {
        // Each row sets its own click listener in the adapter, which returns the card.
    }




    protected void requestBankCards() {
        ArrayList<KeyValueData> postParam = new ArrayList<KeyValueData>();
        ActivityRequestContext requestContext = new ActivityRequestContext();
        // The numeric id and the string id travel together; updateViewData recognises the reply by
        // the string id only.
        requestContext.setRequestID(295);
        requestContext.setId("getnewuserbank");
        requestContext.setKeyValueDatas(postParam);
        addRequestToRequestCache(requestContext);
    }



    @BindView(R.id.fund_titleBackBtn)
    View fund_titleBackBtn;
    @BindView(R.id.fund_titleShareBtn)
    View fund_titleShareBtn;
    @BindView(R.id.tv_titleName)
    TextView tv_titleName;
    @BindView(R.id.iv_right)
    ImageView iv_right;

    private void initView() {
        // Kept for getView, which inflates each new row with it.
        inflater = LayoutInflater.from(this);

        tv_titleName.setText("银行卡");
        iv_right.setImageResource(R.drawable.icon_fund_question_big);
        iv_right.setVisibility(View.GONE);
        fund_titleShareBtn.setVisibility(View.VISIBLE);
        bankInfoList = new ArrayList<>();
        adapter = new BankCardAdapter();

        pullListView.setPullRefreshEnabled(true);
        listView.setAdapter(adapter);
    }


    @Override
    protected void updateViewData(final int requestId, final String result) {
        super.updateViewData(requestId, result);
        // Runs for every reply, before the id check, including replies to other requests and ones
        // that fail to parse.
        setList();
        String id = ResponseIdParser.parseRequestId(result);
        if ("getnewuserbank".equals(id)) {
            FundBankInfoResponse response = JsonResolver.parse(result, FundBankInfoResponse.class);
            // A reply that cannot be parsed leaves the list already on screen unchanged.
            if (response == null) {
                return;
            }
            // A missing or empty card list also leaves the previous cards and the list view's
            // visibility as they were.
            if (response.getBankInfoList() != null && response.getBankInfoList().size() > 0) {

                pullListView.setVisibility(View.VISIBLE);
                bankInfoList = response.getBankInfoList();
                showBankCards(response);

            }

        }
    }


    private void showBankCards(FundBankInfoResponse response) {
        // The response argument is not read; the adapter picks up the bankInfoList field assigned
        // just before this call.
        setEnd();
        adapter.notifyDataSetChanged();
    }



    @Override
    protected void goBack() {

        // 0 is the value of Activity.RESULT_CANCELED, so the caller sees a cancel carrying an
        // empty intent.
        setResult(0, new Intent());
        this.finish();
        super.goBack();

    }


    @OnClick({R.id.fund_titleBackBtn, R.id.fund_titleShareBtn})
    public void doOnClick(View view) {
        int i = view.getId();
        // Only the back id has a branch, and it finishes without setting any result, unlike
        // goBack.
        if (i == R.id.fund_titleBackBtn) {
            finish();

        }
    }

    class BankCardAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            // Guards against a null list; the other adapter methods index the list without a null
            // check.
            return bankInfoList == null ? 0 : bankInfoList.size();
        }

        @Override
        public Object getItem(int position) {
            return bankInfoList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids do not stay tied to a card across reloads.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            BankCardViewHolder viewHolder;
            // A new row does its view lookups once and stores them in the tag; a recycled row
            // reuses them from getTag.
            if (convertView == null) {
                viewHolder = new BankCardViewHolder();
                convertView = inflater.inflate(R.layout.item_fund_bank_card, null);
                viewHolder.logoView = (ImageView) convertView.findViewById(R.id.iv_logo);
                viewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
                viewHolder.cardTypeView = (TextView) convertView.findViewById(R.id.tv_card_type);
                viewHolder.cardNumberView = (TextView) convertView.findViewById(R.id.tv_card_number);
                viewHolder.cardTypeColorTag = (ImageView) convertView.findViewById(R.id.card_type_color_tag);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (BankCardViewHolder) convertView.getTag();
            }

            StringUtils2.loadImage(bankInfoList.get(position).getBanklogo(), viewHolder.logoView, R.drawable.fund_pic_idpic);
            viewHolder.titleView.setText(bankInfoList.get(position).getBankname());
            viewHolder.cardTypeView.setText("储蓄卡");
            // show only the last four digits of the card number
            int textLength = bankInfoList.get(position).getBankCard().length();
            String cardNumber = bankInfoList.get(position).getBankCard().substring(textLength - 4, textLength);
            viewHolder.cardNumberView.setText(cardNumber);
            viewHolder.cardTypeColorTag.setBackgroundResource(R.drawable.card_type_blue_tag);
            // A fresh listener is set on every bind, so a recycled row returns the card at its
            // current position, not the one it was first drawn for.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectedBank = bankInfoList.get(position);
                    Intent intent = new Intent();
                    // This putExtra overload needs FundBankInfoData to be Serializable or
                    // Parcelable; the caller reads the card back from the "result" key.
                    intent.putExtra("result", selectedBank);
                    setResult(Activity.RESULT_OK, intent);
                    FundBankCardActivity.this.finish();
                }
            });
            return convertView;
        }
    }

    class BankCardViewHolder {
        ImageView logoView;
        TextView titleView;
        TextView cardTypeView;
        TextView cardNumberView;
        ImageView cardTypeColorTag;
    }


}

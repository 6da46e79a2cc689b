/*
 * Presents a menu of bank and securities transfer options and forwards a tap to
 * BrokerBankActivity. onCreate sets the title, hides the refresh button, looks up the option rows
 * and attaches one shared listener to them; the listener picks the destination's index and title
 * from the tapped row's id.
 */
package com.talrevel.stock;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicSubActivity;

public class TransferAccountActivity extends SystemBasicSubActivity {

    private RelativeLayout toBrokerLayout, toBankLayout, bankSearchLayout, waterLineLayout;

    /**
     * Each matched branch opens the same BrokerBankActivity with a request context built with -1;
     * only the index (toBroker 0, toBank 1, bankSearch 2) and the title differ, so a new option
     * needs its own branch and index.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.toBroker) {
                ActivityRequestContext requestContext = new ActivityRequestContext(
                        -1);
                requestContext.setIndex(0);
                requestContext.setTitle("银行转账证券");
                moveNextActivity(BrokerBankActivity.class, requestContext);
            }else if(id == R.id.toBank){
                ActivityRequestContext requestContext = new ActivityRequestContext(
                        -1);
                requestContext.setIndex(1);
                requestContext.setTitle("证券转账银行");
                moveNextActivity(BrokerBankActivity.class,requestContext);
            }else if(id == R.id.bankSearch){
                ActivityRequestContext requestContext = new ActivityRequestContext(
                        -1);
                requestContext.setIndex(2);
                requestContext.setTitle("银行资金查询");
                moveNextActivity(BrokerBankActivity.class,requestContext);
            }
        }


    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The inherited title views are touched only after super.onCreate has run.
        super.onCreate(savedInstanceState);
        titleNameView.setText("银证转账");
        titleRefreshBtn.setVisibility(View.GONE);
        // The casts assume these ids are RelativeLayouts in the transferaccount layout that
        // setLayout installs; a missing id would make the setOnClickListener calls below fail.
        toBrokerLayout = (RelativeLayout) findViewById(R.id.toBroker);
        toBankLayout = (RelativeLayout) findViewById(R.id.toBank);
        bankSearchLayout = (RelativeLayout) findViewById(R.id.bankSearch);
        waterLineLayout = (RelativeLayout) findViewById(R.id.waterLine);
        toBrokerLayout.setOnClickListener(clickListener);
        toBankLayout.setOnClickListener(clickListener);
        bankSearchLayout.setOnClickListener(clickListener);
        waterLineLayout.setOnClickListener(clickListener);
    }


    @Override
    protected void setLayout() {
        setContentView(R.layout.transferaccount);

    }
    @Override
    protected void refreshData() {
    }
}

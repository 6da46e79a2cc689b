/*
 * Lays out the fund companies passed in the intent extra "companyList" as a grid of four per row,
 * each cell showing a logo and a name. onCreate finds the container, reads the list, then builds
 * the grid once in setData. refreshData does nothing, so the grid shows only the list the activity
 * was started with. Tapping a cell opens FundCompanyActivity with that company's fund code.
 */
package com.talrevel.stock;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicSubActivity;
import com.talrevel.stock.data.entity.kotlinData.FundCompany;
import com.talrevel.stock.fund.activity.FundCompanyActivity;

import util3.StringUtils2;

import java.util.List;

public class FundCompanyListActivity extends SystemBasicSubActivity {

    private LinearLayout companyListLayout;
    private List<FundCompany> companies;

    @Override
    protected void setLayout() {
        setContentView(R.layout.fund_company_list);
    }

    @Override
    protected void refreshData() {

    }
    private void initData() {
        titleNameView.setText("基金公司");
        // getSerializableExtra returns null when the extra is absent, and setData then builds
        // nothing.
        companies = (List<FundCompany>) getIntent().getSerializableExtra("companyList");
    }

    private void initView() {
        companyListLayout=findViewById(R.id.companyListLayout);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        translatedStatusBar();
        setStatusBarPaddingAndHeight(mainTitleLayout);
        initView();
        initData();
        setData();
    }

    private void setData() {
        if (companies != null&&companies.size()>0){
            int count = companies.size();
            int row;
            // Row count is the company count divided by four, rounded up; for example, 10
            // companies give 3 rows of 4, 4 and 2.
            if (count % 4 == 0) {
                row =  count / 4;
            } else {
                row =  (count / 4 + 1);
            }
            // Existing rows are cleared first so a second call does not duplicate the grid.
            companyListLayout.removeAllViews();
            for (int i = 0; i < row; i++) {
                LinearLayout layout = new LinearLayout(this);
                layout.setOrientation(LinearLayout.HORIZONTAL);
                layout.setGravity(Gravity.LEFT);
                layout.setPadding(15,15,15,15);
                layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                // With weightSum 4 and each cell at width 0 and weight 1, every cell takes a
                // quarter of the row. A short last row therefore stays left-aligned instead of
                // stretching.
                layout.setWeightSum(4);
                for (int m = 0; m < 4; m++) {
                    // Ends the last, partial row; with 10 companies, row index 2 stops at m = 2
                    // because index 10 equals the size.
                    if (companies.size() == i * 4 + m) {
                        break;
                    }

                    // Declared final so the click listener below captures this cell's company.
                    final FundCompany company = companies.get(i * 4 + m);
                    View view = LayoutInflater.from(this).inflate(R.layout.item_fund_main_company, null);
                    ImageView companyImg =  view.findViewById(R.id.companyImg);
                    TextView companyName =  view.findViewById(R.id.companyName);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
                    layoutParams.weight=1;
                    view.setLayoutParams(layoutParams);

                    StringUtils2.loadImage(company.getUrl(),companyImg,R.drawable.fund_pic_idpic);
                    companyName.setText(company.getCtypename());
                    layout.addView(view);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ActivityRequestContext requestContext=new ActivityRequestContext();
                            // The company's fund code travels in the request context's stock code
                            // field.
                            requestContext.setStockCode(company.getFundcode());
                            moveNextActivity(FundCompanyActivity.class,requestContext);
                        }
                    });
                }
                companyListLayout.addView(layout);
            }
        }
    }
}

/*
 * Loads a stock's or fund's finance profile and shows it as keyed sections in a recycler view.
 * requestData picks a request ID from the market and the ETF flag and queues the request.
 * updateViewData parses the response and rebuilds each section. Each add method first removes its
 * keyed section and then re-adds it only when its data is present, so a new response replaces
 * sections instead of stacking them. Tapping a section opens a detail screen. Some sections go
 * through startInfoDetailActivity with an info type, and others open their own activity with a
 * request context. The stock identifiers in the fields feed both the request and these detail
 * screens.
 */
package com.talrevel.stock.quotes;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talrevel.stock.R;
import com.talrevel.stock.QuotesInfoDetailActivity;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.data.entity.FinanceF10TableData;
import com.talrevel.stock.data.entity.FinanceInfoData;
import com.talrevel.stock.data.entity.FinanceInfoDetailData;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.manager.StockMarketUtils;
import com.talrevel.stock.fragment.basic.BaseFragment;
import com.talrevel.stock.ui.component.lrecyclerview.section.SectionedRecyclerViewAdapter;
import json2.FundManagerParser;
import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class QuotesDetailsInfoFragment extends BaseFragment {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_empty_data)
    TextView tvEmptyData;
    private SectionedRecyclerViewAdapter sectionAdapter;
    private String stockMarket;
    private String stockName;
    private String stockCode;
    private String innerCode;
    /**
     * Compared with 1 in requestData and forwarded unchanged to the detail activity; it is read
     * only in onCreate.
     */
    private int isEtf;

    /**
     * Compared with each new parse result; an equal non-null result makes updateViewData return
     * before any section changes.
     */
    private FinanceInfoData lastData = null;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_quotes_details_finance_info;
    }

    @Override
    protected void initView(View view) {
        // Created here before any response arrives, because every add method and the final notify
        // call use it.
        sectionAdapter = new SectionedRecyclerViewAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setAdapter(sectionAdapter);
        // The loading tip covers the list until updateViewData hides it, which happens for every
        // handled response, including empty ones.
        setTipView(recyclerView);
        getTipsHelper().showLoading(true, true);
        requestData();
    }

    @Override
    public void nestedFragmentResponseCallBack(int requestId, String content, String otherContent) {
        updateViewData(requestId, content, otherContent);
    }


    /**
     * The bundle keys here must match those read in onCreate and updateViewContent.
     */
    public static QuotesDetailsInfoFragment newInstance(String innerCode, String stockMarket, String stockName, String stockCode, int isEtf) {
        Bundle args = new Bundle();
        args.putString("EXTRA_INNER_CODE", innerCode);
        args.putString("EXTRA_STOCK_MARKET", stockMarket);
        args.putString("EXTRA_STOCK_NAME", stockName);
        args.putString("EXTRA_STOCK_CODE", stockCode);
        args.putInt("EXTRA_IS_ETF", isEtf);
        QuotesDetailsInfoFragment fragment = new QuotesDetailsInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // When isHasChangeStock() is true, the identifiers are not taken from the arguments,
            // so values already set, for example by updateViewContent, are not overwritten.
            if (!isHasChangeStock()) {
                innerCode = bundle.getString("EXTRA_INNER_CODE");
                stockMarket = bundle.getString("EXTRA_STOCK_MARKET");
                stockName = bundle.getString("EXTRA_STOCK_NAME");
                stockCode = bundle.getString("EXTRA_STOCK_CODE");
            }
            // Read even when the stock has changed; a missing key gives 0, which never selects the
            // ETF request in requestData.
            isEtf = bundle.getInt("EXTRA_IS_ETF");
        }
    }


    @Override
    public void requestData() {
        // The request carries the inner code and a "more" value of 0. The ID it is sent with
        // decides which response branch and which section rules apply later.
        ActivityRequestContext activityRequestContext = new ActivityRequestContext();

        List<KeyValueData> keyValueDatas = new ArrayList<>();
        keyValueDatas.add(new KeyValueData("code", innerCode));
        keyValueDatas.add(new KeyValueData("more", 0));

        // Order matters: market "21" and market "7" with isEtf 1 are tested before the generic
        // helpers. For example, "7" with isEtf 1 gets 627, while "7" with isEtf 0 falls through to
        // the helper checks. When nothing matches, no request ID is set here.
        if ("21".equals(stockMarket)) {
            activityRequestContext.setRequestID(626);
        } else if ("7".equals(stockMarket) && 1 == isEtf) {
            activityRequestContext.setRequestID(627);
        } else if (StockMarketUtils.isHkOrFutures(stockMarket)) {
            activityRequestContext.setRequestID(513);
        } else if (StockMarketUtils.isUsType(stockMarket)) {
            activityRequestContext.setRequestID(514);
        } else if (StockMarketUtils.isShOrSzType(stockMarket)) {
            activityRequestContext.setRequestID(515);
        }


        // Marked as a fragment request and queued through the base class instead of being sent
        // directly.
        activityRequestContext.setFragmentRequest(true);
        activityRequestContext.setKeyValueDatas(keyValueDatas);

        addRequestToRequestCache(activityRequestContext);
    }

    @Override
    public void updateViewContent(Bundle bundle, boolean isResume) {
        super.updateViewContent(bundle, isResume);
        if (bundle != null) {
            innerCode = bundle.getString("EXTRA_INNER_CODE");
            stockMarket = bundle.getString("EXTRA_STOCK_MARKET");
            stockName = bundle.getString("EXTRA_STOCK_NAME");
            stockCode = bundle.getString("EXTRA_STOCK_CODE");
            if (isResume)
                requestData();
        }
    }

    @Override
    public void updateViewData(int requestID, String content, String otherContent) {
        // Only the five finance request IDs are handled; other responses are ignored, so they
        // neither hide the tips nor touch the sections.
        if (requestID == 513 || requestID == 514 || requestID == 515 || requestID == 626
                || requestID == 627) {
            // The tips are hidden before parsing, so the loading state is cleared even when the
            // parse fails.
            if (getTipsHelper() != null) {
                getTipsHelper().hideTips();
            }
            FinanceInfoData financeInfoData = FundManagerParser.parse(content);
            if (financeInfoData != null && financeInfoData.equals(lastData)) {
                return;
            }
            // A failed or empty parse shows the empty state and leaves the sections from the
            // previous response in place.
            if (financeInfoData == null) {
                if (getTipsHelper() != null) {
                    getTipsHelper().showEmpty();
                }
                return;
            }
            //关键指标
            addKeyIndicatorSection(financeInfoData);
            //公司简介
            addCompanySections(requestID, financeInfoData);
            //股东信息
            addMainHolderSections(requestID, financeInfoData);
            //股本变动
            addShareChangeSection(requestID, financeInfoData);
            //分红派息
            addBonusSection(financeInfoData);
            //股价预测
            addPricePredictSection(financeInfoData);
            //机构评级
            addInstitutionalSection(financeInfoData, requestID);

            // Called once after all section changes, so the list redraws a single time per
            // response.
            sectionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 添加关键指标数据
     */
    private void addKeyIndicatorSection(FinanceInfoData financeInfoData) {
        FinanceInfoDetailData keyIndicatorDetailData = financeInfoData.getKeyindicator();
        if(sectionAdapter.getSection("keyindicatorSection") != null) {
            sectionAdapter.removeSection("keyindicatorSection");
        }
        // Shown only when the indicator list has at least one row; the section has no header, but
        // shows a footer and a divider line.
        if (keyIndicatorDetailData != null && keyIndicatorDetailData.getList() != null && keyIndicatorDetailData.getList().size() > 0) {
            FinanceSection keyIndicatorSection = new FinanceSection(R.layout.item_qutes_info_title_keyindicator,
                    R.layout.item_qutes_info_keyindicator, keyIndicatorDetailData, 4);
            keyIndicatorSection.setHeaderText("\u5173\u952e\u6307\u6807");
            keyIndicatorSection.setHasFooter(true);
            keyIndicatorSection.setLineVisible(true);
            keyIndicatorSection.setHasHeader(false);
            sectionAdapter.addSection("keyindicatorSection", keyIndicatorSection);
            keyIndicatorSection.setClickListener(this::openKeyIndicatorDetail);
        }
    }

    /**
     * 添加公司简介数据
     */
    private void addCompanySections(int requestID, FinanceInfoData financeInfoData) {
        if(sectionAdapter.getSection("CompanyInfo") != null) {
            sectionAdapter.removeSection("CompanyInfo");
        }
        // The company section needs a non-empty brief list. Its footer and line depend on whether
        // a main-sector section follows. With no main-sector rows, the brief section closes itself
        // with a footer. Otherwise its footer is off and the pie section below supplies one.
        if (financeInfoData.getCombrief() != null
                && financeInfoData.getCombrief().getList() != null
                && financeInfoData.getCombrief().getList().size() > 0) {
            FinanceSection comBriefSection = new FinanceSection(R.layout.fragment_quotes_detail_company_info_skin, financeInfoData.getCombrief(), 1);
            comBriefSection.setHeaderText("\u516c\u53f8\u7b80\u4ecb");
            if (financeInfoData.getMainsector() == null || financeInfoData.getMainsector().getList() == null || financeInfoData.getMainsector().getList().size() == 0) {
                comBriefSection.setHasFooter(true);
                comBriefSection.setHasHeader(true);
                comBriefSection.setLineVisible(true);
            } else {
                comBriefSection.setHasHeader(true);
                comBriefSection.setHasFooter(false);
            }
            //基金过来的figure 没有股票属性
            if (isFundRequestCode(requestID)) {
                comBriefSection.setArrowVisible(false);
            } else {
                comBriefSection.setClickListener(this::openCompanyIntroduction);
            }

            sectionAdapter.addSection("CompanyInfo", comBriefSection);
        }

        if(sectionAdapter.getSection("mainSector") != null) {
            sectionAdapter.removeSection("mainSector");
        }
        //主营行业
        FinanceInfoDetailData mainsectorData = financeInfoData.getMainsector();
        // The main-sector pie section is added only when the sector list has rows, and it always
        // carries the footer.
        if (mainsectorData != null
                && mainsectorData.getList() != null
                && mainsectorData.getList().size() > 0) {
            List<FinanceF10TableData> listsF10TableData = mainsectorData.getList();
            if (listsF10TableData != null && !listsF10TableData.isEmpty()) {
                FinanceSection mainsectorSection = new FinanceSection(R.layout.item_quotes_info_pie, mainsectorData, 0);
                mainsectorSection.setHasFooter(true);
                sectionAdapter.addSection("mainSector", mainsectorSection);
            }
        }
    }

    /**
     * 添加股东信息数据
     */
    private void addMainHolderSections(int requestIF, FinanceInfoData financeInfoData) {
        if(sectionAdapter.getSection("mainHolderChart") != null) {
            sectionAdapter.removeSection("mainHolderChart");
        }
        if(sectionAdapter.getSection("mainHolderSection") != null) {
            sectionAdapter.removeSection("mainHolderSection");
        }
        FinanceInfoDetailData mainHolderDetailData = financeInfoData.getMainholder();
        if (mainHolderDetailData != null) {
            // For request 627 the parsed list is replaced with two rows built from the total-share
            // and main-holder fields. This changes the parsed object itself, so the size check
            // below then always sees two rows.
            if (requestIF == 627) {
                List<FinanceF10TableData> lists = new ArrayList<>();
                lists.add(new FinanceF10TableData("\u603b\u80a1\u672c", mainHolderDetailData.getTotalshare()));
                lists.add(new FinanceF10TableData("\u4e3b\u8981\u80a1\u4e1c", mainHolderDetailData.getMainholder()));
                mainHolderDetailData.setList(lists);
            }
            if (mainHolderDetailData.getList() != null && mainHolderDetailData.getList().size() > 0) {
                FinanceSection mainHolderSection = new FinanceSection(R.layout.fragment_quotes_detail_company_info_skin, mainHolderDetailData, 8);
                mainHolderSection.setHeaderText("\u80a1\u672c\u80a1\u4e1c");
                mainHolderSection.setHasFooter(false);
                // The table section gets its own footer only when no holder chart follows;
                // otherwise the chart section added below carries it.
                if (mainHolderDetailData.getMainHolderList() == null || mainHolderDetailData.getMainHolderList().size() == 0) {
                    mainHolderSection.setHasFooter(true);
                }
                //基金过来的figure 没有股票属性
                if (isFundRequestCode(requestIF)) {
                    mainHolderSection.setArrowVisible(false);
                } else {
                    mainHolderSection.setClickListener(this::openMainHolderDetail);
                }

                sectionAdapter.addSection("mainHolderSection", mainHolderSection);
            }
            // The holder chart is added only when both the holder list and the table list have
            // entries, and it is keyed separately so both sections can coexist.
            if (mainHolderDetailData.getMainHolderList() != null && mainHolderDetailData.getMainHolderList().size() > 0) {
                FinanceInfoDetailData mainHolderLists = financeInfoData.getMainholder();
                if (mainHolderLists != null) {
                    List<FinanceF10TableData> listsF10TableData = mainHolderLists.getList();
                    if (listsF10TableData != null && !listsF10TableData.isEmpty()) {
                        FinanceSection mainHolderSection = new FinanceSection(R.layout.item_quotes_info_main,
                                mainHolderLists, mainHolderLists.getMainHolderList(), 5);
                        mainHolderSection.setHasFooter(true);

                        sectionAdapter.addSection("mainHolderChart", mainHolderSection);
                    }
                }
            }
        }
    }

    /**
     * 添加资本，管理层变动的数据
     */
    private void addShareChangeSection(int requestID, FinanceInfoData financeInfoData) {
        if(sectionAdapter.getSection("ShareChange") != null) {
            sectionAdapter.removeSection("ShareChange");
        }
        FinanceInfoDetailData financeShargeDetailData = financeInfoData.getSharechange();
        FinanceDetailSection shargeSection = null;
        if (financeShargeDetailData != null && financeShargeDetailData.getListString() != null && financeShargeDetailData.getListString().size() > 0) {
            // HK or ETF markets and the fund request IDs use the three-column layout, and US
            // markets use the four-column one. Any other market leaves shargeSection null, so no
            // share-change section is added even when data exists.
            if (StockMarketUtils.isHkOrEtfType(stockMarket) || isFundRequestCode(requestID)) {
                shargeSection = new FinanceDetailSection(R.layout.item_quotes_details_finance_header,
                        R.layout.item_quotes_info_three_column, financeShargeDetailData, 101);
                shargeSection.setHeaderTitle("\u6301\u80a1\u53d8\u52a8");
                shargeSection.setHasHeader(true);
                shargeSection.setShowMore(true);

            } else if (StockMarketUtils.isUsType(stockMarket)) {               //美股
                shargeSection = new FinanceDetailSection(R.layout.item_quotes_details_finance_header,
                        R.layout.item_quotes_info_four_column, financeShargeDetailData, 102);
                shargeSection.setHeaderTitle("\u6301\u80a1\u53d8\u52a8");
                shargeSection.setHasHeader(true);
                shargeSection.setShowMore(true);
            }
            if (shargeSection != null) {
                shargeSection.setListener(this::openShareChangeDetail);
                sectionAdapter.addSection("ShareChange", shargeSection);
            }

        }

    }

    /**
     * 添加机构评级的数据
     */
    private void addInstitutionalSection(FinanceInfoData financeInfoData, int requestID) {
        if(sectionAdapter.getSection("Institutional") != null) {
            sectionAdapter.removeSection("Institutional");
        }
        FinanceInfoDetailData piInfoDetailData = financeInfoData.getInstituterate();
        // Requires a non-blank message and a non-blank score other than "0"; for example, a score
        // of "0" hides the whole rating section.
        if (piInfoDetailData != null && !StringUtils2.isBlank(piInfoDetailData.getMessage()) && !StringUtils2.isBlank(piInfoDetailData.getScore()) && !"0".equals(piInfoDetailData.getScore())) {
            FinanceSection institutionalSection = new FinanceSection(R.layout.item_quotes_info_instituterate, piInfoDetailData, 7);
            institutionalSection.setHeaderText(piInfoDetailData.getTitle());
            institutionalSection.setHasFooter(true);
            sectionAdapter.addSection("Institutional", institutionalSection);
            //港股跳转到机构评级
            if (requestID == 513) {
                if (!StringUtils2.isEmpty(piInfoDetailData.getInstitutionalRating())) {
                    institutionalSection.setClickListener(this::openInstitutionalDetail);
                }
            } else if (requestID == 514) {
                institutionalSection.setArrowVisible(false);
            }
        }
    }

    /**
     * 添加股价预测的数据
     */
    private void addPricePredictSection(FinanceInfoData financeInfoData) {
        if(sectionAdapter.getSection("pricePredicting") != null) {
            sectionAdapter.removeSection("pricePredicting");
        }
        FinanceInfoDetailData priceForecastData = financeInfoData.getForecast();
        // Only the forecast message is checked; a forecast without a message gets no section.
        if (priceForecastData != null && !StringUtils2.isBlank(priceForecastData.getMessage())) {
            FinanceSection priceForecastSection = new FinanceSection(R.layout.item_quotes_info_predict, priceForecastData, 6);
            priceForecastSection.setHeaderText("\u80a1\u4ef7\u9884\u6d4b");
            priceForecastSection.setHasFooter(true);
            sectionAdapter.addSection("pricePredicting", priceForecastSection);
        }
    }

    /**
     * 添加分红派息的数据
     */
    private void addBonusSection(FinanceInfoData financeInfoData) {
        if(sectionAdapter.getSection("BonusList") != null) {
            sectionAdapter.removeSection("BonusList");
        }
        FinanceInfoDetailData bonusData = financeInfoData.getBonuslist();
        // Dividends are shown only when the string list has at least one entry; the section shows
        // a title and a "more" entry that opens the dividend details.
        if (bonusData != null && bonusData.getListString() != null && bonusData.getListString().size() > 0) {
            FinanceDetailSection bonusSection = new FinanceDetailSection(R.layout.item_dividends, bonusData, 101);
            bonusSection.setHeaderTitle("\u5206\u7ea2\u6d3e\u606f");
            bonusSection.setShowTitle(true);
            bonusSection.setShowMore(true);
            sectionAdapter.addSection("BonusList", bonusSection);
            bonusSection.setListener(this::openBonusDetail);
        }

    }

    /**
     * 是不是基金的请求code
     */
    private boolean isFundRequestCode(int requestID) {
        // True only for 626 and 627, the IDs requestData picks for market "21" and for market "7"
        // ETFs.
        return requestID == 626 || requestID == 627;
    }

    /**
     * 打开分红详情
     */
    private void openBonusDetail() {
        // Dividend, rating and share-change details share startInfoDetailActivity and differ only
        // in the info type passed to it.
        startInfoDetailActivity(4);
    }

    /**
     * 打开机构评级详情
     */
    private void openInstitutionalDetail() {
        startInfoDetailActivity(5);
    }

    /**
     * 打开持股变动详情
     */
    private void openShareChangeDetail() {
        startInfoDetailActivity(3);
    }

    /**
     * 打开关键指标详情
     */
    private void openKeyIndicatorDetail() {

        // The key-indicator screen gets the inner code, market and code, but no stock name.
        ActivityRequestContext reqCtx = new ActivityRequestContext();
        reqCtx.setInnerCode(innerCode);
        reqCtx.setStockMark(stockMarket);
        reqCtx.setStockCode(stockCode);
        baseActivity.moveNextActivity(OuterKeyIndicatorActivity.class, reqCtx);
    }

    /**
     * 打开公司简介
     */
    private void openCompanyIntroduction() {
        // The company screen gets the stock name but no stock code.
        ActivityRequestContext reqCtx = new ActivityRequestContext();
        reqCtx.setInnerCode(innerCode);
        reqCtx.setStockMark(stockMarket);
        reqCtx.setStockName(stockName);
        baseActivity.moveNextActivity(CompanyIntroductionDetailsActivity.class, reqCtx);
    }

    /**
     * 打开股本股东详情
     */
    private void openMainHolderDetail() {
        ActivityRequestContext reqCtx = new ActivityRequestContext();
        reqCtx.setInnerCode(innerCode);
        reqCtx.setStockMark(stockMarket);
        reqCtx.setStockName(stockName);
        reqCtx.setStockCode(stockCode);
        baseActivity.moveNextActivity(MainHolderDetialActivity.class, reqCtx);
    }

    private void startInfoDetailActivity(int infoType) {
        // Passes all four identifiers plus the ETF flag and the info type, so the detail screen
        // can rebuild its request without this fragment.
        Intent i = new Intent(getContext(), QuotesInfoDetailActivity.class);
        i.putExtra("EXTRA_STOCK_MARKET", stockMarket);
        i.putExtra("EXTRA_STOCK_NAME", stockName);
        i.putExtra("EXTRA_INNER_CODE", innerCode);
        i.putExtra("EXTRA_STOCK_CODE", stockCode);
        i.putExtra("EXTRA_IS_ETF", isEtf);
        i.putExtra("EXTRA_INFO_TYPE", infoType);
        getActivity().startActivity(i);
    }

}

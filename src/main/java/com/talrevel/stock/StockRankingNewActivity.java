/*
 * Shows one ranking list of Hong Kong or US stocks, ETFs, plate members or trading rankings,
 * chosen by hkOrUs, type, subType and plateId from initRequest. onCreate runs initData, which
 * reads those parameters and wraps stockAdapter or etfAdapter in the LRecyclerViewAdapter. It then
 * calls refreshData, and getData builds a key-value request with ID 408, 410 or 467 and queues it.
 * updateViewData takes the reply by flag, parses it into the entity class for hkOrUs and type, and
 * replaces the list on page 0 or appends on later pages. The same hkOrUs and type tests repeat in
 * initData, getData, updateViewData, itemClick and onBindViewHolder, so a new ranking type must be
 * added to all five in step.
 */
package com.talrevel.stock;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrevel.stock.R;
import app.color.QuoteFormatter;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicRecyclerActivity;
import com.talrevel.stock.data.entity.HKHotETFData;
import com.talrevel.stock.data.entity.HKStockRankingData;
import com.talrevel.stock.data.entity.HKUSTransactionRankingDta;
import com.talrevel.stock.data.entity.HotIndustrySpecificData;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.USStockRankingData;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.StockMarketUtils;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.ui.component.lrecyclerview.RecyclerListBaseAdapter;
import com.talrevel.stock.ui.component.lrecyclerview.recyclerview.LRecyclerViewAdapter;
import json2.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Relies on inherited members (initRequest, titleNameView, recyclerView, adapter,
 * addRequestToRequestCache, setStart, setEnd), which are not declared in this class.
 */
public class StockRankingNewActivity extends SystemBasicRecyclerActivity {
    /**
     * Ranking selector read from initRequest. The code handles values 0 to 12 when hkOrUs is 0,
     * and 1 to 5 and 8 when hkOrUs is 1. Any other value gets no request in getData.
     */
    private int type = 0;
    //详情标题
    String mainTitle;
    //板块id
    String plateId;
    //显示名称的tv
    TextView stockNameTv;
    //显示涨幅等的tv，点击切换排序并刷新数据
    TextView upDownTv;
    //排序类型，0表示涨序、1表示跌序
    private int sortDir;
    //子类型，-1表示不传
    private int subType = -1;

    /**
     * Zero-based page number sent as "page". updateViewData replaces the list and title when it is
     * 0 and appends rows when it is above 0.
     */
    private int page = 0;

    /**
     * Sent as "pagesize" with every ranking request, so each page asks for 20 rows.
     */
    private int pageSize = 20;

    /**
     * 0 takes the Hong Kong branches and 1 the US branches everywhere in this class. Any other
     * value sets no adapter in initData and sends no request in getData.
     */
    private int hkOrUs;

    private List<HotIndustrySpecificData.HotlistsBean> hotlists = new ArrayList<>();
    /**
     * Holds rows of several entity classes, depending on hkOrUs and type. It serves every list
     * except Hong Kong types 1 to 4.
     */
    private StockRankingAdapter2 stockAdapter;
    /**
     * Used only when hkOrUs is 0 and type is below 5, matching the ETF parsing branch in
     * updateViewData.
     */
    private HotEtfAdapter etfAdapter;

    /**
     * 打开热门ETF
     */
    private void openEtfStock(List<HKHotETFData.HotlistsBean.ListsBean> data, int position) {
        // position indexes the adapter's current list, so it must come from the same adapter that
        // drew the row. market is made into a string with + "" and passed both to getStockTypeCode
        // and as the market argument.
        HKHotETFData.HotlistsBean.ListsBean data1 = data.get(position);
        AppNavigator.openFundOrStockSelection(StockMarketUtils.getStockTypeCode(data1.getMarket() + ""), data1.getInnercode() + "", data1.getStockcode(), data1.getStockname(), data1.getMarket() + "", data1.getSeltype(), data1.getSelid());
    }

    /**
     * 按type请求港股排行
     */
    private void requestRankingByType() {
        // Used for Hong Kong types 6 to 11. It sends the field type as is and no subtype. For
        // example, type 9, sortDir 1 and page 0 give type=9, dir=1, page=0, pagesize=20 and the
        // user token under ID 408.
        List<KeyValueData> datas = new ArrayList<>();
        datas.add(new KeyValueData("type", type + ""));
        datas.add(new KeyValueData("dir", sortDir + ""));
        datas.add(new KeyValueData("page", page + ""));
        datas.add(new KeyValueData("pagesize", pageSize + ""));
        datas.add(new KeyValueData("usertoken", UserSession.getUserToken()));
        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setRequestID(408);
        requestContext.setKeyValueDatas(datas);
        // The queued ID 408 is one of the flags that updateViewData accepts before it parses a
        // ranking reply.
        addRequestToRequestCache(requestContext);
    }

    /**
     * Must run before refreshData, because getData reads type and hkOrUs and updateSortArrow needs
     * upDownTv. If initRequest is null, the fields keep their defaults: type 0, hkOrUs 0, sortDir
     * 0 and subType -1.
     */
    private void initData() {
        if (initRequest != null) {
            plateId = initRequest.getPlateid();
            mainTitle = initRequest.getMainTitleName();
            sortDir = initRequest.getSortType();
            type = initRequest.getType();
            hkOrUs = initRequest.getHKOrUS();
            subType = initRequest.getSubtype();
        }
        // The title from initRequest shows only until a page-0 reply arrives. updateViewData then
        // sets a title from the server text.
        titleNameView.setText(mainTitle);
        stockNameTv = findViewById(R.id.stock_name);
        upDownTv = findViewById(R.id.up_or_down_tv);
        // The toggle runs before getData so that the new request already carries the flipped dir
        // value.
        upDownTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //切换排序方式
                toggleSortDirection();
                //加载数据
                getData();
            }
        });

        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setHasFixedSize(false);

        stockAdapter = new StockRankingAdapter2(this);
        etfAdapter = new HotEtfAdapter(this);

        //港股
        if (hkOrUs == 0) {
            // The adapter chosen here must match the rows updateViewData stores. Types 0, 5 and 6
            // to 12 use stockAdapter, and types 1 to 4 use etfAdapter. For example, type 3 gets
            // etfAdapter, and type 12 passes the upper bound of 13 and gets stockAdapter.
            if (type == 0 || 5 == type || (type > 5 && type < 13)) {
                adapter = new LRecyclerViewAdapter(stockAdapter);
            } else if (type < 5) {
                adapter = new LRecyclerViewAdapter(etfAdapter);
            }
        } else {
            //美股
            if (1 == hkOrUs) {
                // Every US type shares stockAdapter. onBindViewHolder then picks the row class by
                // type at bind time.
                adapter = new LRecyclerViewAdapter(stockAdapter);
            }
        }

        setupItemClickListener(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setBackgroundColor(getResColor(R.color.color_standard_white));
        recyclerView.setLoadMoreEnabled(false);

        // Must follow the findViewById for upDownTv above, because the arrow is drawn onto that
        // view.
        updateSortArrow();
    }

    /**
     * 请求type为2、subtype为4的港股排行
     */
    private void requestRankingSubtype4() {
        // Serves Hong Kong type 4. It sends the fixed values type 2 and subtype 4 instead of the
        // field type. The reply is parsed as HKHotETFData because type is below 5.
        List<KeyValueData> datas = new ArrayList<>();
        datas.add(new KeyValueData("type", "2"));
        datas.add(new KeyValueData("subtype", "4"));
        datas.add(new KeyValueData("dir", sortDir + ""));
        datas.add(new KeyValueData("usertoken", UserSession.getUserToken()));
        datas.add(new KeyValueData("page", page + ""));
        datas.add(new KeyValueData("pagesize", pageSize + ""));
        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setRequestID(408);
        requestContext.setKeyValueDatas(datas);
        addRequestToRequestCache(requestContext);
    }


    /**
     * 请求type为2、subtype为3的港股排行
     */
    private void requestRankingSubtype3() {
        // Same request as the subtype 4 method except for subtype 3; getData calls it for Hong
        // Kong type 3.
        List<KeyValueData> datas = new ArrayList<>();
        datas.add(new KeyValueData("type", "2"));
        datas.add(new KeyValueData("subtype", "3"));
        datas.add(new KeyValueData("dir", sortDir + ""));
        datas.add(new KeyValueData("usertoken", UserSession.getUserToken()));

        datas.add(new KeyValueData("page", page + ""));
        datas.add(new KeyValueData("pagesize", pageSize + ""));

        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setRequestID(408);
        requestContext.setKeyValueDatas(datas);
        addRequestToRequestCache(requestContext);
    }


    /**
     * 请求type为2、subtype为2的港股排行
     */
    private void requestRankingSubtype2() {
        // Serves Hong Kong type 2 with subtype 2; the rows go to etfAdapter.
        List<KeyValueData> datas = new ArrayList<>();
        datas.add(new KeyValueData("type", "2"));
        datas.add(new KeyValueData("subtype", "2"));
        datas.add(new KeyValueData("dir", sortDir + ""));
        datas.add(new KeyValueData("usertoken", UserSession.getUserToken()));

        datas.add(new KeyValueData("page", page + ""));
        datas.add(new KeyValueData("pagesize", pageSize + ""));

        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setRequestID(408);
        requestContext.setKeyValueDatas(datas);
        addRequestToRequestCache(requestContext);
    }

    /**
     * 请求板块下股票
     */
    private void requestPlateStocks() {
        // Serves Hong Kong type 0. It sends server type 4 with plateId from initRequest. The reply
        // is parsed as HotIndustrySpecificData, and page 0 takes its title from platename.
        List<KeyValueData> datas = new ArrayList<>();
        datas.add(new KeyValueData("type", "4"));
        datas.add(new KeyValueData("plateid", plateId));
        datas.add(new KeyValueData("dir", sortDir + ""));
        datas.add(new KeyValueData("usertoken", UserSession.getUserToken()));

        datas.add(new KeyValueData("page", page + ""));
        datas.add(new KeyValueData("pagesize", pageSize + ""));

        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setRequestID(408);
        requestContext.setKeyValueDatas(datas);
        addRequestToRequestCache(requestContext);
    }

    /**
     * 请求type为2、subtype为1的港股排行
     */
    private void requestRankingSubtype1() {
        // Serves Hong Kong type 1 with subtype 1. The four subtype methods differ only in the
        // subtype value.
        List<KeyValueData> datas = new ArrayList<>();
        datas.add(new KeyValueData("type", "2"));
        datas.add(new KeyValueData("subtype", "1"));
        datas.add(new KeyValueData("dir", sortDir + ""));
        datas.add(new KeyValueData("usertoken", UserSession.getUserToken()));

        datas.add(new KeyValueData("page", page + ""));
        datas.add(new KeyValueData("pagesize", pageSize + ""));
        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setRequestID(408);
        requestContext.setKeyValueDatas(datas);
        addRequestToRequestCache(requestContext);
    }

    /**
     * 按type和subtype请求港股排行
     */
    private void requestRankingWithSubtype() {
        // Serves Hong Kong type 12. It always adds the subtype field, so a subType of -1 is sent
        // as "-1". requestMarketRanking instead leaves subtype out.
        List<KeyValueData> datas = new ArrayList<>();
        datas.add(new KeyValueData("type", type + ""));
        datas.add(new KeyValueData("dir", sortDir + ""));
        datas.add(new KeyValueData("subtype", subType + ""));

        datas.add(new KeyValueData("page", page + ""));
        datas.add(new KeyValueData("pagesize", pageSize + ""));
        datas.add(new KeyValueData("usertoken", UserSession.getUserToken()));
        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setRequestID(408);
        requestContext.setKeyValueDatas(datas);
        addRequestToRequestCache(requestContext);
    }

    /**
     * 请求板块排行
     */
    private void requestPlateRanking() {
        // Serves US type 5. It sends server type 5 with plateId under ID 410, and the reply is
        // parsed as HotIndustrySpecificData.
        List<KeyValueData> datas = new ArrayList<>();
        datas.add(new KeyValueData("type", "5"));
        datas.add(new KeyValueData("plateid", plateId));
        datas.add(new KeyValueData("dir", sortDir + ""));

        datas.add(new KeyValueData("page", page + ""));
        datas.add(new KeyValueData("pagesize", pageSize + ""));
        datas.add(new KeyValueData("usertoken", UserSession.getUserToken()));
        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setRequestID(410);
        requestContext.setKeyValueDatas(datas);
        addRequestToRequestCache(requestContext);
    }


    /**
     * 请求美股排行榜，type为8时使用467请求
     */
    private void requestMarketRanking() {
        // Serves US types 1 to 4 and 8. For example, type 8 with subType 2 sends type=8 and
        // subtype=2 under ID 467. Type 3 with subType -1 sends no subtype, under ID 410.
        ActivityRequestContext requestContext = new ActivityRequestContext();
        List<KeyValueData> datas = new ArrayList<>();
        datas.add(new KeyValueData("type", type + ""));
        if (-1 != subType) {
            datas.add(new KeyValueData("subtype", subType + ""));
        }
        // The ID only has to be set before addRequestToRequestCache; its position among the
        // key-value pairs does not matter.
        if (8 == type) {
            requestContext.setRequestID(467);
        } else {
            requestContext.setRequestID(410);
        }
        datas.add(new KeyValueData("dir", sortDir + ""));
        datas.add(new KeyValueData("page", page + ""));
        datas.add(new KeyValueData("pagesize", pageSize + ""));
        datas.add(new KeyValueData("usertoken", UserSession.getUserToken()));
        requestContext.setKeyValueDatas(datas);
        addRequestToRequestCache(requestContext);
    }

    /**
     * Maps hkOrUs and type to one request method. Hong Kong type 5 and any type not listed send
     * nothing, and so do hkOrUs values other than 0 and 1.
     */
    protected void getData() {
        //港股
        if (hkOrUs == 0) {
            // There is no default case, so an unlisted type returns without queuing anything.
            switch (type) {
                case 0:
                    requestPlateStocks();
                    break;
                case 1:
                    requestRankingSubtype1();
                    break;
                case 2:
                    requestRankingSubtype2();
                    break;
                case 3:
                    requestRankingSubtype3();
                    break;
                case 4:
                    requestRankingSubtype4();
                    break;
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                    requestRankingByType();
                    break;
                //交易排行
                case 12:
                    requestRankingWithSubtype();
                    break;
            }
        } else {
            if (1 == hkOrUs) {
                //美股
                if (type == 1 || type == 2 || type == 3 || type == 4) {
                    requestMarketRanking();
                } else if (5 == type) {
                    requestPlateRanking();
                } else if (8 == type) {
                    //交易排行
                    requestMarketRanking();
                }
            }
        }


    }

    /**
     * Picks the list to read by the same rules that filled it. StockRankingAdapter2 is a raw type,
     * so its list is passed unchecked. The cast to the parameter's element class happens at
     * data.get inside the open method, and a mismatch throws there.
     */
    @Override
    protected void itemClick(int position) {
        //港股
        if (hkOrUs == 0) {
            // Unlike initData, type 12 is not grouped here with 6 to 11; it has its own branch,
            // because its rows are transaction entities.
            if (type == 0 || 5 == type) {
                openIndustryStock(stockAdapter.getmDataList(), position);
            } else if (type < 5) {
                openEtfStock(etfAdapter.getDataList(), position);
            } else if (type > 5 && type < 12) {
                openHkStock(stockAdapter.getmDataList(), position);
            } else if (12 == type) {
                openTransactionStock(stockAdapter.getmDataList(), position);
            }
        } else {
            //美股
            if (1 == hkOrUs) {
                if (8 == type) {
                    openTransactionStock(stockAdapter.getmDataList(), position);
                } else if (5 == type) {
                    openIndustryStock(stockAdapter.getmDataList(), position);
                } else {
                    // US types other than 8 and 5 are treated as US stock rows, which matches the
                    // last parsing branch in updateViewData.
                    openUsStock(stockAdapter.getmDataList(), position);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        translatedStatusBar();
        setStatusBarPaddingAndHeight(mainTitleLayout);
        // initData must come before refreshData, so the first request sees the parameters from
        // initRequest.
        initData();
        refreshData();
    }

    @Override
    protected void setLayout() {
        // The layout must contain stock_name and up_or_down_tv, which initData looks up, because
        // updateSortArrow calls a method on upDownTv.
        setContentView(R.layout.hot_industry_specific_layout);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void pullDownRefresh() {
        // Resetting to 0 makes the reply replace the rows and reset the title instead of appending
        // to them.
        page = 0;
        getData();
    }

    @Override
    protected void pullUpRefresh() {
        // Incremented before the request so that its reply, with page above 0, goes down the
        // addAll path.
        page++;
        refreshData();
    }

    @Override
    protected void refreshData() {
        getData();
    }

    /**
     * 切换排序方式
     */
    protected void toggleSortDirection() {
        // Flips 0 to 1 and everything else to 0. For example, a sortDir of 1 becomes 0, the arrow
        // turns to the down image, and translateTitle switches titles back to the rising wording.
        sortDir = (sortDir == 0) ? 1 : 0;
        updateSortArrow();
    }

    @Override
    protected void updateViewData(int flag, String result) {
        super.updateViewData(flag, result);
        // Any exception thrown while parsing or binding data, such as a null title or a mismatched
        // cast, is printed and swallowed. The list then keeps its previous rows.
        try {
            setList();
            //排行列表数据
            if (flag == 408 || flag == 410 || flag == 467 || flag == 482 || flag == 483) {
                if (hkOrUs == 0) {
                    // This branch test mirrors itemClick and onBindViewHolder, so the entity class
                    // stored here is the one those methods cast to.
                    if (type == 0 || 5 == type) {
                        HotIndustrySpecificData industryData = JsonParser.fromJson(result, HotIndustrySpecificData.class);
                        // Only the first hotlists entry is used. A null reply, an empty outer list
                        // or an empty inner list all end in setEnd, and the rows are left as they
                        // were.
                        if (industryData != null && industryData.getHotlists() != null
                                && industryData.getHotlists().size() > 0
                                && industryData.getHotlists().get(0) != null
                                && industryData.getHotlists().get(0).getLists() != null
                                && industryData.getHotlists().get(0).getLists().size() > 0) {
                            // Later pages append without touching the title. Page 0 calls
                            // setStart, sets the title from platename and replaces the rows.
                            if (page > 0) {
                                stockAdapter.addAll(industryData.getHotlists().get(0).getLists());
                            } else {
                                setStart();
                                titleNameView.setText(translateTitle(industryData.getHotlists().get(0).getPlatename()));
                                stockAdapter.setDataList(industryData.getHotlists().get(0).getLists());
                            }
                        } else {
                            setEnd();
                        }
                    } else if (type < 5) {
                        //港股ETF
                        HKHotETFData etfData = JsonParser.fromJson(result, HKHotETFData.class);
                        if (etfData != null && etfData.getHotlists() != null
                                && etfData.getHotlists().size() > 0
                                && etfData.getHotlists().get(0) != null
                                && etfData.getHotlists().get(0).getLists() != null
                                && etfData.getHotlists().get(0).getLists().size() > 0) {
                            if (page > 0) {
                                etfAdapter.addAll(etfData.getHotlists().get(0).getLists());
                            } else {
                                setStart();
                                // The header label comes from reservedtype, which names the column
                                // that HotEtfAdapter fills from each row's reserved value.
                                upDownTv.setText(etfData.getHotlists().get(0).getReservedtype());
                                titleNameView.setText(translateTitle(etfData.getHotlists().get(0).getTitle()));
                                etfAdapter.setDataList(etfData.getHotlists().get(0).getLists());
                            }
                        } else {
                            setEnd();
                        }
                    } else if (type > 5 && type < 12) {
                        HKStockRankingData hkData = JsonParser.fromJson(result, HKStockRankingData.class);
                        // Here the outer list is lists rather than hotlists, and only its first
                        // element is read.
                        if (hkData != null && hkData.getLists() != null
                                && hkData.getLists().size() > 0
                                && hkData.getLists().get(0) != null
                                && hkData.getLists().get(0).getLists() != null
                                && hkData.getLists().get(0).getLists().size() > 0) {
                            //成交额
                            if (8 == type || 11 == type) {
                                // Types 8 and 11 relabel the column, to match onBindViewHolder,
                                // which shows litotalvaluetrade for those types instead of the
                                // change rate.
                                upDownTv.setText("成交额");
                            }
                            if (page > 0) {
                                stockAdapter.addAll(hkData.getLists().get(0).getLists());
                            } else {
                                setStart();
                                titleNameView.setText(translateTitle(hkData.getLists().get(0).getListname()));
                                stockAdapter.setDataList(hkData.getLists().get(0).getLists());
                            }
                        } else {
                            setEnd();
                        }
                    } else if (12 == type) {
                        // Shares the transaction parsing with US type 8, because both replies use
                        // HKUSTransactionRankingDta.
                        handleTransactionResponse(result);
                    }
                } else {
                    if (1 == hkOrUs) {
                        if (8 == type) {
                            handleTransactionResponse(result);
                        } else if (5 == type) {
                            HotIndustrySpecificData industryData = JsonParser.fromJson(result, HotIndustrySpecificData.class);
                            if (industryData != null && industryData.getHotlists() != null
                                    && industryData.getHotlists().size() > 0
                                    && industryData.getHotlists().get(0) != null
                                    && industryData.getHotlists().get(0).getLists() != null
                                    && industryData.getHotlists().get(0).getLists().size() > 0) {
                                if (page > 0) {
                                    stockAdapter.addAll(industryData.getHotlists().get(0).getLists());
                                } else {
                                    setStart();
                                    titleNameView.setText(translateTitle(industryData.getHotlists().get(0).getPlatename()));
                                    stockAdapter.setDataList(industryData.getHotlists().get(0).getLists());
                                }
                            } else {
                                setEnd();
                            }
                        } else {
                            // Any US type other than 8 and 5 is parsed as USStockRankingData,
                            // whose page-0 title comes from title rather than listname.
                            USStockRankingData usData = JsonParser.fromJson(result, USStockRankingData.class);
                            if (usData != null && usData.getLists() != null
                                    && usData.getLists().size() > 0
                                    && usData.getLists().get(0) != null
                                    && usData.getLists().get(0).getLists() != null
                                    && usData.getLists().get(0).getLists().size() > 0) {
                                if (page > 0) {
                                    stockAdapter.addAll(usData.getLists().get(0).getLists());
                                } else {
                                    setStart();
                                    titleNameView.setText(translateTitle(usData.getLists().get(0).getTitle()));
                                    stockAdapter.setDataList(usData.getLists().get(0).getLists());
                                }
                            } else {
                                setEnd();
                            }
                        }

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A single holder serves both adapters and the one row layout. Its upDownTv is the row's value
     * view, not the activity's header field of the same name.
     */
    class StockViewHolder extends RecyclerView.ViewHolder {
        private final View itemView;
        private final TextView nameCodeTv;
        private final TextView priceTv;
        private final TextView upDownTv;
        private final TextView codeValueTv;

        public StockViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            nameCodeTv = itemView.findViewById(R.id.name_code_tv);
            priceTv = itemView.findViewById(R.id.best_new_price_tv);
            upDownTv = itemView.findViewById(R.id.up_down_value_tv);
            codeValueTv = itemView.findViewById(R.id.code_value_tv);
        }
    }

    /**
     * Raw adapter whose list element class depends on the outer hkOrUs and type. It reads them at
     * bind time, so they must not change while rows of another class are still shown.
     */
    private class StockRankingAdapter2 extends RecyclerListBaseAdapter {
        private LayoutInflater inflater;

        public StockRankingAdapter2(Context mContext) {
            inflater = LayoutInflater.from(mContext);
            this.mContext = mContext;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates with attachToRoot false, because RecyclerView attaches each row view
            // itself.
            return new StockViewHolder(LayoutInflater.from(mContext).inflate(R.layout.shhkah_stock_shhk_item, parent, false));
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            //港股
            if (hkOrUs == 0) {
                if (type > 5 && type < 12) {
                    HKStockRankingData.ListsBeanX.ListsBean data = (HKStockRankingData.ListsBeanX.ListsBean) mDataList.get(position);
                    StockViewHolder viewHolder = (StockViewHolder) holder;
                    viewHolder.nameCodeTv.setText(data.getStockname());
                    // Font size in sp comes from QuoteFormatter.getTextLengthSize of the name, so
                    // longer names can get a different size.
                    viewHolder.nameCodeTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, QuoteFormatter.getTextLengthSize(data.getStockname()));
                    viewHolder.priceTv.setText(QuoteFormatter.formatPrice(data.getNowv()));
                    //成交额
                    if (8 == type || 11 == type) {
                        // Turnover text is set without a color call, unlike the change-rate case
                        // below.
                        viewHolder.upDownTv.setText(data.getLitotalvaluetrade());
                    } else {
                        viewHolder.upDownTv.setText(data.getUpdownrate());
                        viewHolder.upDownTv.setTextColor(QuoteFormatter.getColorByText(data.getUpdownrate()));
                    }
                    viewHolder.codeValueTv.setText(data.getStockcode());
                    // Price color comes from QuoteFormatter.getColorByText of the price text
                    // itself.
                    viewHolder.priceTv.setTextColor(QuoteFormatter.getColorByText(data.getNowv()));
                } else if (type == 0 || 5 == type) {
                    HotIndustrySpecificData.HotlistsBean.ListsBean data = (HotIndustrySpecificData.HotlistsBean.ListsBean) mDataList.get(position);
                    StockViewHolder viewHolder = (StockViewHolder) holder;
                    viewHolder.nameCodeTv.setText(data.getHotcodename());
                    viewHolder.nameCodeTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, QuoteFormatter.getTextLengthSize(data.getHotcodename()));
                    viewHolder.priceTv.setText(QuoteFormatter.formatPrice(data.getHotcodeprice()));
                    viewHolder.upDownTv.setText(data.getHotcodeupdownrate());
                    viewHolder.codeValueTv.setText(data.getHotcode());
                    viewHolder.priceTv.setTextColor(QuoteFormatter.getColorByText(data.getHotcodeprice()));
                    viewHolder.upDownTv.setTextColor(QuoteFormatter.getColorByText(data.getHotcodeupdownrate()));
                } else if (12 == type) {
                    HKUSTransactionRankingDta.ChangelistBean data = (HKUSTransactionRankingDta.ChangelistBean) mDataList.get(position);
                    StockViewHolder viewHolder = (StockViewHolder) holder;
                    viewHolder.nameCodeTv.setText(data.getStockname());
                    viewHolder.nameCodeTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, QuoteFormatter.getTextLengthSize(data.getStockname()));
                    viewHolder.priceTv.setText(QuoteFormatter.formatPrice(data.getNowv()));
                    // Value column text comes from selectvalue, under the header that
                    // handleTransactionResponse set from subtitle.
                    viewHolder.upDownTv.setText(data.getSelectvalue());
                    viewHolder.codeValueTv.setText(data.getStockcode());
                    viewHolder.priceTv.setTextColor(QuoteFormatter.getColorByText(data.getNowv()));
                    viewHolder.upDownTv.setTextColor(QuoteFormatter.getColorByText(data.getSelectvalue()));
                }
            } else {
                //美股
                if (1 == hkOrUs) {
                    if (8 == type) {
                        HKUSTransactionRankingDta.ChangelistBean data = (HKUSTransactionRankingDta.ChangelistBean) mDataList.get(position);
                        StockViewHolder viewHolder = (StockViewHolder) holder;
                        viewHolder.nameCodeTv.setText(data.getStockname());
                        viewHolder.nameCodeTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, QuoteFormatter.getTextLengthSize(data.getStockname()));
                        viewHolder.priceTv.setText(QuoteFormatter.formatPrice(data.getNowv()));
                        viewHolder.upDownTv.setText(data.getSelectvalue());
                        viewHolder.codeValueTv.setText(data.getStockcode());
                        viewHolder.priceTv.setTextColor(QuoteFormatter.getColorByText(data.getNowv()));
                        viewHolder.upDownTv.setTextColor(QuoteFormatter.getColorByText(data.getSelectvalue()));
                    } else if (5 == type) {
                        HotIndustrySpecificData.HotlistsBean.ListsBean data = (HotIndustrySpecificData.HotlistsBean.ListsBean) mDataList.get(position);
                        StockViewHolder viewHolder = (StockViewHolder) holder;
                        viewHolder.nameCodeTv.setText(data.getHotcodename());
                        viewHolder.nameCodeTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, QuoteFormatter.getTextLengthSize(data.getHotcodename()));
                        viewHolder.priceTv.setText(QuoteFormatter.formatPrice(data.getHotcodeprice()));
                        viewHolder.upDownTv.setText(data.getHotcodeupdownrate());
                        viewHolder.codeValueTv.setText(data.getHotcode());
                        viewHolder.priceTv.setTextColor(QuoteFormatter.getColorByText(data.getHotcodeprice()));
                        viewHolder.upDownTv.setTextColor(QuoteFormatter.getColorByText(data.getHotcodeupdownrate()));
                    } else {
                        // US types 1 to 4 land here and cast to the US row class, as stored by the
                        // last branch of updateViewData.
                        USStockRankingData.ListsBeanX.ListsBean data = (USStockRankingData.ListsBeanX.ListsBean) mDataList.get(position);
                        StockViewHolder viewHolder = (StockViewHolder) holder;
                        viewHolder.nameCodeTv.setText(data.getStockname());
                        viewHolder.nameCodeTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, QuoteFormatter.getTextLengthSize(data.getStockname()));
                        viewHolder.priceTv.setText(QuoteFormatter.formatPrice(data.getNowv()));
                        viewHolder.upDownTv.setText(data.getUpdownrate());
                        viewHolder.codeValueTv.setText(data.getStockcode());
                        viewHolder.priceTv.setTextColor(QuoteFormatter.getColorByText(data.getNowv()));
                        viewHolder.upDownTv.setTextColor(QuoteFormatter.getColorByText(data.getUpdownrate()));
                    }
                }
            }
        }
    }


    /**
     * Typed to the ETF row class, so mDataList.get returns rows without a cast.
     */
    private class HotEtfAdapter extends RecyclerListBaseAdapter<HKHotETFData.HotlistsBean.ListsBean> {
        private LayoutInflater inflater;

        public HotEtfAdapter(Context mContext) {
            inflater = LayoutInflater.from(mContext);
            this.mContext = mContext;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new StockViewHolder(LayoutInflater.from(mContext).inflate(R.layout.shhkah_stock_shhk_item, parent, false));
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            HKHotETFData.HotlistsBean.ListsBean data = mDataList.get(position);
            StockViewHolder viewHolder = (StockViewHolder) holder;
            viewHolder.nameCodeTv.setText(data.getStockname());
            viewHolder.nameCodeTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, QuoteFormatter.getTextLengthSize(data.getStockname()));
            viewHolder.priceTv.setText(QuoteFormatter.formatPrice(data.getNowv()));
            // Shows and colors the reserved value, which sits under the header label set from
            // reservedtype on page 0.
            viewHolder.upDownTv.setText(data.getReserved());
            // Concatenating with "" turns the stock code into text whatever type the getter
            // returns.
            viewHolder.codeValueTv.setText(data.getStockcode() + "");
            viewHolder.priceTv.setTextColor(QuoteFormatter.getColorByText(data.getNowv()));
            viewHolder.upDownTv.setTextColor(QuoteFormatter.getColorByText(data.getReserved()));
        }
    }

    /**
     * 处理列表按sortDir字段排序后设置对应的箭头图片
     */
    private void updateSortArrow() {
        Drawable drawableRight;
        if (sortDir == 0) {
            // sortDir 0 shows the down image, and every other value shows the up image.
            drawableRight = getResources().getDrawable(R.drawable.market_arrow_down_blue);
        } else {
            drawableRight = getResources().getDrawable(R.drawable.market_arrow_up_blue);
        }
        // Bounds are needed because setCompoundDrawables uses the drawable's own bounds, unlike
        // setCompoundDrawablesWithIntrinsicBounds. Without them the arrow would have zero size.
        drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
        upDownTv.setCompoundDrawables(null, null, drawableRight, null);
    }

    /**
     * 按排序方向替换标题中的涨跌字样
     */
    private String translateTitle(String content) {
        // With sortDir 0, every 跌 in the title is replaced by 涨. With 1, every 涨 is replaced by 跌.
        // Any other value returns the text unchanged. A null title throws, and updateViewData's
        // catch absorbs it.
        if (sortDir == 0) {
            content = content.replace("跌", "涨");
        } else if (1 == sortDir) {
            content = content.replace("涨", "跌");
        }
        return content;
    }

    /**
     * 处理交易排行数据
     */
    private void handleTransactionResponse(String response) {
        HKUSTransactionRankingDta transactionData = JsonParser.fromJson(response, HKUSTransactionRankingDta.class);
        // Only changelist is checked; a null title or subtitle is passed straight to the text
        // views.
        if (transactionData != null && transactionData.getChangelist() != null
                && transactionData.getChangelist().size() > 0) {
            if (page > 0) {
                stockAdapter.addAll(transactionData.getChangelist());
            } else {
                setStart();
                // The header label comes from subtitle, which describes the selectvalue column of
                // each row.
                upDownTv.setText(transactionData.getSubtitle());
                titleNameView.setText(translateTitle(transactionData.getTitle()));
                stockAdapter.setDataList(transactionData.getChangelist());
            }
        } else {
            setEnd();
        }
    }

    /**
     * 打开行业股票
     */
    private void openIndustryStock(List<HotIndustrySpecificData.HotlistsBean.ListsBean> data, int position) {
        HotIndustrySpecificData.HotlistsBean.ListsBean data1 = data.get(position);
        // Industry rows keep their fields under hot-prefixed getters, and the market comes from
        // hotdetailedmarket.
        AppNavigator.openFundOrStockSelection(StockMarketUtils.getStockTypeCode(data1.getHotdetailedmarket() + ""), data1.getHotinnercode() + "", data1.getHotcode(), data1.getHotcodename(), data1.getHotdetailedmarket() + "", data1.getSeltype(), data1.getSelid());
    }

    /**
     * 打开港股股票
     */
    private void openHkStock(List<HKStockRankingData.ListsBeanX.ListsBean> data, int position) {
        HKStockRankingData.ListsBeanX.ListsBean data1 = data.get(position);
        // Same navigation call shape as the other open methods, taking market, innercode, code,
        // name, seltype and selid from the Hong Kong ranking row.
        AppNavigator.openFundOrStockSelection(StockMarketUtils.getStockTypeCode(data1.getMarket() + ""), data1.getInnercode() + "", data1.getStockcode(), data1.getStockname(), data1.getMarket() + "", data1.getSeltype(), data1.getSelid());
    }

    /**
     * 打开美股股票
     */
    private void openUsStock(List<USStockRankingData.ListsBeanX.ListsBean> data, int position) {
        USStockRankingData.ListsBeanX.ListsBean data1 = data.get(position);
        // Reads the same seven values from the US ranking row class.
        AppNavigator.openFundOrStockSelection(StockMarketUtils.getStockTypeCode(data1.getMarket() + ""), data1.getInnercode() + "", data1.getStockcode(), data1.getStockname(), data1.getMarket() + "", data1.getSeltype(), data1.getSelid());
    }

    /**
     * 打开美股或港股交易股票
     */
    private void openTransactionStock(List<HKUSTransactionRankingDta.ChangelistBean> data, int position) {
        HKUSTransactionRankingDta.ChangelistBean data1 = data.get(position);
        // Used for both Hong Kong type 12 and US type 8, because both store transaction rows in
        // stockAdapter.
        AppNavigator.openFundOrStockSelection(StockMarketUtils.getStockTypeCode(data1.getMarket() + ""), data1.getInnercode() + "", data1.getStockcode(), data1.getStockname(), data1.getMarket() + "", data1.getSeltype(), data1.getSelid());
    }
}

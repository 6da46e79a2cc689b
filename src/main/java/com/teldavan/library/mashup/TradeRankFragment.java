/*
 * Shows a paged, sortable trade ranking list, with five clickable column headers that set the
 * sort. The tab index given to newInstance picks the module type: 30 for tab 0 and 31 otherwise.
 * requestPage puts that type into every RequestContext and hands the request to
 * TradeRankPresenter. A header click moves riseFallType through a per-column 0 -> 1 -> 2 cycle,
 * redraws the paired sort icons and requests again from offset 0; pull-to-refresh also restarts
 * from 0. showData replaces or appends the adapter's rows, adds their count to loadedCount (the
 * start offset used by requestData) and copies the header titles. Tapping a row opens
 * QuoteDetailStockActivity for that stock.
 */
package com.teldavan.library.mashup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldavan.library.R;
import com.teldavan.library.base.BaseRefreshFragment;
import com.teldavan.library.data.model.MashupDLP;
import com.teldavan.library.network.RequestContext;
import com.teldavan.library.ui.stock.QuoteDetailStockActivity;
import com.bramevan.library.factory.RequiresPresenter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bramevan.library.widget.refresh.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 成交排行
 */

@RequiresPresenter(TradeRankPresenter.class)
public class TradeRankFragment extends BaseRefreshFragment<TradeRankPresenter> implements View.OnClickListener {

  //排行榜 name
  private TextView newPriceText,priceLimitText,fiveMinutesText,validRDText;
  //active sort icons
  private ArrayList<ImageView>sortIcons;
  //列表
  private TradeRankListAdapter adapter;

  //排序 ，状态 ，简单处理初始化设置为 0
  private int sortColumn = 0, riseFallType = 0;
  /**
   * Set only in onAttach when the host is a MashupActivity and null otherwise, which is why
   * showData checks it before passing on the DLP URL.
   */
  private MashupActivity mashupActivity;
  //模块类型
  private int mashupType;
  private int itemCount = 0;
  /**
   * Running total of rows received since the last reset, used by requestData as the start offset
   * of the next page; header clicks and refresh set it back to 0 before requesting.
   */
  int loadedCount = 0;

  /**
   * The index is stored under "tabIndex"; onViewCreated maps 0 to module type 30 and any other
   * value to 31.
   */
  public static TradeRankFragment newInstance(int index) {
    Bundle args = new Bundle();
    args.putInt("tabIndex", index);
    TradeRankFragment fragment = new TradeRankFragment();
    fragment.setArguments(args);
    return fragment;
  }


  /**
   * Translates the active column into the sort code sent with the request: column 0 gives 1,
   * column 1 gives 2, column 4 gives 3, and columns 2 and 3 both fall into the default 0.
   */
  private int getSortType() {
    int sortType;
    switch (sortColumn) {
      case 0:
        sortType = 1;
        break;
      case 1:
        sortType = 2;
        break;
      case 4:
        sortType = 3;
        break;
      default:
        sortType = 0;
    }
    return sortType;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.layout_trade_rank_fragment;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

    // Reads the arguments without a null check, so the fragment must be created through
    // newInstance; the type is set before the superclass call and is read by requestPage every
    // time a RequestContext is built.
    if (getArguments().getInt("tabIndex") == 0) {
      mashupType = 30;
    } else {
      mashupType = 31;
    }
    super.onViewCreated(view, savedInstanceState);
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
  }

  @Override
  protected void initView(View view) {

    initList(view);
    bindViews(view);
  }



  private void bindViews(View view) {


    //排行榜数目
    RelativeLayout newPriceRL = (RelativeLayout) view.findViewById(R.id.newPrice);
    newPriceText = (TextView) view.findViewById(R.id.tv_newPrice_name);
    ImageView newPriceIVShort = (ImageView) view.findViewById(R.id.newPrice_short_type);
    ImageView newPriceRL_Right = (ImageView) view.findViewById(R.id.newPrice_draw_right);

    RelativeLayout priceLimitRL = (RelativeLayout) view.findViewById(R.id.priceLimit);
    priceLimitText = (TextView) view.findViewById(R.id.tv_priceLimit_name);
    ImageView priceLimitIVShort = (ImageView) view.findViewById(R.id.iv_priceLimit_short_type);
    ImageView priceLimitRLRight = (ImageView) view.findViewById(R.id.iv_priceLimit_draw_right);

    RelativeLayout updownSpeedRL = (RelativeLayout) view.findViewById(R.id.fiveMinutesSpeed);
    fiveMinutesText = (TextView) view.findViewById(R.id.tv_fiveMinutesSpeed_name);
    ImageView updownSpeedRLShort = (ImageView) view
        .findViewById(R.id.iv_fiveMinutesSpeed_short_type);
    ImageView updownSpeedRLRight = (ImageView) view.findViewById(R.id.iv_fiveMinutesSpeed_draw_right);

    RelativeLayout validRDRL = (RelativeLayout) view.findViewById(R.id.validRD);
    validRDText = (TextView) view.findViewById(R.id.tv_validRD_name);
    ImageView validRDRLShort = (ImageView) view.findViewById(R.id.iv_validRD_short_type);
    ImageView validRDRLRight = (ImageView) view.findViewById(R.id.iv_validRD_draw_right);

    RelativeLayout largestEarningRL = (RelativeLayout) view.findViewById(R.id.mashup_largest_rl);

    //最大盈利
    validRDText = (TextView) view.findViewById(R.id.tv_validRD_name);
    ImageView largestEarningIVShort = (ImageView) view
        .findViewById(R.id.mashup_largest_highest_iv);
    ImageView largestEarningIVRight = (ImageView) view.findViewById(R.id.mashup_largest_bottom_iv);

    // Icons are stored in column pairs in header order: index 2k is column k's short-type icon and
    // 2k+1 its right-side icon, for columns 0 to 4; onClick and updateSortIcons rely on this
    // layout.
    sortIcons = new ArrayList<>();

    //各个item right 箭头和short和符号
    sortIcons.add(newPriceIVShort);
    sortIcons.add(newPriceRL_Right);
    sortIcons.add(priceLimitIVShort);
    sortIcons.add(priceLimitRLRight);
    sortIcons.add(updownSpeedRLShort);
    sortIcons.add(updownSpeedRLRight);
    sortIcons.add(validRDRLShort);
    sortIcons.add(validRDRLRight);
    sortIcons.add(largestEarningIVShort);
    sortIcons.add(largestEarningIVRight);

    // All five headers share this fragment's onClick, which tells them apart by view id.
    newPriceRL.setOnClickListener(this);
    priceLimitRL.setOnClickListener(this);
    updownSpeedRL.setOnClickListener(this);
    validRDRL.setOnClickListener(this);
    largestEarningRL.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    // Each branch first advances riseFallType through nextRiseFall, which compares against the
    // previous sortColumn, and only then redraws the icons with the new state. Example: with
    // column 0 active in state 2, tapping priceLimit resets the cycle to state 1 and shows the
    // rise image at index 2.
    int res = v.getId();
    if (res == R.id.newPrice) {
      riseFallType = nextRiseFall(0, riseFallType);
      updateSortIcons(0, 1);
      sortColumn = 0;
    } else if (res == R.id.priceLimit) {
      riseFallType = nextRiseFall(1, riseFallType);
      updateSortIcons(2, 3);
      sortColumn = 1;
    } else if (res == R.id.fiveMinutesSpeed) {
      riseFallType = nextRiseFall(2, riseFallType);
      updateSortIcons(4, 5);
      sortColumn = 2;
    } else if (res == R.id.validRD) {
      riseFallType = nextRiseFall(3, riseFallType);
      updateSortIcons(6, 7);
      sortColumn = 3;
    } else if (res == R.id.mashup_largest_rl){
      riseFallType = nextRiseFall(4, riseFallType);
      updateSortIcons(8, 9);
      sortColumn = 4;
    }
    // A new sort makes the paging offset meaningless, so paging restarts from row 0.
    loadedCount = 0;
    requestPage(getSortType(), riseFallType, 0);
  }

  /**
   * Redraws the icons for the clicked column and resets every other column so that only its odd,
   * right-side icon shows. In state 0 the clicked column looks the same as the others. In state 1
   * or 2 it hides its right-side icon and shows its short-type icon with the rise or fall image.
   * Any other riseFallType leaves the icons unchanged.
   */
  private void updateSortIcons(int deselectIndex, int selectIndex) {
    Log.e("setSort", riseFallType + " " + deselectIndex + " " + selectIndex);

    if (riseFallType == 0) {
      for (int i = 0; i < sortIcons.size(); i++) {
        if (i == selectIndex) {
          sortIcons.get(selectIndex).setVisibility(View.VISIBLE);
        } else if (i == deselectIndex) {
          sortIcons.get(deselectIndex).setVisibility(View.GONE);
        } else if (i % 2 != 0) {
          sortIcons.get(i).setVisibility(View.VISIBLE);
        } else {
          sortIcons.get(i).setVisibility(View.GONE);
        }
      }
    } else if (riseFallType == 1) {
      for (int i = 0; i < sortIcons.size(); i++) {
        if (i == selectIndex) {
          sortIcons.get(selectIndex).setVisibility(View.GONE);
        } else if (i == deselectIndex) {
          sortIcons.get(deselectIndex).setVisibility(View.VISIBLE);
          sortIcons.get(deselectIndex).setImageResource(R.mipmap.rise_img);
        } else if (i % 2 != 0) {
          sortIcons.get(i).setVisibility(View.VISIBLE);
        } else {
          sortIcons.get(i).setVisibility(View.GONE);
        }
      }
    } else if (riseFallType == 2) {
      for (int i = 0; i < sortIcons.size(); i++) {
        if (i == selectIndex) {
          sortIcons.get(selectIndex).setVisibility(View.GONE);
        } else if (i == deselectIndex) {
          sortIcons.get(deselectIndex).setVisibility(View.VISIBLE);
          sortIcons.get(deselectIndex).setImageResource(R.mipmap.fall_img);
        } else if (i % 2 != 0) {
          sortIcons.get(i).setVisibility(View.VISIBLE);
        } else {
          sortIcons.get(i).setVisibility(View.GONE);
        }
      }
    }
  }

  /**
   * Returns the next riseFallType for the given column and records that column in this.sortColumn,
   * so onClick must call it before assigning sortColumn itself. Tapping the same column three
   * times from state 0 gives 1, then 2, then 0 again.
   */
  private int nextRiseFall(int sortColumn,int fallRise) {
    // switching to another column restarts the 0 -> 1 -> 2 -> 0 cycle
    if (sortColumn != this.sortColumn){
        fallRise = 0;
    }
    this.sortColumn = sortColumn;
    if (fallRise == 0){
      return 1;
    }else if(fallRise == 1){
      return 2;
    }else{
      return 0;
    }
  }

  /**
   * Asks for the next page, starting at loadedCount, with the current sort code and direction.
   */
  @Override
  protected void requestData() {
    if (adapter == null){
      itemCount = 0;
    }else{
      itemCount = adapter.getItemCount();
    }

    requestPage(getSortType(), riseFallType, loadedCount);
  }

  /**
   * The first parameter receives the code from getSortType, not the column index; each call builds
   * a fresh context that carries mashupType, so the tab decides which list is fetched.
   */
  private void requestPage(int sortColumn, int fallRise, int start ) {
    RequestContext requestContext = new RequestContext(mashupType);
    requestContext.setSortType(sortColumn);
    requestContext.setRiseType(fallRise);
      requestContext.setStart(start);
    getPresenter().request(requestContext);
  }

    private void initList(View view)
    {
        RecyclerView recyclerView = (RecyclerView) view
            .findViewById(R.id.listStock);
        LinearLayoutManager layout = new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);
        // refreshLayout is a field inherited from the base class and is assigned here from the
        // layout.
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider_dt));
        recyclerView.addItemDecoration(dividerItemDecoration);

        adapter = new TradeRankListAdapter(R.layout.mashup_stock_list_item);
        initRecyclerView(recyclerView, layout, adapter, false);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position)
            {
                // Reads the row from the fragment's own adapter field rather than from the
                // callback parameter, and assumes every item is a MashupDLP.TradeRankList.
                MashupDLP.TradeRankList stockListEntry = (MashupDLP.TradeRankList)TradeRankFragment.this.adapter.getData()
                    .get(position);
                openStockDetail(stockListEntry);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void openStockDetail(MashupDLP.TradeRankList stockListEntry)
    {
        // Passes the stock's inner code, code, name and market, plus time type 0, to the detail
        // screen as one serialized RequestContext under "initRequest".
        RequestContext requestContext = new RequestContext();
        requestContext.setInnerCode(stockListEntry.getInnercode());
        requestContext.setStockCode(stockListEntry.getStockcode());
        requestContext.setStockName(stockListEntry.getStockname());
        requestContext.setStockMark(stockListEntry.getMarket());
        requestContext.setTimeType(0);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("initRequest", requestContext);
        intent.putExtras(bundle);
        intent.setClass(getBaseActivity(), QuoteDetailStockActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getBaseActivity().startActivity(intent);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof MashupActivity) {
            mashupActivity = (MashupActivity)activity;
        }
    }

  public void showData(MashupDLP data, boolean isRefresh) {
    // The market open flags are stored in the adapter before the rows are added, so rows bound
    // from this data use the new flags.
    adapter.setOpenFlags(data.getIsHKOpen(),data.getIsUSOpen());

      if (mashupActivity!=null)
      {
          mashupActivity.setDlpUrl(data.getDlpurl());
      }


    // Example: a refresh that returns 20 rows takes loadedCount from 0 to 20, so the next
    // requestData starts at 20; a null list adds 0 and leaves the adapter unchanged.
    int totalLoaded;
    if (data.getTradeRankList() != null) {
      totalLoaded = data.getTradeRankList().size();
    } else {
      totalLoaded = 0;
    }
    loadedCount = loadedCount + totalLoaded;

    if (data.getTradeRankList() != null) {
      // A refresh replaces all rows; any other response is appended after the existing rows.
      if (isRefresh) {
        adapter.setNewData(data.getTradeRankList());
      } else {
        adapter.addData(data.getTradeRankList());
      }
    }

    List<String> titleList = data.getTitlelist();
    // Titles are applied only when exactly four arrive; they label the first four headers, and the
    // fifth header's text is not touched.
    if (titleList != null && titleList.size() == 4) {
      newPriceText.setText(titleList.get(0));
      priceLimitText.setText(titleList.get(1));
      fiveMinutesText.setText(titleList.get(2));
      validRDText.setText(titleList.get(3));
    }
  }

  @Override
  protected void onRefreshing() {
    // Pull-to-refresh keeps the current sort column and direction but restarts from row 0.
    loadedCount = 0;
    requestPage(getSortType(), riseFallType, 0);
  }

  @Override
  protected void onLoadMore() {
  }


}

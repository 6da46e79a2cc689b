/*
 * Builds a full-width dialog that lists quote detail fields for one security. EntityFactory parses
 * the raw result string into an IEntityData, StockHelper maps its market and ETF flag to a
 * StockType, and getDetailItems turns that type into an ordered list of labelled values.
 * populateInfoRows then lays that list out two entries per row. newInstance also parses once to
 * decide whether that list is empty, and stores the answer in a static flag that the overridden
 * show reads and then clears. Because every newInstance call overwrites that flag, each
 * newInstance should be followed by its own show before the next newInstance call.
 */
package com.talrevel.stock.ui.component;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.talrevel.stock.R;
import com.talrevel.stock.MyApplication;
import com.talrevel.stock.data.entity.IEntityData;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.manager.DeviceInfo;
import com.talrevel.stock.data.manager.StockHelper;
import json2.EntityFactory;
import app.color.QuoteFormatter;
import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class StockDetailInfoDialog extends DialogFragment {

    /**
     * Filled in onCreateView from the arguments bundle written by newInstance, so the values come
     * back when the fragment is recreated from its saved arguments.
     */
    int      requestId;
    int      timeType;
    String   resultStr;
    /**
     * Parsed quote for this dialog; it stays null when EntityFactory cannot build one, and in that
     * case no rows or icons are created.
     */
    IEntityData entityData;
    String   stockMarket;
    /**
     * Static, so it is shared by all instances. newInstance sets it to true when there is nothing
     * to show; show then skips once and resets it to false, so a later show call is not
     * suppressed.
     */
    private static boolean skipShow = false;

    /**
     * Wired to the close button in onCreateView.
     */
    private void onCloseClicked(View view) {
        dismiss();
    }

    /**
     * Icons for the P/E and EPS labels; they are created only when entityData is non-null, which
     * is also the only case in which populateInfoRows runs and uses them.
     */
    Drawable ttmIcon, netIcon, valueIcon;

    /**
     * Factory used before show: it records the raw inputs as arguments and precomputes skipShow
     * from the same parse that onCreateView will repeat.
     */
    public static StockDetailInfoDialog newInstance(int requestId, int timeType, String result,String stockMarket) {
        Bundle bundle = new Bundle();
        StockDetailInfoDialog stockDetailInfoDialog = new StockDetailInfoDialog();
        // The bundle is attached before it is filled, which works because the fragment keeps this
        // same Bundle object, so the puts below are still seen by getArguments.
        stockDetailInfoDialog.setArguments(bundle);
        bundle.putInt("requestID", requestId);
        bundle.putInt("timeType", timeType);
        bundle.putString("resultStr", result);
        bundle.putString("stockMarket",stockMarket);
        // This parse only decides skipShow and is then discarded; onCreateView parses again from
        // the arguments.
        IEntityData stockData = EntityFactory.create(requestId, result, timeType,stockMarket);
        // A null parse is treated as non-ETF (0) so the flag always has a value, although the null
        // case already forces skipShow below.
        int isETF = stockData == null ? 0 : stockData.isEtf();
        // The || short-circuits, so stockMarkt() is only called on a non-null stockData. The flag
        // is true when parsing failed or the type maps to no items, for example any type that
        // falls into the default branch of getDetailItems.
        skipShow = (stockData==null || StringUtils2.isListEmpty(getDetailItems(StockHelper.parseStockType(stockData.stockMarkt(), isETF),stockData))) ? true : false;
        return stockDetailInfoDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run in onCreate, before the dialog is built. It removes the title bar
        // and applies the app's dialog theme.
        setStyle(STYLE_NO_TITLE, R.style.dialog);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Delegates unchanged; the dialog content comes from onCreateView.
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because DialogFragment adds the returned view to the dialog
        // itself.
        View view = inflater.inflate(R.layout.popup_stock_detail_info, container, false);
        // Expects the arguments set by newInstance; the getInt and getString calls below run on
        // this bundle directly.
        Bundle bundle = getArguments();
        requestId = bundle.getInt("requestID");
        timeType = bundle.getInt("timeType");
        resultStr = bundle.getString("resultStr");
        stockMarket = bundle.getString("stockMarket");
        // Rebuilt from the arguments rather than from the object parsed in newInstance, so the
        // view does not depend on state that a recreated fragment would not have.
        entityData = EntityFactory.create(requestId, resultStr, timeType,stockMarket);
        View rootView = view.findViewById(R.id.dialogLayout);
        LinearLayout llInfoLayout = (LinearLayout) view.findViewById(R.id.ll_data_layout);
        GradientDrawable infoBgDrawable = new GradientDrawable();
        // Rounded background: 4dp is converted to pixels for the current display before it is used
        // as the corner radius.
        infoBgDrawable.setCornerRadius(DeviceInfo.dpToPx(4.0F, getActivity()));
        if (1 == MyApplication.SKIN_MODE) {
            infoBgDrawable.setColor(QuoteFormatter.getColorById(R.color.C9));
        } else {
            infoBgDrawable.setColor(QuoteFormatter.getColorById(R.color.C9));
        }
        rootView.setBackground(infoBgDrawable);

        // A null entity counts as non-ETF (0), matching the rule in newInstance, although the rows
        // are only built inside the null check below.
        int isETF = entityData == null ? 0 : entityData.isEtf();
        if (entityData!=null) {
            ttmIcon = getResources().getDrawable(R.drawable.ic_stock_info_ttm);
            // setCompoundDrawables uses a drawable's own bounds, so each icon is given its minimum
            // size here; without bounds the icons would draw with zero size.
            ttmIcon.setBounds(0,0,ttmIcon.getMinimumWidth(),ttmIcon.getMinimumHeight());

            netIcon = getResources().getDrawable(R.drawable.ic_stock_info_net);
            netIcon.setBounds(0,0,netIcon.getMinimumWidth(),netIcon.getMinimumHeight());

            valueIcon = getResources().getDrawable(R.drawable.ic_stock_info_value);
            valueIcon.setBounds(0,0,valueIcon.getMinimumWidth(),valueIcon.getMinimumHeight());
            // The list order decides placement: even indices go in the left column and odd indices
            // in the right column.
            populateInfoRows(getDetailItems(StockHelper.parseStockType(entityData.stockMarkt(), isETF),entityData), llInfoLayout);
        }

        // Any tap on the close view dismisses the dialog.
        view.findViewById(R.id.close).setOnClickListener(v -> onCloseClicked(v));
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Screen width is read from the activity's default display metrics.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // onStart runs after the dialog window exists. The width is stretched to the full screen
        // width while the window's current height attribute is kept; both are null-checked first.
        if (getDialog() != null && getDialog().getWindow() != null)
            getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);
    }

    /**
     *
     * 对于show 可能还会显示，用来控制dialog哪些是否显示
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        // Shows only when newInstance found items. For example, after newInstance sets skipShow to
        // true, the first show is ignored and the flag goes back to false.
        if (!skipShow) {
            super.show(manager, tag);
        }
        else {
            // The reset makes the suppression last for one call, so the next show goes through
            // unless another newInstance sets the flag again.
            skipShow = false;
        }
    }
    /**
     * Returns the ordered field list for a type. populateInfoRows reads it in pairs, so index 0 is
     * the left cell and index 1 the right cell of row one, and so on. Entries with an empty key
     * are spacer cells that keep the columns aligned. Lists can have an odd length: DEBT has 13
     * entries, so its last row has only a left cell. Types not listed get an empty list, which
     * hides the layout and makes newInstance set skipShow.
     */
    public static List<KeyValueData> getDetailItems(StockHelper.StockType type, IEntityData data) {
        List<KeyValueData> keyValueDataList = new ArrayList<>();
        switch (type) {
            case A_BLOCK:
                keyValueDataList.add(StockHelper.getKeyValue(data, "今开"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "最高"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "昨收"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "最低"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "换手"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "总手"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "市盈动"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "金额"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "涨家"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "平家"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "跌家"));
                // Spacer in the right cell of the row that starts with 跌家 (index 10), so the next
                // row starts with 总市值 on the left.
                keyValueDataList.add(StockHelper.getKeyValue(data, ""));
                keyValueDataList.add(StockHelper.getKeyValue(data, "总市值"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "流通值"));
                break;
            // Here 委比__HS is used instead of 委比; the suffix is stripped for display, so the label
            // still reads 委比 while the lookup key stays distinct.
            case REVERSE://逆回购 
                keyValueDataList.add(StockHelper.getKeyValue(data, "今开"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "最高"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "昨收"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "最低"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "振幅"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "总手"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "委比__HS"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "金额"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "内盘"));
                // Spacers at indices 9 and 11 leave the right cells of the last two rows blank, so
                // 内盘 and 外盘 both sit in the left column.
                keyValueDataList.add(StockHelper.getKeyValue(data, ""));
                keyValueDataList.add(StockHelper.getKeyValue(data, "外盘"));
                keyValueDataList.add(StockHelper.getKeyValue(data, ""));
                break;
            case DEBT:
                keyValueDataList.add(StockHelper.getKeyValue(data, "今开"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "最高"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "昨收"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "最低"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "换手"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "总手"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "振幅"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "金额"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "内盘"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "总市值"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "外盘"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "流通值"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "市盈动"));
                break;
            // Spacers after 涨停 and 跌停 give each of them a row to itself.
            case FUND:
                keyValueDataList.add(StockHelper.getKeyValue(data, "今开"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "最高"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "昨收"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "最低"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "净值"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "总手"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "溢价率"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "金额"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "涨停"));
                keyValueDataList.add(StockHelper.getKeyValue(data, ""));
                keyValueDataList.add(StockHelper.getKeyValue(data, "跌停"));
                keyValueDataList.add(StockHelper.getKeyValue(data, ""));
                break;
            // Spacers at indices 7 and 11 end rows early, so 涨家 starts a new left cell at index 8
            // and 跌家 sits on the left at index 10.
            case INDEX:
                keyValueDataList.add(StockHelper.getKeyValue(data, "今开"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "最高"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "昨收"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "最低"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "总手"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "振幅"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "金额"));
                keyValueDataList.add(StockHelper.getKeyValue(data, ""));
                keyValueDataList.add(StockHelper.getKeyValue(data, "涨家"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "平家"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "跌家"));
                keyValueDataList.add(StockHelper.getKeyValue(data, ""));
                break;
            // 总市值 and 流通值 each get their own row through spacers, and 涨家 and 跌家 stay in the left
            // column at indices 12 and 14.
            case BLOCK:
                keyValueDataList.add(StockHelper.getKeyValue(data, "今开"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "最高"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "昨收"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "最低"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "换手"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "总手"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "市盈动"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "金额"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "总市值"));
                keyValueDataList.add(StockHelper.getKeyValue(data, ""));
                keyValueDataList.add(StockHelper.getKeyValue(data, "流通值"));
                keyValueDataList.add(StockHelper.getKeyValue(data, ""));
                keyValueDataList.add(StockHelper.getKeyValue(data, "涨家"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "平家"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "跌家"));
                keyValueDataList.add(StockHelper.getKeyValue(data, ""));
                break;
            case BOARD:
                keyValueDataList.add(StockHelper.getKeyValue(data, "今开"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "最高"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "昨收"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "最低"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "换手"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "总手"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "振幅"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "金额"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "市盈动"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "总市值"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "市商数"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "流通值"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "内盘"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "类别"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "外盘"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "交易类型"));
                break;
            // Holds 17 entries, so the final row holds only 市盈动 on the left.
            case HS:
                keyValueDataList.add(StockHelper.getKeyValue(data, "今开"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "最高"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "昨收"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "最低"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "换手"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "总手"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "振幅"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "金额"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "量比"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "总市值"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "委比__HS"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "流通值"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "内盘"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "流通股"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "外盘"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "总股本"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "市盈动"));
                break;
            // 涨家, 跌家 and 平家 sit in the left column, with 52-week values on the right.
            case HK_INDEX:
                keyValueDataList.add(StockHelper.getKeyValue(data, "今开"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "最高"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "昨收"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "最低"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "涨家"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "52周最高"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "跌家"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "52周最低"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "平家"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "金额"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "振幅"));
                keyValueDataList.add(StockHelper.getKeyValue(data, ""));
                break;
            // The HK list has 20 entries with no spacers, giving 10 full rows; the four P/E and
            // EPS variants get short labels and icons in populateInfoRows.
            case HK:
                keyValueDataList.add(StockHelper.getKeyValue(data, "今开"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "最高"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "昨收"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "最低"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "总手"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "52周最高"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "金额"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "52周最低"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "换手"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "量比"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "振幅"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "委比"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "市盈TTM"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "每股收益TTM"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "市盈静"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "每手"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "总市值"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "总股本"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "流通市值"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "流通股"));
                break;
            case HK_WARRANT://窝轮
                keyValueDataList.add(StockHelper.getKeyValue(data, "今开"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "最高"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "昨收"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "最低"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "总手"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "溢价"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "金额"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "街货比"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "行权价"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "每手"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "引申波幅"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "实际杠杆"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "最后交易"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "剩余天数"));
                // Uses the __WARRANT variant, while HK_BULL_BEAR below uses plain 到期日; both
                // display as 到期日.
                keyValueDataList.add(StockHelper.getKeyValue(data, "到期日__WARRANT"));
                keyValueDataList.add(StockHelper.getKeyValue(data, ""));
                break;
            case HK_BULL_BEAR://牛熊证
                keyValueDataList.add(StockHelper.getKeyValue(data, "今开"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "最高"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "昨收"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "最低"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "总手"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "溢价"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "金额"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "街货比"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "行权价"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "每手"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "回收价"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "实际杠杆"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "最后交易"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "剩余天数"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "到期日"));
                keyValueDataList.add(StockHelper.getKeyValue(data, ""));
                break;
            //港股ETF及港股权证
            case HK_ETF:
            case HK_RIGHTS://权证
                keyValueDataList.add(StockHelper.getKeyValue(data, "今开"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "最高"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "昨收"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "最低"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "总手"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "52周最高"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "金额"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "52周最低"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "换手"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "量比"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "振幅"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "委比"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "市盈"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "每手"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "总市值"));
                keyValueDataList.add(StockHelper.getKeyValue(data, ""));
                break;

            case US_INDEX:
                keyValueDataList.add(StockHelper.getKeyValue(data, "今开"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "最高"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "昨收"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "最低"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "涨家"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "52周最高"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "跌家"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "52周最低"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "平家"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "金额"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "振幅"));
                keyValueDataList.add(StockHelper.getKeyValue(data, ""));
                break;
            case US_ETF:
                keyValueDataList.add(StockHelper.getKeyValue(data, "今开"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "最高"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "昨收"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "最低"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "总手"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "52周最高"));
                // The __US_ETF suffix keeps this lookup separate from the US list's 金额__US; both
                // display as 金额.
                keyValueDataList.add(StockHelper.getKeyValue(data, "金额__US_ETF"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "52周最低"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "换手"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "量比"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "振幅"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "委比"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "总市值"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "每手"));
                break;
            case US:
                keyValueDataList.add(StockHelper.getKeyValue(data, "今开"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "最高"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "昨收"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "最低"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "总手"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "52周最高"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "金额__US"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "52周最低"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "换手"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "量比"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "振幅"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "委比"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "市盈TTM"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "每股收益TTM"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "市盈静"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "每手"));
                keyValueDataList.add(StockHelper.getKeyValue(data, "总市值"));
                keyValueDataList.add(StockHelper.getKeyValue(data, ""));
                break;
            // Any other type gives an empty list.
            default:
                break;
        }
        return keyValueDataList;
    }

    /**
     * Inflates one row view per pair of entries, with four cells: left label, left value, right
     * label, right value. The row views are added to llInfoLayout in list order.
     */
    private void populateInfoRows(List<KeyValueData> keyValueDataList, LinearLayout llInfoLayout) {
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        // A null or empty list hides the whole data area instead of adding rows.
        if (!StringUtils2.isListEmpty(keyValueDataList)) {
            llInfoLayout.setVisibility(View.VISIBLE);
            // Clears any existing children so that running this again does not add duplicate rows.
            llInfoLayout.removeAllViews();
            // Steps by two, one row per pair; a list of 13 gives rows for i = 0, 2, …, 12.
            for (int i = 0; i < keyValueDataList.size(); i += 2) {
                View view = layoutInflater.inflate(R.layout.item_stock_detail_info, null);
                View topLine = view.findViewById(R.id.top_line);
                TextView tvTab0 = (TextView) view.findViewById(R.id.tv_tab0);
                TextView tvTab1 = (TextView) view.findViewById(R.id.tv_tab1);
                TextView tvTab2 = (TextView) view.findViewById(R.id.tv_tab2);
                TextView tvTab3 = (TextView) view.findViewById(R.id.tv_tab3);
                if (i <= keyValueDataList.size() - 1) {
                    KeyValueData info = keyValueDataList.get(i);
                    // Strips a trailing "__" tag from the key for display. "委比__HS" becomes "委比",
                    // and "金额__US_ETF" becomes "金额" because \w also matches the inner underscore;
                    // keys without "__" are left unchanged.
                    String tabKey = info.getKey().replaceFirst("__\\w+$", "");
                    tvTab0.setText(tabKey);
                    // The P/E and EPS variants share a short label and are told apart by the icon
                    // drawn to the right: 市盈静 gets netIcon, 市盈动 gets valueIcon, and both TTM keys
                    // get ttmIcon.
                    if ("市盈静".equals(tabKey)) {
                        tvTab0.setText("市盈");
                        tvTab0.setCompoundDrawables(null,null,netIcon,null);
                    }
                    else if ("市盈动".equals(tabKey)) {
                        tvTab0.setText("市盈");
                        tvTab0.setCompoundDrawables(null,null,valueIcon,null);
                    }
                    else if ("市盈TTM".equals(tabKey)) {
                        tvTab0.setText("市盈");
                        tvTab0.setCompoundDrawables(null,null,ttmIcon,null);
                    }
                    else if ("每股收益TTM".equals(tabKey)) {
                        tvTab0.setText("每股收益");
                        tvTab0.setCompoundDrawables(null,null,ttmIcon,null);
                    }
                    // Fixed value colours for these two keys. They are checked only for the left
                    // cell, and every list puts 涨家 and 跌家 at even indices, so they always land
                    // there.
                    if ("涨家".equals(tabKey))
                        tvTab1.setTextColor(-48566);
                    if ("跌家".equals(tabKey))
                        tvTab1.setTextColor(-16733893);
                    // A spacer entry shows an empty value; any other value is formatted, and
                    // nullToDash is applied to the formatted result.
                    if (StringUtils2.isStringEmpty(tabKey)) {
                        tvTab1.setText("");
                    }
                    else {
                        tvTab1.setText(QuoteFormatter.nullToDash(QuoteFormatter.formatValue(info.getValue())));
                    }
                    // Applied after the fixed colours, so a value-based colour overrides them when
                    // the entry asks for it.
                    if (info.isShowType()) {
                        tvTab1.setTextColor(QuoteFormatter.getColorByText(info.getValue()));
                    }
                }

                // The right cell is filled only when index i + 1 exists. For DEBT's last row (i =
                // 12 of 13), 12 <= 11 is false, so tv_tab2 and tv_tab3 keep their layout defaults.
                if (i <= keyValueDataList.size() - 2) {
                    KeyValueData rightInfo = keyValueDataList.get(i + 1);
                    // Same suffix stripping and label handling as the left cell, except that no
                    // fixed colours are applied on this side.
                    String rightKey = rightInfo.getKey().replaceFirst("__\\w+$", "");
                    tvTab2.setText(rightKey);
                    if ("市盈静".equals(rightKey)) {
                        tvTab2.setText("市盈");
                        tvTab2.setCompoundDrawables(null,null,netIcon,null);
                    }
                    else if ("市盈动".equals(rightKey)) {
                        tvTab2.setText("市盈");
                        tvTab2.setCompoundDrawables(null,null,valueIcon,null);
                    }
                    else if ("市盈TTM".equals(rightKey)) {
                        tvTab2.setText("市盈");
                        tvTab2.setCompoundDrawables(null,null,ttmIcon,null);
                    }
                    else if ("每股收益TTM".equals(rightKey)) {
                        tvTab2.setText("每股收益");
                        tvTab2.setCompoundDrawables(null,null,ttmIcon,null);
                    }
                    if (StringUtils2.isStringEmpty(rightKey)) {
                        tvTab3.setText("");
                    }
                    else {
                        tvTab3.setText(QuoteFormatter.nullToDash(QuoteFormatter.formatValue(rightInfo.getValue())));
                    }
                    // Value-based colouring for the right value, the same as for the left.
                    if (rightInfo.isShowType()) {
                        tvTab3.setTextColor(QuoteFormatter.getColorByText(rightInfo.getValue()));
                    }
                }
                // Separators are controlled only for lists longer than four entries, and appear
                // above rows whose i is a non-zero multiple of 4. With 14 entries, lines go above
                // the rows starting at i = 4, 8 and 12, grouping rows in twos. For four or fewer
                // entries the layout's own visibility is kept.
                if(keyValueDataList.size()>4) {
                    if (i > 0 && i % 4 == 0) {
                        topLine.setVisibility(View.VISIBLE);
                    } else {
                        topLine.setVisibility(View.GONE);
                    }
                }
                // Rows are appended in list order, so the top-to-bottom order matches the order
                // from getDetailItems.
                llInfoLayout.addView(view);
            }
        }
        else llInfoLayout.setVisibility(View.GONE);
    }
}

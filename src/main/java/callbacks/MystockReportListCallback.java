/*
 * Feeds a RequestHelper result to MystockReportListActivity.onReportData along with the captured
 * activity, and lets ResultUtil.isCacheFirst decide isFirst.
 */
package callbacks;

import com.talrevel.stock.data.entity.kotlinData.MystockReportListData;
import com.talrevel.stock.mystock.MystockReportListActivity;

import net.RequestHelper;
import app.network.ResultUtil;

public final class MystockReportListCallback implements RequestHelper.ResultCallback {
    public final MystockReportListActivity activity;

    public MystockReportListCallback(MystockReportListActivity mystockReportListActivity) {
        this.activity = mystockReportListActivity;
    }

    @Override
    public final void onResult(Object obj) {
        // A result that is not MystockReportListData throws ClassCastException here.
        MystockReportListActivity.onReportData(this.activity, (MystockReportListData) obj);
    }

    @Override
    public boolean isFirst() {
        return ResultUtil.isCacheFirst(this);
    }
}

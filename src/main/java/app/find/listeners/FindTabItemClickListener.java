/*
 * Handles whole-item clicks in the find tab list, choosing the action by the clicked view's ID. A
 * match layout opens the URL stored in its tag and sends typed request 21. A topic layout's tag is
 * either an ADLinkData, which AdLinkManager navigates to and which is reported as 33 with its main
 * ID for type "4" or 48 with its banner ID otherwise, or a HotData, which opens a topic list and
 * is reported as 28.
 */
package app.find.listeners;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talrevel.stock.R;
import com.talrevel.stock.activity.main.fragment.find.genius.FindDynamicTabFragment;
import com.talrevel.stock.data.entity.ADLinkData;
import com.talrevel.stock.data.entity.FindDataNewResponse;
import com.talrevel.stock.data.manager.AdLinkManager;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.TypedRequestSender;

/**
 * Find Tab项目点击监听器
 */
public class FindTabItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    private FindDynamicTabFragment fragment;

    public FindTabItemClickListener(FindDynamicTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        int vid = view.getId();
        if (vid == R.id.matchLayout) {
            AppNavigator.openWebUrl((String)view.getTag());
            TypedRequestSender.sendTypedRequest(21, "", "");
        } else if (vid == R.id.topicLayout) {
            Object findTypeData = view.getTag();
            if (findTypeData instanceof ADLinkData) {
                ADLinkData adLink = (ADLinkData)findTypeData;

                AdLinkManager.navigateByAdLink(adLink, fragment.getBaseActivity());
                if ("4".equals(adLink.getType())) {
                    // pendingType is set before sending the report, 1 for an ad of type "4" and 0
                    // before opening a hot topic list.
                    TypedRequestSender.pendingType = 1;
                    TypedRequestSender.sendTypedRequest(33, adLink.getMainID(), "");
                } else {
                    TypedRequestSender.sendTypedRequest(48, adLink.getBannerID(), "");
                }
            } else {
                // Any tag that is not an ADLinkData is taken to be HotData; without live info the
                // click does nothing.
                FindDataNewResponse.HotData findData = (FindDataNewResponse.HotData)findTypeData;
                if (findData.getLiveInfo() != null) {
                    TypedRequestSender.pendingType = 0;
                    AppNavigator.openTopicList(findData.getLiveInfo().getBbsId(), "0", findData.getHotText(),
                            findData.getColor().substring(1), true);
                    TypedRequestSender.sendTypedRequest(28, findData.getLiveInfo().getBbsId(), "");
                }
            }
        }
    }



}

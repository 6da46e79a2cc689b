/*
 * Handles taps on a list of FindMenu items: it reports an event for the tapped icon, then
 * navigates to that menu's destination using the menu's text.
 */
package app.find.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talrevel.stock.activity.basic.SystemBasicActivity;
import com.talrevel.stock.data.entity.FindTopData;
import com.talrevel.stock.data.manager.VivoEventReporter;

import app.nav.MenuNavigator;

public class FindMenuClickListener implements BaseQuickAdapter.OnItemClickListener {
    private SystemBasicActivity activity;

    public FindMenuClickListener(SystemBasicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        FindTopData.FindMenu findMenu = (FindTopData.FindMenu) adapter.getItem(position);
        if (findMenu != null) {
            // The event name uses a 1-based index, so the first item, at position 0, reports
            // find_icon1.
            VivoEventReporter.reportVivoEvent(activity,"find_icon"+(position+1));
            new MenuNavigator(activity).navigate(findMenu, findMenu.text);
        }
    }
}

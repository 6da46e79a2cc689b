/*
 * Shows the user's collected topics as a paged list. Pull-down resets pageNo to 1 and requests
 * page 1 with code 74, pull-up requests the next page, and updateViewData either replaces or
 * appends to collectList, which the inner adapter reads directly. A long press offers deletion: it
 * sends request 137 with the item's main ID, and the 137 reply triggers a reload from page 1.
 * Tapping a row opens its topic detail.
 */
package com.talrevel.stock;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.SystemBasicListActivity;
import com.talrevel.stock.data.entity.TopicData;
import com.talrevel.stock.data.manager.AppNavigator;

import json2.TopicJsonParser;
import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class CollectActivity extends SystemBasicListActivity {

    private List<TopicData> collectList = new ArrayList<TopicData>();
    private CollectListAdapter listAdapter;
    /**
     * Page last requested; while it is 1, the next non-empty 74 reply replaces the list instead of
     * appending to it.
     */
    private int pageNo = 1;

    /**
     * Static, so shared by all instances; updateViewData reads it to decide whether an empty page
     * replaces the list or ends paging.
     */
    public static int totalNum = 0;

    @Override
    protected void setLayout() {
        layoutId = R.layout.common_list;
        this.setContentView(R.layout.common_list);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        translatedStatusBar();
        setStatusBarPaddingAndHeight(mainTitleLayout);
        titleNameView.setText("我的收藏");
        titleRefreshBtn.setVisibility(View.GONE);
        listAdapter = new CollectListAdapter(this);
        listView.setAdapter(listAdapter);
        listView.setOnItemLongClickListener(itemLongClickListener);
        emptyTextView.setText("暂无收藏");
        listView.setDividerHeight(0);
    }

    /**
     * Empty: in this class, requests are sent only from the pull refresh callbacks and the 137
     * reply.
     */
    @Override
    protected void refreshData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void pullDownRefresh() {
        pageNo = 1;
        AppNavigator.openCollect(74, 1, false);
    }

    @Override
    protected void pullUpRefresh() {
        // Pre-increments pageNo, so from page 1 this requests page 2; the counter advances even if
        // that page comes back empty.
        AppNavigator.openCollect(74, ++pageNo, false);
    }

    @Override
    protected void updateViewData(int reqCode, String result) {
        super.updateViewData(reqCode, result);

        switch (reqCode) {

            case 74:
                // The parsed page may be null or empty; the empty view is hidden first and shown
                // again below only if no rows remain.
                List<TopicData> temp = TopicJsonParser.parseTopicList(result);
                showEmptyView(false);
                if (temp != null && temp.size() > 0) {
                    // Page 1 replaces the list and calls setStart; later pages are appended, e.g.
                    // 20 items followed by 15 more give 35 rows.
                    if (pageNo == 1) {
                        setStart();
                        setCollectList(temp);
                    } else {
                        addCollectList(temp);
                    }

                } else {
                    // With totalNum at 0 or less, an empty or null page replaces the list (null
                    // becomes a new empty list, so getCount still has a list to measure);
                    // otherwise setEnd is called and the rows already loaded stay.
                    if (totalNum <= 0) {
                        setCollectList(temp != null ? temp : new ArrayList<TopicData>());
                    } else {
                        setEnd();
                    }

                    if (collectList.size() <= 0) {
                        showEmptyView(true);// 显示空数据
                    }

                }
                break;
            // Reply to a delete request: reloads from page 1 so the list reflects the removal.
            case 137:
                pageNo = 1;
                AppNavigator.openCollect(74, 1, false);
                break;

        }

    }

    /**
     * Adopts the given list itself as the backing list, so later addCollectList calls append into
     * that same list object.
     */
    public void setCollectList(List<TopicData> tempList) {
        this.collectList = tempList;
        listAdapter.notifyDataSetChanged();
        setList();
    }

    public void addCollectList(List<TopicData> tempList) {
        this.collectList.addAll(tempList);
        listAdapter.notifyDataSetChanged();
        setList();
    }

    private class CollectListAdapter extends BaseAdapter {

        private LayoutInflater mInflater;

        public CollectListAdapter(Context context) {
            this.mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return collectList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CollectViewHolder holder = null;
            if (convertView == null) {
                holder = new CollectViewHolder();
                convertView = mInflater.inflate(R.layout.collectitem, null);
                holder.collectTitle = (TextView) convertView.findViewById(R.id.collectTitle);
                holder.collectTime = (TextView) convertView.findViewById(R.id.collectTime);
                holder.authorAvatar = (ImageView) convertView.findViewById(R.id.authorAvatar);
                holder.authorName = (TextView) convertView.findViewById(R.id.authorName);
                convertView.setTag(holder);
            } else {
                holder = (CollectViewHolder) convertView.getTag();
            }
            TopicData temp = collectList.get(position);
            holder.collectTitle.setText(temp.getTitle());
            holder.collectTime.setText(temp.getAddTime());
            holder.authorName.setText(temp.getUserName());

            StringUtils2.loadAvatar(temp.getUserLogoUrl(), holder.authorAvatar, 4);

            return convertView;
        }

    }

    @Override
    protected void itemClick(int tab) {
        // tab is used as the row position into collectList.
        AppNavigator.openTopicDetail(collectList.get(tab).getMainID(), true, 1);
    }

    private AdapterView.OnItemLongClickListener itemLongClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> uGridView, View view, final int position, long rgs) {

            // Two-option menu: index 0 deletes the entry, index 1 only closes the dialog.
            String[] strs = new String[]{"删除收藏", "取消"};

            new AlertDialog.Builder(CollectActivity.this).setItems(strs, new android.content.DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    if (which == 0) {
                        // Calls showDialog(0) and sends request 137 with the row's main ID; the
                        // list itself changes only when the 137 reply arrives and triggers the
                        // reload.
                        if (collectList != null && collectList.size() > 0) {
                            showDialog(0);
                            AppNavigator.requestWithMid(137, collectList.get(position).getMainID(), -1);

                            dialog.dismiss();
                        }
                    } else if (which == 1) {
                        dialog.dismiss();
                    }
                }
            }).show();

            // Returning true consumes the long press, so the normal item click does not also fire.
            return true;
        }

    };

    /**
     * Holds one row's child views, attached to the row view as its tag.
     */
    public final class CollectViewHolder {
        TextView collectTitle;
        TextView collectTime;
        ImageView authorAvatar;
        TextView authorName;
    }

}

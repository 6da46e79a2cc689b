/*
 * Lists the locally saved drafts for one storage key, newest first, and hands a chosen draft back
 * to the caller. onCreate first binds the title-bar views in initView, then initData styles the
 * title bar, reads listKey from initRequest and attaches DraftAdapter. refreshData then calls
 * loadDrafts, which reads DraftStorage, sorts the drafts and either swaps them in or shows the
 * empty view. Tapping a row returns that draft with RESULT_OK and closes the screen. A long press
 * can delete the draft from both the in-memory list and storage at the same index. The title-bar
 * clear action wipes every draft under the key after confirmation. Pull gestures fetch nothing and
 * only call setEnd.
 */
package com.talrevel.stock;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.SystemBasicListActivity;
import com.talrevel.stock.data.entity.DraftLocalData;
import com.talrevel.stock.data.manager.DraftStorage;

import app.face.EmojiSpanner;
import util3.BitmapUtils3;
import util3.DialogHelper;
import util3.StringUtils2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 草稿箱
 */
public class DraftListActivity extends SystemBasicListActivity implements View.OnClickListener {

    // 标题栏
    private View          titleLayout;
    private View          backBtn;
    private View          shareBtn;
    private ImageView     leftIcon;
    private ImageView     rightIcon;
    private TextView      rightText;
    private TextView      titleName;
    private LayoutInflater inflater;
    /**
     * Rows shown by DraftAdapter, newest first. On delete, the same index is passed to
     * DraftStorage.removeDraftAt.
     */
    private List<DraftLocalData> draftList;
    private DraftAdapter  draftAdapter;
    /**
     * Storage key taken from initRequest. It also picks the default row title through the
     * substrings draft_publish_List and draft_reply_List.
     */
    private String        listKey;
    private View          emptyView;


    /**
     * Caches a row's child views in the row's tag, so recycled rows skip the findViewById lookups.
     */
    class DraftViewHolder {
        View      container;
        TextView  leftTitle;
        TextView  leftContent;
        TextView  rightTime;
        ImageView imageView;
    }

    /**
     * Drafts come from local storage, so network replies are ignored here.
     */
    @Override
    protected void updateViewData(int status, final String result) {

    }

    /**
     * Row taps are handled by the listener set in getView, not through this hook.
     */
    @Override
    protected void itemClick(int position) {
        return;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.fund_titleBackBtn:
                // 标题栏回退按钮
                finish();
                break;
            case R.id.fund_titleShareBtn:// 清除
                // After confirmation, every draft under listKey is removed and the screen closes
                // without setting a result.
                DialogHelper.showOkDialog("确认清空", true, new DialogHelper.DialogClickCallback() {
                    @Override
                    public void onDialogClick() {
                        DraftStorage.clearDrafts(listKey);
                        DraftListActivity.this.finish();
                    }
                });
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before initData, because initData styles views that initView looks up.
        initView();
        initData();
        refreshData();
    }

    private void initData() {
        // 标题栏
        titleLayout.setBackgroundColor(getResColor(R.color.color_white));
        titleName.setTextColor(getResColor(R.color.color_first_text));
        titleName.setText("草稿箱");
        leftIcon.setImageResource(com.tordevik.trade.R.drawable.titlebar_black_lefterbackicon);
        rightText.setText("清空");
        rightText.setVisibility(View.VISIBLE);
        rightIcon.setVisibility(View.GONE);
        // 获取关键值
        listKey = initRequest.getId();

        // Starts empty, so getCount returns 0 until loadDrafts supplies stored drafts.
        draftList = new ArrayList<DraftLocalData>();
        // ListView
        draftAdapter = new DraftAdapter();
        pullListView.setPullRefreshEnabled(true);
        listView.setAdapter(draftAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        titleLayout = findViewById(R.id.fund_title_layout);
        backBtn = findViewById(R.id.fund_titleBackBtn);
        shareBtn = findViewById(R.id.fund_titleShareBtn);
        leftIcon = (ImageView) findViewById(R.id.iv_left);
        rightIcon = (ImageView) findViewById(R.id.iv_right);
        rightText = (TextView) findViewById(R.id.tv_titleRight);
        titleName = (TextView) findViewById(R.id.tv_titleName);
        inflater = LayoutInflater.from(this);
        emptyView = findViewById(R.id.no_found_container);
        backBtn.setOnClickListener(this);
        shareBtn.setOnClickListener(this);
    }

    /**
     * 读取本地草稿并按时间倒序排列
     */
    private void loadDrafts() {
        // Reads into a local list. The field is replaced only when at least one draft exists.
        List<DraftLocalData> draftList = DraftStorage.loadDrafts(listKey);
        if (draftList == null) {
            // A null from storage returns early, so neither the empty view nor setEnd is touched.
            return;
        }
        Collections.sort(draftList, new Comparator<DraftLocalData>() {
            @Override
            public int compare(DraftLocalData o1, DraftLocalData o2) {
                // Comparing in reverse order sorts larger timestamps first, e.g. 200 comes before
                // 100.
                return Long.compare(o2.getTimeStamp(), o1.getTimeStamp());
            }
        });
        // With no drafts, the field keeps its previous list (empty on first load), the empty view
        // shows and setEnd is called.
        if (draftList.size() > 0) {
            emptyView.setVisibility(View.GONE);
            this.draftList = draftList;
            refreshList();
        } else {
            emptyView.setVisibility(View.VISIBLE);
            setEnd();
        }
        draftAdapter.notifyDataSetChanged();
    }

    private void refreshList() {
        setList();
        draftAdapter.notifyDataSetChanged();
    }
    
    class DraftAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // The null check keeps the count at zero if draftList has not been set.
            return draftList == null ? 0 : draftList.size();
        }

        @Override
        public Object getItem(int position) {
            return draftList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            DraftViewHolder viewHolder = null;
            // A new row is inflated only when there is no recycled view to reuse.
            if (convertView == null) {
                viewHolder = new DraftViewHolder();
                convertView = inflater.inflate(R.layout.item_draft_list, null);
                viewHolder.container = convertView.findViewById(R.id.tv_left_container2);
                viewHolder.leftTitle = (TextView) convertView.findViewById(R.id.tv_left1);
                viewHolder.leftContent = (TextView) convertView.findViewById(R.id.tv_left2);
                viewHolder.rightTime = (TextView) convertView.findViewById(R.id.tv_right1);
                viewHolder.imageView = (ImageView) convertView.findViewById(R.id.iv_image1);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (DraftViewHolder) convertView.getTag();
            }
            // When the title is empty, a default is chosen by key: reply lists get 新回复, while
            // publish lists and any other key get 新帖.
            if(listKey.contains("draft_publish_List")){
                viewHolder.leftTitle.setText(StringUtils2.isEmpty(draftList.get(position).getTitle())? "新帖":draftList.get(position).getTitle());
            }else if(listKey.contains("draft_reply_List")){
                viewHolder.leftTitle.setText(StringUtils2.isEmpty(draftList.get(position).getTitle())? "新回复":draftList.get(position).getTitle());
            }else{
                viewHolder.leftTitle.setText(StringUtils2.isEmpty(draftList.get(position).getTitle())? "新帖":draftList.get(position).getTitle());
            }
            
            // A stored image path is decoded into a downsampled bitmap on every bind. Without a
            // path the image is hidden, so recycled rows do not keep an old picture.
            if(!StringUtils2.isEmpty(draftList.get(position).getImageUri())){
                viewHolder.imageView.setVisibility(View.VISIBLE);
                Bitmap bitmap = BitmapUtils3.decodeSampledFile(draftList.get(position).getImageUri(), 100);
                viewHolder.imageView.setVisibility(View.VISIBLE);
                viewHolder.imageView.setImageBitmap(bitmap);
            }else{
                viewHolder.imageView.setVisibility(View.GONE);
            }

            
            viewHolder.leftContent.setBackgroundResource(R.drawable.draft_bubble);
            // Content passes through EmojiSpanner at the text view's size. Empty content clears
            // the text, so a recycled row does not keep its old text.
            if (!StringUtils2.isEmpty(draftList.get(position).getContent())) {
                viewHolder.leftContent.setText(EmojiSpanner.buildExpressionString(DraftListActivity.this,draftList.get(position).getContent(), viewHolder.leftContent.getTextSize()));
            } else {
                viewHolder.leftContent.setText("");
            }
            viewHolder.rightTime.setText(draftList.get(position).getEditTime());
            
            // Both listeners are set on every bind, replacing the ones left by the row's previous
            // position.
            convertView.setOnClickListener(view -> {openDraft(position, view);});
            convertView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    new AlertDialog.Builder(DraftListActivity.this)
                            .setItems(new String[]{"删除", "取消"},
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Option 0 deletes the row from draftList and from
                                            // storage at the same index, then redraws. Option 1
                                            // only dismisses the dialog.
                                            if(which == 0){
                                                draftList.remove(position);
                                                DraftStorage.removeDraftAt(listKey, position);
                                                draftAdapter.notifyDataSetChanged();
                                            }else if(which == 1){
                                                dialog.dismiss();
                                            }
                                        }
                                    }).show();
                    return true;
                }
            });
            return convertView;
        }

        /**
         * Returns the draft to the caller under the key result with RESULT_OK, then closes this
         * screen.
         */
        private void openDraft(int position, View view) {
            DraftLocalData draftLocalData = draftList.get(position);
            Intent intent = new Intent();
            intent.putExtra("result", draftLocalData);
            DraftListActivity.this.setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    /**
     * All drafts are loaded at once, so pulling down or up loads nothing and only calls setEnd.
     */
    @Override
    protected void pullDownRefresh() {
		setEnd();
	}

	@Override
	protected void pullUpRefresh() {
		setEnd();
	}
    
    /**
     * Called from onCreate after initData, since loadDrafts needs listKey and draftAdapter to be
     * set.
     */
    @Override
    protected void refreshData()
    {
        loadDrafts();
    }

    @Override
    protected void setLayout()
    {
        setContentView(R.layout.draft_list);
    }
}

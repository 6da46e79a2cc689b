/*
 * Searches for users. Each edit sends the trimmed text as a search, and a reply with id 73
 * replaces the shown list only if it answers the current keyword. In pick mode, set from the "boo"
 * extra, request 129 fetches a friend list that is kept in searchResults and shown again whenever
 * the box is emptied, and tapping a row returns that user's id and name as the activity result.
 * Outside pick mode a tap opens the person's page. The adapter always renders the friends field,
 * which several methods replace, clear or extend, so its reference can change at any time.
 */
package com.talrevel.stock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import json2.UserDataParser;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.SystemBasicSubActivity;
import com.talrevel.stock.data.entity.FriendData;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.tool.ToastTool;

import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class SearchGeniusActivity extends SystemBasicSubActivity {

    private EditText searchEditText;
    private ListView listView;
    private FriendAdapter adapter;
    /**
     * Last trimmed query. It is compared with UserDataParser.searchKeyword to drop replies for
     * older keywords.
     */
    public String searchtext = "";
    /**
     * The list the adapter renders. setSearchList makes it point at the caller's list, so a later
     * clear() empties that list object as well.
     */
    private List<FriendData> friends = new ArrayList<FriendData>();
    /**
     * Collects every friend list received with id 129; in pick mode it refills the view when the
     * search box is empty.
     */
    private List<FriendData> searchResults = new ArrayList<FriendData>();
    private boolean pickMode = false;

    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> arg0, View arg1, int index, long arg3) {
            // index is the row position in friends, which is the list the adapter renders.
            FriendData friend = friends.get(index);
            String openaccountid = friend.getUserId();
            String nick = friend.getUserName();
            if (pickMode) {
                // The pick is stored in the static UserSession fields as well as in the result
                // intent.
                UserSession.openAccountCache = nick;
                UserSession.openAccountCacheG = openaccountid;
                // The launching intent is reused as result data, so the result also carries its
                // original extras, such as "boo".
                Intent intent = getIntent();
                intent.putExtra("userId", openaccountid);
                intent.putExtra("userName", nick);
                setResult(Activity.RESULT_OK, intent);
                finish();
            } else {
                AppNavigator.openPersonPage(50, openaccountid, nick, true);
            }

        }
    };

    View.OnClickListener closeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };
    private RelativeLayout closeButton;

    AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScroll(AbsListView arg0, int firstVisibleItem, int arg2, int arg3) {

        }

        @Override
        public void onScrollStateChanged(AbsListView arg0, int scrollState) {
            // Any scroll state change hides the soft keyboard; failures are ignored.
            try {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
            } catch (Exception e) {

            }
        }
    };

    /**
     * Appends rather than replaces, so friends must already be cleared to avoid duplicate rows;
     * afterTextChanged does that before the handler calls this.
     */
    public void addSearchList(List<FriendData> list) {
        friends.addAll(list);
        adapter.notifyDataSetChanged();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        searchEditText = (EditText) findViewById(R.id.searchTextView);
        searchEditText.addTextChangedListener(searchTextWatcher);
        listView = (ListView) findViewById(R.id.searchListView);
        adapter = new FriendAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
        listView.setOnScrollListener(scrollListener);
        closeButton = (RelativeLayout) findViewById(R.id.searchCloseBtn);
        closeButton.setOnClickListener(closeClickListener);
        // Sends the request only if getInitBundle has already set pickMode by this point.
        if (pickMode) {
            AppNavigator.sendRequest(129);
        }

    }


    @Override
    protected void setLayout() {
        setContentView(R.layout.searchgenius);
    }

    @Override
    public void getInitBundle() {
        Intent intent = this.getIntent();
        // With no intent pickMode keeps its default false; with no extras it is set to false
        // explicitly.
        if (intent == null) {
            return;
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            pickMode = false;
            return;
        }
        pickMode = bundle.getBoolean("boo");
    }

    @Override
    protected void refreshData() {

    }

    /**
     * 接收请求
     */
    @Override
    protected void updateViewData(int status, String result) {
        super.updateViewData(status, result);
        if (status == 73) {
            List<FriendData> list = UserDataParser.parseSearchFriends(result);
            String rs = searchtext.toString().trim();
            // ignore responses for a keyword other than the current one
            if (!rs.equals(UserDataParser.searchKeyword)) {
                return;
            }
            // An empty or unparsable result shows the toast only for a non-empty query; an empty
            // query cancels any toast instead.
            if (list == null || list.size() <= 0) {
                if (!"".equals(rs)) {
                    ToastTool.showToast("暂无此牛人");
                } else {
                    ToastTool.cancelToast();
                }
            } else {
                setSearchList(list);
            }

        } else if (status == 129) {
            // The list is both saved in searchResults and shown. Repeated 129 replies keep adding
            // to searchResults.
            List<FriendData> list = UserDataParser.parseFriendList(result);
            if (list != null && list.size() > 0) {
                searchResults.addAll(list);
                setSearchList(list);
            }
        }
    }

    public void setSearchList(List<FriendData> list) {
        friends = list;
        adapter.notifyDataSetChanged();
    }

    private TextWatcher searchTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The view is emptied at once, and it stays empty until a 73 reply passes the keyword
            // check or pick mode refills it.
            friends.clear();
            // 0 means a non-empty query whose search was sent, and 1 means the box is empty.
            int type = 0;
            if (!"".equals(s.toString().trim())) {
                AppNavigator.requestSubmitContent(s.toString().trim());
                type = 0;
            } else {
                type = 1;
            }
            searchtext = s.toString().trim();
            // The list refresh runs in a later message on the handler's thread instead of inside
            // the text callback.
            Message msg = new Message();
            msg.what = type;
            handler.sendMessage(msg);
        }
    };

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                int type = msg.what;
                // Example: searchResults holds 5 friends and the user clears "ab". friends is
                // cleared, type is 1, and addSearchList appends the 5 again. Outside pick mode the
                // cleared list is simply shown empty.
                if (pickMode) {
                    if (type == 0) {
                        adapter.notifyDataSetChanged();
                    } else if (type == 1) {
                        addSearchList(searchResults);
                    }
                } else {
                    adapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Every call reads the friends field, so replacing that reference and calling
     * notifyDataSetChanged is enough.
     */
    private class FriendAdapter extends BaseAdapter {
        private LayoutInflater inflater;


        public FriendAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }

        public int getCount() {
            return friends.size();
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            FriendViewHolder holder;
            // Rows are inflated once and then recycled, with their views cached in a
            // FriendViewHolder tag.
            if (convertView == null) {
                holder = new FriendViewHolder();
                convertView = inflater.inflate(R.layout.frienditem, null);
                holder.avatar = convertView.findViewById(R.id.userImg);
                holder.userNameView = convertView.findViewById(R.id.userName);
                convertView.setTag(holder);
            } else {
                holder = (FriendViewHolder) convertView.getTag();
            }
            FriendData friend = friends.get(position);
            StringUtils2.loadImage(friend.getLogoPhotoUrl(), holder.avatar, R.drawable.user_male);
            String nick = friend.getUserName();
            holder.userNameView.setText(nick);
            return convertView;
        }
    }

    public final class FriendViewHolder {
        ImageView avatar;
        TextView userNameView;

    }

}

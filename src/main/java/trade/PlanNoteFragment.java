/*
 * Shows a paged list of trading plan notes, with a statistics header for some list types. The type
 * argument sets the request id (0 gives 322, 1 gives 321, anything else 324), whether the user
 * token or a uid names the owner, and which row layout the adapter inflates. requestData queues a
 * request for the current page on the host activity. The response reaches updateViewData, which
 * parses it, replaces the list for page 1 or appends to it for later pages, updates the header,
 * and marks the end when a page comes back empty. initData runs from onActivityCreated and creates
 * the adapter and header view that updateViewData and the header methods use.
 */
package trade;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import json2.NoteJsonParser;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicActivity;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.NoteList;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.data.manager.VivoEventReporter;
import com.talrevel.stock.fragment.basic.BaseListViewFragment;
import com.talrevel.stock.ui.component.BaseListAdapter;
import app.color.QuoteFormatter;
import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class PlanNoteFragment extends BaseListViewFragment {

    private PlanNoteAdapter adapter;
    /**
     * Shared with the adapter. replaceList swaps this reference, which is why updateViewData hands
     * the list to the adapter again.
     */
    private List<NoteList.PlanListDataBean> planList = new ArrayList<>();
    /**
     * Page number sent with the next request; refreshes reset it to 1 and pull-up increments it.
     */
    private int page = 1;
    /**
     * Inflated only for types 1 and 2; for other types it stays null.
     */
    private View headerView;
    /**
     * 0 and 1 send the user token and use the row layout with name and avatar; any other value
     * sends uid and uses the other layout.
     */
    private int type = 0;
    private String accountId;
    private String uid;
    public String url;

    public static PlanNoteFragment newInstance(int type) {
        // An empty uid is passed here, so no uid argument is stored.
        return newInstanceWithUid(type, "");
    }

    public static PlanNoteFragment newInstanceWithUid(int type, String uid) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        // When no uid is stored, getString returns null, and requestData's string concatenation
        // sends the text "null" as the uid.
        if (!TextUtils.isEmpty(uid)) {
            args.putString("uid", uid);
        }
        PlanNoteFragment fragment = new PlanNoteFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void removeStatHeader() {
        listView.removeHeaderView(headerView);
    }

    /**
     * Returns early on a null list or a fragment that is not attached. The header is removed
     * before it is added again, so repeated responses never stack it twice. Its old children are
     * cleared, and one key/value row is inflated for each statistic.
     */
    private void showPlanStatistics(List<NoteList.PlanStaDataBean> planStatisticList) {
        if (planStatisticList == null) return;
        if (!isAdded()) return;
        listView.removeHeaderView(headerView);
        listView.addHeaderView(headerView);
        LinearLayout headerLayout = headerView.findViewById(R.id.header_layout);
        headerLayout.removeAllViews();
        View item;
        for (NoteList.PlanStaDataBean planStatistic : planStatisticList) {
            item = getLayoutInflater(null).inflate(R.layout.headr_note_item, headerLayout, false);
            TextView key = item.findViewById(R.id.tv_header_key);
            key.setText(planStatistic.getKey());
            TextView value = item.findViewById(R.id.tv_header_value);
            value.setText(planStatistic.getValue());
            headerLayout.addView(item);
        }
    }

    private void initData() {
        if (getArguments() != null) {
            // Arguments are read here rather than in onCreate, so type is only set once the
            // activity has been created.
            type = getArguments().getInt("type", 0);
            uid = getArguments().getString("uid");
        }

        adapter = new PlanNoteAdapter();
        adapter.setData(planList);
        listView.setDivider(null);
        listView.setClipToPadding(false);
        // Types other than 2 get top padding; because clipToPadding is false, rows scroll through
        // that padding instead of being cut off at it.
        if (type != 2) {
            listView.setPadding(0, getResources().getDimensionPixelOffset(R.dimen.space_width), 0, 0);
        }
        listView.setDividerHeight((int) getResources().getDimension(R.dimen.space_width));
        listView.setAdapter(adapter);
        if (type == 2 || type == 1) {
            headerView = getActivity().getLayoutInflater().inflate(R.layout.header_other_note, listView, false);
        }

        adapter.notifyDataSetChanged();
    }

    private void requestData() {
        // The page is sent twice: as the context's current page and as the "page" parameter. Page
        // size is fixed at 20.
        ActivityRequestContext activityRequestContext = new ActivityRequestContext();
        if (type == 0) {
            activityRequestContext.setRequestID(322);
        } else if (type == 1) {
            activityRequestContext.setRequestID(321);
        } else {
            activityRequestContext.setRequestID(324);
        }
        activityRequestContext.setCurPage(page);
        List<KeyValueData> keyValueDataList = new ArrayList<>();
        if (type == 0 || type == 1) {
            keyValueDataList.add(new KeyValueData("userToken", UserSession.getUserToken()));
        } else {
            keyValueDataList.add(new KeyValueData("uid", "" + uid));
        }
        keyValueDataList.add(new KeyValueData("page", "" + page));
        keyValueDataList.add(new KeyValueData("size", "20"));
        activityRequestContext.setKeyValueDatas(keyValueDataList);
        // Without a host activity the request is dropped and no response follows.
        if (activity != null) {
            activity.addRequestToRequestCache(activityRequestContext);
        }
    }

    /**
     * A null page adds nothing, but setList still runs.
     */
    public void appendList(List<NoteList.PlanListDataBean> list) {
        if (list != null) {
            planList.addAll(list);
        }
        setList();
    }

    public void replaceList(List<NoteList.PlanListDataBean> list) {
        // The given list object itself becomes planList, so later pages are appended into it.
        this.planList = list;
        setList();
    }

    @Override
    protected void itemClick(int position) {
        // Rows with view type -999 are ignored.
        if (adapter.getItemViewType(position) == -999) {
            return;
        }
        // Header rows count in the raw position. Example: with the statistics header present, raw
        // position 3 maps to planList index 2.
        position -= listView.getHeaderViewsCount();
        if (position < 0) return;
        if (!(getActivity() instanceof SystemBasicActivity)) return;
        final NoteList.PlanListDataBean planListDataBean = planList.get(position);
        if (null == planListDataBean) {
            return;
        }
        AppNavigator.openNoteDetail(planListDataBean.getDelegateID() + "");
        // A detail event is reported only for the user's own lists (types 0 and 1).
        if (type == 0 || type == 1) {
            String eventName = "my-plan-detail";
            VivoEventReporter.reportVivoEvent(getActivity(), eventName);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The list is forced to fill its parent before the adapter is attached.
        refreshListView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the fragment reloads page 1 and scrolls back to the top.
        refreshData();
    }

    @Override
    protected void pullDownRefresh() {
        page = 1;
        requestData();
    }

    @Override
    protected void pullUpRefresh() {
        // The page is advanced before the request, so the response is treated as the next page.
        page++;
        requestData();
    }

    public void refreshData() {
        page = 1;
        requestData();
        if (listView != null) {
            listView.setSelection(0);
        }
    }

    public void updateViewData(int requestID, String result) {
        // Only the three ids that requestData can send are handled; anything else is ignored, as
        // is a response that fails to parse.
        if (requestID == 321 || requestID == 322 || requestID == 324) {
            NoteList noteList = NoteJsonParser.parseNoteList(result);
            if (noteList == null) return;
            accountId = noteList.getAccountID();
            url = noteList.getUrl();
            List<NoteList.PlanListDataBean> ndata = noteList.getPlanListData();
            // The branch depends on the current page field, not on a page in the response, so a
            // response is taken to belong to the latest request.
            if (page > 1) {
                appendList(ndata);
            } else {
                setStart();
                replaceList(ndata);
                // Only ids 321 and 324 manage the header, which matches the types whose header
                // view initData inflated. An empty first page removes the header.
                if (requestID == 324 || requestID == 321) {
                    if (ndata == null || ndata.size() == 0) {
                        removeStatHeader();
                    } else {
                        showPlanStatistics(noteList.getPlanStaData());
                    }
                }
            }
            // A null or empty page calls setEnd, whichever page it was.
            if (ndata == null || ndata.size() <= 0) {
                setEnd();
            }
            // setData is called again because replaceList may have swapped the list object.
            adapter.setData(planList);
            adapter.notifyDataSetChanged();
        }


    }

    /**
     * Binds one plan per row, choosing the layout and optional views from the fragment's type.
     */
    private class PlanNoteAdapter extends BaseListAdapter<NoteList.PlanListDataBean> {

        @Override
        protected ViewHolder getItemView(final int position, View convertView, ViewGroup parent) {

            NoteList.PlanListDataBean item = getItem(position);
            ViewHolder holder;
            if (type == 0 || type == 1) {
                // The name and avatar views exist only in the user layout, so they are bound only
                // for types 0 and 1.
                holder = ViewHolder.get(convertView, parent, R.layout.item_user_invest_note);
                //名字
                TextView name = holder.getView2(R.id.tv_name);
                name.setText(item.getUserName());

                //头像
                ImageView avatarIv = holder.getView2(R.id.iv_avatar);
                StringUtils2.loadImage(item.getUserLogoUrl(), avatarIv, R.drawable.user_male );

            } else {
                holder = ViewHolder.get(convertView, parent, R.layout.item_other_invest_note);
            }

            //标题
            TextView title = holder.getView2(R.id.tv_title);
            title.setText(item.getPlanName());

            //方案状态
            ImageView typeTagView = holder.getView2(R.id.iv_complete);
            TextView stateView = holder.getView2(R.id.tv_progress);
            ((TextView) holder.getView2(R.id.tv_progress)).setText(item.getPlanState());

            if (type == 0 || type == 1) {
                TextView courseTypeName = holder.getView2(R.id.courseType);
                // isShow "0" hides the course tag, "1" shows it in blue and "2" in red. Any other
                // value leaves the tag as the recycled row last set it.
                if (TextUtils.equals("0", item.getIsShow())) {
                    courseTypeName.setVisibility(View.GONE);
                } else if (TextUtils.equals("1", item.getIsShow())) {
                    courseTypeName.setVisibility(View.VISIBLE);
                    courseTypeName.setText(item.getCourseTypeName());
                    courseTypeName.setTextColor(getResources().getColorStateList(R.color.selector_white_blue));
                    courseTypeName.setBackgroundResource(R.drawable.shape_button_transparent_blue);
                } else if (TextUtils.equals("2", item.getIsShow())) {
                    courseTypeName.setVisibility(View.VISIBLE);
                    courseTypeName.setText(item.getCourseTypeName());
                    courseTypeName.setTextColor(getResources().getColorStateList(R.color.selector_white_red));
                    courseTypeName.setBackgroundResource(R.drawable.shape_button_red_edge);
                }
            }

            // Codes -2, -1 and 2 show an image tag and hide the state text; 0 and 1 show the text
            // on a yellow or red background. Other codes leave both views as the recycled row had
            // them.
            if (item.getStateCode() == -2) {
                stateView.setVisibility(View.INVISIBLE);
                typeTagView.setVisibility(View.VISIBLE);
                typeTagView.setImageResource(R.drawable.note_tag_failed);
            } else if (item.getStateCode() == -1) {
                stateView.setVisibility(View.INVISIBLE);
                typeTagView.setVisibility(View.VISIBLE);
                typeTagView.setImageResource(R.drawable.note_tag_no_deal);
            } else if (item.getStateCode() == 0) {
                stateView.setBackgroundResource(R.drawable.state_yellow);
                stateView.setVisibility(View.VISIBLE);
                typeTagView.setVisibility(View.INVISIBLE);
            } else if (item.getStateCode() == 1) {
                stateView.setBackgroundResource(R.drawable.state_red);
                stateView.setVisibility(View.VISIBLE);
                typeTagView.setVisibility(View.INVISIBLE);
            } else if (item.getStateCode() == 2) {
                stateView.setVisibility(View.INVISIBLE);
                typeTagView.setVisibility(View.VISIBLE);
                typeTagView.setImageResource(R.drawable.note_tag_finish);
            }

            List<NoteList.PlanListDataBean.TradeListInfoBean> tradeList = item.getTradeListInfo();
            View layout1 = holder.getView2(com.tordevik.trade.R.id.layout1);
            View layout2 = holder.getView2(R.id.layout2);
            View layout3 = holder.getView2(R.id.layout3);

            TextView key1 = holder.getView2(R.id.tv_key1);
            TextView key2 = holder.getView2(R.id.tv_key2);
            TextView key3 = holder.getView2(R.id.tv_key3);
            TextView key4 = holder.getView2(R.id.tv_key4);

            TextView value1 = holder.getView2(R.id.tv_value1);
            TextView value2 = holder.getView2(R.id.tv_value2);
            TextView value3 = holder.getView2(R.id.tv_value3);
            TextView value4 = holder.getView2(R.id.tv_value4);
            TextView[] keyViewArr = new TextView[]{
                    key1, key2, key3, key4
            };
            TextView[] valueViewArr = new TextView[]{
                    value1, value2, value3, value4
            };
            // Up to four key/value pairs fill slots 1 to 4, and extra trade entries are not shown.
            if (tradeList != null && tradeList.size() > 0) {
                layout1.setVisibility(View.VISIBLE);
                layout2.setVisibility(View.VISIBLE);
                layout3.setVisibility(View.VISIBLE);
                for (int i = 0; i < keyViewArr.length; i++) {
                    keyViewArr[i].setVisibility(View.VISIBLE);
                    valueViewArr[i].setVisibility(View.VISIBLE);
                }
                for (int i = 0, size = Math.min(keyViewArr.length, tradeList.size()); i < size; i++) {
                    keyViewArr[i].setText(QuoteFormatter.stripPlusSign(tradeList.get(i).getKey()));
                    valueViewArr[i].setText(QuoteFormatter.stripPlusSign(tradeList.get(i).getValue()));
                }
                // Example: three entries fill slots 1 to 3 and make slot 4 invisible while all
                // three layouts stay visible. Two entries also hide layouts 2 and 3.
                if (keyViewArr.length > tradeList.size()) {
                    for (int i = tradeList.size(); i < keyViewArr.length; i++) {
                        keyViewArr[i].setVisibility(View.INVISIBLE);
                        valueViewArr[i].setVisibility(View.INVISIBLE);
                    }
                }

                if (tradeList.size() <= 2) {
                    layout2.setVisibility(View.GONE);
                    layout3.setVisibility(View.GONE);
                }
                // The first value is gray for code -1; otherwise QuoteFormatter picks its color
                // from the first entry's value text.
                if (item.getStateCode() == -1) {
                    value1.setTextColor(getResources().getColor(R.color.color_gray_text));
                } else {
                    value1.setTextColor(QuoteFormatter.getColorByText(tradeList.get(0).getValue() ));
                }
            } else {
                // With no trade entries, all three key/value layouts are removed from the row.
                layout1.setVisibility(View.GONE);
                layout2.setVisibility(View.GONE);
                layout3.setVisibility(View.GONE);
            }
            return holder;
        }

    }

}

/*
 * Shows a list of notes with two popups, one for sort order and one for a state filter, whose
 * chosen values drive the list request. onCreate builds the views and then calls refreshData,
 * which passes sortValue and stateValue to AppNavigator.requestSubscribeState. Responses under
 * request id 328 are parsed into noteList, and the adapter redraws from that list. The same
 * response carries the option lists for both popups, but they are built only from the first
 * non-empty delivery. One click listener is shared by the header toggles, the chooseLayout
 * overlay, the popup entries and every list row, and it tells them apart by view id.
 */
package com.talrevel.stock;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import json2.NoteJsonParser;

import com.tordevik.trade.R;
import com.talrevel.stock.activity.basic.SystemBasicListActivity;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.NoteDetailResponse;
import com.talrevel.stock.data.entity.NoteRankResponse;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.VivoEventReporter;
import com.talrevel.stock.data.manager.DeviceInfo;

import app.color.QuoteFormatter;
import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class NoteRankActivity extends SystemBasicListActivity {

	/**
	 * Replaced wholesale in updateViewData, never edited in place, and the adapter reads it
	 * directly; starting empty makes getCount return 0 before the first response.
	 */
	List<NoteDetailResponse> noteList = new ArrayList<NoteDetailResponse>();
	NoteRankAdapter adapter;
	NoteRankResponse response;
	LayoutInflater inflater;

	LinearLayout sortLayout;
	TextView sortText;
	LinearLayout stateLayout;
	TextView stateText;

	LinearLayout sortPopup;
	LinearLayout statePopup;
	LinearLayout chooseLayout;

	/**
	 * Filled by addSortOptions; once non-empty it marks the popup as built so later responses add
	 * no duplicates, and the click handler walks it to reset highlight colours.
	 */
	List<TextView> sortTextViews = new ArrayList<TextView>();
	List<TextView> stateTextViews = new ArrayList<TextView>();

	/**
	 * Both filters are sent as "0" until the user picks a popup entry, after which they hold that
	 * entry's KeyValueData value.
	 */
	String sortValue = "0";
	String stateValue = "0";

	RelativeLayout mainTitleLayout;
	RelativeLayout emptyDataLayout;

	@Override
	protected void setLayout() {
		setContentView(com.talrevel.stock.R.layout.note_rank_list);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();

		refreshData();
	}

	/**
	 * Dispatches on view id, so every dynamically created popup entry must carry tag_first or
	 * tag_second and a KeyValueData tag, and every row container a NoteDetailResponse tag.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			int id = view.getId();
			switch (id) {
			case R.id.chooseLayout:
			case com.talrevel.stock.R.id.mainTitleLayout:
				// INVISIBLE keeps the popups in the layout while the overlay is removed with GONE;
				// tapping the overlay or the title closes everything.
				sortPopup.setVisibility(View.INVISIBLE);
				statePopup.setVisibility(View.INVISIBLE);
				chooseLayout.setVisibility(View.GONE);
				break;
			case com.talrevel.stock.R.id.note_container:
				// The tag is set per row in bindItem, so this cast always sees the note bound to
				// the tapped row.
				AppNavigator.openNoteDetail(((NoteDetailResponse) view.getTag()).getDelegateID());
				VivoEventReporter.reportVivoEvent(NoteRankActivity.this, "plan-list-detail");
				break;
			case com.talrevel.stock.R.id.sort_layout:
				// The overlay is shown first and then hidden again if the popup was already open,
				// so a second tap on the header closes it; isShown also requires every ancestor to
				// be visible.
				chooseLayout.setVisibility(View.VISIBLE);
				if (sortPopup.isShown()) {
					sortPopup.setVisibility(View.INVISIBLE);
					chooseLayout.setVisibility(View.GONE);

				} else {
					sortPopup.setVisibility(View.VISIBLE);
					VivoEventReporter.reportVivoEvent(NoteRankActivity.this, "plan-list-order");
				}
				// The other popup is always hidden, so at most one of the two is open at a time.
				statePopup.setVisibility(View.INVISIBLE);
				break;
			case com.talrevel.stock.R.id.state_layout:
				chooseLayout.setVisibility(View.VISIBLE);
				if (statePopup.isShown()) {
					statePopup.setVisibility(View.INVISIBLE);
					chooseLayout.setVisibility(View.GONE);

				} else {
					statePopup.setVisibility(View.VISIBLE);
					VivoEventReporter.reportVivoEvent(NoteRankActivity.this, "plan-list-filter");
				}
				sortPopup.setVisibility(View.INVISIBLE);
				break;
			case com.talrevel.stock.R.id.tag_first:
				KeyValueData sortItem = (KeyValueData) view.getTag();
				sortText.setText(sortItem.getKey());
				// All sort entries are reset to the default colour before the tapped one is
				// highlighted, so exactly one stays highlighted; the new value is stored before
				// refreshData so the request uses it.
				for (TextView textView : sortTextViews) {
					textView.setTextColor(getResColor(com.talrevel.stock.R.color.color_first_text));
				}
				((TextView) view).setTextColor(getResColor(com.talrevel.stock.R.color.color_fund_f23030));
				sortPopup.setVisibility(View.INVISIBLE);
				chooseLayout.setVisibility(View.GONE);
				sortValue = sortItem.getValue();
				refreshData();
				break;
			case com.talrevel.stock.R.id.tag_second:
				KeyValueData stateItem = (KeyValueData) view.getTag();
				stateText.setText(stateItem.getKey());
				for (TextView textView : stateTextViews) {
					textView.setTextColor(getResColor(com.talrevel.stock.R.color.color_first_text));
				}
				((TextView) view).setTextColor(getResColor(com.talrevel.stock.R.color.color_fund_f23030));
				statePopup.setVisibility(View.INVISIBLE);
				chooseLayout.setVisibility(View.GONE);
				stateValue = stateItem.getValue();
				refreshData();
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Relies on titleNameView and listView, which come from the base class, being available once
	 * super.onCreate has returned.
	 */
	private void initView() {
		inflater = LayoutInflater.from(this);
		titleNameView.setText("投资笔记");

		listView.setDivider(null);
		adapter = new NoteRankAdapter();
		listView.setAdapter(adapter);
		setEnd();

		sortLayout = (LinearLayout) findViewById(com.talrevel.stock.R.id.sort_layout);
		sortText = (TextView) findViewById(com.talrevel.stock.R.id.sort_tv);
		stateLayout = (LinearLayout) findViewById(com.talrevel.stock.R.id.state_layout);
		stateText = (TextView) findViewById(com.talrevel.stock.R.id.state_tv);
		sortPopup = (LinearLayout) findViewById(com.talrevel.stock.R.id.sort_pop);
		statePopup = (LinearLayout) findViewById(com.talrevel.stock.R.id.state_pop);
		chooseLayout = (LinearLayout) findViewById(R.id.chooseLayout);
		mainTitleLayout = (RelativeLayout) findViewById(com.talrevel.stock.R.id.mainTitleLayout);
		emptyDataLayout = (RelativeLayout) findViewById(com.talrevel.stock.R.id.emptyDataLayout);

		// Popup entries and list rows receive the same listener when they are created, not here.
		sortLayout.setOnClickListener(clickListener);
		stateLayout.setOnClickListener(clickListener);
		chooseLayout.setOnClickListener(clickListener);
		mainTitleLayout.setOnClickListener(clickListener);

	}

	@Override
	protected void updateViewData(int requestId, String content) {
		super.updateViewData(requestId, content);
		switch (requestId) {
		case 328:

			// setList runs before parsing, so it still happens when the content fails to parse.
			setList();

			response = NoteJsonParser.parseNoteRank(content);

			// On a failed parse the previous list and empty-view state stay as they were.
			if (response == null) {
				return;
			}

			// A missing rank list is treated as an empty one, which shows emptyDataLayout instead
			// of leaving stale rows.
			noteList = (response.getRankList() == null) ? new ArrayList<NoteDetailResponse>() : response.getRankList();
			if (noteList.size() <= 0) {
				emptyDataLayout.setVisibility(View.VISIBLE);
			} else {
				emptyDataLayout.setVisibility(View.GONE);
			}
			adapter.notifyDataSetChanged();
			// Jumps back to the top after each reload, for example after a new sort is picked.
			listView.setSelection(0);
			// These calls return at once after the first response that carried options, so the
			// popups keep their first set of entries.
			addSortOptions(response.getRankTypeList());
			addStateOptions(response.getStateList());
			break;
		}
	}

	// Builds the sort popup entries once; the first entry starts selected
	private void addSortOptions(List<KeyValueData> one) {
		// A null or empty list leaves the popup untouched and does not mark it built, so a later
		// response can still fill it.
		if (one != null && !one.isEmpty()) {
			if (!sortTextViews.isEmpty()) {
				return;
			}
			int oneSize = one.size();
			for (int i = 0; i < oneSize; i++) {
				KeyValueData obj = one.get(i);
				TextView controlView = new TextView(this);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
				controlView.setLayoutParams(params);
				// Converts 15 dp to pixels and rounds up; at density 2.75 this gives ceil(41.25) =
				// 42 px of top and bottom padding.
				controlView.setPadding(0, (int) Math.ceil(15 * DeviceInfo.displayMetrics.density), 0, (int) Math.ceil(15 * DeviceInfo.displayMetrics.density));
				controlView.setGravity(Gravity.CENTER);
				controlView.setText(obj.getKey());
				// Every sort entry shares this id; the click handler uses the id to know it is a
				// sort choice and the tag to read its value.
				controlView.setId(com.talrevel.stock.R.id.tag_first);
				controlView.setTag(obj);
				controlView.setOnClickListener(clickListener);
				// The first entry is highlighted regardless of the current sortValue.
				if (i == 0) {
					controlView.setTextColor(getResColor(com.talrevel.stock.R.color.color_fund_f23030));
				} else {
					controlView.setTextColor(getResColor(com.talrevel.stock.R.color.color_first_text));
				}
				sortPopup.addView(controlView);
				sortTextViews.add(controlView);
				// A 1 px divider goes between entries but not after the last, so three options add
				// five children to the popup.
				if (i != (oneSize - 1)) {
					View spaceView = new View(this);
					android.widget.LinearLayout.LayoutParams sparams = new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
					spaceView.setLayoutParams(sparams);
					spaceView.setBackgroundResource(com.talrevel.stock.R.color.color_space_line);
					sortPopup.addView(spaceView);
				}
			}
		}
	}

	// Builds the state filter popup entries once; the first entry starts selected
	private void addStateOptions(List<KeyValueData> one) {
		// Same rules as the sort popup: null or empty input changes nothing, and a non-empty
		// stateTextViews blocks a rebuild.
		if (one != null && !one.isEmpty()) {
			if (!stateTextViews.isEmpty()) {
				return;
			}
			int oneSize = one.size();
			for (int i = 0; i < oneSize; i++) {
				KeyValueData obj = one.get(i);
				TextView controlView = new TextView(this);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
				controlView.setLayoutParams(params);
				controlView.setPadding(0, (int) Math.ceil(15 * DeviceInfo.displayMetrics.density), 0, (int) Math.ceil(15 * DeviceInfo.displayMetrics.density));
				controlView.setGravity(Gravity.CENTER);
				controlView.setText(obj.getKey());
				// The shared tag_second id routes clicks to the state-filter branch of the
				// listener.
				controlView.setId(com.talrevel.stock.R.id.tag_second);
				controlView.setTag(obj);
				controlView.setOnClickListener(clickListener);
				if (i == 0) {
					controlView.setTextColor(getResColor(com.talrevel.stock.R.color.color_fund_f23030));
				} else {
					controlView.setTextColor(getResColor(com.talrevel.stock.R.color.color_first_text));
				}
				statePopup.addView(controlView);
				stateTextViews.add(controlView);
				if (i != (oneSize - 1)) {
					View spaceView = new View(this);
					android.widget.LinearLayout.LayoutParams sparams = new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
					spaceView.setLayoutParams(sparams);
					spaceView.setBackgroundResource(com.talrevel.stock.R.color.color_space_line);
					statePopup.addView(spaceView);
				}
			}
		}
	}

	@Override
	protected void refreshData() {

		// Always sends the current pair of selections, so pull-down and popup changes both reload
		// with the same filters.
		AppNavigator.requestSubscribeState(sortValue, stateValue);

	}

	@Override
	protected void pullDownRefresh() {
		refreshData();
	}

	/**
	 * Left empty, so pulling up never loads more rows; the list comes from a single request.
	 */
	@Override
	protected void pullUpRefresh() {

	}

	@Override
	protected void itemClick(int paramInt) {

	}

	/**
	 * Draws one row per entry of the activity's noteList, reusing recycled rows through
	 * NoteViewHolder tags.
	 */
	class NoteRankAdapter extends BaseAdapter {
		public NoteRankAdapter() {
		}

		public int getCount() {
			return noteList.size();
		}

		/**
		 * Returns null; rows read noteList by position instead.
		 */
		public Object getItem(int paramInt) {
			return null;
		}

		public long getItemId(int paramInt) {
			return paramInt;
		}

		/**
		 * Runs once per inflated row; the keyViews and valueViews arrays let bindItem fill the
		 * three detail pairs by index.
		 */
		private void findViews(NoteViewHolder viewHolder, View view) {
			viewHolder.titleLayout = (RelativeLayout) view.findViewById(com.talrevel.stock.R.id.note_title_layout);
			viewHolder.container = (LinearLayout) view.findViewById(com.talrevel.stock.R.id.note_container);
			viewHolder.key1View = (TextView) view.findViewById(com.talrevel.stock.R.id.key1);
			viewHolder.value1View = (TextView) view.findViewById(com.talrevel.stock.R.id.value1);
			viewHolder.key2View = (TextView) view.findViewById(com.talrevel.stock.R.id.key2);
			viewHolder.value2View = (TextView) view.findViewById(com.talrevel.stock.R.id.value2);
			viewHolder.key3View = (TextView) view.findViewById(com.talrevel.stock.R.id.key3);
			viewHolder.value3View = (TextView) view.findViewById(com.talrevel.stock.R.id.value3);
			viewHolder.titleView = (TextView) view.findViewById(com.talrevel.stock.R.id.note_title);
			viewHolder.tagRect = (TextView) view.findViewById(com.talrevel.stock.R.id.note_tag_rect);
			viewHolder.tagCircle = (ImageView) view.findViewById(com.talrevel.stock.R.id.note_tag_circle);
			viewHolder.userImg = (ImageView) view.findViewById(com.talrevel.stock.R.id.userImg);
			viewHolder.userName = (TextView) view.findViewById(com.talrevel.stock.R.id.userName);
			viewHolder.descView = (TextView) view.findViewById(com.talrevel.stock.R.id.note_desc);
			viewHolder.anchorUp = view.findViewById(com.talrevel.stock.R.id.anchor_up);

			viewHolder.keyViews = new TextView[] { viewHolder.key1View, viewHolder.key2View, viewHolder.key3View };
			viewHolder.valueViews = new TextView[] { viewHolder.value1View, viewHolder.value2View, viewHolder.value3View };
		}

		private void bindItem(NoteViewHolder viewHolder, int position) {
			// Recycled rows are fully reset here, because every visibility below is set explicitly
			// on each bind.
			viewHolder.titleLayout.setVisibility(View.GONE);
			NoteDetailResponse obj = noteList.get(position);
			// Only the first row shows anchorUp.
			if (position == 0) {
				viewHolder.anchorUp.setVisibility(View.VISIBLE);
			} else {
				viewHolder.anchorUp.setVisibility(View.GONE);
			}
			viewHolder.titleView.setText(obj.getPlanName());
			StringUtils2.loadImageByType(obj.getUserLogoUrl(), viewHolder.userImg, 4);
			viewHolder.userName.setText(obj.getUserName());
			viewHolder.descView.setText(obj.getDelegateInfo());
			// Both tag views are hidden before the switch so a recycled row drops its old tag; a
			// planState outside -2 to 2 shows neither.
			viewHolder.tagRect.setVisibility(View.GONE);
			viewHolder.tagCircle.setVisibility(View.GONE);

			// Read by the click listener to open this note's detail.
			viewHolder.container.setTag(obj);
			viewHolder.container.setOnClickListener(clickListener);

			// -2, -1 and 2 show a circle image, while 0 and 1 show a text badge on a coloured
			// background.
			int planState = obj.getPlanState();
			switch (planState) {
			case -2:
				viewHolder.tagCircle.setVisibility(View.VISIBLE);
				viewHolder.tagCircle.setImageResource(com.talrevel.stock.R.drawable.note_tag_failed);
				break;
			case -1:
				viewHolder.tagCircle.setVisibility(View.VISIBLE);
				viewHolder.tagCircle.setImageResource(com.talrevel.stock.R.drawable.note_tag_no_deal);
				break;
			case 0:
				viewHolder.tagRect.setVisibility(View.VISIBLE);
				viewHolder.tagRect.setText("未开始");
				viewHolder.tagRect.setBackgroundResource(com.talrevel.stock.R.drawable.state_yellow);
				break;
			case 1:
				viewHolder.tagRect.setVisibility(View.VISIBLE);
				viewHolder.tagRect.setText("进行中");
				viewHolder.tagRect.setBackgroundResource(com.talrevel.stock.R.drawable.state_red);
				break;
			case 2:
				viewHolder.tagCircle.setVisibility(View.VISIBLE);
				viewHolder.tagCircle.setImageResource(com.talrevel.stock.R.drawable.note_tag_finish);
				break;

			default:
				break;
			}

			// A detail list with fewer than three entries, or none, throws inside the loop. The
			// catch ends binding at that point, and views not yet reached stay blank.
			for (int i = 0; i < viewHolder.keyViews.length; i++) {
				viewHolder.keyViews[i].setText("");
				viewHolder.valueViews[i].setText("");
			}
			// The blanking loop above runs before this try, so a row bound with short detail data
			// never keeps values from the note it showed before.
			try {
				for (int i = 0; i < viewHolder.keyViews.length; i++) {
					viewHolder.keyViews[i].setText(obj.getNoteDetail().get(i).getKey());
					if (i == 0) {
						// The first value is shown without its plus sign, with the "%" sized at 14
						// by a span, but its colour is chosen from the original text including the
						// sign.
						String dd = QuoteFormatter.stripPlusSign(obj.getNoteDetail().get(i).getValue());
						viewHolder.valueViews[i].setText(QuoteFormatter.applyAbsoluteSizeSpan(dd, "%", 14));
						viewHolder.valueViews[i].setTextColor(QuoteFormatter.getColorByText(obj.getNoteDetail().get(i).getValue()));
					} else if (i == 1) {
						// The second value also drops its plus sign, and its colour again comes
						// from the unstripped text.
						String formatedValue = QuoteFormatter.stripPlusSign(obj.getNoteDetail().get(i).getValue());
						viewHolder.valueViews[i].setText(formatedValue);
						viewHolder.valueViews[i].setTextColor(QuoteFormatter.getPercentSignColor(obj.getNoteDetail().get(i).getValue()));
					} else {
						// The third value is shown exactly as received, with no colour change.
						viewHolder.valueViews[i].setText(obj.getNoteDetail().get(i).getValue());
					}
				}
			} catch (Exception e) {
			}
		}

		/**
		 * Inflates with a null parent only when there is no row to recycle; otherwise the holder
		 * is taken from the recycled view's tag.
		 */
		public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
			NoteViewHolder viewHolder = null;
			View view = null;
			if (paramView == null) {
				view = inflater.inflate(com.talrevel.stock.R.layout.note_item, null);
				viewHolder = new NoteViewHolder();
				findViews(viewHolder, view);
				view.setTag(viewHolder);
			} else {
				view = paramView;
				viewHolder = (NoteViewHolder) view.getTag();
			}
			bindItem(viewHolder, paramInt);
			return view;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the references to the popup entry views when the activity is destroyed.
		sortTextViews.clear();
		stateTextViews.clear();
	}

	/**
	 * Caches one row's child views so scrolling avoids repeated findViewById calls.
	 */
	class NoteViewHolder {
		RelativeLayout titleLayout;
		LinearLayout container;
		TextView key1View;
		TextView value1View;
		TextView key2View;
		TextView value2View;
		TextView key3View;
		TextView value3View;
		TextView titleView;
		TextView tagRect;
		ImageView tagCircle;
		ImageView userImg;
		TextView userName;
		TextView descView;
		View anchorUp;

		TextView[] keyViews;
		TextView[] valueViews;
	}
}

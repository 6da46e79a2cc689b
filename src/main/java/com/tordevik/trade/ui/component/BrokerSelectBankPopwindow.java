/*
 * Shows a drop-down list of bank entries directly under an anchor view and reports the tapped row
 * to the caller. The constructor builds the PopupWindow at once, sized to the anchor's width, and
 * show places it at the anchor's bottom-left corner. A row click sends the given handler an empty
 * message whose what is the row position, then closes the window. Each row shows a logo, name and
 * tail number, and the row at selectIndex is drawn in the highlight colour with a tick.
 */
package com.tordevik.trade.ui.component;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tordevik.trade.R;
import com.tordevik.trade.data.entity.BrokerBankinfo;
import com.tordevik.trade.image.BrokerSmartImageView;
import com.tordevik.trade.tools.BrokerCommonUtils;

import java.util.List;

public class BrokerSelectBankPopwindow {
	private Context context;
	private Handler handler;
	private View view;
	/**
	 * The adapter reads this list directly, and its row order decides which position is sent to
	 * the handler.
	 */
	private List<BrokerBankinfo> bankList;
	public PopupWindow popupwindow;
	private AccountAdapter accountAdapter;
	/**
	 * The index of the row drawn as selected; it is set only in the constructor.
	 */
	private int selectIndex;

	/**
	 * 初始化选择银行菜单
	 * 
	 * @param context
	 * @param handler
	 * @param view
	 * @param bankList
	 * @param selectIndex
	 */
	public BrokerSelectBankPopwindow(Context context, Handler handler, View view, List<BrokerBankinfo> bankList,
			int selectIndex) {
		this.context = context;
		this.handler = handler;
		this.view = view;
		this.bankList = bankList;
		this.selectIndex = selectIndex;
		createDialog();
	}

	private void createDialog() {
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout bottomList = (LinearLayout) layoutInflater.inflate(
				R.layout.broker_popwindow_login_account_listview, null);
		bottomList.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Touches on the root layout close the window; returning false leaves the event
				// unconsumed.
				dismiss();
				return false;
			}
		});
		ListView listview = (ListView) bottomList.findViewById(R.id.accountListview);
		accountAdapter = new AccountAdapter(context);
		listview.setAdapter(accountAdapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
				// The position goes out as the message what, so the receiving handler maps it back
				// to bankList by index; the window then closes.
				handler.sendEmptyMessage(position);
				dismiss();
			}
		});
		// The width is taken from the anchor once, here, so later size changes of the anchor do
		// not resize the popup.
		popupwindow = new PopupWindow(bottomList, view.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
		popupwindow.setTouchable(true);
		popupwindow.setOutsideTouchable(true);
		popupwindow.setFocusable(true);
		// A non-null background lets outside touches and the back key dismiss a focusable
		// PopupWindow on older Android versions.
		popupwindow.setBackgroundDrawable(new BitmapDrawable());
	}

	/**
	 * 隐藏popwindow
	 */
	public void dismiss() {
		// Does nothing when the window is not showing, so a second call has no effect.
		if (popupwindow != null && popupwindow.isShowing()) {
			popupwindow.dismiss();
		}
	}

	/**
	 * 显示popwindow
	 */
	public void show() {
		int[] location = new int[2];
		view.getLocationInWindow(location);
		// Offsets by the anchor's height to sit just below it: an anchor at (20, 300) with height
		// 48 puts the popup's top-left corner at (20, 348).
		popupwindow.showAtLocation(view, Gravity.TOP | Gravity.LEFT, location[0], location[1] + view.getHeight());
	}

	public class AccountAdapter extends BaseAdapter {

		private LayoutInflater inflater;

		public AccountAdapter(Context context) {
			this.inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return bankList.size();
		}

		@Override
		public Object getItem(int position) {
			return bankList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0, so clicks are told apart by position alone.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A new row is inflated only when no recycled view is passed in; otherwise its holder
			// comes back from the view's tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.broker_item_broker_bank, null);
				holder.broker_bankImg = (BrokerSmartImageView) convertView.findViewById(R.id.broker_bankImg);
				holder.broker_bankName = (TextView) convertView.findViewById(R.id.broker_bankName);
				holder.broker_bankTail = (TextView) convertView.findViewById(R.id.broker_bankTail);
				holder.broker_bottom_shadow = (ImageView) convertView.findViewById(R.id.broker_bottom_shadow);
				holder.popTip = (TextView) convertView.findViewById(R.id.popTip);
				holder.broker_bank_selected = (ImageView) convertView.findViewById(R.id.broker_bank_selected);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			BrokerBankinfo brokerBankinfo = bankList.get(position);
			if (!BrokerCommonUtils.isNull(brokerBankinfo.getBank_logo())) {
				holder.broker_bankImg.setImageUrl(brokerBankinfo.getBank_logo());
			}
			holder.broker_bankName.setText(brokerBankinfo.getBank_name());
			holder.broker_bankTail.setText(brokerBankinfo.getBank_tailnum());
			// Both branches set every colour and the tick, because a recycled row may still carry
			// the other state.
			if (position == selectIndex) {
				holder.broker_bankName.setTextColor(context.getResources().getColor(R.color.b_color_main_red));
				holder.broker_bankTail.setTextColor(context.getResources().getColor(R.color.b_color_main_red));
				holder.popTip.setTextColor(context.getResources().getColor(R.color.b_color_main_red));
				holder.broker_bank_selected.setVisibility(View.VISIBLE);
			} else {
				holder.broker_bankName.setTextColor(context.getResources().getColor(R.color.b_color_first_text));
				holder.broker_bankTail.setTextColor(context.getResources().getColor(R.color.b_color_first_text));
				holder.popTip.setTextColor(context.getResources().getColor(R.color.b_color_first_text));
				holder.broker_bank_selected.setVisibility(View.INVISIBLE);
			}
			// Only the last row shows the bottom shadow.
			if (position == (bankList.size() - 1)) {
				holder.broker_bottom_shadow.setVisibility(View.VISIBLE);
			} else {
				holder.broker_bottom_shadow.setVisibility(View.GONE);
			}
			return convertView;
		}

	}

	/**
	 * Holds one row's child views, so getView looks them up only once per inflated row.
	 */
	public class ViewHolder {
		BrokerSmartImageView broker_bankImg;
		TextView broker_bankName;
		TextView broker_bankTail;
		ImageView broker_bottom_shadow;
		ImageView broker_bank_selected;
		TextView popTip;
	}
}

/*
 * Shows a dropdown of saved login accounts just below an anchor view, matching its width, and
 * reports the user's choices back through a Handler. The constructor builds the PopupWindow once
 * and show() only positions it. The popup and its inner adapter share and edit the caller's
 * account list in place. A selection moves the account to the front and sends message 0. A delete
 * removes it and sends message 1 with the removed index.
 */
package com.tordevik.trade.ui.component;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tordevik.trade.R;

import java.util.List;

public class BrokerLoginAccountPopwindow {

	private Context context;
	private Handler handler;
	private View view;
	/**
	 * Holds the caller's list object itself, so every reorder or removal here is seen by the
	 * caller and is also the list sent back as msg.obj.
	 */
	private  List<String> accountList;
	private AccountAdapter accountAdapter;
	public PopupWindow popupwindow;

	/**
	 * The window is built right away and reads view.getWidth() only here, so the anchor should
	 * already be laid out or the popup gets width 0.
	 */
	public BrokerLoginAccountPopwindow(Context context, Handler handler,View view,List<String> accountList) {
		this.context = context;
		this.handler = handler;
		this.view = view;
		this.accountList = accountList;
		createDialog();
	}

	private void createDialog() {
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);

		LinearLayout contentView = (LinearLayout) mInflater
				.inflate(R.layout.broker_popwindow_login_account_listview, null);
		// Any touch on the popup's content closes it; returning false leaves the event unconsumed
		// by this listener.
		contentView.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View touchedView, MotionEvent event) {
				dismiss();
				return false;
			}
		});
		ListView accountListView = (ListView)contentView.findViewById(R.id.accountListview);
		accountListView.setAdapter(accountAdapter = new AccountAdapter(context));
		accountListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				// 选中的账号移到列表最前
				Message msg = new Message();
				// Message 0 signals a selection; for example, tapping position 2 of [a, b, c]
				// leaves the shared list as [c, a, b] before it is sent.
				msg.what = 0;
				String account = accountList.get(position);
				accountList.remove(position);
				accountList.add(0,account);
				msg.obj = accountList;
				handler.sendMessage(msg);
				// The adapter must be told the list was reordered, since it reads accountList
				// directly.
				accountAdapter.notifyDataSetChanged();
				dismiss();
				
			}
		});

		// 为PopWindow加上框架和宽高
		popupwindow = new PopupWindow(contentView, view.getWidth(), LayoutParams.WRAP_CONTENT);
		// 设置触摸属性
		popupwindow.setTouchable(true);

		popupwindow.setOutsideTouchable(true);

		// Focusable together with outside-touchable and a background lets the popup take key input
		// and close when the user taps outside it.
		popupwindow.setFocusable(true);

		popupwindow.setBackgroundDrawable(new BitmapDrawable());

	}
	public void dismiss() {
		if (popupwindow != null && popupwindow.isShowing()) {
			popupwindow.dismiss();
		}
	}
	public void show() {
		// 显示的位置
		int xOffset = 0;
		int yOffset = 0;
		int x;
		int y;
		int[] location = new int[2];
		// With the anchor at window position (40, 200) and height 48, the popup's top-left lands
		// at (40, 248), directly under the anchor.
		view.getLocationInWindow(location); // 返回组件在窗体的坐标
		xOffset += location[0];
		yOffset += location[1];
		x = xOffset;
		y = yOffset + view.getHeight();

		popupwindow.showAtLocation(view, Gravity.LEFT | Gravity.TOP, x, y); // 将PopWindow显示在组件下方
	}

	/**
	 * Reads the outer accountList on every call, so getCount and getView follow any change made by
	 * either listener once notifyDataSetChanged runs.
	 */
	public class AccountAdapter extends BaseAdapter {
		private LayoutInflater inflater; // 动态布局映射

		public AccountAdapter(Context context) {
			this.inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return accountList.size();
		}

		@Override
		public Object getItem(int i) {
			return accountList.get(i);
		}

		@Override
		public long getItemId(int i) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				// 获取账号列表项布局文件的视图
				convertView = inflater.inflate(R.layout.broker_item_account, null);

				holder.deleteAccount = (ImageView)convertView.findViewById(R.id.deleteAccount);
				holder.account = (TextView) convertView.findViewById(R.id.account);

				// 设置控件集到convertView
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			String accountName = accountList.get(position);
			// Only the text before the first "&" is shown, so "1001&abc" displays "1001"; a name
			// with no "&" is shown whole.
			holder.account.setText(accountName.split("&")[0]);
			// A new listener is set on each bind so the captured position matches the row
			// currently shown, including reused rows.
			holder.deleteAccount.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View clickedView) {
					accountList.remove(position);
					Message msg = new Message();
					msg.arg1 = position;
					// Message 1 signals a deletion, with arg1 holding the removed index; unlike a
					// selection, the popup stays open.
					msg.what = 1;
					msg.obj = accountList;
					handler.sendMessage(msg);
					notifyDataSetChanged();
				}
			});

			return convertView;
		}
	}

	public class ViewHolder {
		TextView account;
		ImageView deleteAccount;
	}
}

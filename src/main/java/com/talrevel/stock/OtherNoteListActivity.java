/*
 * Hosts an OtherNoteListFragment for the id in initRequest inside the container view and hands
 * every response to it. initData installs the fragment at creation, and updateViewData recreates
 * it if it is missing before forwarding the data.
 */
package com.talrevel.stock;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.SystemBasicSubActivity;

import trade.OtherNoteListFragment;

public class OtherNoteListActivity extends SystemBasicSubActivity {
	private OtherNoteListFragment fragment;

	@Override
	protected void setLayout() {
		setContentView(com.talrevel.stock.R.layout.layout_common);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			initView();
			initData();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void updateViewData(int requestId, String content) {
		// Exceptions from the base class or the fragment are printed and swallowed, so a bad
		// response does not close the screen.
		try {
			super.updateViewData(requestId, content);
			// Covers the case where initData failed before creating the fragment.
			if (fragment == null) {
				fragment = OtherNoteListFragment.newInstance(initRequest.getId());
				FragmentManager fragmentManager = getSupportFragmentManager();
				FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
				fragmentTransaction.replace(R.id.container, fragment);
				fragmentTransaction.commit();
			}
			fragment.updateViewData(requestId, content);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void initView() {
	}

	private void initData() {
		titleNameView.setText("投资笔记");
		titleBackBtn.setVisibility(View.VISIBLE);
		titleRefreshBtn.setVisibility(View.GONE);
		titleInformBtn.setVisibility(View.GONE);
		if (fragment == null) {
			fragment = OtherNoteListFragment.newInstance(initRequest.getId());
		}
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.replace(R.id.container, fragment);
		fragmentTransaction.commit();
	}

	/**
	 * Left empty, so the activity issues no request of its own.
	 */
	@Override
	protected void refreshData() {

	}

}

/*
 * Links FundBankCardActivity's annotated title fields to the views under a given root, and sends
 * clicks on the back and share buttons to doOnClick. The constructor looks up each id, failing at
 * once if one is missing. It keeps the two clickable views so unbind can detach their listeners
 * later. unbind nulls every field and listener and works once; a second call throws
 * IllegalStateException.
 */
package com.talrevel.stock.fund.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrevel.stock.R;

public class FundBankCardActivity_ViewBinding implements Unbinder
{
	private FundBankCardActivity target;

	private View titleBackBtnView;
	private View titleShareBtnView;

	@UiThread
	public FundBankCardActivity_ViewBinding(FundBankCardActivity target, View source)
	{
		this.target = target;

		View view;
		// Throws if the id is absent under source; the text names the field and method for that
		// error message.
		view = Utils.findRequiredView(source, R.id.fund_titleBackBtn, "field 'fund_titleBackBtn' and method 'doOnClick'");
		target.fund_titleBackBtn = view;
		titleBackBtnView = view;
		// DebouncingOnClickListener ignores rapid repeat taps, so a fast double tap does not call
		// doOnClick twice.
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View clicked)
			{
				target.doOnClick(clicked);
			}
		});
		view = Utils.findRequiredView(source, R.id.fund_titleShareBtn, "field 'fund_titleShareBtn' and method 'doOnClick'");
		target.fund_titleShareBtn = view;
		titleShareBtnView = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View clicked)
			{
				target.doOnClick(clicked);
			}
		});
		// The typed lookup also checks that the found view is an ImageView or TextView.
		target.iv_right = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'iv_right'", ImageView.class);
		target.tv_titleName = Utils.findRequiredViewAsType(source, R.id.tv_titleName, "field 'tv_titleName'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind()
	{
		FundBankCardActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Clearing target first is what makes a second unbind call hit the exception above.
		this.target = null;

		target.fund_titleBackBtn = null;
		target.fund_titleShareBtn = null;
		target.iv_right = null;
		target.tv_titleName = null;

		titleBackBtnView.setOnClickListener(null);
		titleBackBtnView = null;
		titleShareBtnView.setOnClickListener(null);
		titleShareBtnView = null;
	}
}

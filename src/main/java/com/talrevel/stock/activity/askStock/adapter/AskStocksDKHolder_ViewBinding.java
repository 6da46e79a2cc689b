/*
 * Connects each of the ten @BindView fields of AskStocksDKHolder to its view in the inflated row.
 * The constructor finds each view by id, casts it to the field's type and assigns it, and it fails
 * with the quoted field name if a view is missing or of the wrong type. unbind clears those fields
 * and drops the target.
 */
package com.talrevel.stock.activity.askStock.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrevel.stock.R;
import com.talrevel.stock.ui.component.NoScrollRecyclerView;

public class AskStocksDKHolder_ViewBinding implements Unbinder {
	private AskStocksDKHolder target;

	public AskStocksDKHolder_ViewBinding(AskStocksDKHolder target, View source) {
		this.target = target;

		target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", NoScrollRecyclerView.class);
		target.mRecommendTv = Utils.findRequiredViewAsType(source, R.id.recommend_tv, "field 'mRecommendTv'", TextView.class);
		target.mRecommendLayout = Utils.findRequiredViewAsType(source, R.id.recommend_layout, "field 'mRecommendLayout'", LinearLayout.class);
		target.mTitle = Utils.findRequiredViewAsType(source, com.talrevel.stock.R.id.title, "field 'mTitle'", TextView.class);
		target.mLabel = Utils.findRequiredViewAsType(source, R.id.label, "field 'mLabel'", TextView.class);
		target.mTab1 = Utils.findRequiredViewAsType(source, R.id.tab1, "field 'mTab1'", TextView.class);
		target.mTab2 = Utils.findRequiredViewAsType(source, R.id.tab2, "field 'mTab2'", TextView.class);
		target.mTab3 = Utils.findRequiredViewAsType(source, R.id.tab3, "field 'mTab3'", TextView.class);
		target.mTab4 = Utils.findRequiredViewAsType(source, R.id.tab4, "field 'mTab4'", TextView.class);
		target.mMore = Utils.findRequiredViewAsType(source, R.id.more, "field 'mMore'", FrameLayout.class);
	}

	@Override
	public void unbind() {
		AskStocksDKHolder target = this.target;
		// The target is nulled on the first call, so a second unbind throws instead of clearing
		// again.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;


		target.mRecyclerView = null;
		target.mRecommendTv = null;
		target.mRecommendLayout = null;
		target.mTitle = null;
		target.mLabel = null;
		target.mTab1 = null;
		target.mTab2 = null;
		target.mTab3 = null;
		target.mTab4 = null;
		target.mMore = null;
	}
}

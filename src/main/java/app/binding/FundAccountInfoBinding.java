/*
 * Binds the two required children of the activity_fund_account_info layout, contentLayout and
 * stepInfo, to final fields. inflate creates the tree and passes it to bind, which finds each
 * child by id and throws a NullPointerException naming the first one that is missing; the root
 * must be a LinearLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrevel.stock.R;

import app.core.ViewFinder;

/**
 * 自定义view binding
 */
public final class FundAccountInfoBinding {

	private final LinearLayout rootLayout;

	public final FrameLayout contentLayout;

	public final TextView stepInfo;

	private FundAccountInfoBinding(LinearLayout rootLayout, FrameLayout contentLayout,
								   TextView stepInfo) {
		this.rootLayout = rootLayout;
		this.contentLayout = contentLayout;
		this.stepInfo = stepInfo;
	}

	public LinearLayout getRoot() {
		return rootLayout;
	}

	/**
	 * With no parent, nothing is attached and the root gets no layout params generated from a
	 * parent.
	 */
	public static FundAccountInfoBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	public static FundAccountInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		View root = inflater.inflate(R.layout.activity_fund_account_info, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	public static FundAccountInfoBinding bind(View rootView) {
		// id of the view being looked up; reported if that view is missing
		int id;
// A failed lookup jumps out of this block past the return; if contentLayout is found but stepInfo
// is not, id is R.id.stepInfo and that name goes into the message.
missingId: {
			id = R.id.contentLayout;
			FrameLayout contentLayout = (FrameLayout) ViewFinder.findView(rootView,id);
			if (contentLayout == null) {
				break missingId;
			}

			id = R.id.stepInfo;
			TextView stepInfo = (TextView) ViewFinder.findView(rootView,id);
			if (stepInfo == null) {
				break missingId;
			}

			return new FundAccountInfoBinding((LinearLayout) rootView, contentLayout, stepInfo);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}

/*
 * Holds typed references to the views of the fragment_trade layout so callers can reach them
 * without searching the tree again. inflate builds the tree from that layout, optionally adds it
 * to a parent, and passes it to bind. bind looks up each required child by id, wraps two of them
 * in their own binding classes, and throws a NullPointerException naming the first id it cannot
 * find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.ui.component.NoTransViewPager;

import app.core.ViewFinder;

/**
 * 自定义view binding
 */
public final class FragmentTradeBinding {

	/**
	 * The view passed to bind, cast to LinearLayout there, so a layout with any other root type
	 * fails with a ClassCastException before this object exists.
	 */
	private final LinearLayout rootLayout;

	public final LinearLayout llCenter;

	/**
	 * Holds the EnterTipBinding built over the view with id llNoLogin rather than the view itself;
	 * mainTitleLayout below is held the same way as a QuoteTitleBarBinding.
	 */
	public final EnterTipBinding llNoLogin;

	public final QuoteTitleBarBinding mainTitleLayout;

	public final NoTransViewPager myStockViewPager;

	public final RelativeLayout titleLayout;

	public final TextView tvHistory;

	public final TextView tvReal;

	public final TextView tvSimulation;

	public final TextView tvStockReal;

	private FragmentTradeBinding(LinearLayout rootLayout, LinearLayout llCenter,
								 EnterTipBinding llNoLogin, QuoteTitleBarBinding mainTitleLayout,
								 NoTransViewPager myStockViewPager, RelativeLayout titleLayout,
								 TextView tvHistory, TextView tvReal, TextView tvSimulation,
								 TextView tvStockReal) {
		this.rootLayout = rootLayout;
		this.llCenter = llCenter;
		this.llNoLogin = llNoLogin;
		this.mainTitleLayout = mainTitleLayout;
		this.myStockViewPager = myStockViewPager;
		this.titleLayout = titleLayout;
		this.tvHistory = tvHistory;
		this.tvReal = tvReal;
		this.tvSimulation = tvSimulation;
		this.tvStockReal = tvStockReal;
	}

	public LinearLayout getRoot() {
		return rootLayout;
	}

	/**
	 * The inflater is always called with attachToRoot false, so parent only supplies layout
	 * params; when attachToParent is true the root is added afterwards with addView, and parent
	 * must then be non-null.
	 */
	public static FragmentTradeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		View root = inflater.inflate(R.layout.fragment_trade, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	public static FragmentTradeBinding bind(View rootView) {
		// id of the view being looked up; reported if that view is missing
		int id;
// Each failed lookup breaks out of this labeled block and skips the return, leaving id at the id
// that was just tried. For example, if llCenter is found but llNoLogin is not, id equals
// R.id.llNoLogin when the throw below runs.
missingId: {
			id = R.id.llCenter;
			// A null result passes the cast and is caught by the check below; a view that has this
			// id but is not a LinearLayout throws ClassCastException here instead.
			LinearLayout llCenter = (LinearLayout) ViewFinder.findView(rootView,id);
			if (llCenter == null) {
				break missingId;
			}

			id = R.id.llNoLogin;
			View llNoLogin = ViewFinder.findView(rootView,id);
			if (llNoLogin == null) {
				break missingId;
			}
			// The null check above runs first, so the nested bind only receives a view that was
			// found.
			EnterTipBinding llNoLoginBinding = EnterTipBinding.bind(llNoLogin);

			id = R.id.mainTitleLayout;
			View mainTitleLayout = ViewFinder.findView(rootView,id);
			if (mainTitleLayout == null) {
				break missingId;
			}
			QuoteTitleBarBinding mainTitleLayoutBinding = QuoteTitleBarBinding.bind(mainTitleLayout);

			id = R.id.myStockViewPager;
			NoTransViewPager myStockViewPager = (NoTransViewPager) ViewFinder.findView(rootView,id);
			if (myStockViewPager == null) {
				break missingId;
			}

			id = R.id.titleLayout;
			RelativeLayout titleLayout = (RelativeLayout) ViewFinder.findView(rootView,id);
			if (titleLayout == null) {
				break missingId;
			}

			id = R.id.tvHistory;
			TextView tvHistory = (TextView) ViewFinder.findView(rootView,id);
			if (tvHistory == null) {
				break missingId;
			}

			id = R.id.tvReal;
			TextView tvReal = (TextView) ViewFinder.findView(rootView,id);
			if (tvReal == null) {
				break missingId;
			}

			id = R.id.tvSimulation;
			TextView tvSimulation = (TextView) ViewFinder.findView(rootView,id);
			if (tvSimulation == null) {
				break missingId;
			}

			id = R.id.tvStockReal;
			TextView tvStockReal = (TextView) ViewFinder.findView(rootView,id);
			if (tvStockReal == null) {
				break missingId;
			}

			return new FragmentTradeBinding((LinearLayout) rootView, llCenter, llNoLoginBinding,
					mainTitleLayoutBinding, myStockViewPager, titleLayout, tvHistory, tvReal,
					tvSimulation, tvStockReal);
		}
		// getResourceName turns the failing id into its package:type/entry name for the message.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}

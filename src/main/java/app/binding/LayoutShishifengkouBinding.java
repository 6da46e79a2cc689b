/*
 * Binds the layout_shishifengkou layout, whose root is itself the SmartRefreshLayout that contains
 * a RecyclerView. bind finds the list by id and throws a NullPointerException naming that id if it
 * is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.talrevel.stock.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.core.ViewFinder;

/**
 * 自定义view binding
 */
public final class LayoutShishifengkouBinding {

	/**
	 * The same object as refreshLayout; bind stores the root view in both fields.
	 */
	private final SmartRefreshLayout rootLayout;

	/**
	 * 列表
	 */
	public final RecyclerView recyclerView;

	/**
	 * 刷新布局
	 */
	public final SmartRefreshLayout refreshLayout;

	private LayoutShishifengkouBinding(SmartRefreshLayout rootLayout,
									   RecyclerView recyclerView, SmartRefreshLayout refreshLayout) {
		this.rootLayout = rootLayout;
		this.recyclerView = recyclerView;
		this.refreshLayout = refreshLayout;
	}

	public SmartRefreshLayout getRoot() {
		return rootLayout;
	}

	public static LayoutShishifengkouBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		View root = inflater.inflate(R.layout.layout_shishifengkou, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	/**
	 * Only recyclerView is searched for, so its id is the only one the error message can name.
	 */
	public static LayoutShishifengkouBinding bind(View rootView) {
		// id of the view being looked up; reported if that view is missing
		int id;
missingId: {
			id = R.id.recyclerView;
			RecyclerView recyclerView = (RecyclerView) ViewFinder.findView(rootView,id);
			if (recyclerView == null) {
				break missingId;
			}

			// The refresh layout is the root itself rather than a looked-up child, so this cast
			// throws ClassCastException if the layout's root is any other type.
			SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

			return new LayoutShishifengkouBinding((SmartRefreshLayout) rootView, recyclerView,
					refreshLayout);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}

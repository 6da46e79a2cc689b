/*
 * Gives typed access to every required view of the activity_telrovan_position layout, whose root
 * is a ConstraintLayout. inflate builds the tree from that layout and calls bind; bind walks a
 * fixed list of ids, casts each found view to the type its field declares, and for the title bar
 * and function card ids keeps a binding built over the found view instead of the view. The first
 * id that yields null stops the walk and is named in a NullPointerException, so either every field
 * is set or no object is made. Two of the ids come from another module's R class rather than the
 * app's.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.SuperButton;
import com.allen.library.shape.ShapeLinearLayout;
import com.talrevel.stock.R;
import com.talrevel.stock.fund.ui.view.FundQuoteBottomView;
import com.talrevel.stock.ui.component.DrawableTextView;
import com.talrevel.stock.ui.component.ExpandableLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.core.ViewFinder;

/**
 * 自定义view binding
 */
public final class TelrovanPositionBinding {

	/**
	 * Returned by getRoot; it is the view passed to bind, cast to ConstraintLayout, and is a
	 * different view from refreshLayout, which bind looks up as a child.
	 */
	private final ConstraintLayout rootLayout;

	/**
	 * 底部布局
	 */
	public final FundQuoteBottomView bottomLayout;

	/**
	 * 底部空白View
	 */
	public final View bottomSpace;

	/**
	 * 内容布局
	 */
	public final ConstraintLayout containerLayout;

	/**
	 * 详情箭头图标
	 */
	public final ImageView detailsArrow;

	/**
	 * 详情布局
	 */
	public final ExpandableLayout detailsLayout;

	/**
	 * 详情左标签文本
	 */
	public final TextView detailsLeftTag1;

	/**
	 * 详情左标签文本
	 */
	public final TextView detailsLeftTag2;

	/**
	 * 详情左标签文本
	 */
	public final TextView detailsLeftTag3;

	/**
	 * 详情左值文本
	 */
	public final TextView detailsLeftValue1;

	/**
	 * 详情左值文本
	 */
	public final TextView detailsLeftValue2;

	/**
	 * 详情左值文本
	 */
	public final TextView detailsLeftValue3;

	/**
	 * 详情右标签文本
	 */
	public final TextView detailsRightTag1;

	/**
	 * 详情右标签文本
	 */
	public final TextView detailsRightTag2;

	/**
	 * 详情右标签文本
	 */
	public final TextView detailsRightTag3;

	/**
	 * 详情右值文本
	 */
	public final TextView detailsRightValue1;

	/**
	 * 详情右值文本
	 */
	public final TextView detailsRightValue2;

	/**
	 * 详情右值文本
	 */
	public final TextView detailsRightValue3;

	/**
	 * 功能卡片布局
	 */
	public final FunctionInfoItemBinding functionCardBinding;

	/**
	 * 基金组合数值布局
	 */
	public final ConstraintLayout fundGroupValuesLayout;

	/**
	 * 基金名称文本
	 */
	public final TextView fundName;

	/**
	 * 跳转详情按钮
	 */
	public final TextView goFundDetails;

	/**
	 * 锁定数
	 */
	public final SuperButton lockNum;

	/**
	 * 中间分割线
	 */
	public final View middleDivider;

	/**
	 * 滚动容器
	 */
	public final NestedScrollView nestedScrollView;

	/**
	 * 非货币基金数值组
	 */
	public final Group noneMoneyFundValueGroup;

	/**
	 * 在途资产
	 */
	public final ShapeLinearLayout onWayAssetLayout;

	/**
	 * 刷新布局
	 */
	public final SmartRefreshLayout refreshLayout;

	/**
	 * 标题栏布局
	 */
	public final TitleBarBinding titleLayoutBinding;

	/**
	 * 顶部分割线2线
	 */
	public final View topDivider2Line;

	/**
	 * 顶部分割线
	 */
	public final View topDividerLine;

	/**
	 * 总计标签文本
	 */
	public final TextView totalNumTag;

	/**
	 * 总收益文本
	 */
	public final TextView totalProfit;

	/**
	 * 总收益率文本
	 */
	public final TextView totalProfitRate;

	/**
	 * 总收益率标签文本
	 */
	public final TextView totalProfitRateTag;

	/**
	 * 总收益标签文本
	 */
	public final TextView totalProfitTag;

	/**
	 * 总金额文本
	 */
	public final TextView totalValue;

	/**
	 * 交易记录按钮
	 */
	public final DrawableTextView tradeRecordBtn;

	/**
	 * 在途资产标签
	 */
	public final TextView tvOnwayTag;

	/**
	 * 在途资产值
	 */
	public final TextView tvOnwayValue;

	/**
	 * 类型列表
	 */
	public final RecyclerView typeRecyclerView;

	/**
	 * 昨日盈亏文本
	 */
	public final TextView yesterdayProfit;

	/**
	 * 昨日盈亏标签文本
	 */
	public final TextView yesterdayProfitTag;

	/**
	 * Takes one argument per field in the same order as the field list; bind passes them by
	 * position, so swapping two arguments of the same type, such as detailsLeftTag1 and
	 * detailsLeftTag2, still compiles but wires the wrong views.
	 */
	private TelrovanPositionBinding(ConstraintLayout rootLayout, FundQuoteBottomView bottomLayout,
									  View bottomSpace, ConstraintLayout containerLayout,
									  ImageView detailsArrow, ExpandableLayout detailsLayout,
									  TextView detailsLeftTag1, TextView detailsLeftTag2,
									  TextView detailsLeftTag3, TextView detailsLeftValue1,
									  TextView detailsLeftValue2, TextView detailsLeftValue3,
									  TextView detailsRightTag1, TextView detailsRightTag2,
									  TextView detailsRightTag3, TextView detailsRightValue1,
									  TextView detailsRightValue2, TextView detailsRightValue3,
									  FunctionInfoItemBinding functionCardBinding,
									  ConstraintLayout fundGroupValuesLayout, TextView fundName,
									  TextView goFundDetails, SuperButton lockNum,
									  View middleDivider, NestedScrollView nestedScrollView,
									  Group noneMoneyFundValueGroup, ShapeLinearLayout onWayAssetLayout,
									  SmartRefreshLayout refreshLayout, TitleBarBinding titleLayoutBinding,
									  View topDivider2Line, View topDividerLine,
									  TextView totalNumTag, TextView totalProfit,
									  TextView totalProfitRate, TextView totalProfitRateTag,
									  TextView totalProfitTag, TextView totalValue,
									  DrawableTextView tradeRecordBtn, TextView tvOnwayTag,
									  TextView tvOnwayValue, RecyclerView typeRecyclerView,
									  TextView yesterdayProfit, TextView yesterdayProfitTag) {
		// Plain assignments with no checks, because bind has already rejected every null before
		// calling this constructor.
		this.rootLayout = rootLayout;
		this.bottomLayout = bottomLayout;
		this.bottomSpace = bottomSpace;
		this.containerLayout = containerLayout;
		this.detailsArrow = detailsArrow;
		this.detailsLayout = detailsLayout;
		this.detailsLeftTag1 = detailsLeftTag1;
		this.detailsLeftTag2 = detailsLeftTag2;
		this.detailsLeftTag3 = detailsLeftTag3;
		this.detailsLeftValue1 = detailsLeftValue1;
		this.detailsLeftValue2 = detailsLeftValue2;
		this.detailsLeftValue3 = detailsLeftValue3;
		this.detailsRightTag1 = detailsRightTag1;
		this.detailsRightTag2 = detailsRightTag2;
		this.detailsRightTag3 = detailsRightTag3;
		this.detailsRightValue1 = detailsRightValue1;
		this.detailsRightValue2 = detailsRightValue2;
		this.detailsRightValue3 = detailsRightValue3;
		// Holds the binding built over the view with id functionCardLayout; that raw view is not
		// kept in any field of this class.
		this.functionCardBinding = functionCardBinding;
		this.fundGroupValuesLayout = fundGroupValuesLayout;
		this.fundName = fundName;
		this.goFundDetails = goFundDetails;
		this.lockNum = lockNum;
		this.middleDivider = middleDivider;
		this.nestedScrollView = nestedScrollView;
		// A ConstraintLayout Group helper; it carries an id in the tree like any other child, so
		// bind finds and casts it the same way.
		this.noneMoneyFundValueGroup = noneMoneyFundValueGroup;
		this.onWayAssetLayout = onWayAssetLayout;
		this.refreshLayout = refreshLayout;
		// Built from the view with id titleLayout, so the field name differs from the id it came
		// from.
		this.titleLayoutBinding = titleLayoutBinding;
		this.topDivider2Line = topDivider2Line;
		this.topDividerLine = topDividerLine;
		this.totalNumTag = totalNumTag;
		this.totalProfit = totalProfit;
		this.totalProfitRate = totalProfitRate;
		this.totalProfitRateTag = totalProfitRateTag;
		this.totalProfitTag = totalProfitTag;
		this.totalValue = totalValue;
		this.tradeRecordBtn = tradeRecordBtn;
		// Filled from the ids tv_onway_tag and tv_onway_value; these fields use the camel-case
		// forms of those ids.
		this.tvOnwayTag = tvOnwayTag;
		this.tvOnwayValue = tvOnwayValue;
		this.typeRecyclerView = typeRecyclerView;
		this.yesterdayProfit = yesterdayProfit;
		this.yesterdayProfitTag = yesterdayProfitTag;
	}

	public ConstraintLayout getRoot() {
		return rootLayout;
	}

	/**
	 * Passes a null parent and attachToParent false, so nothing is attached and the root gets no
	 * layout params generated from a parent.
	 */
	public static TelrovanPositionBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	/**
	 * The inflater never attaches the tree itself; with attachToParent true, parent must be
	 * non-null, and addView then uses the layout params created from that parent during inflation.
	 */
	public static TelrovanPositionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		View root = inflater.inflate(R.layout.activity_telrovan_position, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		// Control goes straight into bind, so a missing id comes out of inflate as the same
		// NullPointerException.
		return bind(root);
	}

	/**
	 * Ids are tried in a fixed order and each found view is cast to its field's type; the order
	 * only decides which id is reported when several are missing. A view inflated elsewhere can
	 * also be passed in, as long as its root is a ConstraintLayout and every id below is present
	 * in it.
	 */
	public static TelrovanPositionBinding bind(View rootView) {
		// id of the view being looked up; reported if that view is missing
		int id;
// Any null lookup breaks out of this block and skips the constructor call, with id left at the
// failing id. For instance, if every view up to detailsLayout is found but detailsLeftTag1 is not,
// id equals R.id.detailsLeftTag1 when control reaches the throw.
missingId: {
			id = R.id.bottomLayout;
			// Casting null succeeds in Java, so the null test below is what catches a missing
			// view; a view of the wrong class throws ClassCastException here instead.
			FundQuoteBottomView bottomLayout = (FundQuoteBottomView) ViewFinder.findView(rootView,id);
			if (bottomLayout == null) {
				break missingId;
			}

			id = R.id.bottomSpace;
			// Kept as a plain View, so any view class under this id is accepted without a cast.
			View bottomSpace = ViewFinder.findView(rootView,id);
			if (bottomSpace == null) {
				break missingId;
			}

			id = R.id.containerLayout;
			ConstraintLayout containerLayout = (ConstraintLayout) ViewFinder.findView(rootView,id);
			if (containerLayout == null) {
				break missingId;
			}

			id = R.id.detailsArrow;
			ImageView detailsArrow = (ImageView) ViewFinder.findView(rootView,id);
			if (detailsArrow == null) {
				break missingId;
			}

			id = R.id.detailsLayout;
			// The view with this id must be an ExpandableLayout or a subclass of it, otherwise
			// this cast fails before the null test.
			ExpandableLayout detailsLayout = (ExpandableLayout) ViewFinder.findView(rootView,id);
			if (detailsLayout == null) {
				break missingId;
			}

			id = R.id.detailsLeftTag1;
			TextView detailsLeftTag1 = (TextView) ViewFinder.findView(rootView,id);
			if (detailsLeftTag1 == null) {
				break missingId;
			}

			id = R.id.detailsLeftTag2;
			TextView detailsLeftTag2 = (TextView) ViewFinder.findView(rootView,id);
			if (detailsLeftTag2 == null) {
				break missingId;
			}

			id = R.id.detailsLeftTag3;
			TextView detailsLeftTag3 = (TextView) ViewFinder.findView(rootView,id);
			if (detailsLeftTag3 == null) {
				break missingId;
			}

			id = R.id.detailsLeftValue1;
			TextView detailsLeftValue1 = (TextView) ViewFinder.findView(rootView,id);
			if (detailsLeftValue1 == null) {
				break missingId;
			}

			id = R.id.detailsLeftValue2;
			TextView detailsLeftValue2 = (TextView) ViewFinder.findView(rootView,id);
			if (detailsLeftValue2 == null) {
				break missingId;
			}

			id = R.id.detailsLeftValue3;
			TextView detailsLeftValue3 = (TextView) ViewFinder.findView(rootView,id);
			if (detailsLeftValue3 == null) {
				break missingId;
			}

			id = R.id.detailsRightTag1;
			TextView detailsRightTag1 = (TextView) ViewFinder.findView(rootView,id);
			if (detailsRightTag1 == null) {
				break missingId;
			}

			id = R.id.detailsRightTag2;
			TextView detailsRightTag2 = (TextView) ViewFinder.findView(rootView,id);
			if (detailsRightTag2 == null) {
				break missingId;
			}

			id = R.id.detailsRightTag3;
			TextView detailsRightTag3 = (TextView) ViewFinder.findView(rootView,id);
			if (detailsRightTag3 == null) {
				break missingId;
			}

			id = R.id.detailsRightValue1;
			TextView detailsRightValue1 = (TextView) ViewFinder.findView(rootView,id);
			if (detailsRightValue1 == null) {
				break missingId;
			}

			id = R.id.detailsRightValue2;
			TextView detailsRightValue2 = (TextView) ViewFinder.findView(rootView,id);
			if (detailsRightValue2 == null) {
				break missingId;
			}

			id = R.id.detailsRightValue3;
			TextView detailsRightValue3 = (TextView) ViewFinder.findView(rootView,id);
			if (detailsRightValue3 == null) {
				break missingId;
			}

			id = R.id.functionCardLayout;
			View functionCardLayout = ViewFinder.findView(rootView,id);
			if (functionCardLayout == null) {
				break missingId;
			}
			// The null test above comes first, so FunctionInfoItemBinding.bind only receives a
			// found view; if that call throws, its exception leaves this method unchanged because
			// nothing here catches it.
			FunctionInfoItemBinding functionCardBinding = FunctionInfoItemBinding.bind(functionCardLayout);

			id = R.id.fundGroupValuesLayout;
			ConstraintLayout fundGroupValuesLayout = (ConstraintLayout) ViewFinder.findView(rootView,id);
			if (fundGroupValuesLayout == null) {
				break missingId;
			}

			id = R.id.fundName;
			TextView fundName = (TextView) ViewFinder.findView(rootView,id);
			if (fundName == null) {
				break missingId;
			}

			id = R.id.goFundDetails;
			TextView goFundDetails = (TextView) ViewFinder.findView(rootView,id);
			if (goFundDetails == null) {
				break missingId;
			}

			id = R.id.lockNum;
			// The layout must declare a SuperButton, or a subclass, for this id, or this cast
			// fails.
			SuperButton lockNum = (SuperButton) ViewFinder.findView(rootView,id);
			if (lockNum == null) {
				break missingId;
			}

			id = R.id.middleDivider;
			View middleDivider = ViewFinder.findView(rootView,id);
			if (middleDivider == null) {
				break missingId;
			}

			id = R.id.nestedScrollView;
			NestedScrollView nestedScrollView = (NestedScrollView) ViewFinder.findView(rootView,id);
			if (nestedScrollView == null) {
				break missingId;
			}

			id = R.id.noneMoneyFundValueGroup;
			// Group is a ConstraintLayout helper that still has an id in the tree, so it is looked
			// up and cast like the other views.
			Group noneMoneyFundValueGroup = (Group) ViewFinder.findView(rootView,id);
			if (noneMoneyFundValueGroup == null) {
				break missingId;
			}

			id = R.id.onWayAssetLayout;
			ShapeLinearLayout onWayAssetLayout = (ShapeLinearLayout) ViewFinder.findView(rootView,id);
			if (onWayAssetLayout == null) {
				break missingId;
			}

			id = R.id.refreshLayout;
			// Found as a child by id; in this layout the root is a ConstraintLayout, not the
			// refresh layout.
			SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewFinder.findView(rootView,id);
			if (refreshLayout == null) {
				break missingId;
			}

			id = R.id.titleLayout;
			// This view is used only to build the TitleBarBinding below; the field keeps that
			// binding and not the view.
			View titleLayout = ViewFinder.findView(rootView,id);
			if (titleLayout == null) {
				break missingId;
			}
			TitleBarBinding titleLayoutBinding = TitleBarBinding.bind(titleLayout);

			id = R.id.topDivider2Line;
			View topDivider2Line = ViewFinder.findView(rootView,id);
			if (topDivider2Line == null) {
				break missingId;
			}

			id = R.id.topDividerLine;
			View topDividerLine = ViewFinder.findView(rootView,id);
			if (topDividerLine == null) {
				break missingId;
			}

			id = R.id.totalNumTag;
			TextView totalNumTag = (TextView) ViewFinder.findView(rootView,id);
			if (totalNumTag == null) {
				break missingId;
			}

			// These two ids come from com.tordevik.trade.R, not the app's R. The layout must tag
			// these views with that module's ids. If either is missing, the message carries that
			// module's resource name.
			id = com.tordevik.trade.R.id.totalProfit;
			TextView totalProfit = (TextView) ViewFinder.findView(rootView,id);
			if (totalProfit == null) {
				break missingId;
			}

			id = com.tordevik.trade.R.id.totalProfitRate;
			TextView totalProfitRate = (TextView) ViewFinder.findView(rootView,id);
			if (totalProfitRate == null) {
				break missingId;
			}

			// The remaining ids come from the app's own R class again.
			id = R.id.totalProfitRateTag;
			TextView totalProfitRateTag = (TextView) ViewFinder.findView(rootView,id);
			if (totalProfitRateTag == null) {
				break missingId;
			}

			id = R.id.totalProfitTag;
			TextView totalProfitTag = (TextView) ViewFinder.findView(rootView,id);
			if (totalProfitTag == null) {
				break missingId;
			}

			id = R.id.totalValue;
			TextView totalValue = (TextView) ViewFinder.findView(rootView,id);
			if (totalValue == null) {
				break missingId;
			}

			id = R.id.tradeRecordBtn;
			DrawableTextView tradeRecordBtn = (DrawableTextView) ViewFinder.findView(rootView,id);
			if (tradeRecordBtn == null) {
				break missingId;
			}

			// The ids here use underscores while the fields use camel case, so search for
			// tv_onway_tag and tv_onway_value when tracing these views in the layout.
			id = R.id.tv_onway_tag;
			TextView tvOnwayTag = (TextView) ViewFinder.findView(rootView,id);
			if (tvOnwayTag == null) {
				break missingId;
			}

			id = R.id.tv_onway_value;
			TextView tvOnwayValue = (TextView) ViewFinder.findView(rootView,id);
			if (tvOnwayValue == null) {
				break missingId;
			}

			id = R.id.typeRecyclerView;
			RecyclerView typeRecyclerView = (RecyclerView) ViewFinder.findView(rootView,id);
			if (typeRecyclerView == null) {
				break missingId;
			}

			id = R.id.yesterdayProfit;
			TextView yesterdayProfit = (TextView) ViewFinder.findView(rootView,id);
			if (yesterdayProfit == null) {
				break missingId;
			}

			id = R.id.yesterdayProfitTag;
			TextView yesterdayProfitTag = (TextView) ViewFinder.findView(rootView,id);
			if (yesterdayProfitTag == null) {
				break missingId;
			}

			// Reached only when every lookup above succeeded, so no argument is null; the root
			// cast throws ClassCastException if the layout's root is not a ConstraintLayout.
			return new TelrovanPositionBinding((ConstraintLayout) rootView, bottomLayout, bottomSpace,
					containerLayout, detailsArrow, detailsLayout, detailsLeftTag1, detailsLeftTag2,
					detailsLeftTag3, detailsLeftValue1, detailsLeftValue2, detailsLeftValue3,
					detailsRightTag1, detailsRightTag2, detailsRightTag3, detailsRightValue1,
					detailsRightValue2, detailsRightValue3, functionCardBinding, fundGroupValuesLayout,
					fundName, goFundDetails, lockNum, middleDivider, nestedScrollView,
					noneMoneyFundValueGroup, onWayAssetLayout, refreshLayout, titleLayoutBinding,
					topDivider2Line, topDividerLine, totalNumTag, totalProfit, totalProfitRate,
					totalProfitRateTag, totalProfitTag, totalValue, tradeRecordBtn, tvOnwayTag,
					tvOnwayValue, typeRecyclerView, yesterdayProfit, yesterdayProfitTag);
		}
		// id holds the first id whose lookup failed; getResourceName turns it into its
		// package:type/entry name for the message.
		String missingId = rootView.getResources().getResourceName(id);
		// The failure is a NullPointerException, so a caller can tell it apart from other null
		// errors only by its message text.
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}

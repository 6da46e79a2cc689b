/*
 * A ListView with the same scroll switch, styling and script handling as OptimizedGridView, plus
 * bookkeeping for a header, a footer and a "more" view. With setScroll(false) it swallows touch
 * moves and measures to the height of all its rows, so it can sit inside another scroll container.
 * executeScript(int, String) reads the script's results as resource ids and pushes them into the
 * CommonAdapter. Before that it unwraps the HeaderViewListAdapter that ListView puts around the
 * adapter once headers or footers exist. The more view and the autoload listener are only stored
 * here and handed back through their getter or to subclasses.
 */
package com.gallenia.libs.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.gallenia.libs.tangram.StyleDescriber;
import com.gallenia.libs.tangram.ViewDescriber;
import com.gallenia.libs.tangram.adapter.CommonAdapter;
import com.gallenia.libs.tangram.attribute.CtrlAttribute;
import com.gallenia.libs.tangram.attribute.StyleAttribute;
import com.gallenia.libs.tangram.i.AttrInterface;
import com.gallenia.libs.tangram.i.AttrValueInterface;
import com.gallenia.libs.tangram.i.PageStyleI;
import com.gallenia.libs.tangram.script.CTScriptConfigParser;
import com.gallenia.libs.tangram.script.CTScriptDescriber;
import com.gallenia.libs.tangram.script.IWidgetScript;
import com.gallenia.libs.widget.list.IListable;
import com.gallenia.libs.widget.scroll.IScrollable;

import java.util.ArrayList;
import java.util.List;

public class OptimizedListView extends ListView implements AttrInterface, AttrValueInterface, PageStyleI, IWidgetScript, IListable, IScrollable {
	/**
	 * Control attribute names this widget accepts; listType has seven allowed values, and every
	 * other name returns null from getOptionalValues.
	 */
	public static CtrlAttribute CtrlAttribute = new CtrlAttribute() {
		
		@Override
		public String[] getSupportAttrs() {
			return new String[] {
					"listType",
					"scroll",
					"dividerColor",
					"dividerWidth",
					"marginLeft", "marginTop", "marginRight", "marginBottom"
			};
		}
		
		@Override
		public String[] getOptionalValues(String attrName) {
			if("listType".equals(attrName)) {
				return new String[] {
						"dragdrop",
						"fixed",
						"index",
						"normal",
						"pinned",
						"refresh",
						"slide"
				};
			}
			
			return null;
		}
	};
	
	/**
	 * Style attribute names this widget declares, none with a fixed set of values.
	 */
	public static StyleAttribute StyleAttribute = new StyleAttribute() {
		
		@Override
		public String[] getSupportAttrs() {
			return new String[] {
					"paddingLeft",
					"paddingTop",
					"paddingRight",
					"paddingBottom",
					"backgroundColor" 
			};
		}
		
		@Override
		public String[] getOptionalValues(String attrName) {
			return null;
		}
	};
	
	/**
	 * constructor 1
	 * @param context
	 */
	public OptimizedListView(Context context) {
		super(context);
	}

	/**
	 * constructor 2
	 * @param context
	 * @param attrs
	 */
	public OptimizedListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * constructor 3
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public OptimizedListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * Only the latest view passed to the one-argument addHeaderView or addFooterView is kept.
	 * Earlier ones stay in the list but are no longer returned by the getters.
	 */
	private View mHeaderView = null;
	private View mFooterView = null;

	@Override
    public void addHeaderView(View v) {
        super.addHeaderView(v);
        mHeaderView = v;
    }

    @Override
    public void addFooterView(View v) {
        super.addFooterView(v);
        mFooterView = v;
    }
	
	public View getHeaderView() {
        return mHeaderView;
    }
    
    public View getFooterView() {
    	return mFooterView;
    }
	
	/**
	 * Defaults to true; read by dispatchTouchEvent, onMeasure and isSupportInnerScroll.
	 */
	private boolean mIsScroll = true;
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// getAction() is compared whole. With scroll off, MOVE and any other action code besides
		// plain DOWN, UP or CANCEL are consumed here, so ListView never scrolls, while taps still
		// arrive.
		if(!mIsScroll && MotionEvent.ACTION_DOWN != ev.getAction() && MotionEvent.ACTION_UP != ev.getAction() && MotionEvent.ACTION_CANCEL != ev.getAction()) {
    		return true;
    	}
    	return super.dispatchTouchEvent(ev);
	}
	
	@Override
	public void setScroll(boolean isScroll) {
		this.mIsScroll = isScroll;
	}
	
	/**
	 * Reports the same flag that setScroll writes.
	 */
	protected boolean isSupportInnerScroll() {
		return mIsScroll;
	}
	
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if(!mIsScroll) {
			// The size MAX_VALUE >> 2 is the largest that fits beside MeasureSpec's two mode bits.
			// With AT_MOST the list measures every row instead of being held to the parent's
			// height.
			int expandedHeightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
	        super.onMeasure(widthMeasureSpec, expandedHeightSpec);
		}
		else {
			 super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
	
	@Override
	public void executeScript(String scriptId) {
		
	}
	@Override
	public void executeScript(int layoutId, String scriptId) {
    	CTScriptConfigParser parser = CTScriptConfigParser.getInstance();
    	parser.parseFromXml(getContext(), layoutId);
    	CTScriptDescriber script = parser.getScriptDescriber(String.valueOf(layoutId), scriptId);
    	if(script != null) {
    		List<ViewDescriber> views = script.getIfResults();
    		ListAdapter adapter = getAdapter();
    		CommonAdapter a = null;
    		// Once a header or footer is added, getAdapter returns ListView's
    		// HeaderViewListAdapter wrapper. The wrapped adapter is cast straight to
    		// CommonAdapter, so it must be one.
    		if(adapter instanceof HeaderViewListAdapter) {
    			a = (CommonAdapter) ((HeaderViewListAdapter)adapter).getWrappedAdapter();
    		}
    		else if(adapter instanceof CommonAdapter) {
    			a = (CommonAdapter) adapter;
    		}
    		if(a != null) {
    			List<Integer> drables = new ArrayList<Integer>();
    			for(int i = 0; i < views.size(); i++) {
    				// Each result adds the resource id of its source attribute in order; an empty
    				// result list yields an empty list.
    				int resId = views.get(i).getAttrByResource(getContext(), "source");
        			drables.add(resId);
    			}
    			a.updateViewItems(drables);
    			// The unwrapped adapter is set again so the list rebuilds its rows. ListView wraps
    			// it anew itself when headers or footers are present, so they stay shown.
    			setAdapter(a);
    		}
    	}
	}

	
	@Override
	public void onApplyStyle(StyleDescriber style) {
		if(style == null) {
			return;
		}
		// backgroundResource wins over backgroundColor, whose lookup defaults to
		// Color.TRANSPARENT; listSelector is applied independently.
		if(style.hasAttr("backgroundResource")) {
			this.setBackgroundResource(style.getAttrByResource(getContext(), "backgroundResource"));
		}
		else if(style.hasAttr("backgroundColor")) {
			this.setBackgroundColor(style.getAttrByColor(getContext(), "backgroundColor", Color.TRANSPARENT));
		}
		if(style.hasAttr("listSelector")) {
			this.setSelector(style.getAttrByResource(getContext(), "listSelector"));
		}
	}
	
	// more related
	private View mMoreView = null;
	/**
	 * Stored only; nothing in this class calls it, and it is protected so subclasses can reach it.
	 */
	protected RefreshListView.OnAutoloadListener mAutoloadListener = null;
	
	/**
	 * 设置更多页面所显示的视图。
	 * @param moreView
	 */
	public void setMoreView(View moreView) {
		mMoreView = moreView;
	}
	
	@Override
	public View getMoreView() {
		return mMoreView;
	}
	@Override
	public void setOnAutoloadListener(RefreshListView.OnAutoloadListener l) {
		this.mAutoloadListener = l;
	}
}

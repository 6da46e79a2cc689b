/*
 * A GridView that takes its look from a StyleDescriber, lists the control and style attribute
 * names it accepts, and refills a CommonAdapter from a script. One scroll flag, set through
 * setScroll, drives two overrides. When it is false, dispatchTouchEvent swallows every event
 * except down, up and cancel, and onMeasure lets the grid grow to its full content height, so an
 * enclosing scroll container can move it as one block. executeScript(int, String) loads the
 * layout's script config, turns each result's source attribute into a resource id and rebinds the
 * adapter with that list.
 */
package com.gallenia.libs.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.ListAdapter;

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
import com.gallenia.libs.widget.scroll.IScrollable;

import java.util.ArrayList;
import java.util.List;

public class OptimizedGridView extends GridView implements AttrInterface, AttrValueInterface, PageStyleI, IWidgetScript, IScrollable {

	/**
	 * Defaults to true, so the grid acts as a plain GridView until setScroll(false) is called;
	 * dispatchTouchEvent, onMeasure and isScrollable all read it.
	 */
	private boolean mIsScroll = true;
	
	public OptimizedGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OptimizedGridView(Context context) {
        super(context);
    }

    public OptimizedGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
    	// getAction() is compared whole. With scroll off, MOVE and any action code other than
    	// plain DOWN, UP or CANCEL are reported as handled here and never reach GridView's own
    	// scrolling or the children, while a tap still delivers its down/up pair.
    	if(!mIsScroll && MotionEvent.ACTION_DOWN != event.getAction() && MotionEvent.ACTION_UP != event.getAction() && MotionEvent.ACTION_CANCEL != event.getAction()) {
    		return true;
    	}
    	return super.dispatchTouchEvent(event);
    }

	@Override
	public void executeScript(String scriptId) {
		
	}

	protected boolean isScrollable() {
		return mIsScroll;
	}

	@Override
	public void onApplyStyle(StyleDescriber style) {
		if(style == null) {
			return;
		}
		// backgroundResource wins over backgroundColor, and the colour lookup is given
		// Color.TRANSPARENT as its default; listSelector is applied independently of both.
		if(style.hasAttr("backgroundResource")) {
			setBackgroundResource(style.getAttrByResource(getContext(), "backgroundResource"));
		}
		else if(style.hasAttr("backgroundColor")) {
			setBackgroundColor(style.getAttrByColor(getContext(), "backgroundColor", Color.TRANSPARENT));
		}
		if(style.hasAttr("listSelector")) {
			setSelector(style.getAttrByResource(getContext(), "listSelector"));
		}
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if(!mIsScroll) {
			// MeasureSpec keeps its mode in the top two bits, so MAX_VALUE >> 2 is the largest
			// size that fits. With AT_MOST the grid measures as tall as all its rows instead of
			// being held to the parent's height.
			int expandedHeightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
	        super.onMeasure(widthMeasureSpec, expandedHeightSpec);
		}
		else {
			 super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	public void setScroll(boolean isScroll) {
		mIsScroll = isScroll;
	}
	
	/**
	 * Control attribute names this widget accepts; getOptionalValues gives the allowed values for
	 * gridType and null for any other name.
	 */
	public static CtrlAttribute CtrlAttribute = new CtrlAttribute() {
		
		@Override
		public String[] getSupportAttrs() {
			return new String[] {
					"gridType",
					"scroll",
					"rowSpace",
					"colSpace",
					"columns",
					"marginLeft", "marginTop", "marginRight", "marginBottom"
			};
		}
		
		@Override
		public String[] getOptionalValues(String attrName) {
			if("gridType".equals(attrName)) {
				return new String[] {
						"dragdrop",
						"normal"
				};
			}
			
			return null;
		}
		
	};
	
	/**
	 * Style attribute names this widget declares, none of which has a fixed set of values.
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
	
	@Override
	public void executeScript(int layoutId, String scriptId) {
		CTScriptConfigParser parser = CTScriptConfigParser.getInstance();
    	parser.parseFromXml(getContext(), layoutId);
    	// Scripts are looked up by the layout id as a string plus the script id; a null result
    	// leaves the grid unchanged.
    	CTScriptDescriber script = parser.getScriptDescriber(String.valueOf(layoutId), scriptId);
    	if(script != null) {
    		List<ViewDescriber> views = script.getIfResults();
    		
    		ListAdapter adapter = getAdapter();
    		CommonAdapter a = null;
    		// Only a CommonAdapter can take the new items; with any other adapter, or none, the
    		// script results are ignored.
    		if(adapter instanceof CommonAdapter) {
    			a = (CommonAdapter) adapter;
    		}
    		if(a != null) {
    			List<Integer> drables = new ArrayList<Integer>();
    			for(int i = 0; i < views.size(); i++) {
    				// Each result contributes the resource id of its source attribute, in order,
    				// so three results give a three-element list and an empty result gives an
    				// empty list.
    				int resId = views.get(i).getAttrByResource(getContext(), "source");
        			drables.add(resId);
    			}
    			a.updateViewItems(drables);
    			// Setting the same adapter again makes the grid rebuild its items from the updated
    			// list.
    			setAdapter(a);
    		}
    	}
	}
}

/*
 * Builds a page's view tree from a describer tree parsed out of XML, raw or template
 * configuration, and keeps it in step with the module theme. beforeCreate finds the configuration,
 * picks a theme parser, builds the root container with optional scroll and keyboard wrappers, then
 * calls initContent at once or, for lazy pages, from onPageResume. initContent hands each
 * top-level describer to createView, which dispatches on the tag name to the init helpers. Those
 * helpers recurse back into createView for nested children and take layout params from the
 * createLayoutParams, createFrameParams and createRelativeParams family. Along the way the page
 * fills shared maps of bar ids, actions, forwards, data keys and style targets. onApplyTheme later
 * restyles the registered targets, and showDialog builds dialogs from the dialog describer,
 * caching some of them by name.
 */
package com.gallenia.libs.tangram;

import android.app.Activity;
import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.GridLayoutAnimationController;
import android.view.animation.LayoutAnimationController;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.ViewFlipper;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.gallenia.libs.bar.Bar;
import com.gallenia.libs.bar.BarMenu;
import com.gallenia.libs.bar.BarMenuCustomItem;
import com.gallenia.libs.bar.BarMenuIconItem;
import com.gallenia.libs.bar.BarMenuImgItem;
import com.gallenia.libs.bar.BarMenuItem;
import com.gallenia.libs.bar.BarMenuRefreshItem;
import com.gallenia.libs.bar.BarMenuTextItem;
import com.gallenia.libs.bar.GridBar;
import com.gallenia.libs.bar.ListBar;
import com.gallenia.libs.bar.NavigateBar;
import com.gallenia.libs.bar.TitleBar;
import com.gallenia.libs.bar.ToolBar;
import com.gallenia.libs.bar.WheelBar;
import com.gallenia.libs.bar.widget.LinkageBar;
import com.gallenia.libs.bar.widget.TimeBar;
import com.gallenia.libs.chart.ChartView;
import com.gallenia.libs.chart.layers.BezierLayer;
import com.gallenia.libs.chart.layers.ChartLayer;
import com.gallenia.libs.chart.layers.ColumnarLayer;
import com.gallenia.libs.chart.layers.CombineLayer;
import com.gallenia.libs.chart.layers.GridLayer;
import com.gallenia.libs.chart.layers.GridTextLayer;
import com.gallenia.libs.chart.layers.GroupLayer;
import com.gallenia.libs.chart.layers.HScrollLayer;
import com.gallenia.libs.chart.layers.HorizontalColumnarLayer;
import com.gallenia.libs.chart.layers.KVTextLayer;
import com.gallenia.libs.chart.layers.LineLayer;
import com.gallenia.libs.chart.layers.ListLayer;
import com.gallenia.libs.chart.layers.NinePointsLayer;
import com.gallenia.libs.chart.layers.PieLayer;
import com.gallenia.libs.chart.layers.ScrollLayer;
import com.gallenia.libs.chart.layers.ShapeLayer;
import com.gallenia.libs.chart.layers.StackLayer;
import com.gallenia.libs.chart.layers.StickLayer;
import com.gallenia.libs.chart.layers.TextLayer;
import com.gallenia.libs.chart.layers.ToolLayer;
import com.gallenia.libs.chart.layers.XAxisLayer;
import com.gallenia.libs.chart.layers.YAxisLayer;
import com.gallenia.libs.dialog.CustomDialog;
import com.gallenia.libs.guide.flag.AbstractViewFlag;
import com.gallenia.libs.helper.RefreshHelper;
import com.gallenia.libs.jigsaw.JigsawPage;
import com.gallenia.libs.log.Tracer;
import com.gallenia.libs.network.model.HttpModel;
import com.gallenia.libs.network.model.UploadModel;
import com.gallenia.libs.page.Page;
import com.gallenia.libs.page.PageIntent;
import com.gallenia.libs.page.PageUri;
import com.gallenia.libs.tangram.adapter.CommonAdapter;
import com.gallenia.libs.tangram.annotation.ConfigFromRaw;
import com.gallenia.libs.tangram.annotation.ConfigFromTemplate;
import com.gallenia.libs.tangram.annotation.ConfigFromXml;
import com.gallenia.libs.tangram.annotation.InjectUtils;
import com.gallenia.libs.tangram.annotation.SupportInjects;
import com.gallenia.libs.tangram.api.ExtWidgetCreater;
import com.gallenia.libs.tangram.attribute.CtrlAttribute;
import com.gallenia.libs.tangram.attribute.StyleAttribute;
import com.gallenia.libs.tangram.compat.IVirtualChild;
import com.gallenia.libs.tangram.compat.IdCompat;
import com.gallenia.libs.tangram.dialog.DialogDescriber;
import com.gallenia.libs.tangram.dialog.DialogInterface;
import com.gallenia.libs.tangram.exception.IllegalConfigException;
import com.gallenia.libs.tangram.exception.NoAttributeFoundException;
import com.gallenia.libs.tangram.exception.NoConfigResourceFoundException;
import com.gallenia.libs.tangram.form.FormItem;
import com.gallenia.libs.tangram.form.FormView;
import com.gallenia.libs.tangram.helper.DataRenderHelper;
import com.gallenia.libs.tangram.i.AttrInterface;
import com.gallenia.libs.tangram.i.AttrValueInterface;
import com.gallenia.libs.tangram.i.PageStyleI;
import com.gallenia.libs.tangram.i.TagInterface;
import com.gallenia.libs.tangram.parser.FlagConfigParser;
import com.gallenia.libs.tangram.parser.PageConfigParser;
import com.gallenia.libs.tangram.parser.ThemeConfigParser;
import com.gallenia.libs.tangram.parser.ThemeListConfigParser;
import com.gallenia.libs.tangram.script.CTScriptConfigParser;
import com.gallenia.libs.tangram.v3.uiscript.UIScriptDescriber;
import com.gallenia.libs.template.TemplateManager;
import com.gallenia.libs.utils.SourceUtils;
import com.gallenia.libs.widget.BannerSwitcher;
import com.gallenia.libs.widget.BlockSwitcher;
import com.gallenia.libs.widget.DragdropGridView;
import com.gallenia.libs.widget.DragdropListView;
import com.gallenia.libs.widget.EnhancedScrollView;
import com.gallenia.libs.widget.FixedListView;
import com.gallenia.libs.widget.ISafeArea;
import com.gallenia.libs.widget.IndexableListView;
import com.gallenia.libs.widget.LoopPageSwitcher;
import com.gallenia.libs.widget.OptimizedGridView;
import com.gallenia.libs.widget.OptimizedListView;
import com.gallenia.libs.widget.PageStateSwitcher;
import com.gallenia.libs.widget.PageSwitcher;
import com.gallenia.libs.widget.PinnedListView;
import com.gallenia.libs.widget.RefreshListView;
import com.gallenia.libs.widget.RefreshScrollView;
import com.gallenia.libs.widget.ResilientScrollView;
import com.gallenia.libs.widget.RevisedDrawerLayout;
import com.gallenia.libs.widget.SlideView;
import com.gallenia.libs.widget.calendar.CalendarView;
import com.gallenia.libs.widget.list.BlockListView;
import com.gallenia.libs.widget.list.DIYListView;
import com.gallenia.libs.widget.scroll.IScrollAdapter;
import com.gallenia.libs.widget.scroll.NSChildLayout;
import com.gallenia.libs.widget.scroll.NSParentLayout;
import com.gallenia.libs.widget.scroll.NSScrollView;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 描述：通过xml或者json定义的布局
 */
public abstract class TangramPage extends JigsawPage implements AttrInterface, AttrValueInterface, TagInterface, PageStyleI {
	/**
	 * Default configuration version; mVersion starts here until beforeCreate replaces it with the
	 * describer's version, and the "version" attribute is offered the values 1, 2 and 3 derived
	 * from it.
	 */
	public static final int VERSION = 1;
	/**
	 * Static attribute catalogue for the page tag; the field shares its name with its type. It
	 * lists the six page-level attribute names, and "version" is the only attribute with
	 * enumerated options.
	 */
	public static CtrlAttribute CtrlAttribute = new CtrlAttribute() {

		@Override
		public String[] getSupportAttrs() {
			// Supported attribute names for the page tag in the configuration; this array is what
			// the catalogue reports, not a check applied while building.
			return new String[] { "class", "theme", "requestConfig", "version", "scroll", "backgroundColor" };
		}

		@Override
		public String[] getOptionalValues(String attrName) {
			if ("version".equals(attrName)) {
				// With VERSION at 1 this yields the strings "1", "2" and "3".
				return new String[] { String.valueOf(VERSION), String.valueOf(VERSION + 1), String.valueOf(VERSION + 2) };
			}
			// Any attribute other than "version" reports no fixed set of values.
			return null;
		}
	};

	/**
	 * Style attribute catalogue for the page tag; both methods return null, so the page declares
	 * no style attributes of its own here.
	 */
	public static StyleAttribute StyleAttribute = new StyleAttribute() {

		@Override
		public String[] getSupportAttrs() {
			return null;
		}

		@Override
		public String[] getOptionalValues(String attrName) {
			return null;
		}
	};

	/**
	 * Filled lazily by getPageParser with the shared PageConfigParser instance; nested XML sources
	 * are parsed through it and looked up by the resource id as a string.
	 */
	private PageConfigParser mPageConfigParser = null;

	/**
	 * Theme parser that every style lookup starts from; beforeCreate sets it and onApplyTheme may
	 * replace it, and while it is null getStyleDescriber returns null for any name.
	 */
	private ThemeConfigParser mThemeConfigParser = null;

	/**
	 * Style resolved from the page describer's "style" attribute in initContent and onApplyTheme;
	 * getStyleColor and getStyleResource fall back to their defaults while it is null.
	 */
	private StyleDescriber mPageStyleDescriber = null;

	/**
	 * Theme name written directly in the page's "theme" attribute; when it is non-empty the page
	 * keeps that theme and onApplyTheme leaves the page unchanged.
	 */
	private String mDefaultThemeName = null;

	/**
	 * Root describer of the page; if a caller sets it through setPageDescriber before
	 * beforeCreate, the annotation-based lookup in injectConfigSource is skipped.
	 */
	protected ViewDescriber mViewDescriber = null;

	/**
	 * Top-level child describers of the root; initContent builds views from them and
	 * onCreatePageBarMenu searches them for bar menu items.
	 */
	protected List<ViewDescriber> mLstDescribers = null;

	/**
	 * Created only when the page describer sets "keyboard" to true, and then pinned to the bottom
	 * of a RelativeLayout wrapper; otherwise getKeyboardView returns null.
	 */
	private KeyboardView mKeyboardView = null;

	/**
	 * The page-level scroll container, present only when the page scrolls; getScrollView returns
	 * null for a page built without scrolling.
	 */
	private IScrollAdapter mScrollAdapter = null;
	
	/**
	 * Renders the JSON from a Layout tag's "data" attribute into the inflated or template-built
	 * view.
	 */
	private DataRenderHelper mRenderHelper = new DataRenderHelper();

	/**
	 * Holds the version read from the root describer once beforeCreate has run.
	 */
	protected int mVersion = VERSION;
	
	/**
	 * Ids of bars built by createView, appended in build order; the list itself does not skip
	 * repeats.
	 */
	protected List<Integer> mLstBarIds = new ArrayList<Integer>();
	//触发的动作
	protected Map<Integer, String> mMapActions = new HashMap<Integer, String>();
	//连接到页面
	protected Map<Integer, Integer> mMapForwards = new HashMap<Integer, Integer>();
	//触发数据下载
	protected Map<Integer, String> mMapDataTargets = new HashMap<Integer, String>();
	
	/**
	 * Raw id strings whose top-level views initContent must not build; entries are compared with
	 * every "+" removed.
	 */
	private List<String> mLstIgnoreIds = new ArrayList<String>();
	
	/**
	 * Script describer parsed from the same configuration resource as mViewDescriber.
	 */
	protected UIScriptDescriber mScriptDescriber = null;
	
	/**
	 * Dialog describer parsed alongside the page describer; showDialog does nothing while it is
	 * null.
	 */
	protected DialogDescriber mDialogDescriber = null;
	
	/**
	 * Extra lookup sources consulted by findViewById and findViewByTag after the normal hierarchy
	 * fails; addVirtualChild keeps entries unique.
	 */
	private List<IVirtualChild> mLstVirtualChilds = new ArrayList<IVirtualChild>();
	/**
	 * Converts id attributes to integer view ids; every caller treats a result of 0 as "no id".
	 */
	private IdCompat mIdCompat = new IdCompat();
	
	/**
	 * Views that implement PageStyleI, mapped to the style name written on their describer, so
	 * onApplyTheme can restyle them; onPageDestroy clears it.
	 */
	protected Map<PageStyleI, String> mMapStyleTargets = new HashMap<PageStyleI, String>();

	/**
	 * Package-private container that top-level children are added to; it may be wrapped by a
	 * scroll view or keyboard layout, so it is not always the content view.
	 */
	ViewGroup mainContent = null;

	/**
	 * Placeholder inflated into mainContent for lazy pages; onPageResume removes it before the
	 * real content is built.
	 */
	private View mLazyLoadView = null;

	/**
	 * Dialogs whose root view itself implements DialogInterface, keyed by dialog name;
	 * CustomDialog-based dialogs are not stored here and are rebuilt on every showDialog.
	 */
	private Map<String, DialogInterface> mMapDialogCache = new HashMap<String, DialogInterface>();

	/**
	 * 描述：根据SupportInjects注解注入视图、事件、辅助对象及键盘
	 */
	private void checkSupportInjects() {
		// Reads SupportInjects from the concrete subclass at runtime; initContent calls this last
		// so injected views already exist. The four flags are independent and run in the order
		// views, events, helpers, keyboard.
		Class<? extends TangramPage> clazz = this.getClass();
		if (clazz.isAnnotationPresent(SupportInjects.class)) {
			SupportInjects injects = clazz.getAnnotation(SupportInjects.class);
			if (injects.injectViews()) {
				InjectUtils.injectViews(this);
			}
			if (injects.injectEvents()) {
				InjectUtils.injectEvents(this);
			}
			if (injects.injectHelpers()) {
				InjectUtils.injectHelpers(this);
			}
			if (injects.injectKeyboard()) {
				InjectUtils.injectKeyboard(this);
			}
		}
	}

	/**
	 * 描述：按模块当前主题刷新页面
	 */
	private void checkTheme() {
		// Called from onPageResume after super.onPageResume; onApplyTheme itself returns early
		// unless the page status is RESUMED or when the page pins a theme.
		onApplyTheme(getModule().getThemeName());
	}

	/**
	 * 描述：创建块
	 * @param describer
	 * @return
	 */
	private ViewGroup createBlock(ViewDescriber describer) {
		// Maps the direction string to a container: "R" RelativeLayout, "S" FrameLayout, "VF"
		// ViewFlipper, "C" a class named by layoutClass, "NC", "NP", "H" a horizontal
		// LinearLayout, and anything else, including the "V" default, a vertical LinearLayout.
		String direction = describer.getAttr("direction", "V");
		ViewGroup view = null;
		if (direction.equals("R")) {
			view = new RelativeLayout(getContext());
		} else if (direction.equals("S")) {
			view = new FrameLayout(getContext());
		} else if (direction.equals("VF")) {
			view = new ViewFlipper(getContext());
		} else if (direction.equals("C")) {
			// The "C" case instantiates the named class through its single-Context constructor;
			// each reflection exception is only logged through Tracer.
			String className = describer.getAttr("layoutClass", null);
			if (className != null) {
				try {
					view = (ViewGroup)Class.forName(className).getConstructor(Context.class).newInstance(getContext());
				} catch (java.lang.InstantiationException e) {
					Tracer.printStackTrace(e);
				} catch (IllegalAccessException e) {
					Tracer.printStackTrace(e);
				} catch (ClassNotFoundException e) {
					Tracer.printStackTrace(e);
				} catch (NoSuchMethodException e) {
					Tracer.printStackTrace(e);
				} catch (IllegalArgumentException e) {
					Tracer.printStackTrace(e);
				} catch (InvocationTargetException e) {
					Tracer.printStackTrace(e);
				}
			}
		} else if (direction.equals("NC")) {
			view = new NSChildLayout(getContext());
		} else if (direction.equals("NP")) {
			NSParentLayout scrollView = new NSParentLayout(getContext());
			// The NP layout takes a vertical scroll offset read as a size attribute with 0 as the
			// default.
			float scrollOffsetY = describer.getAttrBySize(getContext(), "scrollOffsetY", 0);
			scrollView.setScrollOffsetY(scrollOffsetY);
			view = scrollView;
		} else {
			LinearLayout layout = new LinearLayout(getContext());
			if (direction.equals("H")) {
				layout.setOrientation(LinearLayout.HORIZONTAL);
			} else {
				layout.setOrientation(LinearLayout.VERTICAL);
			}
			view = layout;
		}
		// Gravity is parsed for every block but applied only when the block is a LinearLayout.
		int gravity = ThemeConfigParser.getGravityByString(describer.getAttr("gravity", "left"));
		if (view instanceof LinearLayout) {
			((LinearLayout)view).setGravity(gravity);
		}
		// Any scrollType other than "none" wraps the block in a scroll container and returns that
		// wrapper instead of the block, which is why callers check for ScrollView and initialize
		// child 0.
		String scrollType = describer.getAttr("scrollType", "none");
		if (!"none".equals(scrollType)) {
			// 外层滚动容器
			ViewGroup scrollGroup = null;
			IScrollAdapter scrollAdapter = null;
			if ("normal".equals(scrollType)) {
				// ScrollView calls computeScrollDeltaToGetChildRectOnScreen to scroll a newly
				// focused child into view; returning 0 stops the block from jumping when a child
				// gains focus.
				EnhancedScrollView scrollView = new EnhancedScrollView(getContext()) {
					
					@Override
					protected int computeScrollDeltaToGetChildRectOnScreen(Rect acImpl) {
						return 0;
					}
				};
				scrollGroup = scrollView;
				scrollAdapter = scrollView;
			} else if ("resilient".equals(scrollType)) {
				// Same focus-scroll suppression as the normal case, applied to the resilient
				// scroller.
				ResilientScrollView scrollView = new ResilientScrollView(getContext()) {
					
					@Override
					protected int computeScrollDeltaToGetChildRectOnScreen(Rect acImpl) {
						return 0;
					}
				};
				scrollGroup = scrollView;
				scrollAdapter = scrollView;
			} else if ("refresh".equals(scrollType)) {
				// Resource for the pull-to-refresh header; the refresh helper inflates it and adds
				// it through the AddRefreshHeaderImpl callbacks below.
				int resId = describer.getAttrByResource(getContext(), "scrollHeader");
				// An NP block is already scrollable, so it becomes its own scroll group and gets
				// the refresh header inserted at child index 0 instead of being wrapped.
				if (view instanceof NSParentLayout) {
					final NSParentLayout scrollView = (NSParentLayout)view;
					scrollView.setRefreshHelper(new RefreshHelper(getContext(), scrollView, resId, new RefreshHelper.AddRefreshHeaderImpl() {
						
						@Override
						public void addRefreshHeader(View refresh) {
							scrollView.addView(refresh, 0);
						}
						
						@Override
						public MarginLayoutParams generateLayoutParams() {
							return new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
						}
					}));
					scrollGroup = scrollView;
					scrollAdapter = scrollView;
				} else {
					// Any other block is wrapped in a RefreshScrollView, whose header and content
					// go through addContentView rather than addView.
					final RefreshScrollView scrollView = new RefreshScrollView(getContext()) {
						
						@Override
						protected int computeScrollDeltaToGetChildRectOnScreen(Rect acImpl) {
							return 0;
						}
					};
					scrollGroup = scrollView;
					scrollAdapter = scrollView;
					// setFillViewport lets a short block stretch to the scroller's height.
					scrollView.setFillViewport(true);
					// scrollGroup and scrollView are the same object here; the header callback
					// inserts at content index 0 so it sits above the block.
					scrollView.setRefreshHelper(new RefreshHelper(getContext(), scrollGroup, resId, new RefreshHelper.AddRefreshHeaderImpl() {
						
						@Override
						public void addRefreshHeader(View refresh) {
							scrollView.addContentView(refresh, 0);
						}
						
						@Override
						public MarginLayoutParams generateLayoutParams() {
							return new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
						}
					}));
				}
			} else if ("nested".equals(scrollType)) {
				NSScrollView scrollView = new NSScrollView(getContext());
				scrollGroup = scrollView;
				scrollAdapter = scrollView;
			}
			// The scrollId goes on the wrapper, so findViewById with that id returns the scroller,
			// not the inner block.
			int scrollId = describer.getAttrByResource(getContext(), "scrollId");
			if (scrollId != 0) {
				scrollAdapter.setId(scrollId);
			}
			// A RefreshScrollView takes content through addContentView; the NP case skips adding
			// because scrollGroup is the block itself; other scrollers receive the block with
			// MATCH_PARENT on both axes.
			if (scrollGroup instanceof RefreshScrollView) {
				RefreshScrollView refreshScrollView = (RefreshScrollView)scrollGroup;
				refreshScrollView.addContentView(view);
			} else if (scrollGroup != view) {
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				scrollAdapter.addView(view, layoutParams);
			}
			// In the scrolling case the background and minimum size go on the wrapper, not the
			// inner block; backgroundResource wins when both background attributes are present.
			if (describer.hasAttr("backgroundResource")) {
				int resId = describer.getAttrByResource(getContext(), "backgroundResource");
				scrollGroup.setBackgroundResource(resId);
			} else if (describer.hasAttr("backgroundColor")) {
				int backgroundColor = describer.getAttrByColor(getContext(), "backgroundColor", 0);
				scrollGroup.setBackgroundColor(backgroundColor);
			}
			if (describer.hasAttr("minWidth")) {
				int minWidth = (int)describer.getAttrBySize(getContext(), "minWidth", 0);
				scrollGroup.setMinimumWidth(minWidth);
			}
			if (describer.hasAttr("minHeight")) {
				int minHeight = (int)describer.getAttrBySize(getContext(), "minHeight", 0);
				scrollGroup.setMinimumHeight(minHeight);
			}
			// Returning here skips the non-scroll background and minimum-size code below.
			return scrollGroup;
		}
		if (describer.hasAttr("backgroundResource")) {
			int resId = describer.getAttrByResource(getContext(), "backgroundResource");
			view.setBackgroundResource(resId);
		} else if (describer.hasAttr("backgroundColor")) {
			int backgroundColor = describer.getAttrByColor(getContext(), "backgroundColor", 0);
			view.setBackgroundColor(backgroundColor);
		}
		if (describer.hasAttr("minWidth")) {
			int minWidth = (int)describer.getAttrBySize(getContext(), "minWidth", 0);
			view.setMinimumWidth(minWidth);
		}
		if (describer.hasAttr("minHeight")) {
			int minHeight = (int)describer.getAttrBySize(getContext(), "minHeight", 0);
			view.setMinimumHeight(minHeight);
		}
		return view;
	}

	/**
	 * 描述：根据描述器创建Bar的菜单项
	 * @param bar 所属的Bar
	 * @param describer 菜单项描述器
	 * @return 菜单项，类型未知时为null
	 */
	private BarMenuItem createBarMenuItem(Bar bar, ViewDescriber describer) {
		// Registration comes before the type check, so an item with an itemId records its action
		// and forward page even when its type is unknown; -1 means no id and nothing is
		// registered.
		String itemType = describer.getAttr("type", null);
		int itemId = describer.getAttrByInt("itemId", -1);
		if (itemId != -1) {
			String action = describer.getAttr("action", null);
			if (action != null) {
				mMapActions.put(itemId, action);
			}
			// forwardToPage is read as a resource id; 0 means none and leaves mMapForwards
			// unchanged.
			int forwardId = describer.getAttrByResource(getContext(), "forwardToPage");
			if (forwardId != 0) {
				mMapForwards.put(itemId, forwardId);
			}
		}
		// When the name attribute is a string resource, the resolved text replaces the raw
		// attribute value as the item name.
		AttrType nameAttr = describer.getAttrType(getContext(), "name", null);
		String itemName = nameAttr.getValue();
		if (nameAttr.isString()) {
			itemName = SourceUtils.getString(getContext(), nameAttr.getResourceId());
		}
		// A badge flag is built only when flagSource names a resource, and it is given the
		// flagDataKey attribute as its data key.
		int flagSourceId = describer.getAttrByResource(getContext(), "flagSource");
		AbstractViewFlag flag = null;
		if (flagSourceId != 0) {
			flag = FlagConfigParser.getInstance().generateViewFlag(getContext(), flagSourceId);
			flag.setDataKey(describer.getAttr("flagDataKey", null));
		}
		// Text items take color and size with the item's own values as defaults; the size is cast
		// to int, so 14.8 becomes 14.
		if ("text".equals(itemType)) {
			BarMenuTextItem item = new BarMenuTextItem(itemId, itemName);
			item.setItemFlag(flag);
			// Item position is read only for title bars; other bar types ignore it.
			if (bar instanceof TitleBar) {
				item.setItemPosition(describer.getAttr("position", null));
			}
			int textColor = describer.getAttrByColor(getContext(), "textColor", item.getTextColor());
			float textSize = describer.getAttrBySize(getContext(), "textSize", item.getTextSize());
			item.setTextColor(textColor);
			item.setTextSize((int)textSize);
			item.setSelectable(describer.getAttrByBool("selectable", item.isSelectable()));
			return item;
		}
		// Image items take the source resource id directly from the source attribute.
		if ("image".equals(itemType)) {
			int sourceId = describer.getAttrType(getContext(), "source", null).getResourceId();
			BarMenuItem item = new BarMenuImgItem(itemId, sourceId);
			item.setItemName(itemName);
			item.setItemFlag(flag);
			if (bar instanceof TitleBar) {
				item.setItemPosition(describer.getAttr("position", null));
			}
			item.setSelectable(describer.getAttrByBool("selectable", item.isSelectable()));
			return item;
		}
		// Icon items pass iconPosition, name and source to the constructor; icon padding defaults
		// to the item's current padding.
		if ("icon".equals(itemType)) {
			AttrType sourceAttr = describer.getAttrType(getContext(), "source", null);
			String iconPosition = describer.getAttr("iconPosition", null);
			int sourceId = sourceAttr.getResourceId();
			BarMenuIconItem item = new BarMenuIconItem(itemId, iconPosition, itemName, sourceId);
			int iconPadding = (int)describer.getAttrBySize(getContext(), "iconPadding", item.getIconPadding());
			item.setItemName(itemName);
			item.setItemFlag(flag);
			item.setIconPadding(iconPadding);
			if (bar instanceof TitleBar) {
				item.setItemPosition(describer.getAttr("position", null));
			}
			int textColor = describer.getAttrByColor(getContext(), "textColor", item.getTextColor());
			float textSize = describer.getAttrBySize(getContext(), "textSize", item.getTextSize());
			item.setTextColor(textColor);
			item.setTextSize((int)textSize);
			item.setSelectable(describer.getAttrByBool("selectable", item.isSelectable()));
			return item;
		}
		// A custom item prefers an inline source describer; otherwise its source attribute must be
		// a layout, which is inflated, or an XML page config, which is built as a block.
		if ("custom".equals(itemType)) {
			ViewDescriber subDescriber = describer.getSourceDescriber();
			View customView = null;
			if (subDescriber != null) {
				ViewGroup block = createBlock(subDescriber);
				customView = block;
				initBlock(block, subDescriber.getItems());
			} else {
				AttrType sourceAttr = describer.getAttrType(getContext(), "source", null);
				int sourceId = sourceAttr.getResourceId();
				if (sourceId != 0) {
					if (sourceAttr.isLayout()) {
						customView = View.inflate(getContext(), sourceId, null);
					} else if (sourceAttr.isXML()) {
						// The XML is parsed into the shared parser and the result is fetched with
						// the resource id converted to a string, the same key used for every
						// nested XML source.
						getPageParser().parseFromXml(getContext(), sourceId);
						ViewDescriber d = getPageParser().getPageDescriber(String.valueOf(sourceId));
						ViewGroup block = createBlock(d);
						customView = block;
						initBlock(block, d.getItems());
					}
				}
			}
			// customView stays null when neither an inline describer nor a usable source is
			// present.
			BarMenuCustomItem item = new BarMenuCustomItem(itemId, customView);
			item.setItemName(itemName);
			item.setFill(describer.getAttrByBool("fill", item.isFill()));
			// targetViewId is looked up inside the custom view, not in the page.
			int targetViewId = describer.getAttrByResource(getContext(), "targetViewId");
			if (targetViewId != 0) {
				item.setTargetView(customView.findViewById(targetViewId));
			}
			if (bar instanceof TitleBar) {
				item.setItemPosition(describer.getAttr("position", null));
			}
			item.setClickable(describer.getAttrByBool("clickable", item.isClickable()));
			item.setSelectable(describer.getAttrByBool("selectable", item.isSelectable()));
			return item;
		}
		// Refresh items take a source resource and, on title bars, a position; they read no
		// selectable or color attributes here.
		if ("refresh".equals(itemType)) {
			int sourceId = describer.getAttrType(getContext(), "source", null).getResourceId();
			BarMenuItem item = new BarMenuRefreshItem(itemId, sourceId);
			item.setItemName(itemName);
			if (bar instanceof TitleBar) {
				item.setItemPosition(describer.getAttr("position", null));
			}
			return item;
		}
		// Unknown or missing types give null, which initBar and onCreatePageBarMenu skip.
		return null;
	}

	/**
	 * 描述：根据方向创建容器
	 * @param describer
	 * @return
	 */
	private ViewGroup createContainer(ViewDescriber describer) {
		// Same direction mapping as createBlock for "R", "S", "VF", "H" and the vertical default,
		// but with no reflection, nested-scroll, scroll-wrapper, background or minimum-size
		// handling; used for table rows, tables and form scroll content.
		String direction = describer.getAttr("direction", "V");
		ViewGroup container;
		if (direction.equals("R")) {
			container = new RelativeLayout(getContext());
		} else if (direction.equals("S")) {
			container = new FrameLayout(getContext());
		} else if (direction.equals("VF")) {
			container = new ViewFlipper(getContext());
		} else {
			LinearLayout layout = new LinearLayout(getContext());
			if (direction.equals("H")) {
				layout.setOrientation(LinearLayout.HORIZONTAL);
			} else {
				layout.setOrientation(LinearLayout.VERTICAL);
			}
			container = layout;
		}
		return container;
	}

	/**
	 * 描述：创建抽屉布局参数
	 * @param describer
	 * @return
	 */
	private DrawerLayout.LayoutParams createDrawerLayoutParams(ViewDescriber describer) {
		// Width 0 gives WRAP_CONTENT and exactly 1.0 gives MATCH_PARENT; any other value is
		// truncated, so 280.6 becomes 280. Height always fills the parent, as drawers in a
		// DrawerLayout run full height.
		float width = describer.getAttrByRate(getContext(), "width", 0f);
		DrawerLayout.LayoutParams layoutParams;
		if (width == 0) {
			layoutParams = new DrawerLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		} else if (width == 1.0f) {
			layoutParams = new DrawerLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		} else {
			layoutParams = new DrawerLayout.LayoutParams((int)width, LayoutParams.MATCH_PARENT);
		}
		// Margins are read as sizes with 0 as the default for each side.
		layoutParams.leftMargin = (int)describer.getAttrBySize(getContext(), "marginLeft", 0);
		layoutParams.rightMargin = (int)describer.getAttrBySize(getContext(), "marginRight", 0);
		layoutParams.topMargin = (int)describer.getAttrBySize(getContext(), "marginTop", 0);
		layoutParams.bottomMargin = (int)describer.getAttrBySize(getContext(), "marginBottom", 0);
		return layoutParams;
	}

	/**
	 * 描述：创建帧布局参数
	 * @param describer
	 * @return
	 */
	private FrameLayout.LayoutParams createFrameParams(ViewDescriber describer) {
		// Without a unit, 0 means WRAP_CONTENT, 1.0 means MATCH_PARENT and other values are
		// truncated to int. With a unit the value is always taken literally, so a width of 1 with
		// a unit stays 1 rather than filling the parent.
		float width = describer.getAttrByRate(getContext(), "width", 0f);
		float height = describer.getAttrByRate(getContext(), "height", 0f);
		int width_value = LayoutParams.WRAP_CONTENT;
		int height_value = LayoutParams.WRAP_CONTENT;
		// Frame params carry no weight, so a unitless fraction such as 0.5 truncates to 0.
		if (!describer.hasUnit("width")) {
			if (width == 0) {
				width_value = LayoutParams.WRAP_CONTENT;
			} else if (width == 1.0f) {
				width_value = LayoutParams.MATCH_PARENT;
			} else {
				width_value = (int)width;
			}
		} else {
			width_value = (int)width;
		}
		if (!describer.hasUnit("height")) {
			if (height == 0) {
				height_value = LayoutParams.WRAP_CONTENT;
			} else if (height == 1.0f) {
				height_value = LayoutParams.MATCH_PARENT;
			} else {
				height_value = (int)height;
			}
		} else {
			height_value = (int)height;
		}
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width_value, height_value);
		layoutParams.leftMargin = (int)describer.getAttrBySize(getContext(), "marginLeft", 0);
		layoutParams.rightMargin = (int)describer.getAttrBySize(getContext(), "marginRight", 0);
		layoutParams.topMargin = (int)describer.getAttrBySize(getContext(), "marginTop", 0);
		layoutParams.bottomMargin = (int)describer.getAttrBySize(getContext(), "marginBottom", 0);
		return layoutParams;
	}

	/**
	 * 描述：创建图层
	 * @param layerType
	 * @param describer
	 * @return
	 */
	private ChartLayer createLayer(String layerType, ViewDescriber describer) {
		// Width and height are read up front because the yaxis branch uses width as a minimum
		// width and both are applied to every layer at the end.
		float width = describer.getAttrByRate(getContext(), "width", 0f);
		float height = describer.getAttrByRate(getContext(), "height", 0f);
		ChartLayer layer = null;
		// tag and teamId are captured here but only applied once a layer has been created; teamId
		// defaults to -1.
		String tag = describer.getAttr("tag", null);
		int teamId = describer.getAttrByInt("teamId", -1);
		// 确定图层类型
		if ("columnar".equals(layerType)) {
			layer = new ColumnarLayer(getContext());
		} else if ("horizontalcolumnar".equals(layerType)) {
			layer = new HorizontalColumnarLayer(getContext());
		} else if ("line".equals(layerType)) {
			layer = new LineLayer(getContext());
		} else if ("group".equals(layerType)) {
			layer = new GroupLayer(getContext());
		} else if ("stack".equals(layerType)) {
			layer = new StackLayer(getContext());
		} else if ("xaxis".equals(layerType)) {
			layer = new XAxisLayer(getContext());
		} else if ("yaxis".equals(layerType)) {
			String gravity = describer.getAttr("gravity", null);
			YAxisLayer yLayer = new YAxisLayer(getContext());
			yLayer.setMinWidth(width);
			if (gravity != null) {
				// Any gravity other than "left" or "center", including "right", aligns the axis
				// text to the right; without a gravity attribute the layer keeps its own
				// alignment.
				yLayer.setAlign(gravity.equals("left") ? Paint.Align.LEFT : gravity.equals("center") ? Paint.Align.CENTER : Paint.Align.RIGHT);
			}
			layer = yLayer;
		} else if ("kvtext".equals(layerType)) {
			KVTextLayer kvLayer = new KVTextLayer(getContext());
			// rows and columns default to the layer's current counts, so absent attributes leave
			// them unchanged.
			kvLayer.setRow(describer.getAttrByInt("rows", kvLayer.getRow()));
			kvLayer.setCol(describer.getAttrByInt("columns", kvLayer.getCol()));
			layer = kvLayer;
		} else if ("text".equals(layerType)) {
			layer = new TextLayer(getContext());
		} else if ("gridtext".equals(layerType)) {
			GridTextLayer gridLayer = new GridTextLayer(getContext());
			gridLayer.setRow(describer.getAttrByInt("rows", gridLayer.getRow()));
			gridLayer.setCol(describer.getAttrByInt("columns", gridLayer.getCol()));
			layer = gridLayer;
		} else if ("pie".equals(layerType)) {
			layer = new PieLayer(getContext());
		} else if ("tool".equals(layerType)) {
			layer = new ToolLayer(getContext());
		} else if ("ninepoints".equals(layerType)) {
			layer = new NinePointsLayer(getContext());
		} else if ("custom".equals(layerType)) {
			// The custom type instantiates the class named by "class" through its Context
			// constructor; each reflection exception is only logged and layer stays null.
			String className = describer.getAttr("class", null);
			if (className != null) {
				try {
					layer = (ChartLayer) Class.forName(className).getConstructor(Context.class).newInstance(getContext());
				} catch (IllegalArgumentException e) {
					Tracer.printStackTrace(e);
				} catch (java.lang.InstantiationException e) {
					Tracer.printStackTrace(e);
				} catch (IllegalAccessException e) {
					Tracer.printStackTrace(e);
				} catch (InvocationTargetException e) {
					Tracer.printStackTrace(e);
				} catch (NoSuchMethodException e) {
					Tracer.printStackTrace(e);
				} catch (ClassNotFoundException e) {
					Tracer.printStackTrace(e);
				}
			}
		} else if ("scroll".equals(layerType)) {
			layer = new ScrollLayer(getContext());
		} else if ("list".equals(layerType)) {
			ListLayer listLayer = new ListLayer(getContext());
			layer = listLayer;
			// The source resource is handed to setData only when it is non-zero.
			int source = describer.getAttrByResource(getContext(), "source");
			if (source != 0) {
				listLayer.setData(source);
			}
		} else if ("grid".equals(layerType)) {
			GridLayer gridLayer = new GridLayer(getContext());
			layer = gridLayer;
			gridLayer.setCol(describer.getAttrByInt("columns", gridLayer.getCol()));
			int source = describer.getAttrByResource(getContext(), "source");
			if (source != 0) {
				gridLayer.setData(source);
			}
		} else if ("bezier".equals(layerType)) {
			layer = new BezierLayer(getContext());
		} else if ("horizontalcolumnar".equals(layerType)) {
			layer = new HorizontalColumnarLayer(getContext());
		}  else if ("stick".equals(layerType)) {
			layer = new StickLayer<>(getContext());
		} else if ("hscroll".equals(layerType)) {
			layer = new HScrollLayer(getContext());
		} else if ("combine".equals(layerType)) {
			layer = new CombineLayer(getContext());
		} else if ("shape".equals(layerType)) {
			layer = new ShapeLayer(getContext());
		}
		// 处理子图层
		if (layer != null) {
			// Group layers recurse: each child describer's type goes back through createLayer, and
			// children that yield null are skipped.
			if (layer instanceof ChartView.IGroupLayer) {
				ChartView.IGroupLayer groupLayer = (ChartView.IGroupLayer)layer;
				List<ViewDescriber> kids = describer.getItems();
				for (int j = 0; j < kids.size(); j++) {
					ViewDescriber item = kids.get(j);
					String type = item.getAttr("type", null);
					String styleName = item.getAttr("style", null);
					ChartLayer l = createLayer(type, item);
					String data = item.getAttr("data", null);
					if (l != null) {
						StyleDescriber s = getStyleDescriber(styleName);
						// The style from the theme is copied before "data" is set on it, so the
						// shared theme style is not altered for other users; a missing style is
						// replaced by a new empty one.
						if (data != null) {
							if (s == null) {
								s = new StyleDescriber();
							} else {
								s = s.copy();
							}
							s.setAttr("data", data);
						}
						l.onApplyStyle(s);
						groupLayer.addLayer(l);
					}
				}
			}
			// 设置一些基本属性
			layer.show(describer.getAttrByBool("show", layer.isShow()));
			layer.setBorder(describer.getAttrByBool("border", layer.hasBorder()));
			// A width with a unit is an absolute value; a unitless one is a percentage, so 0.5
			// means half.
			if (describer.hasUnit("width"))
				layer.setWidthValue(width);
			else
				layer.setWidthPercent(width);
			if (describer.hasUnit("height"))
				layer.setHeightValue(height);
			else
				layer.setHeightPercent(height);
			layer.setIgnore(describer.getAttrByBool("ignore", layer.isIgnore()));
			if (tag != null) {
				layer.setTag(tag);
			}
			// teamId is set even when absent, so the layer receives -1.
			layer.setTeamId(teamId);
		}
		return layer;
	}

	/**
	 * 描述：创建线性布局参数
	 * @param orientation
	 * @param describer
	 * @return
	 */
	private LinearLayout.LayoutParams createLayoutParams(int orientation, ViewDescriber describer) {
		// Linear params along the orientation axis support weights. For example, in a horizontal
		// row widths 0.3 and 0.7 become width 0 with weights 0.3 and 0.7, splitting spare space
		// 3:7. A width of exactly 1.0 gives MATCH_PARENT with weight 1, and -1 gives width 0 with
		// weight 1.
		float width = describer.getAttrByRate(getContext(), "width", 0f);
		float height = describer.getAttrByRate(getContext(), "height", 0f);
		LinearLayout.LayoutParams layoutParams;
		// Across the orientation axis there is no weight: a unitless value of 0 is WRAP_CONTENT,
		// any value in (0, 1] is MATCH_PARENT, and anything else is truncated.
		if (orientation == LinearLayout.HORIZONTAL) {
			int height_value;
			if (!describer.hasUnit("height")) {
				if (height == 0) {
					height_value = LayoutParams.WRAP_CONTENT;
				} else if (height > 0 && height <= 1.0f) {
					height_value = LayoutParams.MATCH_PARENT;
				} else {
					height_value = (int)height;
				}
			} else {
				height_value = (int)height;
			}
			// A width with a unit always wins, even when its value would otherwise be read as a
			// rate.
			if (describer.hasUnit("width")) {
				layoutParams = new LinearLayout.LayoutParams((int)width, height_value);
			} else if (width == 0) {
				layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, height_value);
			} else if (width > 0 && width <= 1.0f) {
				if (width == 1.0f) {
					layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height_value);
				} else {
					layoutParams = new LinearLayout.LayoutParams(0, height_value);
				}
				layoutParams.weight = width;
			} else if (width == -1) {
				layoutParams = new LinearLayout.LayoutParams(0, height_value);
				layoutParams.weight = 1.0f;
			} else {
				layoutParams = new LinearLayout.LayoutParams((int)width, height_value);
			}
		} else {
			// The vertical case mirrors the horizontal one with width and height swapped, so
			// heights carry the weights.
			int width_value;
			if (!describer.hasUnit("width")) {
				if (width == 0) {
					width_value = LayoutParams.WRAP_CONTENT;
				} else if (width > 0 && width <= 1.0f) {
					width_value = LayoutParams.MATCH_PARENT;
				} else {
					width_value = (int)width;
				}
			} else {
				width_value = (int)width;
			}
			if (describer.hasUnit("height")) {
				layoutParams = new LinearLayout.LayoutParams(width_value, (int)height);
			} else if (height == 0) {
				layoutParams = new LinearLayout.LayoutParams(width_value, LayoutParams.WRAP_CONTENT);
			} else if (height > 0 && height <= 1.0f) {
				if (height == 1.0f) {
					layoutParams = new LinearLayout.LayoutParams(width_value, LayoutParams.MATCH_PARENT);
				} else {
					layoutParams = new LinearLayout.LayoutParams(width_value, 0);
				}
				layoutParams.weight = height;
			} else if (height == -1) {
				layoutParams = new LinearLayout.LayoutParams(width_value, 0);
				layoutParams.weight = 1.0f;
			} else {
				layoutParams = new LinearLayout.LayoutParams(width_value, (int)height);
			}
		}
		// Margins come from the describer for both orientations, 0 when absent.
		layoutParams.leftMargin = (int)describer.getAttrBySize(getContext(), "marginLeft", 0);
		layoutParams.rightMargin = (int)describer.getAttrBySize(getContext(), "marginRight", 0);
		layoutParams.topMargin = (int)describer.getAttrBySize(getContext(), "marginTop", 0);
		layoutParams.bottomMargin = (int)describer.getAttrBySize(getContext(), "marginBottom", 0);
		// Only the seven listed strings set layoutGravity; any other value leaves the params'
		// gravity untouched.
		String gravity = describer.getAttr("layoutGravity", null);
		if (gravity != null) {
			if ("right".equals(gravity)) {
				layoutParams.gravity = Gravity.RIGHT;
			} else if ("left".equals(gravity)) {
				layoutParams.gravity = Gravity.LEFT;
			} else if ("top".equals(gravity)) {
				layoutParams.gravity = Gravity.TOP;
			} else if ("bottom".equals(gravity)) {
				layoutParams.gravity = Gravity.BOTTOM;
			} else if ("center".equals(gravity)) {
				layoutParams.gravity = Gravity.CENTER;
			} else if ("center_horizontal".equals(gravity)) {
				layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
			} else if ("center_vertical".equals(gravity)) {
				layoutParams.gravity = Gravity.CENTER_VERTICAL;
			}
		}
		return layoutParams;
	}

	/**
	 * 描述：根据source属性(xml或raw)创建页面
	 * @param context
	 * @param describer
	 * @return 无法识别的来源时为null
	 */
	public static Page createPageFromSource(Context context, ViewDescriber describer) {
		// Builds a child page from a "source" attribute that must be an XML or raw page config;
		// any other source returns null. An "ignoreId" is forwarded so the child page skips
		// building that top-level view.
		AttrType attrType = describer.getAttrType(context, "source", null);
		String ignoreId = null;
		if (describer.hasAttr("ignoreId")) {
			// Only the raw value of ignoreId is kept; it is matched later as a string with "+"
			// removed.
			ignoreId = describer.getAttrType(context, "ignoreId", null).getValue();
		}
		if (attrType.isXML()) {
			TangramPage page = PageUri.parseFromXml(context, attrType.getResourceId());
			// addIgnoreId ignores a null id, so pages without ignoreId are unaffected.
			page.addIgnoreId(ignoreId);
			return page;
		}
		if (attrType.isRaw()) {
			TangramPage page = PageUri.parseFromRaw(context, attrType.getResourceId());
			page.addIgnoreId(ignoreId);
			return page;
		}
		return null;
	}

	/**
	 * 描述：创建相对布局参数
	 * @param describer
	 * @return
	 */
	private RelativeLayout.LayoutParams createRelativeParams(ViewDescriber describer) {
		// Size rules match createFrameParams, so a unitless 0 is WRAP_CONTENT, 1.0 is MATCH_PARENT
		// and a width of 1 with a unit stays 1.
		float width = describer.getAttrByRate(getContext(), "width", 0f);
		float height = describer.getAttrByRate(getContext(), "height", 0f);
		int width_value = LayoutParams.WRAP_CONTENT;
		int height_value = LayoutParams.WRAP_CONTENT;
		if (!describer.hasUnit("width")) {
			if (width == 0) {
				width_value = LayoutParams.WRAP_CONTENT;
			} else if (width == 1.0f) {
				width_value = LayoutParams.MATCH_PARENT;
			} else {
				width_value = (int)width;
			}
		} else {
			width_value = (int)width;
		}
		if (!describer.hasUnit("height")) {
			if (height == 0) {
				height_value = LayoutParams.WRAP_CONTENT;
			} else if (height == 1.0f) {
				height_value = LayoutParams.MATCH_PARENT;
			} else {
				height_value = (int)height;
			}
		} else {
			height_value = (int)height;
		}
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width_value, height_value);
		layoutParams.leftMargin = (int)describer.getAttrBySize(getContext(), "marginLeft", 0);
		layoutParams.rightMargin = (int)describer.getAttrBySize(getContext(), "marginRight", 0);
		layoutParams.topMargin = (int)describer.getAttrBySize(getContext(), "marginTop", 0);
		layoutParams.bottomMargin = (int)describer.getAttrBySize(getContext(), "marginBottom", 0);
		// Each boolean rule defaults to false and adds a RelativeLayout rule only when true.
		boolean alignParentLeft = describer.getAttrByBool("alignParentLeft", false);
		boolean alignParentRight = describer.getAttrByBool("alignParentRight", false);
		boolean alignParentTop = describer.getAttrByBool("alignParentTop", false);
		boolean alignParentBottom = describer.getAttrByBool("alignParentBottom", false);
		boolean centerVertical = describer.getAttrByBool("centerVertical", false);
		boolean centerHorizontal = describer.getAttrByBool("centerHorizontal", false);
		boolean centerInParent = describer.getAttrByBool("centerInParent", false);
		// alignWithParentIfMissing defaults to the params' current value and lets the layout fall
		// back to the parent when an anchor view is gone.
		layoutParams.alignWithParent = describer.getAttrByBool("alignWithParentIfMissing", layoutParams.alignWithParent);
		if (alignParentLeft) {
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		}
		if (alignParentRight) {
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		}
		if (alignParentTop) {
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		}
		if (alignParentBottom) {
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		}
		if (centerVertical) {
			layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		}
		if (centerHorizontal) {
			layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		}
		if (centerInParent) {
			layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		}
		// Sibling rules are added only when the attribute is present, with the anchor resolved as
		// a resource id.
		if (describer.hasAttr("belowId")) {
			layoutParams.addRule(RelativeLayout.BELOW, describer.getAttrByResource(getContext(), "belowId"));
		}
		if (describer.hasAttr("aboveId")) {
			layoutParams.addRule(RelativeLayout.ABOVE, describer.getAttrByResource(getContext(), "aboveId"));
		}
		if (describer.hasAttr("alignLeft")) {
			layoutParams.addRule(RelativeLayout.ALIGN_LEFT, describer.getAttrByResource(getContext(), "alignLeft"));
		}
		if (describer.hasAttr("alignRight")) {
			layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, describer.getAttrByResource(getContext(), "alignRight"));
		}
		if (describer.hasAttr("alignTop")) {
			layoutParams.addRule(RelativeLayout.ALIGN_TOP, describer.getAttrByResource(getContext(), "alignTop"));
		}
		if (describer.hasAttr("alignBottom")) {
			layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, describer.getAttrByResource(getContext(), "alignBottom"));
		}
		if (describer.hasAttr("leftOf")) {
			layoutParams.addRule(RelativeLayout.LEFT_OF, describer.getAttrByResource(getContext(), "leftOf"));
		}
		if (describer.hasAttr("rightOf")) {
			layoutParams.addRule(RelativeLayout.RIGHT_OF, describer.getAttrByResource(getContext(), "rightOf"));
		}
		return layoutParams;
	}

	/**
	 * 描述：创建视图编排对象
	 * @param describer
	 * @return
	 */
	private View createView(View parent, int id, ViewDescriber describer, boolean needInflateStyle) {
		// Central dispatcher from a describer's tag name to a new view. Top-level calls from
		// initContent pass needInflateStyle false, while nested blocks, tables, drawers, dialogs
		// and template blocks pass true. parent may be null for dialog roots, and extension
		// creators receive it cast to ViewGroup.
		View view = null;
		String tagName = describer.getTagName();
		// Bar系列
		if ("Bar".equals(tagName)) {
			
			// 提取出该Bar的衍生脚本
			CTScriptConfigParser.getInstance().putCTScriptDescribers(id, describer.getCTScriptDescribers());
			
			// ignoreIfHasId and rebindIfHasId are recorded against this bar's id in the inherited
			// bar maps; onCreatePageBarMenu later uses the rebind map to share this bar's items
			// with another bar.
			AttrType ingoreIfHasId = describer.getAttrType(getContext(), "ignoreIfHasId", null);
			int ignoreBarId = mIdCompat.generateViewId(getContext(), ingoreIfHasId);
			if (ignoreBarId != 0) {
				mIgnoreBarIds.put(id, ignoreBarId);
			}
			AttrType rebindIfHasId = describer.getAttrType(getContext(), "rebindIfHasId", null);
			int rebindBarId = mIdCompat.generateViewId(getContext(), rebindIfHasId);
			if (rebindBarId != 0) {
				mRebindBarIds.put(id, rebindBarId);
			}
			
			// Every Bar tag's id is recorded, including id 0 and bars built by extension creators.
			mLstBarIds.add(id);
			// barType defaults to "tool"; unknown types are first offered to a module extension
			// creator and fall back to ToolBar.
			String barType = describer.getAttr("barType", "tool");
			if ("navigate".equals(barType)) {
				NavigateBar navigateBar = new NavigateBar(getContext());
				view = navigateBar;
				initBar(navigateBar, describer, needInflateStyle);
			} else if ("title".equals(barType)) {
				TitleBar titleBar = new TitleBar(getContext());
				view = titleBar;
				initBar(titleBar, describer, needInflateStyle);
				// 处理Switcher中的进入忽略
				boolean ignoreInSwitcher = describer.getAttrByBool("ignoreInSwitcher", false);
				// A title bar marked ignoreInSwitcher is hidden when the page sits in a switcher.
				// Otherwise a top-level title bar is bound at once, and because initBar returns
				// before adding items in that case, its items arrive through onCreatePageBarMenu.
				if (isInSwitcher() && ignoreInSwitcher) {
					view.setVisibility(View.GONE);
				} else if (!needInflateStyle) {
					bindBar(id);
				}
			} else if ("list".equals(barType)) {
				ListBar listBar = new ListBar(getContext());
				view = listBar;
				initBar(listBar, describer, needInflateStyle);
			} else if ("grid".equals(barType)) {
				GridBar gridBar = new GridBar(getContext());
				view = gridBar;
				initBar(gridBar, describer, needInflateStyle);
			} else if ("wheel".equals(barType)) {
				WheelBar wheelBar = new WheelBar(getContext());
				view = wheelBar;
				initBar(wheelBar, describer, needInflateStyle);
			} else if ("time".equals(barType)) {
				TimeBar timeBar = new TimeBar(getContext());
				view = timeBar;
				initBar(timeBar, describer, needInflateStyle);
			} else if ("linkage".equals(barType)) {
				LinkageBar linkageBar = new LinkageBar(getContext());
				view = linkageBar;
				initBar(linkageBar, describer, needInflateStyle);
			} else {
				ExtWidgetCreater creater = getModule().findExtWidgetCreater(tagName, barType);
				if (creater != null) {
					view = creater.create(getContext());
					creater.init(this, (ViewGroup)parent, view, describer);
				} else {
					ToolBar toolbar = new ToolBar(getContext());
					view = toolbar;
					initBar(toolbar, describer, needInflateStyle);
				}
			}
			if (view != null) {
				// The bar's tag is this page; initContent overwrites it when the describer has a
				// "tag" attribute.
				view.setTag(this);
			}
		}
		// 处理切换器
		else if ("PageSwitcher".equals(tagName) || "Switcher".equals(tagName)) {
			
			// 提取出该Switcher的衍生脚本
			CTScriptConfigParser.getInstance().putCTScriptDescribers(id, describer.getCTScriptDescribers());
			
			// switchType defaults to "normal"; a dataKey is recorded for this id in
			// mMapDataTargets.
			String switchType = describer.getAttr("switchType", "normal");
			String targetId = describer.getAttr("dataKey", null);
			if (targetId != null) {
				mMapDataTargets.put(id, targetId);
			}
			// Known switch types get their own init helper; other types go to an extension
			// creator, then fall back to a plain PageSwitcher.
			if ("state".equals(switchType)) {
				PageStateSwitcher stateSwitcher = new PageStateSwitcher(getContext());
				view = stateSwitcher;
				initStateSwitcher(stateSwitcher, describer);
			} else if ("loop".equals(switchType)) {
				LoopPageSwitcher loopSwitcher = new LoopPageSwitcher(getContext());
				view = loopSwitcher;
				initLoopSwitcher(loopSwitcher, describer);
			} else if ("banner".equals(switchType)) {
				BannerSwitcher bannerSwitcher = new BannerSwitcher(getContext());
				view = bannerSwitcher;
				initBannerSwitcher(bannerSwitcher, describer);
			} else if ("block".equals(switchType)) {
				BlockSwitcher blockSwitcher = new BlockSwitcher(getContext());
				view = blockSwitcher;
				initBlockSwitcher(blockSwitcher, describer);
			} else {
				ExtWidgetCreater creater = getModule().findExtWidgetCreater(tagName, switchType);
				if (creater != null) {
					view = creater.create(getContext());
					creater.init(this, (ViewGroup)parent, view, describer);
				} else {
					PageSwitcher pageSwitcher = new PageSwitcher(getContext());
					view = pageSwitcher;
					initSwitcher(pageSwitcher, describer);
				}
			}
		}
		// 处理矩形框
		else if ("Layout".equals(tagName)) {
			// A "container" layout is an empty FrameLayout; any other layout takes an inline
			// source describer, or else a source resource that is a layout or an XML page config.
			String layoutType = describer.getAttr("layoutType", "normal");
			if ("container".equals(layoutType)) {
				view = new FrameLayout(getContext());
			} else {
				ViewDescriber subDescriber = describer.getSourceDescriber();
				if (subDescriber != null) {
					ViewGroup block = createBlock(subDescriber);
					view = block;
					// When createBlock returns a scroll wrapper, the real block is the wrapper's
					// first child and receives the items.
					if (view instanceof ScrollView) {
						initBlock((ViewGroup)block.getChildAt(0), subDescriber.getItems());
					} else {
						initBlock(block, subDescriber.getItems());
					}
				} else {
					AttrType attrType = describer.getAttrType(getContext(), "source", null);
					int sourceId = attrType.getResourceId();
					if (sourceId != 0) {
						if (attrType.isLayout()) {
							view = View.inflate(getContext(), sourceId, null);
							// JSON in the data attribute is rendered into the inflated layout;
							// malformed JSON is logged and the view is still used.
							String json = describer.getAttr("data", null);
							if (json != null) {
								try {
									JSONObject jsonData = new JSONObject(json);
									mRenderHelper.renderTo(jsonData, view);
								} catch (JSONException e) {
									Tracer.printStackTrace(e);
								}
							}
						} else if (attrType.isXML()) {
							// 将xml模板中的配置并入当前描述器后重新创建
							getPageParser().parseFromXml(getContext(), sourceId);
							ViewDescriber d = getPageParser().getPageDescriber(String.valueOf(sourceId));
							describer.setAttrs(d.getAttrs());
							describer.removeAttr("source");
							describer.setTagName(d.getTagName());
							describer.clearItems();
							describer.addItems(d.getItems());
							view = createView(parent, id, describer, needInflateStyle);
							String json = describer.getAttr("data", null);
							if (json != null) {
								try {
									JSONObject jsonData = new JSONObject(json);
									mRenderHelper.renderTo(jsonData, view);
								} catch (JSONException e) {
									Tracer.printStackTrace(e);
								}
							}
						}
						// These backgrounds are applied only in the source branch and after any
						// data rendering; backgroundColor wins when both are set, since it is
						// applied last.
						if (describer.hasAttr("backgroundResource")) {
							int backgroundResId = describer.getAttrByResource(getContext(), "backgroundResource");
							view.setBackgroundResource(backgroundResId);
						}
						if (describer.hasAttr("backgroundColor")) {
							int backgroundColor = describer.getAttrByColor(getContext(), "backgroundColor", 0);
							view.setBackgroundColor(backgroundColor);
						}
					}
				}
			}
			// 处理快捷跳转事件
			final int forwardToPageResId = describer.getAttrByResource(getContext(), "forwardToPage");
			if (forwardToPageResId != 0) {
				view.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						forwardToPage(forwardToPageResId);
					}
				});
			}
		}
		// 处理Block
		else if ("Block".equals(tagName)) {
			// A Block wrapped in a scroller receives its items in the scroller's first child, as
			// in the Layout case.
			ViewGroup block = createBlock(describer);
			view = block;
			if (view instanceof ScrollView) {
				initBlock((ViewGroup)block.getChildAt(0), describer.getItems());
			} else {
				initBlock(block, describer.getItems());
			}
		}
		// 处理空容器
		else if ("View".equals(tagName)) {
			// Backgrounds are applied from the style first and then from the describer, so
			// describer attributes override the style; within each source a resource wins over a
			// color.
			view = new View(getContext());
			StyleDescriber s = getStyleDescriber(describer.getAttr("style", null));
			if (s != null) {
				if (s.hasAttr("backgroundResource")) {
					view.setBackgroundResource(s.getAttrByResource(getContext(), "backgroundResource"));
				} else if (s.hasAttr("backgroundColor")) {
					view.setBackgroundColor(s.getAttrByColor(getContext(), "backgroundColor", 0));
				}
			}
			if (describer.hasAttr("backgroundResource")) {
				view.setBackgroundResource(describer.getAttrByResource(getContext(), "backgroundResource"));
			} else if (describer.hasAttr("backgroundColor")) {
				view.setBackgroundColor(describer.getAttrByColor(getContext(), "backgroundColor", 0));
			}
		}
		// 处理键盘
		else if ("Keyboard".equals(tagName)) {
			// Attributes come from createKeyboardViewAttributes and are null when the subclass
			// gives no keyboard layout id.
			KeyboardView keyboardView = new KeyboardView(getContext(), createKeyboardViewAttributes());
			view = keyboardView;
		}
		// 处理日历
		else if ("Calendar".equals(tagName)) {
			CalendarView calendarView = new CalendarView(getContext());
			view = calendarView;
			// displayMode defaults to "month"; only "week" selects week mode, and resetView runs
			// after the mode is set.
			if ("week".equals(describer.getAttr("displayMode", "month"))) {
				calendarView.setDisplayMode(CalendarView.DisPlayMode.WEEK);
			} else {
				calendarView.setDisplayMode(CalendarView.DisPlayMode.MONTH);
			}
			calendarView.resetView();
		}
		// 处理表格
		else if ("Table".equals(tagName)) {
			// A Table uses createContainer for its own layout and passes needInflateStyle to
			// initTable, which hands it down to each cell.
			ViewGroup table = createContainer(describer);
			view = table;
			initTable(table, describer.getItems(), needInflateStyle);
		}
		// 处理图形
		else if ("Chart".equals(tagName)) {
			// 根据表格类型生成相应的图表
			String chartType = describer.getAttr("chartType", "normal");
			// chartType defaults to "normal"; other types go to an extension creator and fall back
			// to a plain ChartView.
			if ("normal".equals(chartType)) {
				ChartView chart = new ChartView(getContext());
				view = chart;
				initChartView(chart, describer);
			} else {
				ExtWidgetCreater creater = getModule().findExtWidgetCreater(tagName, chartType);
				if (creater != null) {
					view = creater.create(getContext());
					creater.init(this, (ViewGroup)parent, view, describer);
				} else {
					ChartView chart = new ChartView(getContext());
					view = chart;
					initChartView(chart, describer);
				}
			}
		}
		// 处理Page
		else if ("Page".equals(tagName)) {
			// A class attribute is instantiated through its no-argument constructor, otherwise the
			// page comes from the source attribute. onJointPageCreated sees the page before joint
			// attaches it under this id, and may receive null when the source is unrecognized.
			String clazz = describer.getClassName();
			Page page = null;
			if (clazz != null) {
				try {
					page = (Page)Class.forName(clazz).newInstance();
					onJointPageCreated(page);
					joint(id, page);
				} catch (ClassNotFoundException e) {
					Tracer.printStackTrace(e);
				} catch (java.lang.InstantiationException e) {
					Tracer.printStackTrace(e);
				} catch (IllegalAccessException e) {
					Tracer.printStackTrace(e);
				}
			} else {
				page = createPageFromSource(getContext(), describer);
				onJointPageCreated(page);
				joint(id, page);
			}
			if (page != null) {
				// The "log" attribute defaults to false and is passed to the page.
				boolean isLog = describer.getAttrByBool("log", false);
				page.needPringLog(isLog);
			}
			// The view placed in the layout is an empty FrameLayout, while the page itself was
			// handed to joint with the same id.
			FrameLayout frameLayout = new FrameLayout(getContext());
			view = frameLayout;
		}
		// 处理列表
		else if ("ListView".equals(tagName)) {
			
			// 提取出该ListView的衍生脚本
			CTScriptConfigParser.getInstance().putCTScriptDescribers(id, describer.getCTScriptDescribers());
			
			// A dataKey is recorded for this id in mMapDataTargets, as for switchers and grids.
			String targetId = describer.getAttr("dataKey", null);
			if (targetId != null) {
				mMapDataTargets.put(id, targetId);
			}
			String listType = describer.getAttr("listType", "normal");
			// scroll defaults to true; it is set after construction on every OptimizedListView,
			// including the pinned list, which also receives it before initialization.
			boolean isScroll = describer.getAttrByBool("scroll", true);
			// 处理固定头部ListView
			if ("fixed".equals(listType)) {
				FixedListView fixedListView = new FixedListView(getContext());
				view = fixedListView;
				initListView(id, parent, fixedListView, describer);
			}
			// 处理自定义列数ListView
			else if ("diy".equals(listType)) {
				DIYListView listView = new DIYListView(getContext());
				view = listView;
				initListView(id, parent, listView, describer);
			}
			// 处理支持刷新ListView
			else if ("refresh".equals(listType)) {
				RefreshListView refreshListView = new RefreshListView(getContext());
				view = refreshListView;
				initListView(id, parent, refreshListView, describer);
			}
			// 处理引导式ListView
			else if ("pinned".equals(listType)) {
				PinnedListView pinnedListView = new PinnedListView(getContext());
				pinnedListView.setScroll(isScroll);
				view = pinnedListView;
				initListView(id, parent, pinnedListView, describer);
			}
			// 处理拖拽式ListView
			else if ("dragdrop".equals(listType)) {
				DragdropListView dragdropListView = new DragdropListView(getContext());
				view = dragdropListView;
				initListView(id, parent, dragdropListView, describer);
			}
			// 处理快速索引ListView
			else if ("index".equals(listType)) {
				IndexableListView indexableListView = new IndexableListView(getContext());
				view = indexableListView;
				initListView(id, parent, indexableListView, describer);
			}
			// 处理分块式ListView
			else if ("block".equals(listType)) {
				BlockListView blockListView = new BlockListView(getContext());
				view = blockListView;
				initListView(id, parent, blockListView, describer);
			} else {
				// Unknown list types go to an extension creator and fall back to
				// OptimizedListView.
				ExtWidgetCreater creater = getModule().findExtWidgetCreater(tagName, listType);
				if (creater != null) {
					view = creater.create(getContext());
					creater.init(this, (ViewGroup)parent, view, describer);
				} else {
					OptimizedListView optimizedListView = new OptimizedListView(getContext());
					view = optimizedListView;
					initListView(id, parent, optimizedListView, describer);
				}
			}
			// 设置滚动属性
			if (view instanceof OptimizedListView) {
				((OptimizedListView)view).setScroll(isScroll);
			}
		}
		// 处理网格
		else if ("GridView".equals(tagName)) {
			
			// 提取出该GridView的衍生脚本
			CTScriptConfigParser.getInstance().putCTScriptDescribers(id, describer.getCTScriptDescribers());
			
			// Grid views follow the list pattern: a dataKey registration, dragdrop or extension
			// creator, and OptimizedGridView as the fallback.
			String targetId = describer.getAttr("dataKey", null);
			if (targetId != null) {
				mMapDataTargets.put(id, targetId);
			}
			
			String gridType = describer.getAttr("gridType", "normal");
			boolean isScroll = describer.getAttrByBool("scroll", true);
			// 处理拖拽式Grid
			if ("dragdrop".equals(gridType)) {
				DragdropGridView dragdropGridView = new DragdropGridView(getContext());
				view = dragdropGridView;
				initGridView(parent, dragdropGridView, describer);
			} else {
				ExtWidgetCreater creater = getModule().findExtWidgetCreater(tagName, gridType);
				if (creater != null) {
					view = creater.create(getContext());
					creater.init(this, (ViewGroup)parent, view, describer);
				} else {
					OptimizedGridView optimizedGridView = new OptimizedGridView(getContext());
					view = optimizedGridView;
					initGridView(parent, optimizedGridView, describer);
				}
			}

			// 设置滚动属性，默认可以
			if (view instanceof OptimizedGridView) {
				((OptimizedGridView)view).setScroll(isScroll);
			}
		}
		// 处理抽屉
		else if ("Drawer".equals(tagName)) {
			// drawerType "float" builds a RevisedDrawerLayout; any other value, including the
			// "normal" default, builds a SlideView.
			String drawerType = describer.getAttr("drawerType", "normal");
			if ("float".equals(drawerType)) {
				RevisedDrawerLayout drawerLayout = new RevisedDrawerLayout(getContext());
				view = drawerLayout;
				initDrawer(drawerLayout, describer, needInflateStyle);
			} else {
				SlideView slideView = new SlideView(getContext());
				view = slideView;
				initDrawer(slideView, describer, needInflateStyle);
			}
		}
		// 处理表单
		else if ("Form".equals(tagName)) {
			// A Form is laid out as a LinearLayout, horizontal only for direction "H"; items are
			// added by initForm.
			FormView formView = new FormView(getContext());
			view = formView;
			String direction = describer.getAttr("direction", "V");
			if (direction.equals("H")) {
				formView.setOrientation(LinearLayout.HORIZONTAL);
			} else {
				formView.setOrientation(LinearLayout.VERTICAL);
			}
			initForm(formView, describer);
		}
		// Post-processing shared by every tag; types that already set a background color get it
		// set again here with the same value.
		if (view != null) {
			// 处理背景
			if (describer.hasAttr("backgroundColor")) {
				int backgroundColor = describer.getAttrByColor(getContext(), "backgroundColor", 0);
				view.setBackgroundColor(backgroundColor);
			}
			// 处理最小宽高
			if (describer.hasAttr("minWidth")) {
				int minWidth = (int)describer.getAttrBySize(getContext(), "minWidth", 0);
				view.setMinimumWidth(minWidth);
			}
			if (describer.hasAttr("minHeight")) {
				int minHeight = (int)describer.getAttrBySize(getContext(), "minHeight", 0);
				view.setMinimumHeight(minHeight);
			}
			// 处理可视化属性
			if (describer.hasAttr("visibility")) {
				// Only "gone" and "invisiable" hide the view; any other value, including the
				// "visiable" default, makes it visible.
				String visibility = describer.getAttr("visibility", "visiable");
				if ("gone".equals(visibility)) {
					view.setVisibility(View.GONE);
				} else if ("invisiable".equals(visibility)) {
					view.setVisibility(View.INVISIBLE);
				} else {
					view.setVisibility(View.VISIBLE);
				}
			}
			// 设置风格
			if (view instanceof PageStyleI) {
				String style = describer.getAttr("style", null);
				if (style != null) {
					mMapStyleTargets.put((PageStyleI)view, style);
				}
			}
		}
		return view;
	}

	/**
	 * 描述：循环图片切换器
	 * @param bannerSwitcher 切换器
	 * @param describer 描述器
	 */
	private void initBannerSwitcher(BannerSwitcher bannerSwitcher, ViewDescriber describer) {
		// Style padding and style are applied before the behavior flags, and each flag defaults to
		// the switcher's current value.
		List<ViewDescriber> describerList = describer.getItems();
		StyleDescriber s = getStyleDescriber(describer.getAttr("style", null));
		if (s != null) {
			int paddingLeft = (int)s.getAttrBySize(getContext(), "paddingLeft", 0);
			int paddingRight = (int)s.getAttrBySize(getContext(), "paddingRight", 0);
			bannerSwitcher.setPadding(paddingLeft, (int)s.getAttrBySize(getContext(), "paddingTop", 0), paddingRight, (int)s.getAttrBySize(getContext(), "paddingBottom", 0));
			bannerSwitcher.onApplyStyle(s);
		}
		bannerSwitcher.setSwitchable(describer.getAttrByBool("switchable", bannerSwitcher.isSwitchable()));
		bannerSwitcher.setAdjustContent(describer.getAttrByBool("adjustContent", bannerSwitcher.isAdjustContent()));
		// direction defaults to "H", so only "V" makes the banner vertical.
		bannerSwitcher.setVertical("V".equals(describer.getAttr("direction", "H")));
		bannerSwitcher.setSwitchDuration(describer.getAttrByInt("switchDuration", bannerSwitcher.getSwitchDuration()));
		// Resource ids are cleared before the loop so the list holds only this describer's items.
		bannerSwitcher.clearViewResourceIds();
		for (int j = 0; j < describerList.size(); j++) {
			ViewDescriber page = describerList.get(j);
			AttrType attrType = page.getAttrType(getContext(), "source", null);
			int sourceId = attrType.getResourceId();
			// Only layout sources become banner pages; other source types are skipped without a
			// log.
			if (sourceId != 0 && attrType.isLayout()) {
				bannerSwitcher.addViewResourceId(sourceId);
			}
		}
	}

	/**
	 * 描述：初始化Bar(工具条/标题栏/导航栏)
	 * @param bar
	 * @param describer 描述器
	 * @param needInflateStyle
	 */
	private void initBar(Bar bar, ViewDescriber describer, boolean needInflateStyle) {
		// bindTargetId is resolved through mIdCompat, and an id of 0 leaves the bar unbound.
		List<ViewDescriber> describerList = describer.getItems();
		AttrType attrType = describer.getAttrType(getContext(), "bindTargetId", null);
		int bindTargetId = mIdCompat.generateViewId(getContext(), attrType);
		if (bindTargetId != 0) {
			bar.setBindTargetId(bindTargetId);
		}
		String styleName = describer.getAttr("style", null);
		String direction = describer.getAttr("direction", null);
		String gravity = describer.getAttr("gravity", null);
		bar.setItemSelectable(describer.getAttrByBool("itemSelectable", bar.isItemSelectable()));
		bar.setItemUnSelectable(describer.getAttrByBool("itemUnSelectable", bar.isItemUnSelectable()));
		String itemGravity = describer.getAttr("itemGravity", null);
		if (itemGravity != null) {
			// itemGravity is converted with the same string parser as block gravity.
			bar.setItemGravity(ThemeConfigParser.getGravityByString(itemGravity));
		}
		StyleDescriber s = getStyleDescriber(styleName);
		if (s != null) {
			// The describer's direction and gravity are written into a copy of the style so the bar
			// applies them with the rest of the style.
			if (direction != null || gravity != null) {
				s = s.copy();
			}
			if (direction != null) {
				s.setAttr("direction", direction);
			}
			if (gravity != null) {
				s.setAttr("gravity", gravity);
			}
			// Padding comes from the style only, with each side defaulting to 0, and is set before
			// the style is applied.
			int paddingLeft = (int)s.getAttrBySize(getContext(), "paddingLeft", 0);
			int paddingRight = (int)s.getAttrBySize(getContext(), "paddingRight", 0);
			bar.setPadding(paddingLeft, (int)s.getAttrBySize(getContext(), "paddingTop", 0), paddingRight, (int)s.getAttrBySize(getContext(), "paddingBottom", 0));
			bar.onApplyStyle(s);
		}
		// Grid bars take columns and both divider flags, each defaulting to the bar's current
		// value. Other bars turn on dividers only when dividerWidth is present, with dividerColor
		// defaulting to the current color.
		if (bar instanceof GridBar) {
			GridBar gridBar = (GridBar)bar;
			int columns = describer.getAttrByInt("columns", gridBar.getColumns());
			boolean hDividerEnabled = describer.getAttrByBool("hDividerEnabled", gridBar.isHDividerEnabled());
			boolean vDividerEnabled = describer.getAttrByBool("vDividerEnabled", gridBar.isVDividerEnabled());
			gridBar.setHDividerEnabled(hDividerEnabled);
			gridBar.setVDividerEnabled(vDividerEnabled);
			gridBar.setColumns(columns);
		} else {
			if (describer.hasAttr("dividerWidth")) {
				int dividerWidth = (int)describer.getAttrBySize(getContext(), "dividerWidth", bar.getDividerWidth());
				int dividerColor = describer.getAttrByColor(getContext(), "dividerColor", bar.getDividerColor());
				bar.setDividerWidth(dividerWidth);
				bar.setDividerColor(dividerColor);
				bar.setDividerEnabled(true);
			}
		}
		// Divider margins are read for every bar type, each defaulting to the bar's current
		// margin.
		bar.setDividerMarginLeft((int)describer.getAttrBySize(getContext(), "dividerMarginLeft", bar.getDividerMarginLeft()));
		bar.setDividerMarginTop((int)describer.getAttrBySize(getContext(), "dividerMarginTop", bar.getDividerMarginTop()));
		bar.setDividerMarginRight((int)describer.getAttrBySize(getContext(), "dividerMarginRight", bar.getDividerMarginRight()));
		bar.setDividerMarginBottom((int)describer.getAttrBySize(getContext(), "dividerMarginBottom", bar.getDividerMarginBottom()));
		// A top-level title bar, built with needInflateStyle false, stops here without items or
		// maxVisiableItemCount; its items are supplied later through onCreatePageBarMenu.
		if (bar instanceof TitleBar) {
			if (!needInflateStyle) {
				return;
			}
		}
		// The limit is read once and kept in a local, so the "more" item below can tell whether
		// the configuration set it.
		int maxVisiableItemCount = describer.getAttrByInt("maxVisiableItemCount", bar.getMaxVisiableItemCount());
		bar.setMaxVisiableItemCount(maxVisiableItemCount);
		for (int j = 0; j < describerList.size(); j++) {
			ViewDescriber menuDescriber = describerList.get(j);
			// Items of unknown type return null and are skipped, so they take no slot.
			BarMenuItem menu = createBarMenuItem(bar, menuDescriber);
			if (menu == null) {
				continue;
			}
			// 设置单个Item的背景图
			if (menuDescriber.hasAttr("backgroundResource")) {
				int resId = menuDescriber.getAttrByResource(getContext(), "backgroundResource");
				menu.setItemBackgroundResource(resId);
			}
			if (menuDescriber.hasAttr("backgroundColor")) {
				int backgroundColor = menuDescriber.getAttrByColor(getContext(), "backgroundColor", 0);
				menu.setItemBackgroundColor(backgroundColor);
			}
			// 设置是否可被选择
			menu.setSelectable(menuDescriber.getAttrByBool("selectable", menu.isSelectable()));
			String barItemUserFor = menuDescriber.getAttr("useFor", null);
			// useFor puts an item in the footer, header or "more" slot; any other value adds it as
			// a normal menu item.
			if ("footer".equals(barItemUserFor)) {
				bar.setFooterItem(menu);
			} else if ("header".equals(barItemUserFor)) {
				bar.setHeaderItem(menu);
			} else if ("more".equals(barItemUserFor)) {
				// The "more" item remembers its index; with no configured limit the limit becomes
				// index + 1, so a "more" item at index 3 makes four items visible.
				bar.setMoreItem(menu);
				bar.setMoreItemPosition(j);
				if (maxVisiableItemCount == 0) {
					bar.setMaxVisiableItemCount(j + 1);
				}
			} else {
				bar.addMenuItem(menu);
			}
			// The width rate defaults to the item's current width and is set after the item has
			// been placed.
			float width = menuDescriber.getAttrByRate(getContext(), "width", menu.getItemWidth());
			menu.setItemWidth(width);
		}
		// A single notifyBarSetChanged after all items lets the bar lay out once instead of once
		// per item.
		bar.notifyBarSetChanged();
	}

	/**
	 * 描述：初始化Block
	 * @param block
	 * @param describerList
	 */
	private void initBlock(ViewGroup block, List<ViewDescriber> describerList) {
		// Each child is built with needInflateStyle true, given padding that defaults to its
		// current values, and added with params matching the block's type.
		for (int j = 0; j < describerList.size(); j++) {
			ViewDescriber itemDes = describerList.get(j);
			AttrType attrType = itemDes.getAttrType(getContext(), "id", null);
			int viewId = mIdCompat.generateViewId(getContext(), attrType);
			View itemView = createView(block, viewId, itemDes, true);
			if (itemView != null) {
				int paddingLeft = (int) itemDes.getAttrBySize(getContext(), "paddingLeft", itemView.getPaddingLeft());
				int paddingRight = (int) itemDes.getAttrBySize(getContext(), "paddingRight", itemView.getPaddingRight());
				int paddingTop = (int) itemDes.getAttrBySize(getContext(), "paddingTop", itemView.getPaddingTop());
				int paddingBottom = (int) itemDes.getAttrBySize(getContext(), "paddingBottom", itemView.getPaddingBottom());
				// safeArea defaults to whether the view implements ISafeArea; when the module
				// spreads to the status bar, a safe view gets the status bar height added to its
				// top padding.
				boolean isSafeArea = itemDes.getAttrByBool("safeArea", itemView instanceof ISafeArea);
				int seatHeight = 0;
				if (getModule().isSpreadToStatusBar()) {
					if (isSafeArea) {
						seatHeight = com.gallenia.libs.app.module.Module.getStatusBarHeight(getContext());
					}
				}
				itemView.setPadding(paddingLeft, paddingTop + seatHeight, paddingRight, paddingBottom);
				LayoutParams layoutParams = null;
				// The type checks run in this order; a ViewFlipper is a FrameLayout, so its
				// children get frame params.
				if (block instanceof LinearLayout) {
					LinearLayout linearLayout = (LinearLayout)block;
					String gravity = itemDes.getAttr("gravity", null);
					if (gravity != null) {
						// A child's gravity attribute sets the gravity of the whole LinearLayout,
						// so the last child that declares one wins.
						linearLayout.setGravity(ThemeConfigParser.getGravityByString(gravity));
					}
					layoutParams = createLayoutParams(linearLayout.getOrientation(), itemDes);
				} else if (block instanceof FrameLayout) {
					layoutParams = createFrameParams(itemDes);
				} else if (block instanceof RelativeLayout) {
					layoutParams = createRelativeParams(itemDes);
				}
				// An explicit height grows by the same status bar height so the content keeps its
				// size; for example 48 plus 24 gives 72. MATCH_PARENT and WRAP_CONTENT are left
				// alone.
				int paramsHeight = layoutParams.height;
				if (paramsHeight != LayoutParams.MATCH_PARENT && paramsHeight != LayoutParams.WRAP_CONTENT) {
					layoutParams.height = paramsHeight + seatHeight;
				}
				block.addView(itemView, layoutParams);
				// The id is set after addView, and id 0 leaves the view's own id.
				if (viewId != 0) {
					itemView.setId(viewId);
				}
			}
		}
	}

	/**
	 * 描述：初始化单块切换器
	 * @param blockSwitcher
	 * @param describer 描述器
	 */
	private void initBlockSwitcher(BlockSwitcher blockSwitcher, ViewDescriber describer) {
		// Style padding and style come first, then the lazy-load and content flags, each
		// defaulting to the switcher's current value.
		List<ViewDescriber> describerList = describer.getItems();
		StyleDescriber s = getStyleDescriber(describer.getAttr("style", null));
		if (s != null) {
			int paddingLeft = (int)s.getAttrBySize(getContext(), "paddingLeft", 0);
			int paddingRight = (int)s.getAttrBySize(getContext(), "paddingRight", 0);
			blockSwitcher.setPadding(paddingLeft, (int)s.getAttrBySize(getContext(), "paddingTop", 0), paddingRight, (int)s.getAttrBySize(getContext(), "paddingBottom", 0));
			blockSwitcher.onApplyStyle(s);
		}
		blockSwitcher.setSwitchable(describer.getAttrByBool("switchable", blockSwitcher.isSwitchable()));
		blockSwitcher.setSupportLazyLoad(describer.getAttrByBool("lazyLoad", blockSwitcher.isSupportLazyLoad()));
		blockSwitcher.setLazyLoadView(describer.getAttrByResource(getContext(), "loadViewSource"));
		blockSwitcher.setAdjustContent(describer.getAttrByBool("adjustContent", blockSwitcher.isAdjustContent()));
		View view = null;
		// addBlock is called once per item, receiving null when the source was neither a layout
		// nor an XML config or its id was 0.
		for (int j = 0; j < describerList.size(); j++) {
			view = null;
			ViewDescriber page = describerList.get(j);
			AttrType attrType = page.getAttrType(getContext(), "source", null);
			int sourceId = attrType.getResourceId();
			if (attrType.isLayout()) {
				if (sourceId != 0) {
					view = View.inflate(getContext(), sourceId, null);
				}
			} else if (attrType.isXML()) {
				if (sourceId != 0) {
					getPageParser().parseFromXml(getContext(), sourceId);
					ViewDescriber d = getPageParser().getPageDescriber(String.valueOf(sourceId));
					ViewGroup block = createBlock(d);
					initBlock(block, d.getItems());
					view = block;
				}
			}
			// pageId is resolved through mIdCompat and applied only to a built view with a
			// non-zero id.
			if (view != null) {
				AttrType pageAttrType = page.getAttrType(getContext(), "pageId", null);
				int pageId = mIdCompat.generateViewId(getContext(), pageAttrType);
				if (pageId != 0) {
					view.setId(pageId);
				}
			}
			blockSwitcher.addBlock(view);
		}
		// Registered with the page once every block has been added.
		registViewWithPage(blockSwitcher);
	}

	/**
	 * 描述：初始化图形视图
	 * @param chartView
	 * @param describer 描述器
	 */
	private void initChartView(ChartView chartView, ViewDescriber describer) {
		// Layers are built in describer order; each child's direction, "V" by default, sets only
		// the orientation of GroupLayer children.
		List<ViewDescriber> describerList = describer.getItems();
		for (int j = 0; j < describerList.size(); j++) {
			ViewDescriber lineDescriber = describerList.get(j);
			String type = lineDescriber.getAttr("type", null);
			String styleName = lineDescriber.getAttr("style", null);
			String direction = lineDescriber.getAttr("direction", "V");
			ChartLayer layer = createLayer(type, lineDescriber);
			if (layer instanceof GroupLayer) {
				GroupLayer groupLayer = (GroupLayer)layer;
				if ("H".equals(direction)) {
					groupLayer.setVertical(false);
				} else {
					groupLayer.setVertical(true);
				}
			}
			chartView.addLayer(layer);
			String data = lineDescriber.getAttr("data", null);
			if (layer != null) {
				StyleDescriber s = getStyleDescriber(styleName);
				// As in createLayer, the theme style is copied before "data" is set so the shared
				// style stays unchanged.
				if (data != null) {
					if (s == null) {
						s = new StyleDescriber();
					} else {
						s = s.copy();
					}
					s.setAttr("data", data);
				}
				// Paddings are set only when a style exists, and onApplyStyle receives null when
				// the layer has neither style nor data.
				if (s != null) {
					int paddingLeft = (int)s.getAttrBySize(getContext(), "paddingLeft", 0);
					int paddingRight = (int)s.getAttrBySize(getContext(), "paddingRight", 0);
					layer.setPaddings(paddingLeft, (int)s.getAttrBySize(getContext(), "paddingTop", 0), paddingRight, (int)s.getAttrBySize(getContext(), "paddingBottom", 0));
				}
				layer.onApplyStyle(s);
			}
		}
		// Chart-wide layer mode and gravity default to "V" and "left"; the chart's own style
		// padding is applied before its style.
		String styleName = describer.getAttr("style", null);
		String direction = describer.getAttr("direction", "V");
		String gravity = describer.getAttr("gravity", "left");
		chartView.setLayerMode(direction);
		chartView.setLayerGravity(gravity);
		StyleDescriber s = getStyleDescriber(styleName);
		if (s != null) {
			int paddingLeft = (int)s.getAttrBySize(getContext(), "paddingLeft", 0);
			int paddingRight = (int)s.getAttrBySize(getContext(), "paddingRight", 0);
			chartView.setPadding(paddingLeft, (int)s.getAttrBySize(getContext(), "paddingTop", 0), paddingRight, (int)s.getAttrBySize(getContext(), "paddingBottom", 0));
			chartView.onApplyStyle(s);
		}
	}

	/**
	 * 描述：初始化抽屉栈
	 * @param drawer
	 * @param describer
	 */
	private void initDrawer(ViewGroup drawer, ViewDescriber describer, boolean needInflateStyle) {
		// Children are built with needInflateStyle passed through and ids set after addView; in a
		// DrawerLayout only the child at index 1 gets a START or END gravity, which marks it as
		// the drawer.
		List<ViewDescriber> describerList = describer.getItems();
		// 第1个子视图为主内容，之后的子视图为侧边抽屉
		for (int j = 0; j < describerList.size(); j++) {
			ViewDescriber subDes = describerList.get(j);
			AttrType attrType = subDes.getAttrType(getContext(), "id", null);
			int viewId = mIdCompat.generateViewId(getContext(), attrType);
			View subBlock = createView(drawer, viewId, subDes, needInflateStyle);
			if (subBlock != null) {
				if (drawer instanceof DrawerLayout) {
					DrawerLayout.LayoutParams params = createDrawerLayoutParams(subDes);
					if (j == 1) {
						// drawerPosition defaults to "left"; only "right" puts the drawer on the
						// END side.
						params.gravity = "right".equals(describer.getAttr("drawerPosition", "left"))?
								Gravity.END : Gravity.START;
					}
					drawer.addView(subBlock, params);
					if (viewId != 0) {
						subBlock.setId(viewId);
					}
				} else if (drawer instanceof SlideView){
					SlideView slideView = (SlideView)drawer;
					FrameLayout.LayoutParams params = createFrameParams(subDes);
					// A SlideView's direction is -1 for a right drawer and 1 otherwise; it is set
					// again for every child after the first, always with the same value.
					if (j >= 1) {
						if ("right".equals(describer.getAttr("drawerPosition", "left"))) {
							slideView.setDirection(-1);
						} else {
							slideView.setDirection(1);
						}
					}
					drawer.addView(subBlock, params);
					if (viewId != 0) {
						subBlock.setId(viewId);
					}
				}
			}
		}
	}

	/**
	 * 描述：初始化表单
	 * @param formView 表单视图
	 * @param describer 描述器
	 */
	private void initForm(FormView formView, ViewDescriber describer) {
		// formContent starts as the form itself and is swapped for an inner container when the
		// form scrolls.
		ViewGroup formContent = formView;
		List<ViewDescriber> describerList = describer.getItems();
		StyleDescriber s = getStyleDescriber(describer.getAttr("style", null));
		if (s != null) {
			int paddingLeft = (int)s.getAttrBySize(getContext(), "paddingLeft", 0);
			int paddingRight = (int)s.getAttrBySize(getContext(), "paddingRight", 0);
			formView.setPadding(paddingLeft, (int)s.getAttrBySize(getContext(), "paddingTop", 0), paddingRight, (int)s.getAttrBySize(getContext(), "paddingBottom", 0));
			formView.onApplyStyle(s);
		}
		boolean scroll = describer.getAttrByBool("scroll", false);
		// For a scrolling form the scroll view takes the form's own linear params and an optional
		// scrollId, and a container from createContainer becomes the parent of the items.
		if (scroll) {
			LinearLayout.LayoutParams params = createLayoutParams(formView.getOrientation(), describer);
			EnhancedScrollView scrollView = new EnhancedScrollView(getContext());
			int viewId = describer.getAttrByResource(getContext(), "scrollId");
			if (viewId != 0) {
				scrollView.setId(viewId);
			}
			scrollView.setFillViewport(true);
			scrollView.setLayoutParams(params);
			LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			formContent = createContainer(describer);
			scrollView.addView(formContent, contentParams);
			formView.addView(scrollView);
		}
		// 设置分隔线
		int dividerResId = -1;
		// A divider is inserted only when dividerWidth is above 0; a resource or color alone
		// changes only the form's divider settings.
		int dividerWidth = 0;
		boolean hasDivider = false;
		if (describer.hasAttr("dividerResource")) {
			dividerResId = describer.getAttrByResource(getContext(), "dividerResource");
			formView.setDividerResource(dividerResId);
		} else if (describer.hasAttr("dividerColor")) {
			int dividerColor = describer.getAttrByColor(getContext(), "dividerColor", formView.getDividerColor());
			formView.setDividerColor(dividerColor);
		}
		if (describer.hasAttr("dividerWidth")) {
			dividerWidth = (int)describer.getAttrBySize(getContext(), "dividerWidth", formView.getDividerWidth());
			formView.setDividerWidth(dividerWidth);
		}
		if (dividerWidth > 0) {
			hasDivider = true;
		}
		int itemCount = describerList.size();
		LinearLayout.LayoutParams dividerParams = null;
		if (hasDivider) {
			dividerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dividerWidth);
		}
		// Only items with a source layout are built; the layout is inflated into a FormItem, which
		// gets the optional id, tag and rendered data before being registered with addItem.
		for (int j = 0; j < itemCount; j++) {
			ViewDescriber subDes = describerList.get(j);
			int sourceId = subDes.getAttrByResource(getContext(), "source");
			AttrType attrType = subDes.getAttrType(getContext(), "id", null);
			String data = subDes.getAttr("data", null);
			int viewId = mIdCompat.generateViewId(getContext(), attrType);
			String tag = subDes.getAttr("tag", null);
			if (sourceId != 0) {
				FormItem item = new FormItem(getContext());
				View.inflate(getContext(), sourceId, item);
				if (viewId != 0) {
					item.setId(viewId);
				}
				if (tag != null) {
					item.setTag(tag);
				}
				if (data != null) {
					item.render(data);
				}
				formView.addItem(item);
				// Visibility follows the same strings as createView: "gone", "invisiable",
				// anything else visible.
				String visibility = subDes.getAttr("visibility", "visiable");
				if ("gone".equals(visibility)) {
					item.setVisibility(View.GONE);
				} else if ("invisiable".equals(visibility)) {
					item.setVisibility(View.INVISIBLE);
				} else {
					item.setVisibility(View.VISIBLE);
				}
				// Every item fills the width with weight 1, so in a horizontal form items share
				// the width equally.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				params.weight = 1.0f;
				params.leftMargin = (int)subDes.getAttrBySize(getContext(), "marginLeft", 0);
				params.rightMargin = (int)subDes.getAttrBySize(getContext(), "marginRight", 0);
				params.topMargin = (int)subDes.getAttrBySize(getContext(), "marginTop", 0);
				params.bottomMargin = (int)subDes.getAttrBySize(getContext(), "marginBottom", 0);
				formContent.addView(item, params);
				// 添加分隔线
				if (j != itemCount - 1 && hasDivider) {
					View divider = formView.createDivider(dividerParams);
					formContent.addView(divider);
				}
			}
		}
	}

	/**
	 * 描述：初始化网格视图
	 * @param parent 父视图
	 * @param gridView 网格视图
	 * @param describer 描述器
	 */
	private void initGridView(View parent, OptimizedGridView gridView, ViewDescriber describer) {
		// The grid layout animation staggers columns by 0.75 and rows by 0.5 of the animation
		// duration and runs from the bottom row upward with no direction priority.
		int layoutAnimationId = describer.getAttrByResource(getContext(), "layoutAnimation");
		if (layoutAnimationId != 0) {
			Animation animation = AnimationUtils.loadAnimation(getContext(), layoutAnimationId);
			GridLayoutAnimationController controller = new GridLayoutAnimationController(animation);
			controller.setColumnDelay(0.75f);
			controller.setRowDelay(0.5f);
			controller.setDirection(GridLayoutAnimationController.DIRECTION_BOTTOM_TO_TOP);
			controller.setDirectionPriority(GridLayoutAnimationController.PRIORITY_NONE);

			gridView.setLayoutAnimation(controller);
		}
		// columns is applied only when above 0; otherwise the grid keeps its own column count.
		int columns = describer.getAttrByInt("columns", 0);
		if (columns > 0) {
			gridView.setNumColumns(columns);
		}
		List<ViewDescriber> describerList = describer.getItems();
		List<Integer> itemResList = new ArrayList<Integer>();
		StyleDescriber s = getStyleDescriber(describer.getAttr("style", null));
		if (s != null) {
			int paddingLeft = (int)s.getAttrBySize(getContext(), "paddingLeft", 0);
			int paddingRight = (int)s.getAttrBySize(getContext(), "paddingRight", 0);
			gridView.setPadding(paddingLeft, (int)s.getAttrBySize(getContext(), "paddingTop", 0), paddingRight, (int)s.getAttrBySize(getContext(), "paddingBottom", 0));
			gridView.onApplyStyle(s);
		}
		// rowSpace becomes vertical spacing and colSpace horizontal spacing, both 0 by default.
		int rowSpace = (int)describer.getAttrBySize(getContext(), "rowSpace", 0f);
		int colSpace = (int)describer.getAttrBySize(getContext(), "colSpace", 0f);
		if (describer.hasAttr("listSelector")) {
			gridView.setSelector(describer.getAttrByResource(getContext(), "listSelector"));
		}
		gridView.setVerticalSpacing(rowSpace);
		gridView.setHorizontalSpacing(colSpace);
		int emptyId = describer.getAttrByResource(getContext(), "emptyId");
		// Each child's source layout becomes one item layout for the adapter, in order.
		for (int i = 0; i < describerList.size(); i++) {
			ViewDescriber subDes = describerList.get(i);
			int itemResId = subDes.getAttrByResource(getContext(), "source");
			itemResList.add(itemResId);
		}
		List dataList = new ArrayList();
		// "data" is a count of empty placeholder rows; data=6 gives the adapter six empty maps.
		int viewCount = describer.getAttrByInt("data", 0);
		for (int i = 0; i < viewCount; i++) {
			dataList.add(new HashMap());
		}
		CommonAdapter gridAdapter = new CommonAdapter(getContext(), dataList, itemResList);
		gridView.setAdapter(gridAdapter);
		if (emptyId != 0) {
			// The empty view is looked up in the parent passed in, not in the page.
			gridView.setEmptyView(parent.findViewById(emptyId));
		}
	}
	
	/**
	 * 描述：初始化列表视图
	 * @param id 视图ID
	 * @param parent 父视图
	 * @param listView 列表视图
	 * @param describer 描述器
	 */
	private void initListView(int id, View parent, OptimizedListView listView, ViewDescriber describer) {
		// The list's layout animation runs in reverse order with each item delayed by 0.3 of the
		// animation duration.
		int layoutAnimationId = describer.getAttrByResource(getContext(), "layoutAnimation");
		if (layoutAnimationId != 0) {
			Animation animation = AnimationUtils.loadAnimation(getContext(), layoutAnimationId);
			LayoutAnimationController controller = new LayoutAnimationController(animation);
			controller.setOrder(LayoutAnimationController.ORDER_REVERSE);
			controller.setDelay(0.3f);
			listView.setLayoutAnimation(controller);
		}
		List<ViewDescriber> describerList = describer.getItems();
		List<CommonAdapter.AdapterItem> itemList = new ArrayList<CommonAdapter.AdapterItem>();
		StyleDescriber s = getStyleDescriber(describer.getAttr("style", null));
		if (s != null) {
			int paddingLeft = (int)s.getAttrBySize(getContext(), "paddingLeft", 0);
			int paddingRight = (int)s.getAttrBySize(getContext(), "paddingRight", 0);
			listView.setPadding(paddingLeft, (int)s.getAttrBySize(getContext(), "paddingTop", 0), paddingRight, (int)s.getAttrBySize(getContext(), "paddingBottom", 0));
			listView.onApplyStyle(s);
		}
		int emptyId = describer.getAttrByResource(getContext(), "emptyId");
		int moreId = describer.getAttrByResource(getContext(), "moreId");
		listView.setCacheColorHint(Color.TRANSPARENT);
		// A divider resource wins over a divider color; the color defaults to opaque white
		// 0xffffffff.
		if (describer.hasAttr("dividerResource")) {
			int id2 = describer.getAttrByResource(getContext(), "dividerResource");
			listView.setDivider(getContext().getResources().getDrawable(id2));
		} else if (describer.hasAttr("dividerColor")) {
			int dividerColor = describer.getAttrByColor(getContext(), "dividerColor", 0xffffffff);
			listView.setDivider(new ColorDrawable(dividerColor));
		}
		if (describer.hasAttr("dividerWidth")) {
			// dividerWidth becomes the divider height, defaulting to 1 and truncated to int.
			float dividerWidth = describer.getAttrBySize(getContext(), "dividerWidth", 1);
			listView.setDividerHeight((int)dividerWidth);
		}
		if (describer.hasAttr("listSelector")) {
			listView.setSelector(describer.getAttrByResource(getContext(), "listSelector"));
		}
		// Each child describer becomes one adapter item type with its layout, forward page and
		// optional filter.
		for (int i = 0; i < describerList.size(); i++) {
			ViewDescriber subDes = describerList.get(i);
			int itemResId = subDes.getAttrByResource(getContext(), "source");
			int forwardId = subDes.getAttrByResource(getContext(), "forwardToPage");
			int filterId = subDes.getAttrByResource(getContext(), "filterSource");
			String filterRule = subDes.getAttr("filterRules", null);
			CommonAdapter.AdapterItem itemData = new CommonAdapter.AdapterItem();
			itemData.adapterItemResId = itemResId;
			itemData.forwardPageResId = forwardId;
			// Filter rules split on commas; the filter resource is stored only when rules are
			// present.
			if (filterRule != null && filterRule.length() > 0) {
				itemData.filterRules = filterRule.split(",");
				itemData.filterResId = filterId;
			}
			itemList.add(itemData);
		}
		// 生成数据
		List<Map<String, Object>> dataList = new ArrayList<Map<String, Object>>();
		int size = itemList.size();
		
		// "data" gives a count of placeholder rows. With exactly two item types every fifth row,
		// starting at 0, is group 0 and the rest group 1, so data=7 puts rows 0 and 5 in group 0.
		int viewCount = describer.getAttrByInt("data", 0);
		for (int i = 0; i < viewCount; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			if (size == 2) {
				if (i % 5 == 0) {
					map.put("CommonAdapter_group", 0);
				} else {
					map.put("CommonAdapter_group", 1);
				}
			}
			dataList.add(map);
		}

		View headerView = null;
		// The header comes from a layout, an XML config built as a block, or an existing page view
		// named by headerId.
		AttrType headerAttr = describer.getAttrType(getContext(), "header", null);
		if (headerAttr.isLayout()) {
			int headerResId = headerAttr.getResourceId();
			headerView = View.inflate(getContext(), headerResId, null);
		} else if (headerAttr.isXML()) {
			int headerResId = headerAttr.getResourceId();
			getPageParser().parseFromXml(getContext(), headerResId);
			ViewDescriber header = getPageParser().getPageDescriber(String.valueOf(headerResId));
			ViewGroup block = createBlock(header);
			initBlock(block, header.getItems());
			headerView = block;
		} else {
			int headerViewId = describer.getAttrByResource(getContext(), "headerId");
			if (headerViewId != 0) {
				headerView = findViewById(headerViewId);
				// An existing view is removed from its parent and given AbsListView params, which
				// a ListView header needs; a view without a parent keeps its params.
				if (headerView != null && headerView.getParent() != null) {
					((ViewGroup)headerView.getParent()).removeView(headerView);
					headerView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				}
			}
		}
		// The fixed header is searched first in the header view, then in the parent, then in the
		// whole page.
		if (listView instanceof FixedListView) {
			FixedListView fixedListView = (FixedListView)listView;
			int fixedHeaderId = describer.getAttrByResource(getContext(), "fixedHeaderId");
			if (fixedHeaderId != 0) {
				ViewGroup fixedHeader = null;
				if (headerView != null) {
					fixedHeader = (ViewGroup)headerView.findViewById(fixedHeaderId);
				}
				if (fixedHeader == null) {
					fixedHeader = (ViewGroup)parent.findViewById(fixedHeaderId);
				}
				if (fixedHeader == null) {
					fixedHeader = (ViewGroup)findViewById(fixedHeaderId);
				}
				fixedListView.bindFixedHeader(fixedHeader);
			}
			// scrollItemId is passed on only when it names a resource.
			int scrollItemId = describer.getAttrByResource(getContext(), "scrollItemId");
			if (scrollItemId != 0) {
				fixedListView.setScrollItemId(scrollItemId);
			}
		}
		if (headerView != null) {
			if (listView instanceof RefreshListView) {
				RefreshListView refreshListView = (RefreshListView)listView;
				// A RefreshListView uses a valid refresh header as its pull-to-refresh header;
				// anything else becomes an ordinary header view.
				if (refreshListView.isValidRefreshHeader(headerView)) {
					refreshListView.initWithHeader((LinearLayout)headerView);
				} else {
					refreshListView.addHeaderView(headerView);
				}
			} else {
				listView.addHeaderView(headerView);
			}
		}
		
		// The footer follows the same three sources as the header.
		View footerView = null;
		AttrType footerAttr = describer.getAttrType(getContext(), "footer", null);
		if (footerAttr.isLayout()) {
			int footerResId = footerAttr.getResourceId();
			footerView = View.inflate(getContext(), footerResId, null);
		} else if (footerAttr.isXML()) {
			int footerResId = footerAttr.getResourceId();
			getPageParser().parseFromXml(getContext(), footerResId);
			ViewDescriber footer = getPageParser().getPageDescriber(String.valueOf(footerResId));
			ViewGroup block = createBlock(footer);
			initBlock(block, footer.getItems());
			footerView = block;
		} else {
			int footerViewId = describer.getAttrByResource(getContext(), "footerId");
			if (footerViewId != 0) {
				footerView = findViewById(footerViewId);
				if (footerView != null && footerView.getParent() != null) {
					((ViewGroup)footerView.getParent()).removeView(footerView);
					footerView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				}
			}
		}
		if (footerView != null) {
			listView.addFooterView(footerView);
		}
		if (emptyId != 0) {
			// The empty view is found in the parent, while the "more" view is found inside the
			// list itself.
			listView.setEmptyView(parent.findViewById(emptyId));
		}
		if (moreId != 0) {
			listView.setMoreView(listView.findViewById(moreId));
		}
		// Subclasses get a last chance to change the list before an adapter is attached; headers
		// and footers are already added at this point.
		initListViewBeforeSetAdapter(id, listView);
		// Index lists use ContentAdapter, DIY lists a ColumnsAdapter after binding an optional
		// header, block lists a BlockAdapter, and all others CommonAdapter; each takes the page,
		// placeholder rows and item types.
		if (listView instanceof IndexableListView) {
			IndexableListView.ContentAdapter adapter = new IndexableListView.ContentAdapter(this, dataList, itemList);
			listView.setAdapter(adapter);
		} else if (listView instanceof DIYListView) {
			DIYListView diyListView = (DIYListView)listView;
			// bindHeaderId is searched first in the header view, then in the parent, then in the
			// page.
			int headerViewId = describer.getAttrByResource(getContext(), "bindHeaderId");
			if (headerViewId != 0) {
				ViewGroup bindHeader = null;
				if (headerView != null) {
					bindHeader = (ViewGroup)headerView.findViewById(headerViewId);
				}
				if (bindHeader == null) {
					bindHeader = (ViewGroup)parent.findViewById(headerViewId);
				}
				if (bindHeader == null) {
					bindHeader = (ViewGroup)findViewById(headerViewId);
				}
				diyListView.bindHeader(bindHeader);
			}
			DIYListView.ColumnsAdapter adapter = diyListView.new ColumnsAdapter(this, dataList, itemList);
			listView.setAdapter(adapter);
		} else if (listView instanceof BlockListView) {
			BlockListView blockListView = (BlockListView)listView;
			BlockListView.BlockAdapter adapter = blockListView.new BlockAdapter(this, dataList, itemList);
			listView.setAdapter(adapter);
		} else {
			CommonAdapter adapter = new CommonAdapter(this, dataList, itemList);
			listView.setAdapter(adapter);
		}
	}

	/**
	 * Empty hook called just before the adapter is set.
	 */
	@Deprecated
	protected void initListViewBeforeSetAdapter(int id, ListView listView){
		
	}
	/**
	 * 描述：初始化循环页面切换器
	 * @param loopSwitcher
	 * @param describer 描述器
	 */
	private void initLoopSwitcher(final LoopPageSwitcher loopSwitcher, ViewDescriber describer) {
		// Style padding and style come first, then the switchable and preload flags, each
		// defaulting to the switcher's current value.
		List<ViewDescriber> describerList = describer.getItems();
		StyleDescriber s = getStyleDescriber(describer.getAttr("style", null));
		if (s != null) {
			int paddingLeft = (int)s.getAttrBySize(getContext(), "paddingLeft", 0);
			int paddingRight = (int)s.getAttrBySize(getContext(), "paddingRight", 0);
			loopSwitcher.setPadding(paddingLeft, (int)s.getAttrBySize(getContext(), "paddingTop", 0), paddingRight, (int)s.getAttrBySize(getContext(), "paddingBottom", 0));
			loopSwitcher.onApplyStyle(s);
		}
		loopSwitcher.setSwitchable(describer.getAttrByBool("switchable", loopSwitcher.isSwitchable()));
		loopSwitcher.setPreload(describer.getAttrByBool("preloadable", loopSwitcher.isPreload()));
		// Only the first child describer is used, as the template for every page the switcher
		// creates on demand.
		if (describerList.size() > 0) {
			final ViewDescriber describer2 = describerList.get(0);
			final String className = describer2.getAttr("class", null);
			final boolean isLog = describer2.getAttrByBool("log", false);
			if (className != null) {
				// The factory creates a fresh page of the named class for each requested position
				// and reports it to the page-created listener if one is set; a reflection failure
				// is logged and returns null.
				loopSwitcher.setPageFactory(new LoopPageSwitcher.IPageFactory() {

					@Override
					public Page createPage(int position) {
						Page page = null;
						try {
							page = (Page)Class.forName(className).newInstance();
							page.needPringLog(isLog);
							if (loopSwitcher.getPageCreatedListener() != null) {
								loopSwitcher.getPageCreatedListener().onPageCreated(position, page);
							}
						} catch (IllegalAccessException e) {
							Tracer.printStackTrace(e);
						} catch (java.lang.InstantiationException e) {
							Tracer.printStackTrace(e);
						} catch (ClassNotFoundException e) {
							Tracer.printStackTrace(e);
						}
						return page;
					}
				});
			} else {
				// Without a class, a source attribute makes each position build its page through
				// createPageFromSource; with neither attribute no factory is set.
				String source = describer2.getAttr("source", null);
				if (source != null) {
					loopSwitcher.setPageFactory(new LoopPageSwitcher.IPageFactory() {

						@Override
						public Page createPage(int position) {
							Page page = createPageFromSource(getContext(), describer2);
							page.needPringLog(isLog);
							if (loopSwitcher.getPageCreatedListener() != null) {
								loopSwitcher.getPageCreatedListener().onPageCreated(position, page);
							}
							return page;
						}
					});
				}
			}
		}
		registViewWithPage(loopSwitcher);
	}

	/**
	 * 描述：初始化状态式切换器
	 * @param switcher
	 * @param describer 描述器
	 */
	private void initStateSwitcher(final PageStateSwitcher switcher, ViewDescriber describer) {
		// Style padding and style come first, then the switchable and preload flags, each
		// defaulting to the switcher's current value.
		List<ViewDescriber> describerList = describer.getItems();
		StyleDescriber s = getStyleDescriber(describer.getAttr("style", null));
		if (s != null) {
			int paddingLeft = (int)s.getAttrBySize(getContext(), "paddingLeft", 0);
			int paddingRight = (int)s.getAttrBySize(getContext(), "paddingRight", 0);
			switcher.setPadding(paddingLeft, (int)s.getAttrBySize(getContext(), "paddingTop", 0), paddingRight, (int)s.getAttrBySize(getContext(), "paddingBottom", 0));
			switcher.onApplyStyle(s);
		}
		switcher.setSwitchable(describer.getAttrByBool("switchable", switcher.isSwitchable()));
		switcher.setPreload(describer.getAttrByBool("preloadable", switcher.isPreload()));
		// As in the loop switcher, the first child is the template for every page created on
		// demand by position.
		if (describerList.size() > 0) {
			final ViewDescriber describer2 = describerList.get(0);
			final String className = describer2.getAttr("class", null);
			final boolean isLog = describer2.getAttrByBool("log", false);
			if (className != null) {
				// Each call creates a fresh page of the named class, sets its log flag and reports
				// it to the page-created listener if one is set; a reflection failure returns
				// null.
				switcher.setPageFactory(new PageStateSwitcher.IPageFactory() {

					@Override
					public Page createPage(int position) {
						Page page = null;
						try {
							page = (Page)Class.forName(className).newInstance();
							page.needPringLog(isLog);
							if (switcher.getPageCreatedListener() != null) {
								switcher.getPageCreatedListener().onPageCreated(position, page);
							}
						} catch (IllegalAccessException e) {
							Tracer.printStackTrace(e);
						} catch (java.lang.InstantiationException e) {
							Tracer.printStackTrace(e);
						} catch (ClassNotFoundException e) {
							Tracer.printStackTrace(e);
						}
						return page;
					}
				});
			} else {
				String source = describer2.getAttr("source", null);
				if (source != null) {
					// The source-based factory rebuilds the page from the same describer for every
					// position.
					switcher.setPageFactory(new PageStateSwitcher.IPageFactory() {

						@Override
						public Page createPage(int position) {
							Page page = createPageFromSource(getContext(), describer2);
							page.needPringLog(isLog);
							if (switcher.getPageCreatedListener() != null) {
								switcher.getPageCreatedListener().onPageCreated(position, page);
							}
							return page;
						}
					});
				}
			}
		}
		registViewWithPage(switcher);
	}

	/**
	 * 描述：初始化页面切换器
	 * @param pageSwitcher 页面切换器
	 * @param describer 描述器
	 */
	private void initSwitcher(PageSwitcher pageSwitcher, ViewDescriber describer) {
		// Style padding and style come first, then switchable, lazy-load, load view and
		// adjustContent, each defaulting to the switcher's current value.
		List<ViewDescriber> describerList = describer.getItems();
		StyleDescriber s = getStyleDescriber(describer.getAttr("style", null));
		if (s != null) {
			int paddingLeft = (int)s.getAttrBySize(getContext(), "paddingLeft", 0);
			int paddingRight = (int)s.getAttrBySize(getContext(), "paddingRight", 0);
			pageSwitcher.setPadding(paddingLeft, (int)s.getAttrBySize(getContext(), "paddingTop", 0), paddingRight, (int)s.getAttrBySize(getContext(), "paddingBottom", 0));
			pageSwitcher.onApplyStyle(s);
		}
		pageSwitcher.setSwitchable(describer.getAttrByBool("switchable", pageSwitcher.isSwitchable()));
		boolean defLazyLoad = describer.getAttrByBool("lazyLoad", pageSwitcher.isSupportLazyLoad());
		pageSwitcher.setSupportLazyLoad(defLazyLoad);
		int defLoadId = describer.getAttrByResource(getContext(), "loadViewSource");
		pageSwitcher.setLazyLoadView(defLoadId);
		pageSwitcher.setAdjustContent(describer.getAttrByBool("adjustContent", pageSwitcher.isAdjustContent()));
		// defPageId defaults to -1 and is set as the default page id.
		int defPageId = describer.getAttrByInt("defPageId", -1);
		pageSwitcher.setDefaultPageId(defPageId);
		Page page = null;
		// Each child describer yields one page, from its class or its source; items that produce
		// no page are skipped.
		for (int j = 0; j < describerList.size(); j++) {
			page = null;
			ViewDescriber page2 = describerList.get(j);
			String className = page2.getAttr("class", null);
			if (className != null) {
				try {
					page = (Page)Class.forName(className).newInstance();
				} catch (IllegalAccessException e) {
					Tracer.printStackTrace(e);
				} catch (java.lang.InstantiationException e) {
					Tracer.printStackTrace(e);
				} catch (ClassNotFoundException e) {
					Tracer.printStackTrace(e);
				}
			} else {
				page = createPageFromSource(getContext(), page2);
			}
			if (page != null) {
				pageSwitcher.addPage(page);
				// A page's own lazyLoad and loadViewSource override the switcher-level defaults
				// only when present.
				boolean lazyLoad = defLazyLoad;
				if (page2.hasAttr("lazyLoad")) {
					lazyLoad = page2.getAttrByBool("lazyLoad", lazyLoad);
				}
				int loadViewId = defLoadId;
				if (page2.hasAttr("loadViewSource")) {
					loadViewId = page2.getAttrByResource(getContext(), "loadViewSource");
				}
				page.needPringLog(page2.getAttrByBool("log", false));
				page.setSupportLazyLoad(lazyLoad);
				page.setLazyLoadView(loadViewId);
				// pageId and logId default to the page's current values, so absent attributes keep
				// them.
				page.setPageId(page2.getAttrByInt("pageId", page.getPageId()));
				page.setLogId(page2.getAttrByInt("logId", page.getLogId()));
			}
		}
		registViewWithPage(pageSwitcher);
	}
	
	/**
	 * 描述：初始化列表
	 * @param table
	 * @param describerList
	 * @param isTab
	 */
	private void initTable(ViewGroup table, List<ViewDescriber> describerList, boolean isTab) {
		// Each row is a container whose id comes from its describer; its cells are built with
		// isTab passed as needInflateStyle.
		for (int i = 0; i < describerList.size(); i++) {
			ViewDescriber rowDes = describerList.get(i);
			ViewGroup row = createContainer(rowDes);
			AttrType attrType = rowDes.getAttrType(getContext(), "id", null);
			int rowId = mIdCompat.generateViewId(getContext(), attrType);
			if (rowId != 0) {
				row.setId(rowId);
			}
			List<ViewDescriber> cellList = rowDes.getItems();
			for (int j = 0; j < cellList.size(); j++) {
				ViewDescriber cellDes = cellList.get(j);
				MarginLayoutParams layoutParams = null;
				AttrType cellAttrType = cellDes.getAttrType(getContext(), "id", null);
				int cellId = mIdCompat.generateViewId(getContext(), cellAttrType);
				View cell = createView(row, cellId, cellDes, isTab);
				if (cell != null) {
					// Cell params follow the row's type; a row gravity is set on the row once per
					// cell.
					if (row instanceof LinearLayout) {
						LinearLayout linearLayout = (LinearLayout)row;
						String gravity = rowDes.getAttr("gravity", null);
						if (gravity != null) {
							linearLayout.setGravity(ThemeConfigParser.getGravityByString(gravity));
						}
						layoutParams = createLayoutParams(linearLayout.getOrientation(), cellDes);
					} else if (row instanceof FrameLayout) {
						layoutParams = createFrameParams(cellDes);
					} else if (row instanceof RelativeLayout) {
						layoutParams = createRelativeParams(cellDes);
					}
					row.addView(cell, layoutParams);
					// Cell ids are set after addView even when the id is 0.
					cell.setId(cellId);
				}
			}
			// Row params follow the table's type; a scrolling row is wrapped in a filling scroll
			// view that takes those params and an optional scrollId.
			boolean isScroll = rowDes.getAttrByBool("scroll", false);
			MarginLayoutParams params = null;
			if (table instanceof LinearLayout) {
				params = createLayoutParams(((LinearLayout)table).getOrientation(), rowDes);
			} else if (table instanceof FrameLayout) {
				params = createFrameParams(rowDes);
			} else if (table instanceof RelativeLayout) {
				params = createRelativeParams(rowDes);
			}
			if (isScroll) {
				EnhancedScrollView scrollView = new EnhancedScrollView(getContext());
				int rowScrollId = rowDes.getAttrByResource(getContext(), "scrollId");
				if (rowScrollId != 0) {
					scrollView.setId(rowScrollId);
				}
				scrollView.setFillViewport(true);
				scrollView.setLayoutParams(params);
				scrollView.addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
				table.addView(scrollView);
			} else {
				row.setLayoutParams(params);
				table.addView(row);
			}
		}
	}

	/**
	 * 描述：注入配置源
	 */
	private void injectConfigSource() {
		// ConfigFromXml is checked first, then ConfigFromRaw, then ConfigFromTemplate; only the
		// first annotation present is used.
		Class<? extends TangramPage> clazz = this.getClass();
		if (clazz.isAnnotationPresent(ConfigFromXml.class)) {
			ConfigFromXml xml = clazz.getAnnotation(ConfigFromXml.class);
			int resourceId = xml.value();
			// An annotation value of 0 falls back to looking up the named resource; a resource id
			// that stays 0 loads nothing, which beforeCreate turns into an exception.
			if (resourceId == 0) {
				String xmlName = xml.xmlName();
				if (!TextUtils.isEmpty(xmlName)) {
					resourceId = getResourceId("xml", xmlName);
				}
			}
			if (resourceId != 0) {
				// View, script and dialog describers are all taken from the shared parser under
				// the resource id as a string.
				PageConfigParser parser = PageConfigParser.getInstance();
				parser.parseFromXml(getContext(), resourceId);
				mViewDescriber = parser.getPageDescriber(String.valueOf(resourceId));
				mScriptDescriber = parser.getScriptDescriber(String.valueOf(resourceId));
				mDialogDescriber = parser.getDialogDescriber(String.valueOf(resourceId));
			}
		} else if (clazz.isAnnotationPresent(ConfigFromRaw.class)) {
			ConfigFromRaw raw = clazz.getAnnotation(ConfigFromRaw.class);
			int resourceId = raw.value();
			if (resourceId == 0) {
				String rawName = raw.rawName();
				if (!TextUtils.isEmpty(rawName)) {
					resourceId = getResourceId("raw", rawName);
				}
			}
			if (resourceId != 0) {
				PageConfigParser parser = PageConfigParser.getInstance();
				parser.parseFromRaw(getContext(), resourceId);
				mViewDescriber = parser.getPageDescriber(String.valueOf(resourceId));
				mScriptDescriber = parser.getScriptDescriber(String.valueOf(resourceId));
				mDialogDescriber = parser.getDialogDescriber(String.valueOf(resourceId));
			}
		} else if (clazz.isAnnotationPresent(ConfigFromTemplate.class)) {
			ConfigFromTemplate template = clazz.getAnnotation(ConfigFromTemplate.class);
			int templateId = template.templateId();
			int configId = template.configId();
			TemplateManager manager = TemplateManager.getInstance();
			// The template is built from a raw resource, and its string for configId is parsed
			// under the configId key.
			String xml = manager.createFromRaw(getContext(), templateId).getTargetString(getContext(), configId);
			PageConfigParser parser = PageConfigParser.getInstance();
			parser.parse(String.valueOf(configId), xml);
			mViewDescriber = parser.getPageDescriber(String.valueOf(configId));
			mScriptDescriber = parser.getScriptDescriber(String.valueOf(configId));
			mDialogDescriber = parser.getDialogDescriber(String.valueOf(configId));
		}
	}

	/**
	 * 描述：添加忽略的Id
	 * @param ignoreId
	 */
	protected void addIgnoreId(String ignoreId) {
		// Null ids are ignored, and an id equal to a stored one after removing "+" is not added
		// again.
		if (ignoreId == null) {
			return;
		}
		if (containsIgnoreId(ignoreId)) {
			return;
		}
		mLstIgnoreIds.add(ignoreId);
	}

	private boolean containsIgnoreId(String ignoreId) {
		// 1、处理+号问题
		ignoreId = ignoreId.replaceAll("\\+", "");
		for (int i = 0; i < mLstIgnoreIds.size(); i++) {
			String id = mLstIgnoreIds.get(i);
			id = id.replaceAll("\\+", "");
			if (ignoreId.equals(id)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 描述：根据viewFlag特征绑定虚拟子界面
	 * @param virtualChild
	 */
	public void addVirtualChild(IVirtualChild virtualChild) {
		// Null and already-present children are ignored, so each child is searched once.
		if (virtualChild == null) {
			return;
		}
		if (mLstVirtualChilds.contains(virtualChild)) {
			return;
		}
		mLstVirtualChilds.add(virtualChild);
	}

	/**
	 * Overrides the inherited create step.
	 */
	@Override
	public void beforeCreate() throws Exception {
		// A describer set before this call is kept; otherwise annotations must supply one or
		// NoConfigResourceFoundException is thrown.
		if (mViewDescriber == null) {
			injectConfigSource();
			if (mViewDescriber == null) {
				throw new NoConfigResourceFoundException("no config resource found to build this page[" + getClass().getName() + "]!");
			}
		}
		mVersion = mViewDescriber.getVersion();

		AttrType attrType = mViewDescriber.getAttrType(getContext(), "theme", null);
		// A theme resource builds a dedicated parser from XML or raw. Otherwise the attribute
		// value is a theme name, and an empty value falls back to the module's current theme.
		int themeResId = attrType.getResourceId();
		if (themeResId != 0) {
			if (attrType.isXML()) {
				mThemeConfigParser = ThemeConfigParser.createFromXml(getContext(), themeResId);
			} else {
				mThemeConfigParser = ThemeConfigParser.createFromRaw(getContext(), themeResId);
			}
		} else {
			String defaultThemeName = attrType.getValue();
			// Recording the explicit name is what makes onApplyTheme leave this page on its own
			// theme.
			mDefaultThemeName = defaultThemeName;
			String themeName = TextUtils.isEmpty(defaultThemeName) ? getModule().getThemeName() : defaultThemeName;
			ThemeListConfigParser themeListConfigParser = ThemeListConfigParser.getInstance();
			mThemeConfigParser = themeListConfigParser.getThemeConfigParser(getContext(), themeName);
		}
		mLstDescribers = mViewDescriber.getItems();
		// Root container mapping matches createBlock, except that "C" without layoutClass throws
		// NoAttributeFoundException and reflection errors propagate out of this method.
		String direction = mViewDescriber.getAttr("direction", "V");
		if (direction.equals("R")) {
			mainContent = new RelativeLayout(getContext());
		} else if (direction.equals("S")) {
			mainContent = new FrameLayout(getContext());
		} else if (direction.equals("VF")) {
			mainContent = new ViewFlipper(getContext());
		} else if (direction.equals("C")) {
			String className = mViewDescriber.getAttr("layoutClass", null);
			if (className == null) {
				throw new NoAttributeFoundException("no attribute named layoutClass found in this config resource!");
			}
			mainContent = (ViewGroup)Class.forName(className).getConstructor(Context.class).newInstance(getContext());
		} else if (direction.equals("NC")) {
			mainContent = new NSChildLayout(getContext());
		} else if (direction.equals("NP")) {
			NSParentLayout nsLayout = new NSParentLayout(getContext());
			mainContent = nsLayout;
			float scrollOffsetY = mViewDescriber.getAttrBySize(getContext(), "scrollOffsetY", 0);
			nsLayout.setScrollOffsetY(scrollOffsetY);
		} else {
			LinearLayout layout = new LinearLayout(getContext());
			if (direction.equals("H")) {
				layout.setOrientation(LinearLayout.HORIZONTAL);
			} else {
				layout.setOrientation(LinearLayout.VERTICAL);
			}
			mainContent = layout;
		}
		// The page scrolls when scroll is true or scrollType is not "none"; scroll=true with
		// scrollType "none" gives a normal EnhancedScrollView.
		boolean scroll = mViewDescriber.getAttrByBool("scroll", false);
		int backgroundColor = mViewDescriber.getAttrByColor(getContext(), "backgroundColor", 0);
		boolean withKeyboard = mViewDescriber.getAttrByBool("keyboard", false);
		// 处理卷动方式
		String scrollType = mViewDescriber.getAttr("scrollType", "none");
		// 如果不需要卷动
		if (scroll == false && "none".equals(scrollType)) {
			// Without scrolling the background and gravity go on mainContent; with scrolling the
			// background goes on the scroll container instead.
			mainContent.setBackgroundColor(backgroundColor);
			int gravity = ThemeConfigParser.getGravityByString(mViewDescriber.getAttr("gravity", "left"));
			if (mainContent instanceof LinearLayout) {
				((LinearLayout)mainContent).setGravity(gravity);
			}
			// With a keyboard, mainContent fills a RelativeLayout and the keyboard is pinned to
			// its bottom, overlaying the content.
			if (withKeyboard) {
				RelativeLayout relativeLayout = new RelativeLayout(getContext());
				RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				relativeLayout.addView(mainContent, contentParams);
				RelativeLayout.LayoutParams keyboardParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				keyboardParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				mKeyboardView = new KeyboardView(getContext(), createKeyboardViewAttributes());
				relativeLayout.addView(mKeyboardView, keyboardParams);
				setContentView(relativeLayout);
			} else {
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				mainContent.setLayoutParams(layoutParams);
				// Touch interruption is turned off for scrollable or nested-scroll roots and on
				// for all other roots; the keyboard path leaves it unchanged.
				mNeedInterruptTouch = (mainContent instanceof ScrollView || mainContent instanceof NSChildLayout || mainContent instanceof NSParentLayout) ? false : true;
				setContentView(mainContent);
			}
		} else {
			// Each scroll type suppresses focus-driven auto-scroll as in createBlock, and the
			// normal, resilient and refresh scrollers fill the viewport.
			if (scroll || "normal".equals(scrollType)) {
				EnhancedScrollView scrollView = new EnhancedScrollView(getContext()) {
					
					@Override
					protected int computeScrollDeltaToGetChildRectOnScreen(Rect acImpl) {
						return 0;
					}
				};
				scrollView.setFillViewport(true);
				mScrollAdapter = scrollView;
			} else if ("resilient".equals(scrollType)) {
				ResilientScrollView scrollView = new ResilientScrollView(getContext()) {
					
					@Override
					protected int computeScrollDeltaToGetChildRectOnScreen(Rect acImpl) {
						return 0;
					}
				};
				scrollView.setFillViewport(true);
				mScrollAdapter = scrollView;
			} else if ("refresh".equals(scrollType)) {
				int resId = mViewDescriber.getAttrByResource(getContext(), "scrollHeader");
				// An NP root scrolls by itself, so it becomes the scroll adapter and the refresh
				// header goes at index 0 of mainContent.
				if (mainContent instanceof NSParentLayout) {
					NSParentLayout scrollView = (NSParentLayout)mainContent;
					scrollView.setRefreshHelper(new RefreshHelper(getContext(), scrollView, resId, new RefreshHelper.AddRefreshHeaderImpl() {
						
						@Override
						public void addRefreshHeader(View refresh) {
							mainContent.addView(refresh, 0);
						}
						
						@Override
						public MarginLayoutParams generateLayoutParams() {
							return new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
						}
					}));
					mScrollAdapter = scrollView;
				} else {
					final RefreshScrollView scrollView = new RefreshScrollView(getContext()) {
						
						@Override
						protected int computeScrollDeltaToGetChildRectOnScreen(Rect acImpl) {
							return 0;
						}
					};
					scrollView.setFillViewport(true);
					scrollView.setRefreshHelper(new RefreshHelper(getContext(), scrollView, resId, new RefreshHelper.AddRefreshHeaderImpl() {
						
						@Override
						public void addRefreshHeader(View refresh) {
							scrollView.addContentView(refresh, 0);
						}
						
						@Override
						public MarginLayoutParams generateLayoutParams() {
							return new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
						}
					}));
					mScrollAdapter = scrollView;
				}
			} else if ("nested".equals(scrollType)) {
				NSScrollView scrollView = new NSScrollView(getContext());
				mScrollAdapter = scrollView;
			}
			// scrollId goes on the scroll container, so the page can find it by id.
			int scrollId = mViewDescriber.getAttrByResource(getContext(), "scrollId");
			if (scrollId != 0) {
				mScrollAdapter.setId(scrollId);
			}
			// mainContent goes into a RefreshScrollView through addContentView, or into other
			// scrollers with MATCH_PARENT params; an NP root is its own scroller and is not added
			// to itself.
			if (mScrollAdapter instanceof RefreshScrollView) {
				RefreshScrollView refreshScrollView = (RefreshScrollView)mScrollAdapter;
				refreshScrollView.addContentView(mainContent);
			} else if (mScrollAdapter != mainContent) {
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				mScrollAdapter.addView(mainContent, layoutParams);
			}
			mScrollAdapter.setBackgroundColor(backgroundColor);
			if (withKeyboard) {
				RelativeLayout relativeLayout = new RelativeLayout(getContext());
				relativeLayout.addView((ViewGroup)mScrollAdapter);
				RelativeLayout.LayoutParams keyboardParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				keyboardParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				mKeyboardView = new KeyboardView(getContext(), createKeyboardViewAttributes());
				relativeLayout.addView(mKeyboardView, keyboardParams);
				setContentView(relativeLayout);
			} else {
				// A scrolling page never interrupts touch, leaving gestures to the scroll
				// container.
				mNeedInterruptTouch = false;
				setContentView((ViewGroup)mScrollAdapter);
			}
		}
		// 尝试加载懒加载视图，如果存在则将该视图放置于页面中
		if (!mSupportLazyLoad) {
			initContent(mainContent);
		} else {
			if (mLazyLoadViewLayoutId != 0) {
				LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				mLazyLoadView = View.inflate(getContext(), mLazyLoadViewLayoutId, null);
				mainContent.addView(mLazyLoadView, layoutParams);
			}
		}
	}

	/**
	 * 描述：加载块
	 * @param resourceId 块资源Id
	 * @return
	 */
	public ViewGroup createBlock(int resourceId) {
		// Public entry that builds and initializes a block from an XML page resource; the returned
		// view is the scroll wrapper when the config sets scrollType.
		getPageParser().parseFromXml(getContext(), resourceId);
		ViewDescriber d = getPageParser().getPageDescriber(String.valueOf(resourceId));
		ViewGroup block = createBlock(d);
		if (block instanceof ScrollView) {
			initBlock((ViewGroup)block.getChildAt(0), d.getItems());
		} else {
			initBlock(block, d.getItems());
		}
		return block;
	}

	/**
	 * 描述：手动设置键盘视图属性集合
	 * @return
	 */
	protected AttributeSet createKeyboardViewAttributes() {
		// A layout id of -1, the default from onCreateKeyboardViewLayoutId, means no attributes
		// and a plain KeyboardView.
		int layoutId = onCreateKeyboardViewLayoutId();
		if (layoutId == -1) {
			return null;
		}
		try {
			XmlResourceParser parser = getContext().getResources().getXml(layoutId);
			AttributeSet attrs = Xml.asAttributeSet(parser);
			// The AttributeSet reads from the parser's current position, so the parser is advanced
			// to the first start tag to expose the root element's attributes.
			int type;
			while ((type = parser.next()) != XmlPullParser.START_TAG
					&& type != XmlPullParser.END_DOCUMENT) {
				// Empty loop
			}
			// A file without a start tag is only logged, and the attribute set is still returned.
			if (type != XmlPullParser.START_TAG) {
				Tracer.V("createKeyboardViewAttributes", "the xml file is error!\n");
			}
			Tracer.V("createKeyboardViewAttributes", "" + parser.getAttributeCount());
			return attrs;
		} catch (XmlPullParserException e) {
			Tracer.printStackTrace(e);
		} catch (IOException e) {
			Tracer.printStackTrace(e);
		} catch (Exception e) {
			Tracer.printStackTrace(e);
		}
		// Any parse or IO failure is logged and yields null.
		return null;
	}

	/**
	 * 根据名称取消对话框显示
	 * 
	 * @param name
	 */
	public void dismissDialog(String name) {
		// Only cached dialogs can be dismissed by name; CustomDialog-based dialogs are never
		// cached, so this call does not reach them.
		if (mMapDialogCache.containsKey(name)) {
			mMapDialogCache.get(name).dismiss();
		}
	}

	@Override
	public View findViewById(int id) {
		// The normal view hierarchy is searched first, then each virtual child in the order added;
		// null when nothing matches.
		View view = super.findViewById(id);
		if (view != null) {
			return view;
		}
		for (int index = 0; index < mLstVirtualChilds.size(); index++) {
			view = mLstVirtualChilds.get(index).findView(id);
			if (view != null) {
				return view;
			}
		}
		return view;
	}

	@Override
	public View findViewByTag(Object tag) {
		// Tag lookup uses the same order as findViewById.
		View view = super.findViewByTag(tag);
		if (view != null) {
			return view;
		}
		for (int index = 0; index < mLstVirtualChilds.size(); index++) {
			view = mLstVirtualChilds.get(index).findView(tag);
			if (view != null) {
				return view;
			}
		}
		return view;
	}

	protected void forwardToPage(int sourceId) {
		// 跳转到另一界面
		PageIntent intent = new PageIntent(this, PageUri.parseFromXml(getContext(), sourceId));
		onForwardPageCreated(sourceId, intent);
		startPage(intent);
	}

	/**
	 * Returning null makes showDialog throw for dialogs whose root view is not itself a
	 * DialogInterface.
	 */
	protected Class<? extends CustomDialog> generateCustomDialog(String name, Bundle arguments) {
		return null;
	}

	public DialogDescriber getDialogDescriber() {
		return mDialogDescriber;
	}

	public KeyboardView getKeyboardView() {
		return mKeyboardView;
	}

	public ViewDescriber getPageDescriber() {
		return mViewDescriber;
	}

	public PageConfigParser getPageParser() {
		// The parser is the shared PageConfigParser instance, stored on first use.
		if (mPageConfigParser == null) {
			mPageConfigParser = PageConfigParser.getInstance();
		}
		return mPageConfigParser;
	}

	public UIScriptDescriber getScriptDescriber() {
		return mScriptDescriber;
	}

	public IScrollAdapter getScrollView() {
		return mScrollAdapter;
	}

	public int getStyleColor(String attrName, int defValue) {
		// Falls back to defValue while the page has no resolved style.
		return mPageStyleDescriber == null ? defValue : mPageStyleDescriber.getAttrByColor(getContext(), attrName, defValue);
	}
	
	public StyleDescriber getStyleDescriber(String styleName) {
		return getStyleDescriber(mThemeConfigParser, styleName);
	}
	
	/**
	 * Searches the given theme parser first, then walks the nextThemeName chain from
	 * ThemeListConfigParser. For example, a style missing from "dark" whose next theme "base"
	 * defines it resolves to base's style; null when the chain ends without a match.
	 */
	public StyleDescriber getStyleDescriber(ThemeConfigParser parser, String styleName) {
		if (styleName == null || parser == null) {
			return null;
		} else {
			if (parser.hasStyle(styleName)) {
				return parser.getStyle(styleName);
			} else {
				// 沿主题链查找风格
				String currentThemeName = parser.getThemeName();
				ThemeListConfigParser manager = ThemeListConfigParser.getInstance();
				while (manager.getThemeDescriber(currentThemeName).getNextThemeName() != null) {
					currentThemeName = manager.getThemeDescriber(currentThemeName).getNextThemeName();
					ThemeConfigParser nextParser = manager.getThemeConfigParser(getContext(), currentThemeName);
					if (nextParser != null) {
						if (nextParser.hasStyle(styleName)) {
							return nextParser.getStyle(styleName);
						}
					}
				}
			}
		}
		return null;
	}

	public int getStyleResource(String attrName) {
		// Returns 0 while the page has no resolved style.
		return mPageStyleDescriber == null ? 0 : mPageStyleDescriber.getAttrByResource(getContext(), attrName);
	}

	public ThemeConfigParser getThemeParser() {
		return mThemeConfigParser;
	}

	/**
	 * 描述：初始化控件
	 * 
	 * @param content
	 *            父视图
	 */
	protected void initContent(ViewGroup content) {
		// 初始化页面的风格
		String style = mViewDescriber.getAttr("style", null);
		// The page style is resolved and applied to the content view before children are built.
		mPageStyleDescriber = getStyleDescriber(style);
		onApplyStyle(mPageStyleDescriber);
		// For each top-level describer, a declared id is checked against the ignore list, then
		// against an existing view with that id, which is reused rather than rebuilt.
		for (int i = 0; i < mLstDescribers.size(); i++) {
			View item;
			ViewDescriber viewDescriber = mLstDescribers.get(i);
			String tag = viewDescriber.getAttr("tag", null);
			AttrType attrType = viewDescriber.getAttrType(getContext(), "id", null);
			String ignoreId = attrType.getValue();
			boolean needBuild = true;
			if (ignoreId != null) {
				// 如果忽略的id中包含，那么就忽略
				if (containsIgnoreId(ignoreId)) {
					// Ignored ids are skipped entirely, so no view is built for them.
					continue;
				} else {
					int viewId = mIdCompat.generateViewId(getContext(), attrType);
					item = this.findViewById(viewId);
					if (item != null) {
						needBuild = false;
					} else {
						// New top-level views get mContentView as their creation parent and
						// needInflateStyle false, even though they are added to content.
						item = createView(mContentView, viewId, viewDescriber, false);
						if (item != null) {
							item.setId(viewId);
						}
					}
				}
			} else {
				// Describers without an id are built with id 0 and keep whatever id the view has.
				item = createView(mContentView, 0, viewDescriber, false);
			}
			if (item != null) {
				int paddingLeft = (int) viewDescriber.getAttrBySize(getContext(), "paddingLeft", item.getPaddingLeft());
				int paddingRight = (int) viewDescriber.getAttrBySize(getContext(), "paddingRight", item.getPaddingRight());
				int paddingTop = (int) viewDescriber.getAttrBySize(getContext(), "paddingTop", item.getPaddingTop());
				int paddingBottom = (int) viewDescriber.getAttrBySize(getContext(), "paddingBottom", item.getPaddingBottom());
				// A reused view still receives padding, safe-area offset and tag, but is not added
				// again.
				boolean isSafeArea = viewDescriber.getAttrByBool("safeArea", item instanceof ISafeArea);
				int seatHeight = 0;
				if (getModule().isSpreadToStatusBar()) {
					if (isSafeArea) {
						seatHeight = com.gallenia.libs.app.module.Module.getStatusBarHeight(getContext());
					}
				}
				item.setPadding(paddingLeft, paddingTop + seatHeight, paddingRight, paddingBottom);
				if (tag != null) {
					item.setTag(tag);
				}
				if (needBuild) {
					// 创建响应的LayoutParams
					LayoutParams l = null;
					if (content instanceof LinearLayout) {
						LinearLayout linearLayout = (LinearLayout)content;
						l = createLayoutParams(linearLayout.getOrientation(), viewDescriber);
					} else if (content instanceof FrameLayout) {
						l = createFrameParams(viewDescriber);
					} else if (content instanceof RelativeLayout) {
						l = createRelativeParams(viewDescriber);
					}
					// Explicit heights grow by the status bar offset as in initBlock; MATCH_PARENT
					// and WRAP_CONTENT stay as they are.
					int paramsHeight = l.height;
					if (paramsHeight != LayoutParams.MATCH_PARENT && paramsHeight != LayoutParams.WRAP_CONTENT) {
						l.height = paramsHeight + seatHeight;
					}
					// A containerId wraps the item in a FrameLayout that carries that id and the
					// computed params, and the item fills it.
					int containerId = viewDescriber.getAttrByResource(getContext(), "containerId");
					if (containerId == 0) {
						content.addView(item, l);
					} else {
						FrameLayout container = new FrameLayout(getContext());
						container.setId(containerId);
						container.addView(item, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
						content.addView(container, l);
					}
				}
			}
		}
		// Injection runs only after every top-level view exists.
		checkSupportInjects();
	}
	
	/**
	 * 描述：应用页面风格
	 * @param style
	 */
	@Override
	public void onApplyStyle(StyleDescriber style) {
		// Null styles are ignored; a background resource wins over a background color, and the
		// background goes on the content view, which may be the scroll or keyboard wrapper.
		if (style == null) {
			return;
		}
		if (style.hasAttr("backgroundResource")) {
			int resId = style.getAttrByResource(getContext(), "backgroundResource");
			getContentView().setBackgroundResource(resId);
		} else if (style.hasAttr("backgroundColor")) {
			int bgColor = style.getAttrByColor(getContext(), "backgroundColor", 0);
			getContentView().setBackgroundColor(bgColor);
		}
	}

	/**
	 * Re-themes only a resumed page that neither names a theme directly nor points at a theme
	 * resource; an unknown theme name leaves everything unchanged.
	 */
	public void onApplyTheme(String themeName) {
		if (mPageStatus != Page.PageStatus.RESUMED) {
			return;
		}
		if (!TextUtils.isEmpty(this.mDefaultThemeName)) {
			return;
		}
		AttrType attrType = mViewDescriber.getAttrType(getContext(), "theme", null);
		int themeResId = attrType.getResourceId();
		if (themeResId != 0) {
			return;
		}
		// 重新解析当前主题
		ThemeListConfigParser manager = ThemeListConfigParser.getInstance();
		ThemeConfigParser parser = manager.getThemeConfigParser(getContext(), themeName);
		if (parser == null) {
			return;
		}
		mThemeConfigParser = parser;
		mPageStyleDescriber = getStyleDescriber(getPageDescriber().getAttr("style", null));
		onApplyStyle(mPageStyleDescriber);
		// 遍历需要切换风格的UI
		for (Map.Entry<PageStyleI, String> entry : this.mMapStyleTargets.entrySet()) {
			PageStyleI target = entry.getKey();
			StyleDescriber s = getStyleDescriber(entry.getValue());
			target.onApplyStyle(s);
			if (target instanceof Bar) {
				((Bar)target).notifyItemSetChanged();
			}
		}
		// After this page's own restyle, child fragments that are TangramPages receive the same
		// theme name, so nested pages follow recursively.
		this.onThemeChanged(themeName, mPageStyleDescriber);
		FragmentManager childFragmentManager = this.getChildFragmentManager();
		if (childFragmentManager == null) {
			return;
		}
		List<Fragment> lstFragments = childFragmentManager.getFragments();
		if (lstFragments == null) {
			return;
		}
		for (int index = 0; index < lstFragments.size(); index++) {
			Fragment f = lstFragments.get(index);
			if (f instanceof TangramPage) {
				((TangramPage)f).onApplyTheme(themeName);
			}
		}
	}

	/**
	 * 描述：创建键盘视图的布局配置文件Id
	 * @return 结果Id
	 */
	public int onCreateKeyboardViewLayoutId() {
		// Subclasses return a keyboard layout resource id to configure keyboard views; -1 means
		// none.
		return -1;
	}

	/**
	 * 描述：页面状态栏菜单项生成监听器
	 * @param barId Bar的Id
	 * @param barMenu 菜单
	 */
	@Override
	public boolean onCreatePageBarMenu(int barId, BarMenu barMenu){
		// Called for a bar's menu; returns true once this page contributes at least one item. The
		// context must be an Activity, because bars are also searched in the activity window.
		Context c = getContext();
		if (c == null) {
			return false;
		}
		Activity context = (Activity)c;
		for (int i = 0; i < mLstDescribers.size(); i++) {
			ViewDescriber viewDescriber = mLstDescribers.get(i);
			AttrType attrType = viewDescriber.getAttrType(getContext(), "id", null);
			// Only top-level describers whose id matches barId, or whose bar is registered to
			// rebind onto barId, contribute items.
			int menuBarId = mIdCompat.generateViewId(getContext(), attrType);
			if (menuBarId != 0) {
				if (barId == menuBarId) {
					// The bar is looked up in the page first and then in the activity, so bars
					// outside the page still get items.
					View item = this.findViewById(barId);
					if (item == null) {
						item = context.findViewById(barId);
					}
					Bar bar = (Bar)item;
					List<ViewDescriber> items = viewDescriber.getItems();
					for (int j = 0; j < items.size(); j++) {
						BarMenuItem menu = createBarMenuItem(bar, items.get(j));
						if (menu != null) {
							barMenu.addItem(menu);
						}
					}
					// A matching describer that yields no items does not end the search; later
					// describers may still contribute.
					if (barMenu.getItemCount() > 0) {
						return true;
					}
				}
				// 这里将移动布局的Bar的菜单共享给进行捆绑的Bar
				else {
					// When this top-level bar describer is registered to rebind onto barId, it
					// supplies the items; the first one that yields any item wins.
					if (Integer.valueOf(barId).equals(mRebindBarIds.get(menuBarId))) {
						Bar bar = (Bar)context.findViewById(barId);
						List<ViewDescriber> items = viewDescriber.getItems();
						for (int j = 0; j < items.size(); j++) {
							BarMenuItem menu = createBarMenuItem(bar, items.get(j));
							if (menu != null) {
								barMenu.addItem(menu);
							}
						}
						if (barMenu.getItemCount() > 0) {
							return true;
						}
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * Called on every showDialog that finds or builds a dialog, including cache hits.
	 */
	protected void onDialogCreated(String dialogName, DialogInterface dialog) {
	}

	/**
	 * Runs before startPage in forwardToPage.
	 */
	public void onForwardPageCreated(int sourceId, PageIntent intent) {
	}

	protected void onHttpFinish(HttpModel extra) {
	}

	protected void onHttpResponse(HttpModel extra, Bundle rd) {
	}

	protected void onHttpResponseError(HttpModel extra, int code, String error) {
	}

	protected void onHttpStart(HttpModel model) {
	}

	/**
	 * Receives each page created for a Page tag before joint attaches it; may receive null when
	 * the source is unrecognized.
	 */
	protected void onJointPageCreated(Page page) {
	}

	@Override
	protected void onPageDestroy() {
		// Clearing the dialog cache means the next showDialog rebuilds cached dialogs, and
		// clearing style targets stops theme updates reaching destroyed views.
		super.onPageDestroy();
		mMapDialogCache.clear();
		mMapStyleTargets.clear();
	}

	@Override
	protected void onPageResume() {
		// A lazy page that has not loaded yet replaces its placeholder with the real content
		// before super.onPageResume runs.
		if (mSupportLazyLoad && !mHasLazyLoaded) {
			mainContent.removeView(mLazyLoadView);
			initContent(mainContent);
		}
		super.onPageResume();
		// Theme check runs last, after the resume handling in the superclass.
		checkTheme();
	}

	public void onThemeChanged(String themeName, StyleDescriber style) {
		// Default theme-change hook only logs the new theme name.
		Tracer.V("ZYL", this.getClass().getSimpleName() + "切换主题:" + themeName);
	}
	
	protected void onTrafficIn(long flow, HttpModel model) {
		
	}
	
	protected void onTrafficOut(long flow, HttpModel model) {
		
	}
	
	public void setDialogDescriber(DialogDescriber dialogDescriber) {
		this.mDialogDescriber = dialogDescriber;
	}
	
	public void setPageDescriber(ViewDescriber pageDescriber) {
		this.mViewDescriber = pageDescriber;
	}
	
	public void setScriptDescriber(UIScriptDescriber scriptDescriber) {
		this.mScriptDescriber = scriptDescriber;
	}
	
	@Override
	public void setSupportLazyLoad(boolean supportLazyLoad) {
		// beforeCreate reads this flag, so it must be set before beforeCreate to take effect.
		this.mSupportLazyLoad = supportLazyLoad;
	}
	
	/**
	 * 根据名称显示对话框
	 * 
	 * @param name
	 */
	public void showDialog(String name) {
		// Same as showDialog with no arguments; a bundle is created later only if a CustomDialog
		// is needed.
		showDialog(name, null);
	}
	
	protected void onTrafficIn(long flow, UploadModel model) {
		
	}
	
	protected void onTrafficOut(long flow, UploadModel model) {
		
	}
	
	/**
	 * 根据名称显示对话框
	 * 
	 * @param name 对话框名称
	 * @param arguments 参数
	 */
	public void showDialog(String name, Bundle arguments) {
		// Unknown names or a page without dialog describers return silently; a dialog config with
		// other than exactly one child throws IllegalConfigException.
		if (mDialogDescriber == null) {
			return;
		}
		if (!mDialogDescriber.hasDialog(name)) {
			return;
		}
		ViewDescriber itemDes = mDialogDescriber.getDialog(name);
		// 对于Dialog来说，只允许有一个根视图
		List<ViewDescriber> items = itemDes.getItems();
		if (items.size() != 1) {
			throw new IllegalConfigException("Only one child could be included in config [Dialog] !");
		}
		ViewDescriber rootDes = items.get(0);
		// gravity defaults to "center", and size and offsets are read as rates defaulting to 0.
		int gravity = ThemeConfigParser.getGravityByString(itemDes.getAttr("gravity", "center"));
		String showType = itemDes.getAttr("showType", "normal");
		float width = itemDes.getAttrByRate(getContext(), "width", 0);
		float height = itemDes.getAttrByRate(getContext(), "height", 0);
		float offsetX = itemDes.getAttrByRate(getContext(), "offsetX", 0);
		float offsetY = itemDes.getAttrByRate(getContext(), "offsetY", 0);
		boolean modal = itemDes.getAttrByBool("modal", false);
		AttrType attrType = itemDes.getAttrType(getContext(), "anchorId", null);
		int animSource = itemDes.getAttrByResource(getContext(), "animSource");
		int anchorId = mIdCompat.generateViewId(getContext(), attrType);
		String themeName = itemDes.getAttr("theme", null);
		// The dialog is anchored to the anchorId view when found, otherwise to the page's content
		// view.
		View anchor = null;
		if (anchorId != 0) {
			anchor = findViewById(anchorId);
		}
		if (anchor == null) {
			anchor = mContentView;
		}
		int width_value = LayoutParams.WRAP_CONTENT;
		int height_value = LayoutParams.WRAP_CONTENT;
		// 处理对话框宽度
		if (!itemDes.hasUnit("width")) {
			if (width == 0) {
				width_value = LayoutParams.WRAP_CONTENT;
			} else if (width == 1.0f) {
				width_value = LayoutParams.MATCH_PARENT;
			} else {
				width_value = (int)width;
			}
		} else {
			width_value = (int)width;
		}
		// 处理对话框高度
		if (!itemDes.hasUnit("height")) {
			if (height == 0) {
				height_value = LayoutParams.WRAP_CONTENT;
			} else if (height == 1.0f) {
				height_value = LayoutParams.MATCH_PARENT;
			} else {
				height_value = (int)height;
			}
		} else {
			height_value = (int)height;
		}
		DialogInterface dialog = null;
		String styleName = rootDes.getAttr("style", null);
		// A cached dialog is reused as is, but onDialogCreated is still called for it.
		if (mMapDialogCache.containsKey(name)) {
			dialog = mMapDialogCache.get(name);
			onDialogCreated(name, dialog);
		} else {
			// 解析根视图所对应的View
			AttrType attrType2 = rootDes.getAttrType(getContext(), "id", null);
			int resourceId = mIdCompat.generateViewId(getContext(), attrType2);
			// The root view is built with no parent and needInflateStyle true; a root that is
			// itself a DialogInterface is cached under the name.
			View view = createView(null, resourceId, rootDes, true);
			if (view instanceof DialogInterface) {
				dialog = (DialogInterface)view;
				mMapDialogCache.put(name, dialog);
				onDialogCreated(name, dialog);
			} else {
				// Other roots are placed in a CustomDialog subclass that needs a constructor
				// taking a Fragment; the arguments bundle exists before generateCustomDialog so
				// that method can fill it.
				if (arguments == null) {
					arguments = new Bundle();
				}
				Class<? extends CustomDialog> dialogClazz = generateCustomDialog(name, arguments);
				if (dialogClazz != null) {
					try {
						dialog = (DialogInterface)dialogClazz.getConstructor(Fragment.class).newInstance(TangramPage.this);
						((CustomDialog)dialog).setArguments(arguments);
						((CustomDialog)dialog).setContentView(view);
						onDialogCreated(name, dialog);
					} catch (NoSuchMethodException e) {
						Tracer.printStackTrace(e);
					} catch (IllegalAccessException e) {
						Tracer.printStackTrace(e);
					} catch (java.lang.InstantiationException e) {
						Tracer.printStackTrace(e);
					} catch (InvocationTargetException e) {
						Tracer.printStackTrace(e);
					}
					// A reflection failure leaves dialog null and showDialog returns without
					// showing anything.
					if (dialog == null) {
						return;
					}
				} else {
					throw new IllegalArgumentException("No available Dialog named [" + name + "]，please implement generateCustomDialog() to create first!");
				}
			}
		}
		// 如果指定了主题，则需要加载主题
		if (!TextUtils.isEmpty(themeName) && dialog instanceof PageStyleI) {
			ThemeConfigParser parser = ThemeListConfigParser.getInstance().getThemeConfigParser(getContext(), themeName);
			StyleDescriber s = getStyleDescriber(parser, styleName);
			PageStyleI pageStyle = (PageStyleI)dialog;
			pageStyle.onApplyStyle(s);
			if (pageStyle instanceof Bar) {
				((Bar)pageStyle).notifyItemSetChanged();
			}
		}
		// Modality and animation apply to cached and new dialogs alike on every call.
		dialog.setModal(modal);
		dialog.setAnimationStyle(animSource);
		// showType "dropdown" drops below the anchor, "cover" covers the page, and "popup" or any
		// other value pops up at the anchor with the parsed gravity.
		if ("dropdown".equals(showType)) {
			dialog.showDropAt(anchor, width_value, height_value, (int)offsetX, (int)offsetY);
		} else if ("popup".equals(showType)) {
			dialog.showPopAt(anchor, width_value, height_value, gravity, (int)offsetX, (int)offsetY);
		} else if ("cover".equals(showType)) {
			dialog.showCoverAt(this);
		} else {
			dialog.showPopAt(anchor, width_value, height_value, gravity, (int)offsetX, (int)offsetY);
		}
	}
}

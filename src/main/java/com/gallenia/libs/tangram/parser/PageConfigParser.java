/*
 * Turns one page's XML layout into describer objects and caches them in maps keyed by page name: a
 * ViewDescriber tree for the page, a DialogDescriber that holds the page's dialogs, and a
 * UIScriptDescriber that holds its lifecycle scripts. excuteParse walks the pull-parser events
 * once. Each start tag builds a describer from its attributes and hangs it under whichever open
 * parent the cursor variables point at, and the matching end tags clear those cursors. Nesting is
 * tracked through these locals and not through a stack, so where a tag lands depends on the order
 * of the start and end tags before it. The three getters only read the maps that earlier parses
 * filled, and all callers share one instance through getInstance.
 */
package com.gallenia.libs.tangram.parser;

import com.gallenia.libs.log.Tracer;
import com.gallenia.libs.tangram.ViewDescriber;
import com.gallenia.libs.tangram.dialog.DialogDescriber;
import com.gallenia.libs.tangram.i.AttrInterface;
import com.gallenia.libs.tangram.i.TagInterface;
import com.gallenia.libs.tangram.script.CTScriptDescriber;
import com.gallenia.libs.tangram.script.UIParamDescriber;
import com.gallenia.libs.tangram.v3.uiscript.UICmdDescriber;
import com.gallenia.libs.tangram.v3.uiscript.UIEventDescriber;
import com.gallenia.libs.tangram.v3.uiscript.UIScriptDescriber;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parsed results outlive each call in the instance's three maps. A page that produced a root
 * describer is not parsed again, and every caller of getInstance sees the same cache.
 */
public class PageConfigParser extends IConfigParser implements TagInterface, AttrInterface {
	
	/**
	 * Created on first use by getInstance and then returned to every later caller; the three
	 * describer maps belong to this one object.
	 */
	private static PageConfigParser mInstance;
	
	//存放view描述器：map<页面名称, 描述器>
	private Map<String, ViewDescriber> mMapPageDescribers = new HashMap<String, ViewDescriber>();
	//存放脚本描述器：map<页面名称, 脚本描述器>
	private Map<String, UIScriptDescriber> mMapScriptDescribers = new HashMap<String, UIScriptDescriber>();
	//存放弹出框布局：map<页面名称, 弹出框描述器>
	private Map<String, DialogDescriber> mMapDialogDescribers = new HashMap<String, DialogDescriber>();
	
	/**
	 * Private, so getInstance is the only way to reach the parser and the caches it fills.
	 */
	private PageConfigParser() {}
	
	/**
	 * Creates the shared instance on the first call and returns that same object afterwards, so
	 * describers parsed through one caller can be read by all the others.
	 */
	public static PageConfigParser getInstance() {
		if (mInstance == null) {
			mInstance = new PageConfigParser();
		}
		return mInstance;
	}
	
	/**
	 * Builds the describers for pageName from the parser's events, starting at the current event
	 * and ending at END_DOCUMENT. Results go into the maps as soon as they are created. A parse
	 * stopped by an exception therefore leaves whatever was stored so far, and the exception is
	 * only traced, never passed to the caller.
	 */
	@Override
	protected void excuteParse(String pageName, XmlPullParser parser) {
		
		// A page whose root describer is already cached is skipped entirely, including its dialogs
		// and script. Only the page map is checked, so input that never yields a Tangram or root
		// Block is parsed again on every call, and its Dialog tags are added again to the existing
		// DialogDescriber.
		if (mMapPageDescribers.containsKey(pageName)) {
			return;
		}
		
		//解析页面用
		ViewDescriber page        = null;
		// Block opened while a Source is open. Every placement chain checks it before block, so
		// the content of a Source goes into the source describer and not into the page tree.
		ViewDescriber cache_block = null;
		// Block opened outside any Source. Only one is remembered, so closing any Block clears it,
		// whatever the nesting depth.
		ViewDescriber block       = null;
		// Last BarItem, PageItem, SwitcherItem, ListItem, GridItem or Layout created. A following
		// Source tag uses it as the owner of the source layout, and nothing ever resets it.
		ViewDescriber item        = null;
		// Open Dialog. While it is set, top-level Blocks, containers and views attach to it and
		// not to the page root.
		ViewDescriber dialog      = null;
		// Current parent for item tags: the last container tag, or the last Layout, View,
		// Keyboard, Calendar or Page placed outside a TableItem or Drawer. Only a closing Drawer
		// resets it to null; other end tags leave it pointing at an already closed element.
		ViewDescriber container   = null;
		// Item whose Source tag is open. A Block seen while it is set becomes that item's source
		// describer and not a page child, and it can never become the root.
		ViewDescriber viewSource  = null;
		// Holds whichever of these was opened last: a TableItem, a container placed directly
		// inside a Drawer, or an outermost LayerItem.
		ViewDescriber _tableItem  = null;
		// Holds either a container placed inside a TableItem or a LayerItem nested in an outer
		// LayerItem. BarItem, ListItem, GridItem, PageItem and FormItem tags check it first when
		// choosing a parent.
		ViewDescriber _layerItem  = null;
		
		//根标签名称及全局主题
		String _rootTag     = null;
		// Theme of the Tangram root. Child Blocks that declare no theme copy it, and it stays null
		// when the root is a Block.
		String _globalTheme = null;
		
		//解析脚本用
		UIScriptDescriber scriptDescriber   = null;
		// Lifecycle event now open (onCreate, onAction, onPause, onResume or onDestroy). Cmd tags
		// are parsed only while it is set.
		UIEventDescriber  eventDescriber    = null;
		// Open callback (onStart, onSuccess, onFailure or onFinish) of a Cmd. While it is set, new
		// Cmd tags nest under it and not directly under the event.
		UIEventDescriber  cmdEventDescriber = null;
		// Last Cmd added directly to the current event. Callback tags attach to it, and Cmds
		// nested inside a callback never replace it.
		UICmdDescriber    cmdDescriber      = null;
		
		//最近进入的块级标签名，用于判断If是否位于CTScript内
		String _blockTag = null;
		
		//CTScript
		CTScriptDescriber _ctscript = null;
		
		// 记录LayerItem的嵌套层级，结束标签时据此恢复状态
		boolean isFormItemOpen  = false;
		boolean isTableItemOpen = false;
		// Marks a LayerItem opened directly inside an outermost LayerItem. Together with
		// isFormItemOpen (the outermost level) and the flag below, it tells a closing LayerItem
		// tag which level it ends; the deepest set flag is cleared first.
		boolean isLayerItemOpen = false;
		// Marks a LayerItem opened at the third level or deeper. Its end tag clears only this flag
		// and leaves _layerItem on the second-level LayerItem.
		boolean isDoubleLayerItemOpen = false;
		
		try {
			// Starts from the parser's current event and does not call next() first. A fresh
			// parser's START_DOCUMENT is therefore seen, and a parser already standing on a tag
			// has that tag handled.
			int eventType = parser.getEventType();
			// Each pass handles one event and then advances. Reaching END_DOCUMENT ends the walk
			// normally; malformed input ends it through an exception caught below.
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
					case XmlPullParser.START_DOCUMENT:
						break;
					// Dispatches on the tag name. Unknown tags are ignored, but their children are
					// still visited because the walk is flat, so those children land wherever the
					// current cursors point.
					case XmlPullParser.START_TAG:
						// Tangram always builds a new root and stores it under pageName at once,
						// so later tags can attach to it. A second Tangram in the same document
						// replaces the stored entry, while items already attached stay under the
						// first root.
						if ("Tangram".equals(parser.getName())) {
							// _rootTag is non-null from here on, which keeps every later Block
							// from being taken as the root.
							_rootTag = parser.getName();
							// Attributes are looked up by local name with no namespace. An absent
							// attribute yields null, and that null is passed to setAttr as it is.
							String _class   = parser.getAttributeValue(null, "class");
							String _tag     = parser.getAttributeValue(null, "tag");
							String _dre     = parser.getAttributeValue(null, "direction");
							_globalTheme    = parser.getAttributeValue(null, "theme");
							String _scroll  = parser.getAttributeValue(null, "scroll");
							String _scrollId= parser.getAttributeValue(null, "scrollId");
							String _scrollType = parser.getAttributeValue(null, "scrollType");
							String _scrollHeader = parser.getAttributeValue(null, "scrollHeader");
							String _scrollOffsetY = parser.getAttributeValue(null, "scrollOffsetY");
							String _parentScrollId = parser.getAttributeValue(null, "parentScrollId");
							String _gravity = parser.getAttributeValue(null, "gravity");
							String _bgColor   = parser.getAttributeValue(null, "backgroundColor");
							String _keyboard    = parser.getAttributeValue(null, "keyboard");
							String _version     = parser.getAttributeValue(null, "version");
							String _requestCfg  = parser.getAttributeValue(null, "requestConfig");
							String _layoutClass = parser.getAttributeValue(null, "layoutClass");
							String _style       = parser.getAttributeValue(null, "style");
														
							page = new ViewDescriber();
							//page为整个页面的root，即Tangram标签
							page.setTagName(_rootTag);
							
							// The root is stored before its attributes are set. The map holds a
							// reference to this same object, so the setAttr calls below still show
							// through the map.
							mMapPageDescribers.put(pageName, page);
							page.setAttr("class", _class);
							page.setAttr("tag",   _tag);
							
							page.setAttr("direction", _dre);
							//全局主题，Block未设置主题时使用
							page.setAttr("theme", _globalTheme);
							page.setAttr("scroll", _scroll);
							page.setAttr("scrollId", _scrollId);          // 滚动容器ID
							page.setAttr("scrollType", _scrollType);      // 滚动容器类型
							page.setAttr("scrollHeader", _scrollHeader);  // 滚动容器头部
							page.setAttr("scrollOffsetY", _scrollOffsetY);  // 纵向滚动容器偏移量
							page.setAttr("parentScrollId", _parentScrollId);  // 父级滚动容器ID
							page.setAttr("gravity", _gravity);
							page.setAttr("backgroundColor", _bgColor);
							page.setAttr("keyboard", _keyboard);
							page.setAttr("version", _version);
							page.setAttr("requestConfig", _requestCfg);
							page.setAttr("layoutClass", _layoutClass);
							page.setAttr("style", _style);
						}
						// 还可以直接用Block作为整个页面的root，这样的话，相当于整个页面就是个Block
						else if ("Block".equals(parser.getName())) {
							// All Block attributes shared by both cases are read before the
							// root-or-child decision, because both branches below use them.
							String _tag   = parser.getAttributeValue(null, "tag");
							String _drct  = parser.getAttributeValue(null, "direction");
							String _theme = parser.getAttributeValue(null, "theme");
							String _scrollId = parser.getAttributeValue(null, "scrollId");
							String _scrollType = parser.getAttributeValue(null, "scrollType");
							String _scrollHeader = parser.getAttributeValue(null, "scrollHeader");
							String _scrollOffsetY = parser.getAttributeValue(null, "scrollOffsetY");
							String _parentScrollId = parser.getAttributeValue(null, "parentScrollId");
							String _gravity = parser.getAttributeValue(null, "gravity");
							String _bgColor = parser.getAttributeValue(null, "backgroundColor");
							String _bgResource = parser.getAttributeValue(null, "backgroundResource");
							String _layoutClass = parser.getAttributeValue(null, "layoutClass");
							String _minWidth = parser.getAttributeValue(null, "minWidth");
							String _minHeight = parser.getAttributeValue(null, "minHeight");
							String _style = parser.getAttributeValue(null, "style");
							// A Block is the page root only when no root has been seen yet and
							// it is not inside a Source. A root Block copies just the attributes
							// set here. Id, size, margins, alignment and style are read only for
							// child Blocks, and a root Block's theme does not become _globalTheme.
							if (_rootTag == null && viewSource == null) {
								// Once set, this also makes every later Block a child. A root
								// Block passes its own theme to the describer, but child Blocks
								// then inherit the null _globalTheme.
								_rootTag = parser.getName();
								page = new ViewDescriber();
								page.setTagName(_rootTag);
								
								mMapPageDescribers.put(pageName, page);
								page.setAttr("tag", _tag);
								page.setAttr("direction", _drct);
								page.setAttr("theme", _theme);
								page.setAttr("scrollId", _scrollId);
								page.setAttr("scrollType", _scrollType);
								page.setAttr("scrollHeader", _scrollHeader);
								page.setAttr("scrollOffsetY", _scrollOffsetY);
								page.setAttr("parentScrollId", _parentScrollId);
								page.setAttr("gravity", _gravity);
								page.setAttr("backgroundColor", _bgColor);
								page.setAttr("backgroundResource", _bgResource);
								page.setAttr("layoutClass", _layoutClass);
								page.setAttr("minWidth", _minWidth);
								page.setAttr("minHeight", _minHeight);
							}
							else {
								// A child Block is always tagged "Block". It receives the shared
								// attributes plus the relative-position, margin and visibility
								// attributes read below, which a root Block does not get.
								ViewDescriber _block = new ViewDescriber();
								_block.setTagName("Block");
								
								_block.setAttr("tag", _tag);
								_block.setAttr("direction", _drct);
								// Example: under <Tangram theme="light">, a child Block with no
								// theme gets "light" and one with theme="dark" keeps "dark". Under
								// a root Block the global theme stays null, so an unthemed child
								// ends up with null.
								_theme = _theme != null ? _theme : _globalTheme;
								_block.setAttr("theme", _theme);
								_block.setAttr("scrollId", _scrollId);
								_block.setAttr("scrollType", _scrollType);
								_block.setAttr("scrollHeader", _scrollHeader);
								_block.setAttr("scrollOffsetY", _scrollOffsetY);
								_block.setAttr("parentScrollId", _parentScrollId);
								_block.setAttr("gravity", _gravity);
								_block.setAttr("backgroundColor", _bgColor);
								_block.setAttr("layoutClass", _layoutClass);
								_block.setAttr("minWidth", _minWidth);
								_block.setAttr("minHeight", _minHeight);
								_block.setAttr("backgroundResource", _bgResource);
								_block.setAttr("style", _style);
								
								// These id, size, margin, alignment and visibility attributes are
								// read only on this child path and never for a root Block.
								String _id  = parser.getAttributeValue(null, "id");
								String _wid = parser.getAttributeValue(null, "width");
								String _hei = parser.getAttributeValue(null, "height");
								String _mgl = parser.getAttributeValue(null, "marginLeft");
								String _mgt = parser.getAttributeValue(null, "marginTop");
								String _mgr = parser.getAttributeValue(null, "marginRight");
								String _mgb = parser.getAttributeValue(null, "marginBottom");
								String _apr = parser.getAttributeValue(null, "alignParentRight");
								String _apl = parser.getAttributeValue(null, "alignParentLeft");
								String _apt = parser.getAttributeValue(null, "alignParentTop");
								String _apb = parser.getAttributeValue(null, "alignParentBottom");
								String _blw = parser.getAttributeValue(null, "belowId");
								String _alw = parser.getAttributeValue(null, "aboveId");
								String _alr = parser.getAttributeValue(null, "alignRight");
								String _all = parser.getAttributeValue(null, "alignLeft");
								String _alt = parser.getAttributeValue(null, "alignTop");
								String _alb = parser.getAttributeValue(null, "alignBottom");
								String _cv  = parser.getAttributeValue(null, "centerVertical");
								String _ch  = parser.getAttributeValue(null, "centerHorizontal");
								String _cp  = parser.getAttributeValue(null, "centerInParent");
								String _lfo = parser.getAttributeValue(null, "leftOf");
								String _rgo = parser.getAttributeValue(null, "rightOf");
								String _awm = parser.getAttributeValue(null, "alignWithParentIfMissing");
								String _visibility = parser.getAttributeValue(null, "visibility");
								
								_block.setAttr("id", _id);
								_block.setAttr("width", _wid);
								_block.setAttr("height", _hei);
								_block.setAttr("marginLeft", _mgl);
								_block.setAttr("marginTop", _mgt);
								_block.setAttr("marginRight", _mgr);
								_block.setAttr("marginBottom", _mgb);
								_block.setAttr("alignParentLeft", _apl);
								_block.setAttr("alignParentRight", _apr);
								_block.setAttr("alignParentTop", _apt);
								_block.setAttr("alignParentBottom", _apb);
								_block.setAttr("aboveId", _alw);
								_block.setAttr("belowId", _blw);
								_block.setAttr("alignLeft", _all);
								_block.setAttr("alignRight", _alr);
								_block.setAttr("alignTop", _alt);
								_block.setAttr("alignBottom", _alb);
								_block.setAttr("centerVertical", _cv);
								_block.setAttr("centerHorizontal", _ch);
								_block.setAttr("centerInParent", _cp);
								_block.setAttr("leftOf", _lfo);
								_block.setAttr("rightOf", _rgo);
								_block.setAttr("alignWithParentIfMissing", _awm);
								_block.setAttr("visibility", _visibility);
								
								// Inside a Source the Block is not added to any parent list. It
								// becomes the source describer of the item that opened the Source
								// and is remembered in cache_block, so the views that follow go
								// into it.
								if (viewSource != null) {
									viewSource.setSourceDescriber(_block);
									cache_block = _block;
								}
								else {
									// Outside a Source the Block joins the open Dialog if there is
									// one, otherwise the page root. block then receives the
									// following content until any Block end tag clears it.
									if (dialog != null) {
										dialog.addItem(_block);
									}
									else {
										page.addItem(_block);
									}
									block = _block;
								}
							}
						}
						else if ("Dialog".equals(parser.getName())) {
							// A Dialog starts a separate tree that is not attached to the page.
							// While it is open, top-level Blocks, containers and views go into it.
							dialog = new ViewDescriber();
							dialog.setTagName("Dialog");
							
							// name is not stored as an attribute; it is only the key handed to
							// addDialog below.
							String nameValue = parser.getAttributeValue(null, "name");
							String widthValue = parser.getAttributeValue(null, "width");
							String heightValue = parser.getAttributeValue(null, "height");
							String offsetXValue = parser.getAttributeValue(null, "offsetX");
							String offsetYValue = parser.getAttributeValue(null, "offsetY");
							String anchorIdValue = parser.getAttributeValue(null, "anchorId");
							String gravityValue = parser.getAttributeValue(null, "gravity");
							String animSourceValue = parser.getAttributeValue(null, "animSource");
							String modalValue = parser.getAttributeValue(null, "modal");
							String showTypeValue = parser.getAttributeValue(null, "showType");
							String styleValue = parser.getAttributeValue(null, "style");
							String themeValue = parser.getAttributeValue(null, "theme");
							
							dialog.setAttr("width", widthValue);
							dialog.setAttr("height", heightValue);
							dialog.setAttr("offsetX", offsetXValue);
							dialog.setAttr("offsetY", offsetYValue);
							dialog.setAttr("anchorId", anchorIdValue);
							dialog.setAttr("gravity", gravityValue);
							dialog.setAttr("animSource", animSourceValue);
							dialog.setAttr("modal", modalValue);
							dialog.setAttr("showType", showTypeValue);
							dialog.setAttr("style", styleValue);
							dialog.setAttr("theme", themeValue);
							
							// All dialogs of one page share one DialogDescriber, created on the
							// first Dialog. Example: Dialog tags named a and b on page home both
							// go into the describer stored under home.
							DialogDescriber dd = null;
							if (mMapDialogDescribers.containsKey(pageName)) {
								dd = mMapDialogDescribers.get(pageName);
							}
							else {
								dd = new DialogDescriber();
								mMapDialogDescribers.put(pageName, dd);
							}
							dd.addDialog(nameValue, dialog);
						}
						else if ("Bar".equals(parser.getName())
								|| "PageSwitcher".equals(parser.getName())
								|| "Switcher".equals(parser.getName())
								|| "Chart".equals(parser.getName())
								|| "Table".equals(parser.getName())
								|| "ListView".equals(parser.getName())
								|| "GridView".equals(parser.getName())
								|| "Drawer".equals(parser.getName())
								|| "Form".equals(parser.getName())) {
							// _blockTag is overwritten here, so an If only counts as part of a
							// CTScript when no container or view tag starts between the CTScript
							// and the If.
							_blockTag = parser.getName();
							// Every container kind gets the same size, id, margin,
							// relative-position, visibility and minimum-size attributes. The
							// type-specific ones are added by the chain below.
							ViewDescriber _container = new ViewDescriber();
							_container.setTagName(_blockTag);
							
							String widthValue = parser.getAttributeValue(null, "width");
							String heightValue = parser.getAttributeValue(null, "height");
							String tagValue = parser.getAttributeValue(null, "tag");
							String styleValue = parser.getAttributeValue(null, "style");
							String idValue = parser.getAttributeValue(null, "id");
							String containerIdValue = parser.getAttributeValue(null, "containerId");
							String bgColorValue = parser.getAttributeValue(null, "backgroundColor");
							String _mgl = parser.getAttributeValue(null, "marginLeft");
							String _mgt = parser.getAttributeValue(null, "marginTop");
							String _mgr = parser.getAttributeValue(null, "marginRight");
							String _mgb = parser.getAttributeValue(null, "marginBottom");
							String _apr = parser.getAttributeValue(null, "alignParentRight");
							String _apl = parser.getAttributeValue(null, "alignParentLeft");
							String _apt = parser.getAttributeValue(null, "alignParentTop");
							String _apb = parser.getAttributeValue(null, "alignParentBottom");
							String _blw = parser.getAttributeValue(null, "belowId");
							String _alw = parser.getAttributeValue(null, "aboveId");
							String _alr = parser.getAttributeValue(null, "alignRight");
							String _all = parser.getAttributeValue(null, "alignLeft");
							String _alt = parser.getAttributeValue(null, "alignTop");
							String _alb = parser.getAttributeValue(null, "alignBottom");
							String _cv  = parser.getAttributeValue(null, "centerVertical");
							String _ch  = parser.getAttributeValue(null, "centerHorizontal");
							String _cp  = parser.getAttributeValue(null, "centerInParent");
							String _lfo = parser.getAttributeValue(null, "leftOf");
							String _rgo = parser.getAttributeValue(null, "rightOf");
							String _awm = parser.getAttributeValue(null, "alignWithParentIfMissing");
							String _visibility = parser.getAttributeValue(null, "visibility");
							String _minWidth = parser.getAttributeValue(null, "minWidth");
							String _minHeight = parser.getAttributeValue(null, "minHeight");
							String _layoutGravity = parser.getAttributeValue(null, "layoutGravity");
							
							_container.setAttr("width", widthValue);
							_container.setAttr("height", heightValue);
							_container.setAttr("tag", tagValue);
							_container.setAttr("style", styleValue);
							_container.setAttr("id", idValue);
							_container.setAttr("containerId", containerIdValue);
							_container.setAttr("backgroundColor", bgColorValue);
							_container.setAttr("marginLeft", _mgl);
							_container.setAttr("marginTop", _mgt);
							_container.setAttr("marginRight", _mgr);
							_container.setAttr("marginBottom", _mgb);
							_container.setAttr("alignParentLeft", _apl);
							_container.setAttr("alignParentRight", _apr);
							_container.setAttr("alignParentTop", _apt);
							_container.setAttr("alignParentBottom", _apb);
							_container.setAttr("aboveId", _alw);
							_container.setAttr("belowId", _blw);
							_container.setAttr("alignLeft", _all);
							_container.setAttr("alignRight", _alr);
							_container.setAttr("alignTop", _alt);
							_container.setAttr("alignBottom", _alb);
							_container.setAttr("centerVertical", _cv);
							_container.setAttr("centerHorizontal", _ch);
							_container.setAttr("centerInParent", _cp);
							_container.setAttr("leftOf", _lfo);
							_container.setAttr("rightOf", _rgo);
							_container.setAttr("alignWithParentIfMissing", _awm);
							_container.setAttr("visibility", _visibility);
							_container.setAttr("minWidth", _minWidth);
							_container.setAttr("minHeight", _minHeight);
							_container.setAttr("layoutGravity", _layoutGravity);
							
							// At most one type-specific branch runs, chosen by tag name. Table,
							// Chart, ListView, GridView, the two switchers, Bar, Drawer and Form
							// each read their own extra attributes.
							if ("Table".equals(_blockTag)) {
								String scrollValue = parser.getAttributeValue(null, "scroll");
								_container.setAttr("direction", parser.getAttributeValue(null, "direction"));
								_container.setAttr("scroll", scrollValue);
							}
							else if ("Chart".equals(parser.getName())) {
								String drctValue = parser.getAttributeValue(null, "direction");
								String gravityValue = parser.getAttributeValue(null, "gravity");
								String chartTypeValue = parser.getAttributeValue(null, "chartType");
								_container.setAttr("direction", drctValue);
								_container.setAttr("gravity", gravityValue);
								_container.setAttr("chartType", chartTypeValue);
							}
							else if ("ListView".equals(_blockTag)) {
								// ListView carries header, footer, empty-view, divider, click,
								// data and script settings plus several id references to child
								// views. All of them are copied without any checking.
								String header = parser.getAttributeValue(null, "header");
								String headerId = parser.getAttributeValue(null, "headerId");
								String footer = parser.getAttributeValue(null, "footer");
								String footerId = parser.getAttributeValue(null, "footerId");
								String listType = parser.getAttributeValue(null, "listType");
								String emptyId = parser.getAttributeValue(null, "emptyId");
								String dataValue = parser.getAttributeValue(null, "data");
								String scrollValue = parser.getAttributeValue(null, "scroll");
								String listSelector = parser.getAttributeValue(null, "listSelector");
								String fixedHeaderId = parser.getAttributeValue(null, "fixedHeaderId");
								String dividerWidth = parser.getAttributeValue(null, "dividerWidth");
								String dividerColor = parser.getAttributeValue(null, "dividerColor");
								String dividerResource = parser.getAttributeValue(null, "dividerResource");
								String toggleId = parser.getAttributeValue(null, "toggleId");
								String slideId = parser.getAttributeValue(null, "slideId");
								String backViewId = parser.getAttributeValue(null, "backViewId");
								String frontViewId = parser.getAttributeValue(null, "frontViewId");
								String onItemClick = parser.getAttributeValue(null, "onItemClick");
								String dataKey = parser.getAttributeValue(null, "dataKey");
								String script = parser.getAttributeValue(null, "script");
								String bindHeaderId = parser.getAttributeValue(null, "bindHeaderId");
								String layoutAnimation = parser.getAttributeValue(null, "layoutAnimation");
								String moreId = parser.getAttributeValue(null, "moreId");
								String scrollItemId = parser.getAttributeValue(null, "scrollItemId");
								String scrollHeader = parser.getAttributeValue(null, "scrollHeader");
								_container.setAttr("header", header);
								_container.setAttr("headerId", headerId);
								_container.setAttr("footer", footer);
								_container.setAttr("footerId", footerId);
								_container.setAttr("listType", listType);
								_container.setAttr("emptyId", emptyId);
								_container.setAttr("data", dataValue);
								_container.setAttr("scroll", scrollValue);
								_container.setAttr("listSelector", listSelector);
								_container.setAttr("fixedHeaderId", fixedHeaderId);
								_container.setAttr("dividerWidth", dividerWidth);
								_container.setAttr("dividerColor", dividerColor);
								_container.setAttr("dividerResource", dividerResource);
								_container.setAttr("toggleId", toggleId);
								_container.setAttr("slideId", slideId);
								_container.setAttr("backViewId", backViewId);
								_container.setAttr("frontViewId", frontViewId);
								_container.setAttr("onItemClick", onItemClick);
								_container.setAttr("dataKey", dataKey);
								_container.setAttr("script", script);
								_container.setAttr("bindHeaderId", bindHeaderId);
								_container.setAttr("layoutAnimation", layoutAnimation);
								_container.setAttr("moreId", moreId);
								_container.setAttr("scrollItemId", scrollItemId);
								_container.setAttr("scrollHeader", scrollHeader);
							}
							else if ("GridView".equals(_blockTag)) {
								// GridView reads column and spacing settings plus many of
								// ListView's list settings. The ListView-only id references such
								// as headerId and moreId are not read.
								String columnsValue = parser.getAttributeValue(null, "columns");
								String dataValue = parser.getAttributeValue(null, "data");
								String scrollValue = parser.getAttributeValue(null, "scroll");
								String gridType = parser.getAttributeValue(null, "gridType");
								String colSpaceValue = parser.getAttributeValue(null, "colSpace");
								String rowSpaceValue = parser.getAttributeValue(null, "rowSpace");
								String listSelector2 = parser.getAttributeValue(null, "listSelector");
								String emptyId2 = parser.getAttributeValue(null, "emptyId");
								String onItemClick2 = parser.getAttributeValue(null, "onItemClick");
								String dataKey2 = parser.getAttributeValue(null, "dataKey");
								String header2 = parser.getAttributeValue(null, "header");
								String footer2 = parser.getAttributeValue(null, "footer");
								String script2 = parser.getAttributeValue(null, "script");
								String layoutAnimation2 = parser.getAttributeValue(null, "layoutAnimation");
								String dividerWidth2 = parser.getAttributeValue(null, "dividerWidth");
								String dividerColor2 = parser.getAttributeValue(null, "dividerColor");
								String dividerResource2 = parser.getAttributeValue(null, "dividerResource");
								String scrollHeader2 = parser.getAttributeValue(null, "scrollHeader");
								_container.setAttr("columns", columnsValue);
								_container.setAttr("data", dataValue);
								_container.setAttr("scroll", scrollValue);
								_container.setAttr("gridType", gridType);
								_container.setAttr("colSpace", colSpaceValue);
								_container.setAttr("rowSpace", rowSpaceValue);
								_container.setAttr("listSelector", listSelector2);
								_container.setAttr("emptyId", emptyId2);
								_container.setAttr("onItemClick", onItemClick2);
								_container.setAttr("dataKey", dataKey2);
								_container.setAttr("header", header2);
								_container.setAttr("footer", footer2);
								_container.setAttr("script", script2);
								_container.setAttr("layoutAnimation", layoutAnimation2);
								_container.setAttr("dividerWidth", dividerWidth2);
								_container.setAttr("dividerColor", dividerColor2);
								_container.setAttr("dividerResource", dividerResource2);
								_container.setAttr("scrollHeader", scrollHeader2);
							}
							else if ("PageSwitcher".equals(_blockTag) || "Switcher".equals(_blockTag)) {
								// PageSwitcher and Switcher read the same attribute set, so the
								// two can be told apart only by their tag name.
								String switchTypeValue = parser.getAttributeValue(null, "switchType");
								String animInTypeValue = parser.getAttributeValue(null, "animIn");
								String animOutTypeValue = parser.getAttributeValue(null, "animOut");
								String switchableValue = parser.getAttributeValue(null, "switchable");
								String preloadableValue = parser.getAttributeValue(null, "preloadable");
								String onSwitchValue = parser.getAttributeValue(null, "onSwitch");
								String scriptValue = parser.getAttributeValue(null, "script");
								String lazyLoad = parser.getAttributeValue(null, "lazyLoad");
								String loadViewSource = parser.getAttributeValue(null, "loadViewSource");
								String adjustContent = parser.getAttributeValue(null, "adjustContent");
								String dataKey = parser.getAttributeValue(null, "dataKey");
								String direction = parser.getAttributeValue(null, "direction");
								String switchDuration = parser.getAttributeValue(null, "switchDuration");
								String defPageId = parser.getAttributeValue(null, "defPageId");
								
								_container.setAttr("switchType", switchTypeValue);
								_container.setAttr("animIn", animInTypeValue);
								_container.setAttr("animOut", animOutTypeValue);
								_container.setAttr("switchable", switchableValue);
								_container.setAttr("preloadable", preloadableValue);
								_container.setAttr("onSwitch", onSwitchValue);
								_container.setAttr("script", scriptValue);
								_container.setAttr("lazyLoad", lazyLoad);
								_container.setAttr("loadViewSource", loadViewSource);
								_container.setAttr("adjustContent", adjustContent);
								_container.setAttr("dataKey", dataKey);
								_container.setAttr("direction", direction);
								_container.setAttr("switchDuration", switchDuration);
								_container.setAttr("defPageId", defPageId);
							}
							else if ("Bar".equals(_blockTag)) {
								// Bar has the largest set of extras, covering selection, divider,
								// binding and script settings. Its BarItem children are attached
								// by the BarItem branch.
								String drctValue = parser.getAttributeValue(null, "direction");
								String gravityValue = parser.getAttributeValue(null, "gravity");
								String barTypeValue = parser.getAttributeValue(null, "barType");
								String itemSelectableValue = parser.getAttributeValue(null, "itemSelectable");
								String onSelectValue = parser.getAttributeValue(null, "onSelect");
								String bindTargetIdValue = parser.getAttributeValue(null, "bindTargetId");
								String ignoreIfHasIdValue = parser.getAttributeValue(null, "ignoreIfHasId");
								String rebindIfHasIdValue = parser.getAttributeValue(null, "rebindIfHasId");
								String columnsValue = parser.getAttributeValue(null, "columns");
								String dividerWidthValue = parser.getAttributeValue(null, "dividerWidth");
								String dividerColorValue = parser.getAttributeValue(null, "dividerColor");
								String hDividerEnabledValue = parser.getAttributeValue(null, "hDividerEnabled");
								String vDividerEnabledValue = parser.getAttributeValue(null, "vDividerEnabled");
								String ignoreInSwitcherValue = parser.getAttributeValue(null, "ignoreInSwitcher");
								String scriptValue = parser.getAttributeValue(null, "script");
								String itemUnSelectableValue = parser.getAttributeValue(null, "itemUnSelectable");
								String maxVisiableItemCountValue = parser.getAttributeValue(null, "maxVisiableItemCount");
								String dividerMarginLeftValue = parser.getAttributeValue(null, "dividerMarginLeft");
								String dividerMarginTopValue = parser.getAttributeValue(null, "dividerMarginTop");
								String dividerMarginRightValue = parser.getAttributeValue(null, "dividerMarginRight");
								String dividerMarginBottomValue = parser.getAttributeValue(null, "dividerMarginBottom");
								String itemGravityValue = parser.getAttributeValue(null, "itemGravity");
								String safeAreaValue = parser.getAttributeValue(null, "safeArea");
								
								_container.setAttr("direction", drctValue);
								_container.setAttr("gravity", gravityValue);
								_container.setAttr("barType", barTypeValue);
								_container.setAttr("itemSelectable", itemSelectableValue);
								_container.setAttr("onSelect", onSelectValue);
								_container.setAttr("bindTargetId", bindTargetIdValue);
								_container.setAttr("ignoreIfHasId", ignoreIfHasIdValue);
								_container.setAttr("rebindIfHasId", rebindIfHasIdValue);
								_container.setAttr("columns", columnsValue);
								_container.setAttr("dividerWidth", dividerWidthValue);
								_container.setAttr("dividerColor", dividerColorValue);
								_container.setAttr("hDividerEnabled", hDividerEnabledValue);
								_container.setAttr("vDividerEnabled", vDividerEnabledValue);
								_container.setAttr("ignoreInSwitcher", ignoreInSwitcherValue);
								_container.setAttr("script", scriptValue);
								_container.setAttr("itemUnSelectable", itemUnSelectableValue);
								_container.setAttr("maxVisiableItemCount", maxVisiableItemCountValue);
								_container.setAttr("dividerMarginLeft", dividerMarginLeftValue);
								_container.setAttr("dividerMarginTop", dividerMarginTopValue);
								_container.setAttr("dividerMarginRight", dividerMarginRightValue);
								_container.setAttr("dividerMarginBottom", dividerMarginBottomValue);
								_container.setAttr("itemGravity", itemGravityValue);
								_container.setAttr("safeArea", safeAreaValue);
							}
							else if ("Drawer".equals(_blockTag)) {
								// Drawer reads only its position and type. Its importance lies in
								// the placement rules, where a Drawer that is the current
								// container takes nested containers and views.
								String drawerPositionValue = parser.getAttributeValue(null, "drawerPosition");
								String drawerTypeValue = parser.getAttributeValue(null, "drawerType");
								_container.setAttr("drawerPosition", drawerPositionValue);
								_container.setAttr("drawerType", drawerTypeValue);
							}
							else if ("Form".equals(_blockTag)) {
								// Form reads direction, scroll and divider settings. Its FormItem
								// children are attached by the FormItem branch through container.
								String drctValue2 = parser.getAttributeValue(null, "direction");
								String scroll = parser.getAttributeValue(null, "scroll");
								String dividerWidthValue = parser.getAttributeValue(null, "dividerWidth");
								String dividerColorValue = parser.getAttributeValue(null, "dividerColor");
								String dividerResourceValue = parser.getAttributeValue(null, "dividerResource");
								_container.setAttr("direction", drctValue2);
								_container.setAttr("scroll", scroll);
								_container.setAttr("dividerWidth", dividerWidthValue);
								_container.setAttr("dividerColor", dividerColorValue);
								_container.setAttr("dividerResource", dividerResourceValue);
							}
							
							// 容器位于TableItem或Drawer内时不替换当前容器
							if (_tableItem != null && _tableItem.isTag("TableItem")) {
								_tableItem.addItem(_container);
								_layerItem = _container;
							}
							else if (container != null && container.isTag("Drawer")) {
								container.addItem(_container);
								_tableItem = _container;
							}
							else {
								// Otherwise it goes to the innermost open parent, in the order
								// Source Block, Block, Dialog, page root, and becomes the new
								// container. Example: a Bar inside a Block inside a Dialog goes to
								// the Block and not to the Dialog.
								if (cache_block != null) {
									cache_block.addItem(_container);
								}
								else if (block != null) {
									block.addItem(_container);
								}
								else if (dialog != null) {
									dialog.addItem(_container);
								}
								else {
									page.addItem(_container);
								}
								container = _container;
							}
						}
						else if ("BarItem".equals(parser.getName())) {
							// A BarItem is also kept in item, so a Source tag that follows
							// describes this BarItem's layout.
							String _tag = parser.getName();
							item = new ViewDescriber();
							item.setTagName(_tag);
							
							String nameValue = parser.getAttributeValue(null, "name");
							String valueValue = parser.getAttributeValue(null, "type");
							String positionValue = parser.getAttributeValue(null, "position");
							String iconPositionValue = parser.getAttributeValue(null, "iconPosition");
							String itemIdValue = parser.getAttributeValue(null, "itemId");
							String sourceValue = parser.getAttributeValue(null, "source");
							String bgResourceValue = parser.getAttributeValue(null, "backgroundResource");
							String bgColorValue = parser.getAttributeValue(null, "backgroundColor");
							String fillValue = parser.getAttributeValue(null, "fill");
							String actionValue = parser.getAttributeValue(null, "action");
							String forwardToPageValue = parser.getAttributeValue(null, "forwardToPage");
							String clickableValue = parser.getAttributeValue(null, "clickable");
							String selectableValue = parser.getAttributeValue(null, "selectable");
							String textColorValue = parser.getAttributeValue(null, "textColor");
							String textSizeValue = parser.getAttributeValue(null, "textSize");
							String flagSourceValue = parser.getAttributeValue(null, "flagSource");
							String flagDataKeyValue = parser.getAttributeValue(null, "flagDataKey");
							String useForValue = parser.getAttributeValue(null, "useFor");
							String widthValue = parser.getAttributeValue(null, "width");
							String targetViewIdValue = parser.getAttributeValue(null, "targetViewId");
							String iconPaddingValue= parser.getAttributeValue(null, "iconPadding");
							
							item.setAttr("name", nameValue);
							item.setAttr("type", valueValue);
							item.setAttr("position", positionValue);
							item.setAttr("itemId", itemIdValue);
							item.setAttr("source", sourceValue);
							item.setAttr("iconPosition", iconPositionValue);
							item.setAttr("backgroundResource", bgResourceValue);
							item.setAttr("backgroundColor", bgColorValue);
							item.setAttr("fill", fillValue);
							item.setAttr("action", actionValue);
							item.setAttr("forwardToPage", forwardToPageValue);
							item.setAttr("clickable", clickableValue);
							item.setAttr("textColor", textColorValue);
							item.setAttr("textSize", textSizeValue);
							item.setAttr("selectable", selectableValue);
							item.setAttr("flagSource", flagSourceValue);
							item.setAttr("flagDataKey", flagDataKeyValue);
							item.setAttr("useFor", useForValue);
							item.setAttr("width", widthValue);
							item.setAttr("targetViewId", targetViewIdValue);
							item.setAttr("iconPadding", iconPaddingValue);
							
							// BarItem的父级可能是TableItem内的Bar，也可能是If标签
							if (_layerItem != null && _layerItem.isTag("Bar")) {
								_layerItem.addItem(item);
							}
							else if (_ctscript != null) {
								_ctscript.addIfResult(item);
							}
							else {
								container.addItem(item);
							}
						}
						else if ("LayerItem".equals(parser.getName())) {
							String _tag = parser.getName();
							ViewDescriber _container = new ViewDescriber();
							_container.setTagName(_tag);
							
							String nameValue = parser.getAttributeValue(null, "name");
							String typeValue = parser.getAttributeValue(null, "type");
							String tagValue = parser.getAttributeValue(null, "tag");
							String styleValue = parser.getAttributeValue(null, "style");
							String widthValue = parser.getAttributeValue(null, "width");
							String heightValue = parser.getAttributeValue(null, "height");
							String directionValue = parser.getAttributeValue(null, "direction");
							String dataValue = parser.getAttributeValue(null, "data");
							String teamIdValue = parser.getAttributeValue(null, "teamId");
							String classValue = parser.getAttributeValue(null, "class");
							String gravityValue = parser.getAttributeValue(null, "gravity");
							String textAlignValue = parser.getAttributeValue(null, "textAlign");
							String borderValue = parser.getAttributeValue(null, "border");
							String ignoreValue = parser.getAttributeValue(null, "ignore");
							String showValue = parser.getAttributeValue(null, "show");
							String sourceValue = parser.getAttributeValue(null, "source");
							String rowsValue = parser.getAttributeValue(null, "rows");
							String columnsValue = parser.getAttributeValue(null, "columns");
							
							_container.setAttr("name", nameValue);
							_container.setAttr("type", typeValue);
							_container.setAttr("tag", tagValue);
							_container.setAttr("style", styleValue);
							_container.setAttr("width", widthValue);
							_container.setAttr("height", heightValue);
							_container.setAttr("direction", directionValue);
							_container.setAttr("data", dataValue);
							_container.setAttr("teamId", teamIdValue);
							_container.setAttr("class", classValue);
							_container.setAttr("gravity", gravityValue);
							_container.setAttr("textAlign", textAlignValue);
							_container.setAttr("border", borderValue);
							_container.setAttr("ignore", ignoreValue);
							_container.setAttr("show", showValue);
							_container.setAttr("source", sourceValue);
							_container.setAttr("rows", rowsValue);
							_container.setAttr("columns", columnsValue);
							
							// Three levels are tracked. Example: LayerItem A > B > C. A goes into
							// container and is held in _tableItem with isFormItemOpen set. B sees
							// that _tableItem is a LayerItem and that _layerItem is empty, so it
							// goes into A and becomes _layerItem with isLayerItemOpen set. C goes
							// into B with isDoubleLayerItemOpen set, and any deeper level also
							// goes into B.
							if (_tableItem != null && _tableItem.isTag("LayerItem")) {
								if (_layerItem == null) {
									_tableItem.addItem(_container);
									isLayerItemOpen = true;
									_layerItem = _container;
								}
								else {
									_layerItem.addItem(_container);
									isDoubleLayerItemOpen = true;
								}
							}
							else {
								// An outermost LayerItem becomes _tableItem. Views and containers
								// inside it therefore skip the TableItem case, which asks for the
								// TableItem tag, and use the Drawer or main placement instead.
								container.addItem(_container);
								isFormItemOpen = true;
								_tableItem = _container;
							}
						}
						else if ("PageItem".equals(parser.getName())
								|| "SwitcherItem".equals(parser.getName())) {
							String _tag = parser.getName();
							item = new ViewDescriber();
							item.setTagName(_tag);
							
							String classValue = parser.getAttributeValue(null, "class");
							String nameValue = parser.getAttributeValue(null, "name");
							String srcValue  = parser.getAttributeValue(null, "source");
							String logValue = parser.getAttributeValue(null, "log");
							String pageIdValue = parser.getAttributeValue(null, "pageId");
							String ignoreIdValue = parser.getAttributeValue(null, "ignoreId");
							String lazyLoadValue = parser.getAttributeValue(null, "lazyLoad");
							String loadViewSourceValue = parser.getAttributeValue(null, "loadViewSource");
							String logIdValue = parser.getAttributeValue(null, "logId");
							item.setAttr("class", classValue);
							item.setAttr("name", nameValue);
							item.setAttr("source", srcValue);
							item.setAttr("log", logValue);
							item.setAttr("pageId", pageIdValue);
							item.setAttr("ignoreId", ignoreIdValue);
							item.setAttr("lazyLoad", lazyLoadValue);
							item.setAttr("loadViewSource", loadViewSourceValue);
							item.setAttr("logId", logIdValue);
							
							// switcher的子可能是切换子或者为过滤if标签。
							if (_layerItem != null && (_layerItem.isTag("PageSwitcher") || _layerItem.isTag("Switcher"))) {
								_layerItem.addItem(item);
							}
							else if (_tableItem != null && (_tableItem.isTag("PageSwitcher") || _tableItem.isTag("Switcher"))) {
								_tableItem.addItem(item);
							}
							else if (_ctscript != null) {
								_ctscript.addIfResult(item);
							}
							else {
								container.addItem(item);
							}
						}
						else if ("ListItem".equals(parser.getName())) {
							String _tag = parser.getName();
							item = new ViewDescriber();
							item.setTagName(_tag);
							String sourceValue = parser.getAttributeValue(null, "source");
							String nameValue = parser.getAttributeValue(null, "name");
							String forwardToPageValue = parser.getAttributeValue(null, "forwardToPage");
							String filterSourceValue = parser.getAttributeValue(null, "filterSource");
							String filterRulesValue = parser.getAttributeValue(null, "filterRules");
							
							item.setAttr("source", sourceValue);
							item.setAttr("name", nameValue);
							item.setAttr("forwardToPage", forwardToPageValue);
							item.setAttr("filterSource", filterSourceValue);
							item.setAttr("filterRules", filterRulesValue);
							
							// ListView的子有可能是ListItem或者为过滤if标签。
							if (_layerItem != null && _layerItem.isTag("ListView")) {
								_layerItem.addItem(item);
							}
							else if (_ctscript != null) {
								_ctscript.addIfResult(item);
							}
							else {
								container.addItem(item);
							}
						}
						else if ("GridItem".equals(parser.getName())) {
							String _tag = parser.getName();
							item = new ViewDescriber();
							item.setTagName(_tag);
							String sourceValue = parser.getAttributeValue(null, "source");
							String nameValue = parser.getAttributeValue(null, "name");
							String forwardToPageValue = parser.getAttributeValue(null, "forwardToPage");
							String filterSourceValue = parser.getAttributeValue(null, "filterSource");
							String filterRulesValue = parser.getAttributeValue(null, "filterRules");
							
							item.setAttr("source", sourceValue);
							item.setAttr("name", nameValue);
							item.setAttr("forwardToPage", forwardToPageValue);
							item.setAttr("filterSource", filterSourceValue);
							item.setAttr("filterRules", filterRulesValue);
							
							// GridView的子有可能是GridItem或者为过滤if标签。
							if (_layerItem != null && _layerItem.isTag("GridView")) {
								_layerItem.addItem(item);
							}
							else if (_ctscript != null) {
								_ctscript.addIfResult(item);
							}
							else {
								container.addItem(item);
							}
						}
						else if ("TableItem".equals(parser.getName())) {
							// Replaces _tableItem and is always added to the current container.
							// Only one TableItem is tracked, so closing a nested one clears
							// _tableItem even though the outer one is still open.
							String _tag = parser.getName();
							_tableItem = new ViewDescriber();
							_tableItem.setTagName(_tag);
							
							String widthValue = parser.getAttributeValue(null, "width");
							String heightValue = parser.getAttributeValue(null, "height");
							String directionValue = parser.getAttributeValue(null, "direction");
							String idValue = parser.getAttributeValue(null, "id");
							String scrollValue = parser.getAttributeValue(null, "scroll");
							String scroll_id_value = parser.getAttributeValue(null, "scrollId");
							String gravity = parser.getAttributeValue(null, "gravity");
							
							_tableItem.setAttr("width", widthValue);
							_tableItem.setAttr("height", heightValue);
							_tableItem.setAttr("direction", directionValue);
							_tableItem.setAttr("id", idValue);
							_tableItem.setAttr("scroll", scrollValue);
							_tableItem.setAttr("scrollId", scroll_id_value);
							_tableItem.setAttr("gravity", gravity);
							container.addItem(_tableItem);
						}
						else if ("Layout".equals(parser.getName())) {
							// Layout reads the relative-position, margin, minimum-size, visibility
							// and background attributes, plus source, data, containerId,
							// layoutType, forwardToPage and safeArea.
							String widthValue               = parser.getAttributeValue(null, "width");
							String heightValue              = parser.getAttributeValue(null, "height");
							String tagValue                 = parser.getAttributeValue(null, "tag");
							String srcValue                 = parser.getAttributeValue(null, "source");
							String idValue                  = parser.getAttributeValue(null, "id");
							String dataValue                = parser.getAttributeValue(null, "data");
							String alignParentRightValue    = parser.getAttributeValue(null, "alignParentRight");
							String alignParentLeftValue     = parser.getAttributeValue(null, "alignParentLeft");
							String alignParentTopValue      = parser.getAttributeValue(null, "alignParentTop");
							String alignParentBottomValue   = parser.getAttributeValue(null, "alignParentBottom");
							String belowIdValue             = parser.getAttributeValue(null, "belowId");
							String aboveIdValue             = parser.getAttributeValue(null, "aboveId");
							String alignRightValue          = parser.getAttributeValue(null, "alignRight");
							String alignLeftValue           = parser.getAttributeValue(null, "alignLeft");
							String alignTopValue            = parser.getAttributeValue(null, "alignTop");
							String alignBottomValue         = parser.getAttributeValue(null, "alignBottom");
							String centerVerticalValue      = parser.getAttributeValue(null, "centerVertical");
							String centerHorizontalValue    = parser.getAttributeValue(null, "centerHorizontal");
							String centerInParentValue      = parser.getAttributeValue(null, "centerInParent");
							String leftOfValue              = parser.getAttributeValue(null, "leftOf");
							String rightOfValue             = parser.getAttributeValue(null, "rightOf");
							String alignWithParentIfMissingValue = parser.getAttributeValue(null, "alignWithParentIfMissing");
							String marginLeftValue          = parser.getAttributeValue(null, "marginLeft");
							String marginTopValue           = parser.getAttributeValue(null, "marginTop");
							String marginRightValue         = parser.getAttributeValue(null, "marginRight");
							String marginBottomValue        = parser.getAttributeValue(null, "marginBottom");
							String minWidthValue            = parser.getAttributeValue(null, "minWidth");
							String minHeightValue           = parser.getAttributeValue(null, "minHeight");
							String visibilityValue          = parser.getAttributeValue(null, "visibility");
							String backgroundColorValue     = parser.getAttributeValue(null, "backgroundColor");
							String backgroundResourceValue  = parser.getAttributeValue(null, "backgroundResource");
							
							String _containerId             = parser.getAttributeValue(null, "containerId");
							String _layoutType              = parser.getAttributeValue(null, "layoutType");
							String _forwardToPage           = parser.getAttributeValue(null, "forwardToPage");
							String _safeArea                = parser.getAttributeValue(null, "safeArea");
							
							// Layout is kept in item, so a Source tag right after it gives the
							// Layout a source describer made from the Block inside that Source.
							item = new ViewDescriber();
							item.setTagName(parser.getName());
							item.setAttr("id", idValue);
							item.setAttr("width", widthValue);
							item.setAttr("height", heightValue);
							item.setAttr("tag", tagValue);
							item.setAttr("source", srcValue);
							item.setAttr("data", dataValue);
							item.setAttr("alignParentLeft", alignParentLeftValue);
							item.setAttr("alignParentRight", alignParentRightValue);
							item.setAttr("alignParentTop", alignParentTopValue);
							item.setAttr("alignParentBottom", alignParentBottomValue);
							item.setAttr("aboveId", aboveIdValue);
							item.setAttr("belowId", belowIdValue);
							item.setAttr("alignLeft", alignLeftValue);
							item.setAttr("alignRight", alignRightValue);
							item.setAttr("alignTop", alignTopValue);
							item.setAttr("alignBottom", alignBottomValue);
							item.setAttr("centerVertical", centerVerticalValue);
							item.setAttr("centerHorizontal", centerHorizontalValue);
							item.setAttr("centerInParent", centerInParentValue);
							item.setAttr("leftOf", leftOfValue);
							item.setAttr("rightOf", rightOfValue);
							item.setAttr("alignWithParentIfMissing", alignWithParentIfMissingValue);
							item.setAttr("marginLeft", marginLeftValue);
							item.setAttr("marginTop", marginTopValue);
							item.setAttr("marginRight", marginRightValue);
							item.setAttr("marginBottom", marginBottomValue);
							item.setAttr("minWidth", minWidthValue);
							item.setAttr("minHeight", minHeightValue);
							item.setAttr("visibility", visibilityValue);
							item.setAttr("backgroundColor", backgroundColorValue);
							item.setAttr("backgroundResource", backgroundResourceValue);
							
							item.setAttr("containerId", _containerId);
							item.setAttr("layoutType", _layoutType);
							item.setAttr("forwardToPage", _forwardToPage);
							item.setAttr("safeArea", _safeArea);
							
							// Placement rule shared by Layout, View, Calendar and Page: into an
							// open TableItem, else into a Drawer that is the current container,
							// else into the innermost Source Block, Block, Dialog or page root.
							// Only in that last case does the element also become container and
							// set _blockTag.
							if (_tableItem != null && _tableItem.isTag("TableItem")) {
								_tableItem.addItem(item);
							}
							else if (container != null && container.isTag("Drawer")) {
								container.addItem(item);
							}
							else {
								// _blockTag is set only on this main path and not inside a
								// TableItem or Drawer, so a Layout there leaves an earlier
								// CTScript mark in place.
								_blockTag = parser.getName();
								
								if (cache_block != null) {
									cache_block.addItem(item);
								}
								else if (block != null) {
									block.addItem(item);
								}
								else if (dialog != null) {
									dialog.addItem(item);
								}
								else {
									page.addItem(item);
								}
								// As container, the Layout receives the following TableItem,
								// LayerItem, BarItem and similar tags that have no closer parent,
								// and an If in it attaches its CTScript describer here.
								container = item;
							}
						}
						else if ("Source".equals(parser.getName())) {
							if (item != null) {
								viewSource = item;
							}
						}
						else if ("UIScript".equals(parser.getName())) {
							// One script per page: a second UIScript under the same page replaces
							// the first one in the map.
							scriptDescriber = new UIScriptDescriber();
							String srcValue = parser.getAttributeValue(null, "source");
							
							scriptDescriber.setAttr("source", srcValue);
							mMapScriptDescribers.put(pageName, scriptDescriber);
						}
						else if ("onCreate".equals(parser.getName())
								|| "onAction".equals(parser.getName())
								|| "onPause".equals(parser.getName())
								|| "onResume".equals(parser.getName())
								|| "onDestroy".equals(parser.getName())) {
							// Lifecycle events are dropped when no UIScript is open, and so are
							// the Cmd tags inside them, because those need eventDescriber.
							if (scriptDescriber != null) {
								eventDescriber = new UIEventDescriber();
								eventDescriber.setEventName(parser.getName());
								
								String idValue   = parser.getAttributeValue(null, "id");
								String typeValue = parser.getAttributeValue(null, "type");
								
								eventDescriber.setAttr("id", idValue);
								eventDescriber.setAttr("type", typeValue);
								scriptDescriber.addEvent(eventDescriber);
							}
						}
						else if ("Param".equals(parser.getName())) {
							// A Param outside an open UIScript is ignored; inside one it is added
							// to the script's input parameters.
							if (scriptDescriber != null) {
								UIParamDescriber paramDescriber = new UIParamDescriber();
								
								String nameValue  = parser.getAttributeValue(null, "name");
								String valueValue = parser.getAttributeValue(null, "value");
								
								paramDescriber.setAttr("name", nameValue);
								paramDescriber.setAttr("value", valueValue);
								scriptDescriber.addInputParam(paramDescriber);
							}
						}
						else if ("CTScript".equals(parser.getName())) {
							// CTScript only marks _blockTag and builds no describer. Its end tag
							// does not reset the mark, so the mark lasts until a container or
							// main-path view tag overwrites it.
							_blockTag = parser.getName();
						}
						else if ("If".equals(parser.getName()) && "CTScript".equals(_blockTag)) {
							// An If creates a CTScriptDescriber from its input and default
							// attributes. While it is open, BarItem, PageItem, ListItem and
							// GridItem tags not claimed by _layerItem (or, for the switcher items,
							// by _tableItem) go to it as results.
							String inputValue   = parser.getAttributeValue(null, "input");
							String defaultValue = parser.getAttributeValue(null, "default");
							_ctscript = new CTScriptDescriber();
							_ctscript.setAttr("input",   inputValue);
							_ctscript.setAttr("default", defaultValue);
							
							// With no current container the If's describer still collects results,
							// but it is attached to nothing.
							if (container != null) {
								container.addCTScriptDescriber(_ctscript);
							}
						}
						else if ("onStart".equals(parser.getName()) // cmd
								|| "onSuccess".equals(parser.getName())
								|| "onFailure".equals(parser.getName())
								|| "onFinish".equals(parser.getName())) {
							// Callbacks attach to cmdDescriber, the last Cmd added directly to the
							// event. Outside that context they are dropped, and any Cmd inside
							// them then goes straight to the event.
							if (cmdDescriber != null) {
								cmdEventDescriber = new UIEventDescriber();
								cmdEventDescriber.setEventName(parser.getName());
								cmdDescriber.addCmdEvent(cmdEventDescriber);
							}
						}
						else if ("Cmd".equals(parser.getName())) {
							// A Cmd outside a lifecycle event is ignored. Example: onCreate > Cmd
							// X > onSuccess > Cmd Y puts X on the event and Y under X's onSuccess
							// callback.
							if (eventDescriber != null) {
								UICmdDescriber cmd = new UICmdDescriber();
								
								if (cmdEventDescriber == null) {
									eventDescriber.addCmd(cmd);
									cmdDescriber = cmd;
								}
								else {
									// A nested Cmd goes under the open callback but does not
									// become cmdDescriber. Callbacks written inside it therefore
									// attach to the outer Cmd.
									cmdEventDescriber.addCmd(cmd);
								}
								
								String _id       = parser.getAttributeValue(null, "id");
								String _type     = parser.getAttributeValue(null, "type");
								String _source   = parser.getAttributeValue(null, "source");
								String _helperId = parser.getAttributeValue(null, "helperId");
								String _helperId2 = parser.getAttributeValue(null, "helperId2");
								String _helperId3 = parser.getAttributeValue(null, "helperId3");
								String _netName  = parser.getAttributeValue(null, "netName");
								String _dbName   = parser.getAttributeValue(null, "dbName");
								String _fileName = parser.getAttributeValue(null, "fileName");
								String _reqId    = parser.getAttributeValue(null, "requestId");
								String _code     = parser.getAttributeValue(null, "code");
								String _refId    = parser.getAttributeValue(null, "referenceId");
								String _verticalDirection = parser.getAttributeValue(null, "loadDirection");
								String _containerId = parser.getAttributeValue(null, "containerId");
								String _callId = parser.getAttributeValue(null, "callId");
								
								cmd.setAttr("id", _id);
								cmd.setAttr("type", _type);
								cmd.setAttr("source", _source);
								cmd.setAttr("helperId", _helperId);
								cmd.setAttr("helperId2", _helperId2);
								cmd.setAttr("helperId3", _helperId3);
								cmd.setAttr("netName", _netName);
								cmd.setAttr("dbName", _dbName);
								cmd.setAttr("fileName", _fileName);
								cmd.setAttr("requestId", _reqId);
								cmd.setAttr("code", _code);
								cmd.setAttr("referenceId", _refId);
								cmd.setAttr("loadDirection", _verticalDirection);
								cmd.setAttr("containerId", _containerId);
								cmd.setAttr("callId", _callId);
							}
						}
						else if ("View".equals(parser.getName())) {
							// View reads relative-position, margin, background, visibility and
							// style attributes. On the main path it becomes container, just as
							// Layout does.
							String _wid = parser.getAttributeValue(null, "width");
							String _hei = parser.getAttributeValue(null, "height");
							String _tag = parser.getAttributeValue(null, "tag");
							String _bgd = parser.getAttributeValue(null, "backgroundColor");
							String _bgRsid = parser.getAttributeValue(null, "backgroundResource");
							String _id = parser.getAttributeValue(null, "id");
							String _apr = parser.getAttributeValue(null, "alignParentRight");
							String _apl = parser.getAttributeValue(null, "alignParentLeft");
							String _apt = parser.getAttributeValue(null, "alignParentTop");
							String _apb = parser.getAttributeValue(null, "alignParentBottom");
							String _blw = parser.getAttributeValue(null, "belowId");
							String _alw = parser.getAttributeValue(null, "aboveId");
							String _alr = parser.getAttributeValue(null, "alignRight");
							String _all = parser.getAttributeValue(null, "alignLeft");
							String _alt = parser.getAttributeValue(null, "alignTop");
							String _alb = parser.getAttributeValue(null, "alignBottom");
							String _cv  = parser.getAttributeValue(null, "centerVertical");
							String _ch  = parser.getAttributeValue(null, "centerHorizontal");
							String _cp  = parser.getAttributeValue(null, "centerInParent");
							String _lfo = parser.getAttributeValue(null, "leftOf");
							String _rgo = parser.getAttributeValue(null, "rightOf");
							String _awm = parser.getAttributeValue(null, "alignWithParentIfMissing");
							String _mgl = parser.getAttributeValue(null, "marginLeft");
							String _mgt = parser.getAttributeValue(null, "marginTop");
							String _mgr = parser.getAttributeValue(null, "marginRight");
							String _mgb = parser.getAttributeValue(null, "marginBottom");
							String _visibility = parser.getAttributeValue(null, "visibility");
							String _style = parser.getAttributeValue(null, "style");
							
							ViewDescriber view = new ViewDescriber();
							view.setTagName(parser.getName());
							view.setAttr("id", _id);
							view.setAttr("width", _wid);
							view.setAttr("height", _hei);
							view.setAttr("tag", _tag);
							view.setAttr("backgroundColor", _bgd);
							view.setAttr("backgroundResource", _bgRsid);
							view.setAttr("alignParentLeft", _apl);
							view.setAttr("alignParentRight", _apr);
							view.setAttr("alignParentTop", _apt);
							view.setAttr("alignParentBottom", _apb);
							view.setAttr("aboveId", _alw);
							view.setAttr("belowId", _blw);
							view.setAttr("alignLeft", _all);
							view.setAttr("alignRight", _alr);
							view.setAttr("alignTop", _alt);
							view.setAttr("alignBottom", _alb);
							view.setAttr("centerVertical", _cv);
							view.setAttr("centerHorizontal", _ch);
							view.setAttr("centerInParent", _cp);
							view.setAttr("leftOf", _lfo);
							view.setAttr("rightOf", _rgo);
							view.setAttr("alignWithParentIfMissing", _awm);
							view.setAttr("marginLeft", _mgl);
							view.setAttr("marginTop", _mgt);
							view.setAttr("marginRight", _mgr);
							view.setAttr("marginBottom", _mgb);
							view.setAttr("visibility", _visibility);
							view.setAttr("style", _style);
							
							// Same placement as Layout: an open TableItem first, then a Drawer
							// that is the current container, then the innermost open parent.
							if (_tableItem != null && _tableItem.isTag("TableItem")) {
								_tableItem.addItem(view);
							}
							else if (container != null && container.isTag("Drawer")) {
								container.addItem(view);
							}
							else {
								_blockTag = parser.getName();
								
								if (cache_block != null) {
									cache_block.addItem(view);
								}
								else if (block != null) {
									block.addItem(view);
								}
								else if (dialog != null) {
									dialog.addItem(view);
								}
								else {
									page.addItem(view);
								}
								container = view;
							}
						}
						else if ("Keyboard".equals(parser.getName())) {
							// Keyboard reads only its id, width and height.
							String _wid = parser.getAttributeValue(null, "width");
							String _hei = parser.getAttributeValue(null, "height");
							String _id  = parser.getAttributeValue(null, "id");

							ViewDescriber view = new ViewDescriber();
							view.setTagName(parser.getName());
							view.setAttr("id", _id);
							view.setAttr("width", _wid);
							view.setAttr("height", _hei);
							
							// Unlike the other views, Keyboard has no Drawer case. Inside a Drawer
							// it goes to the innermost Source Block, Block, Dialog or page root
							// and replaces container, so the Drawer stops being current.
							if (_tableItem != null && _tableItem.isTag("TableItem")) {
								_tableItem.addItem(view);
							}
							else {
								_blockTag = parser.getName();
								
								if (cache_block != null) {
									cache_block.addItem(view);
								}
								else if (block != null) {
									block.addItem(view);
								}
								else if (dialog != null) {
									dialog.addItem(view);
								}
								else {
									page.addItem(view);
								}
								container = view;
							}
						}
						else if ("Calendar".equals(parser.getName())) {
							// Calendar adds displayMode to its id and size, and follows the same
							// placement as Layout and View.
							String _wid = parser.getAttributeValue(null, "width");
							String _hei = parser.getAttributeValue(null, "height");
							String _id  = parser.getAttributeValue(null, "id");
							String _displayMode = parser.getAttributeValue(null, "displayMode");

							ViewDescriber view = new ViewDescriber();
							view.setTagName(parser.getName());
							view.setAttr("id", _id);
							view.setAttr("width", _wid);
							view.setAttr("height", _hei);
							view.setAttr("displayMode", _displayMode);
							
							if (_tableItem != null && _tableItem.isTag("TableItem")) {
								_tableItem.addItem(view);
							}
							else if (container != null && container.isTag("Drawer")) {
								container.addItem(view);
							}
							else {
								_blockTag = parser.getName();
								
								if (cache_block != null) {
									cache_block.addItem(view);
								}
								else if (block != null) {
									block.addItem(view);
								}
								else if (dialog != null) {
									dialog.addItem(view);
								}
								else {
									page.addItem(view);
								}
								container = view;
							}
						}
						else if ("Page".equals(parser.getName())) {
							// A Page tag becomes an ordinary child describer here. It does not
							// touch the page map or _rootTag, and it becomes container on the main
							// path.
							String _wid = parser.getAttributeValue(null, "width");
							String _hei = parser.getAttributeValue(null, "height");
							String _id  = parser.getAttributeValue(null, "id");
							String _class = parser.getAttributeValue(null, "class");
							String _name = parser.getAttributeValue(null, "name");
							String _source = parser.getAttributeValue(null, "source");
							String _log = parser.getAttributeValue(null, "log");
							String _apr = parser.getAttributeValue(null, "alignParentRight");
							String _apl = parser.getAttributeValue(null, "alignParentLeft");
							String _apt = parser.getAttributeValue(null, "alignParentTop");
							String _apb = parser.getAttributeValue(null, "alignParentBottom");
							String _blw = parser.getAttributeValue(null, "belowId");
							String _alw = parser.getAttributeValue(null, "aboveId");
							String _alr = parser.getAttributeValue(null, "alignRight");
							String _all = parser.getAttributeValue(null, "alignLeft");
							String _alt = parser.getAttributeValue(null, "alignTop");
							String _alb = parser.getAttributeValue(null, "alignBottom");
							String _cv  = parser.getAttributeValue(null, "centerVertical");
							String _ch  = parser.getAttributeValue(null, "centerHorizontal");
							String _cp  = parser.getAttributeValue(null, "centerInParent");
							String _lfo = parser.getAttributeValue(null, "leftOf");
							String _rgo = parser.getAttributeValue(null, "rightOf");
							String _awm = parser.getAttributeValue(null, "alignWithParentIfMissing");
							String _mgl = parser.getAttributeValue(null, "marginLeft");
							String _mgt = parser.getAttributeValue(null, "marginTop");
							String _mgr = parser.getAttributeValue(null, "marginRight");
							String _mgb = parser.getAttributeValue(null, "marginBottom");
							String _ignoreId = parser.getAttributeValue(null, "ignoreId");
							String _lazyLoad = parser.getAttributeValue(null, "lazyLoad");
							String _loadViewSource = parser.getAttributeValue(null, "loadViewSource");
							
							ViewDescriber pageView = new ViewDescriber();
							pageView.setTagName(parser.getName());
							pageView.setAttr("class", _class);
							pageView.setAttr("width", _wid);
							pageView.setAttr("height", _hei);
							pageView.setAttr("id", _id);
							pageView.setAttr("name", _name);
							pageView.setAttr("source", _source);
							pageView.setAttr("log", _log);
							pageView.setAttr("alignParentLeft", _apl);
							pageView.setAttr("alignParentRight", _apr);
							pageView.setAttr("alignParentTop", _apt);
							pageView.setAttr("alignParentBottom", _apb);
							pageView.setAttr("aboveId", _alw);
							pageView.setAttr("belowId", _blw);
							pageView.setAttr("alignLeft", _all);
							pageView.setAttr("alignRight", _alr);
							pageView.setAttr("alignTop", _alt);
							pageView.setAttr("alignBottom", _alb);
							pageView.setAttr("centerVertical", _cv);
							pageView.setAttr("centerHorizontal", _ch);
							pageView.setAttr("centerInParent", _cp);
							pageView.setAttr("leftOf", _lfo);
							pageView.setAttr("rightOf", _rgo);
							pageView.setAttr("alignWithParentIfMissing", _awm);
							pageView.setAttr("marginLeft", _mgl);
							pageView.setAttr("marginTop", _mgt);
							pageView.setAttr("marginRight", _mgr);
							pageView.setAttr("marginBottom", _mgb);
							pageView.setAttr("ignoreId", _ignoreId);
							pageView.setAttr("lazyLoad", _lazyLoad);
							pageView.setAttr("loadViewSource", _loadViewSource);
							
							if (_tableItem != null && _tableItem.isTag("TableItem")) {
								_tableItem.addItem(pageView);
							}
							else if (container != null && container.isTag("Drawer")) {
								container.addItem(pageView);
							}
							else {
								_blockTag = parser.getName();
								
								if (cache_block != null) {
									cache_block.addItem(pageView);
								}
								else if (block != null) {
									block.addItem(pageView);
								}
								else if (dialog != null) {
									dialog.addItem(pageView);
								}
								else {
									page.addItem(pageView);
								}
								container = pageView;
							}
						}
						else if ("FormItem".equals(parser.getName())) {
							// FormItem reads only source, id, tag, data, margins and visibility,
							// and is never stored in a cursor. Tags nested in it therefore attach
							// to whatever parent was current before it.
							String _srcValue = parser.getAttributeValue(null, "source");
							String _idValue  = parser.getAttributeValue(null, "id");
							String _tagValue = parser.getAttributeValue(null, "tag");
							String _data     = parser.getAttributeValue(null, "data");
							String _mgl      = parser.getAttributeValue(null, "marginLeft");
							String _mgt      = parser.getAttributeValue(null, "marginTop");
							String _mgr      = parser.getAttributeValue(null, "marginRight");
							String _mgb      = parser.getAttributeValue(null, "marginBottom");
							String _visibility = parser.getAttributeValue(null, "visibility");
							
							ViewDescriber formItem = new ViewDescriber();
							formItem.setTagName(parser.getName());
							formItem.setAttr("id", _idValue);
							formItem.setAttr("source", _srcValue);
							formItem.setAttr("tag", _tagValue);
							formItem.setAttr("data", _data);
							formItem.setAttr("marginLeft", _mgl);
							formItem.setAttr("marginTop", _mgt);
							formItem.setAttr("marginRight", _mgr);
							formItem.setAttr("marginBottom", _mgb);
							formItem.setAttr("visibility", _visibility);
							
							// Otherwise the FormItem joins the current container, normally the
							// enclosing Form.
							if (_layerItem != null && _layerItem.isTag("FormItem")) {
								_layerItem.addItem(formItem);
							}
							else {
								container.addItem(formItem);
							}
						}
						break;
					// End tags only clear cursors, and describers already attached stay in their
					// trees. Container end tags other than Drawer are not listed, so container
					// keeps pointing at a closed container until the next one opens.
					case XmlPullParser.END_TAG:
						// Closing a TableItem also drops a container that was placed inside it. It
						// keeps _layerItem when that holds a nested LayerItem.
						if ("TableItem".equals(parser.getName())) {
							_tableItem = null;
							if (_layerItem != null && !_layerItem.isTag("LayerItem")) {
								_layerItem = null;
							}
						}
						else if ("Drawer".equals(parser.getName())) {
							// After a Drawer closes there is no current container until another
							// container or main-path view starts.
							container = null;
						}
						else if ("LayerItem".equals(parser.getName())) {
							// The deepest open level is closed first, following the same A > B > C
							// example given at the LayerItem start tag.
							if (isDoubleLayerItemOpen) { // LayerItem是嵌套的
								isDoubleLayerItemOpen = false;
							}
							else if (isLayerItemOpen) {
								isLayerItemOpen = false;
								_layerItem  = null;
							}
							else if (isFormItemOpen) {
								isFormItemOpen = false;
								_tableItem = null;
							}
						}
						else if ("Block".equals(parser.getName())) {
							// Which Block cursor to clear depends on whether a Source is still
							// open, matching the choice made at the Block start tag.
							if (viewSource != null) {
								cache_block = null;
							}
							else {
								block = null;
							}
						}
						else if ("Dialog".equals(parser.getName())) {
							// Later top-level content attaches to the current Block or to the page
							// root again.
							dialog = null;
						}
						else if ("UIScript".equals(parser.getName())) {
							scriptDescriber = null;
						}
						else if ("onCreate".equals(parser.getName())
								|| "onAction".equals(parser.getName())
								|| "onPause".equals(parser.getName())
								|| "onResume".equals(parser.getName())
								|| "onDestroy".equals(parser.getName())) {
							// Closing an event also forgets its last Cmd, so callbacks in the next
							// event cannot attach to it.
							eventDescriber = null;
							cmdDescriber = null;
						}
						else if ("onStart".equals(parser.getName())
								|| "onSuccess".equals(parser.getName())
								|| "onFailure".equals(parser.getName())
								|| "onFinish".equals(parser.getName())) {
							// After a callback closes, new Cmd tags go directly to the event again
							// and become cmdDescriber.
							cmdEventDescriber = null;
						}
						else if ("Source".equals(parser.getName())) {
							// The item keeps its source describer, and only the cursor is dropped,
							// so later Blocks become page or dialog children again.
							viewSource = null;
						}
						else if ("If".equals(parser.getName())) {
							// Items after the If go to their normal parents again. _blockTag is
							// not reset, so a further If before any container or main-path view
							// still counts as part of the CTScript.
							_ctscript = null;
						}
						break;
					case XmlPullParser.TEXT: {
						// 文本内容不参与解析
						String text = parser.getText();
						if (!parser.isWhitespace()) {
							text.contains("\n");
						}
						break;
					}
					// next() reports only document, tag and text events, so no other event type
					// reaches this switch.
					default:
				}
				eventType = parser.next();
			}
		}
		catch (XmlPullParserException e) {
			// Parse errors are traced and not rethrown. The caller gets no signal, and the
			// describers stored before the failure stay cached under pageName.
			Tracer.printStackTrace(e);
		}
		catch (IOException e) {
			Tracer.printStackTrace(e);
		}
	}

	/**
	 * Returns null when no Dialog has been parsed for pageName.
	 */
	public DialogDescriber getDialogDescriber(String pageName) {
		return mMapDialogDescribers.get(pageName);
	}
	
	/**
	 * Root describer of pageName (a Tangram or root Block), or null when the page has not been
	 * parsed or had no root tag.
	 */
	public ViewDescriber getPageDescriber(String pageName) {
		return mMapPageDescribers.get(pageName);
	}
	
	/**
	 * Script from the last UIScript parsed for pageName, or null when there was none.
	 */
	public UIScriptDescriber getScriptDescriber(String pageName) {
		return mMapScriptDescribers.get(pageName);
	}
}

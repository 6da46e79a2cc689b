/*
 * Holds one attribute name and value from a component description and answers questions about
 * them. At construction, a value written as "@" plus a number is rewritten to "@type/entry"
 * through the Context's Resources, and the number is kept as the resource id. The name alone
 * decides the TYPE returned by getTypeByAttr, and isID and isSource build on that. The other is*
 * checks and the resource getters read the stored value.
 */
package com.gallenia.libs.tangram;

import android.content.Context;

import com.gallenia.libs.tangram.i.AttrInterface;

public class AttrType implements AttrInterface {
	public enum TYPE{
		/**无类型*/
		None,
		/**版本号*/
		Version,
		/**纵横比（width与height之比）*/
		Aspect,
		/**ARGB*/
		Color,
		/**尺寸：微端大小（像素）或全端大小（像素）*/
		Size,
		/**分数*/
		Rate,
		/**各类资源（大小、颜色、字符串、图片等）或组件id*/
		Resource,
		/**布尔*/
		Boolean,
		/**字符串*/
		String,
		/**整数*/
		Integer,
		/**浮点数*/
		Float,
		/**反射实例化组件类的类名*/
		Class,
		/**组件id*/
		ID,
		/**组件样式*/
		Style,
		/**组件相对位置标识的组件id（is to right of xxx）*/
		RefrenceID,
		/**方向*/
		Direction,
		/**对齐方式*/
		Gravity,
		/**页面*/
		Page
		
	}
	
	private String mAttrName = null;
	private String mAttrVal = null;
	private Context mContext = null;
	/**
	 * Numeric id parsed from a value written as "@<digits>". A value of 0 means none was parsed,
	 * and getResourceId then falls back to looking the id up by name.
	 */
	private int mResoueceId = 0;
	
	public AttrType(Context cx,String name,String val){
		this.mContext = cx;
		this.mAttrName = name;
		this.mAttrVal = parseAttr(cx,val);
	}

	private String parseAttr(Context context,String val){
		if(val == null){
			return val;
		}
		// Only an "@" value without "/" is treated as a numeric id. substring(1) drops the first
		// character, so the "@" must lead. A remainder that is not a decimal integer makes
		// parseInt throw NumberFormatException out of the constructor. Example: "@123" stores 123,
		// and getValue then returns "@" plus the type name, "/" and the entry name as Resources
		// reports them.
		if(val.contains("@") && !val.contains("/")){
			mResoueceId = Integer.parseInt(val.substring(1));
			val = "@" + context.getResources().getResourceTypeName(mResoueceId)+"/"+context.getResources().getResourceEntryName(mResoueceId);
		}
		return val;
	}
	
	public int getID() {
		return getResourceId();
	}

	public String getName() {
		return this.mAttrName;
	}

	public int getResourceId() {
		
		if(mResoueceId != 0){
			return mResoueceId;
		}
		
		if(mAttrVal == null){
			return 0;
		}
		
		// parseAttr leaves a "/" in any "@" value, and the split relies on a name following it.
		// The type segment loses its first character and every "+", so "@+id/title" looks up name
		// "title" of type "id" in the app package. getIdentifier returns 0 when nothing matches.
		if(mAttrVal.contains("@")){
			String[] sval = mAttrVal.split("/");
			String name = sval[1];
			String type = sval[0].substring(1).replaceAll("\\+", "");
			int res = mContext.getResources().getIdentifier(name, type, mContext.getPackageName());
			return res;
		}else{
			return 0;
		}
	}

	public String getResourceName() {
		if(mAttrVal == null){
			return "";
		}
		// Returns only the part after the first "/", e.g. "title" for "@+id/title". Values without
		// "@" give an empty string.
		if(mAttrVal.contains("@")){
			String[] sval = mAttrVal.split("/");
			String name = sval[1];
			String type = sval[0].substring(1).replaceAll("\\+", "");
			return name;
		}else{
			return "";
		}
	}
	/**
	 * Branches are tested in order and the first match wins. A name listed in two branches, such
	 * as "emptyId" or "version", therefore gets the earlier type (ID, Version). Matching is exact
	 * and case-sensitive, and unknown names give None.
	 */
	public TYPE getTypeByAttr(String val){
		if("width".equals(val) || "height".equals(val)){
			return TYPE.Aspect;
		}else if("version".equals(val)){
			return TYPE.Version;
		}else if("barType".equals(val) || "listType".equals(val) || "switchType".equals(val) || "gridType".equals(val) || "chartType".equals(val)){
			return TYPE.Class;
		}else if("switchable".equals(val) || "preloadable".equals(val) || "scroll".equals(val) || "centerInParent".equals(val)
				|| "alignParentBottom".equals(val) || "alignParentLeft".equals(val) || "alignParentRight".equals(val)
				|| "alignParentTop".equals(val) || "itemSelectable".equals(val)){
			return TYPE.Boolean;
		}
		else if("theme".equals(val) || "requestConfig".equals(val) || "backgroundResource".equals(val) || "dividerResource".equals(val)
				|| "layoutAnimation".equals(val) || "source".equals(val)|| "scrollHeader".equals(val)
				|| "footer".equals(val) || "header".equals(val) || "flagSource".equals(val) || "filterSource".equals(val)){
			return TYPE.Resource;
		}else if("itemId".equals(val) || "maxCount".equals(val) || "version".equals(val) || "columns".equals(val)){
			return TYPE.Integer;
		}else if("backgroundColor".equals(val) || "textColor".equals(val) || "dividerColor".equals(val) || "itemTextColor".equals(val)
				|| "itemSelectedTextColor".equals(val)){
			return TYPE.Color;
		}else if("paddingTop".equals(val) || "paddingRight".equals(val) || "paddingBottom".equals(val)|| "paddingLeft".equals(val)
				|| "marginTop".equals(val) || "marginRight".equals(val) || "marginBottom".equals(val) || "marginLeft".equals(val)
				|| "itemTextSize".equals(val) || "itemSelectedTextSize".equals(val) || "rowSpace".equals(val) || "colSpace".equals(val)
				|| "dividerWidth".equals(val) || "itemPaddingTop".equals(val) || "itemPaddingRight".equals(val) || "itemPaddingBottom".equals(val)
				|| "itemPaddingLeft".equals(val) || "itemSpace".equals(val)){
			return TYPE.Size;
		}
		else if("id".equals(val) || "emptyId".equals(val) || "bindTargetId".equals(val) || "ignoreIfHasId".equals(val) || "rebindIfHasId".equals(val)
				|| "scrollId".equals(val) || "fixedHeaderId".equals(val)){
			return TYPE.ID;
		}else if("style".equals(val)){
			return TYPE.Style;
		}else if("direction".equals(val)){
			return TYPE.Direction;
		}else if("name".equals(val) || "class".equals(val)){
			return TYPE.String;
		}else if("emptyId".equals(val) || "moreId".equals(val) || "belowId".equals(val) || "aboveId".equals(val)
				|| "leftOf".equals(val) || "rightOf".equals(val) || "alignBottom".equals(val)|| "alignLeft".equals(val)
				|| "alignRight".equals(val) || "alignTop".equals(val) || "headerId".equals(val) || "footerId".equals(val) || "anchorId".equals(val)){
			return TYPE.RefrenceID;
		}else if("gravity".equals(val)){
			return TYPE.Gravity;
		}else if("forwardToPage".equals(val)){
			return TYPE.Page;
		}else{
			return TYPE.None;
		}
	}
	
	public String getValue() {
		return this.mAttrVal;
	}

	public boolean isID() {
		return (TYPE.ID.equals(getTypeByAttr(mAttrName)) ||TYPE.RefrenceID.equals(getTypeByAttr(mAttrName)));
	}

	public boolean isLayout() {
		if(mAttrVal == null){
			return false;
		}
		// The substring may appear anywhere in the value, not only in the type segment. The same
		// holds for isRaw, isString and isXML: "@layout/item" is a layout, and so is any value
		// whose entry name contains "layout".
		return this.mAttrVal.contains("layout");
	}

	public boolean isRaw() {
		if(mAttrVal == null){
			return false;
		}
		return this.mAttrVal.contains("raw");
	}

	public boolean isSource() {
		return TYPE.Resource.equals(getTypeByAttr(mAttrName));
	}

	public boolean isString() {
		if(mAttrVal == null){
			return false;
		}
		return this.mAttrVal.contains("string");
	}

	public boolean isXML() {
		if(mAttrVal == null){
			return false;
		}
		return this.mAttrVal.contains("xml");
	}
}

/*
 * Holds one name/value attribute pair and maps attribute names to a value type and a display
 * label. Both lookups are plain string comparisons over fixed name lists. The instance methods
 * apply them to the stored name, so the type and label follow whatever setAttrName last stored.
 * Names not in any list fall back to TYPE.None for the type and to the name itself for the label.
 */
package com.gallenia.libs.tangram.attribute;

import com.gallenia.libs.tangram.AttrType.TYPE;
import com.gallenia.libs.tangram.i.AttrInterface;

public class AttributeAtom implements AttrInterface {
    /**
     * Either field may stay null: the no-arg constructor leaves both unset, and the one-arg
     * constructor leaves the value unset.
     */
    private String mAttrName = null;
    private String mAttrValue = null;

    public AttributeAtom () {

    }

    public AttributeAtom (String attrName) {
        mAttrName = attrName;
    }

    public AttributeAtom (String attrName, String attrValue) {
        mAttrName = attrName;
        mAttrValue = attrValue;
    }

    /**
     * Delegates to the static lookup, so an unknown name comes back unchanged and a null name
     * stays null.
     */
    public String getAttrLabel () {
        return getAttrLabel (mAttrName);
    }

    public String getAttrName () {
        return mAttrName;
    }

    /**
     * Recomputed from the current name on every call; nothing is cached, so a later setAttrName
     * changes the result.
     */
    public TYPE getAttrType () {
        return getTypeByAttr (mAttrName);
    }

    public String getAttrValue () {
        return mAttrValue;
    }

    /**
     * Branches are tested top to bottom and the first match wins, so a name listed in two branches
     * gets the earlier type: version yields Version, not Integer, and emptyId yields ID, not
     * RefrenceID. Each test calls equals on the literal, so a null or unlisted name matches
     * nothing and returns TYPE.None. Matching is case-sensitive, so Width also gives None.
     */
    public TYPE getTypeByAttr (String attr) {
        if ("width".equals (attr) || "height".equals (attr)) {
            return TYPE.Aspect;
        } else if ("version".equals (attr)) {
            return TYPE.Version;
        } else if ("barType".equals (attr) || "listType".equals (attr) || "switchType".equals (attr) || "gridType".equals (attr)) {
            return TYPE.Class;
        } else if ("switchable".equals (attr) || "preloadable".equals (attr) || "scroll".equals (attr) || "centerInParent".equals (attr) ||
            // relative layout params
            "alignParentBottom".equals (attr) ||
            "alignParentLeft".equals (attr) ||
            "alignParentRight".equals (attr) ||
            "alignParentTop".equals (attr) || "itemSelectable".equals (attr)) {
            return TYPE.Boolean;
        } else if ("theme".equals (attr) || "requestConfig".equals (attr) || "backgroundResource".equals (attr) || "dividerResource".equals (attr)) {
            return TYPE.Resource;
        } else if ("itemId".equals (attr) || "maxCount".equals (attr) || "version".equals (attr) || "columns".equals (attr)) {
            return TYPE.Integer;
        } else if ("backgroundColor".equals (attr) || "textColor".equals (attr) || "dividerColor".equals (attr) || "itemTextColor".equals (attr) ||
            "itemSelectedTextColor".equals (attr)) {
            return TYPE.Color;
        } else if ("paddingTop".equals (attr) ||
            "paddingRight".equals (attr) ||
            "paddingBottom".equals (attr) ||
            "paddingLeft".equals (attr) ||
            "marginTop".equals (attr) ||
            "marginRight".equals (attr) ||
            "marginBottom".equals (attr) ||
            "marginLeft".equals (attr) ||
            "itemTextSize".equals (attr) ||
            "itemSelectedTextSize".equals (attr) ||
            "rowSpace".equals (attr) ||
            "colSpace".equals (attr) || "dividerWidth".equals (attr) || "itemPaddingTop".equals (attr) || "itemPaddingRight".equals (attr) || "itemPaddingBottom".equals (attr) ||
                "itemPaddingLeft".equals (attr) || "itemSpace".equals (attr)) {
            // Size groups padding, margin, spacing, divider width and item text sizes under one
            // type.
            return TYPE.Size;
        } else if ("id".equals (attr) || "rebindIfHasId".equals (attr) || "ignoreIfHasId".equals (attr) || "emptyId".equals (attr) || "bindTargetId".equals (attr) ||
            "rebindIfHasId".equals (attr) || "scrollId".equals (attr) || "fixedHeaderId".equals (attr)) {
            return TYPE.ID;
        } else if ("style".equals (attr)) {
            return TYPE.Style;
        } else if ("direction".equals (attr)) {
            return TYPE.Direction;
        } else if ("name".equals (attr) || "class".equals (attr)) {
            return TYPE.String;
        } else if ("emptyId".equals (attr) ||
            "belowId".equals (attr) ||
            "aboveId".equals (attr) ||
            "leftOf".equals (attr) ||
            "rightOf".equals (attr) ||
            "alignBottom".equals (attr) ||
            "alignLeft".equals (attr) ||
            "alignRight".equals (attr) || "alignTop".equals (attr)) {
            // Reached only for names not claimed earlier; every name in this list except emptyId
            // ends here.
            return TYPE.RefrenceID;
        } else if ("gravity".equals (attr)) {
            return TYPE.Gravity;
        } else if ("forwardToPage".equals (attr)) {
            return TYPE.Page;
        }
        // Fallback for null, empty or unlisted names, including data, which has a label below but
        // no type.
        return TYPE.None;
    }

    public void setAttrName (String attrName) {
        mAttrName = attrName;
    }

    public void setAttrValue (String attrValue) {
        mAttrValue = attrValue;
    }

    /**
     * Static, so callers can label a name without an instance. It returns a fixed display string
     * for each listed name and otherwise the input itself, so null in gives null out. gridType,
     * which has a Class type above, is labelled by its raw name. The three type selectors barType,
     * listType and switchType share one label.
     */
    public static String getAttrLabel (String attrName) {
        if ("name".equals (attrName)) {
            return "名称";
        }

        if ("width".equals (attrName)) {
            return "宽度";
        }

        if ("height".equals (attrName)) {
            return "高度";
        }

        if ("style".equals (attrName)) {
            return "样式名";
        }

        if ("id".equals (attrName)) {
            return "标识符";
        }

        if ("backgroundColor".equals (attrName)) {
            //background color
            return "背景色";
        }

        if ("backgroundResource".equals (attrName)) {
            //background resource
            return "背景资源";
        }

        if ("barType".equals (attrName)) {
            return "类别";
        }

        if ("listType".equals (attrName)) {
            return "类别";
        }

        if ("switchType".equals (attrName)) {
            return "类别";
        }

        if ("data".equals (attrName)) {
            return "数据";
        }

        if ("theme".equals (attrName)) {
            return "主题";
        }

        if ("class".equals (attrName)) {
            return "类";
        }

        if ("version".equals (attrName)) {
            return "版本";
        }

        if ("direction".equals (attrName)) {
            return "布局";
        }

        if ("itemTextSize".equals (attrName)) {
            return "文本字体";
        }

        if ("itemTextColor".equals (attrName)) {
            return "文本颜色";
        }

        if ("itemSelectedTextColor".equals (attrName)) {
            return "选中文本颜色";
        }

        if ("itemSelectedTextSize".equals (attrName)) {
            return "选中文本字体";
        }

        if ("paddingTop".equals (attrName)) {
            return "上留白";
        }

        if ("paddingBottom".equals (attrName)) {
            return "下留白";
        }

        if ("paddingLeft".equals (attrName)) {
            return "左留白";
        }
        if ("paddingRight".equals (attrName)) {
            return "右留白";
        }

        if ("dividerColor".equals (attrName)) {
            return "分割线颜色";
        }
        if ("dividerWidth".equals (attrName)) {
            return "分割线粗细";
        }
        if ("scroll".equals (attrName)) {
            return "是否滚动";
        }
        if ("bindTargetId".equals (attrName)) {
            return "绑定目标";
        }
        if ("itemSelectable".equals (attrName)) {
            return "菜单项是否可选中";
        }
        if ("requestConfig".equals (attrName)) {
            return "请求配置";
        }
        if ("dividerResource".equals (attrName)) {
            return "分割线资源";
        }
        if ("rowSpace".equals (attrName)) {
            return "行间距";
        }
        if ("colSpace".equals (attrName)) {
            return "列间距";
        }
        if ("gravity".equals (attrName)) {
            return "对齐方式";
        }
        if ("marginLeft".equals (attrName)) {
            return "左间距";
        }
        if ("marginTop".equals (attrName)) {
            return "上间距";
        }
        if ("marginRight".equals (attrName)) {
            return "右间距";
        }
        if ("marginBottom".equals (attrName)) {
            return "下间距";
        }
        if ("itemSpace".equals (attrName)) {
            return "菜单项间距";
        }
        if ("itemPaddingLeft".equals (attrName)) {
            return "菜单项左间距";
        }
        if ("itemPaddingTop".equals (attrName)) {
            return "菜单项上间距";
        }
        if ("itemPaddingRight".equals (attrName)) {
            return "菜单项右间距";
        }
        if ("itemPaddingBottom".equals (attrName)) {
            return "菜单项下间距";
        }
        if ("forwardToPage".equals (attrName)) {
            return "跳转到界面";
        }
        // Unlisted names are shown as typed, e.g. getAttrLabel("columns") returns "columns".
        return attrName;
    }
}

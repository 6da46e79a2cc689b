/*
 * Groups the resource ids of the HK/US pages into nested holders by resource type (colour,
 * drawable, id, layout, string), each field copying the R field of the same name. Code elsewhere,
 * such as BaseActivity and BaseRefreshActivity, reads ids through these holders rather than from R
 * directly. Renaming or removing a resource needs the matching field here changed too, since each
 * initialiser names the R field directly.
 */
package com.hz.hkus;

/**
 * The HK/US market pages' resource ids by kind, as the app's R gives them.
 */
public final class AppResources {

    /**
     * Private, so that no instances are made; only the static fields are used.
     */
    private AppResources() {
    }

    /**
     * Colour ids. Some come as a day and a _night pair; BaseActivity picks C9_night over C9 when
     * the skin type is 2.
     */
    public static final class ColorRes {
        public static final int C9 = R.color.C9;
        public static final int C9_night = R.color.C9_night;
        public static final int market_chart_dash_line_color = R.color.market_chart_dash_line_color;
        public static final int market_chart_dash_line_color_night = R.color.market_chart_dash_line_color_night;
        public static final int market_new_stock_lable_tx_color = R.color.market_new_stock_lable_tx_color;
        public static final int market_tab_select_color_no_skin = R.color.market_tab_select_color_no_skin;
    }

    /**
     * Drawable ids, copied one for one from R.drawable under the same names.
     */
    public static final class DrawableRes {
        public static final int hkus_market_arrow_down_white = R.drawable.hkus_market_arrow_down_white;
        public static final int hkus_market_arrow_up_white = R.drawable.hkus_market_arrow_up_white;
        public static final int home_icon_etf = R.drawable.home_icon_etf;
        public static final int home_icon_etf1 = R.drawable.home_icon_etf1;
        public static final int home_icon_etf2 = R.drawable.home_icon_etf2;
        public static final int home_icon_etf3 = R.drawable.home_icon_etf3;
        public static final int home_icon_etf4 = R.drawable.home_icon_etf4;
        public static final int home_icon_etf5 = R.drawable.home_icon_etf5;
        public static final int home_icon_etf6 = R.drawable.home_icon_etf6;
    }

    /**
     * View ids looked up with findViewById. BaseRefreshActivity uses titleName, titleBack,
     * recycler_view, smartRefresh and head_layout from its layout.
     */
    public static final class IdRes {
        public static final int best_new_price_tv = R.id.best_new_price_tv;
        public static final int cl_day_trade = R.id.cl_day_trade;
        public static final int code_value_tv = R.id.code_value_tv;
        public static final int common_tab = R.id.common_tab;
        public static final int common_tab_pan = R.id.common_tab_pan;
        public static final int concept_viewpager = R.id.concept_viewpager;
        /**
         * Holds R.id.content, an id of this app's R rather than android.R.id.content.
         */
        public static final int content = R.id.content;
        public static final int down_amount = R.id.down_amount;
        public static final int etf_1 = R.id.etf_1;
        public static final int etf_2 = R.id.etf_2;
        public static final int etf_3 = R.id.etf_3;
        public static final int etf_type_image_new = R.id.etf_type_image_new;
        public static final int footerText = R.id.footerText;
        public static final int head_layout = R.id.head_layout;
        public static final int hkus_day_trade_content = R.id.hkus_day_trade_content;
        public static final int icon_1 = R.id.icon_1;
        public static final int icon_2 = R.id.icon_2;
        public static final int icon_3 = R.id.icon_3;
        public static final int icon_4 = R.id.icon_4;
        public static final int icon_image = R.id.icon_image;
        public static final int icon_name = R.id.icon_name;
        public static final int index_1 = R.id.index_1;
        public static final int index_2 = R.id.index_2;
        public static final int index_3 = R.id.index_3;
        public static final int index_bg = R.id.index_bg;
        public static final int line = R.id.line;
        public static final int line_chart = R.id.line_chart;
        public static final int more_item = R.id.more_item;
        public static final int more_item_concept = R.id.more_item_concept;
        public static final int more_item_pan = R.id.more_item_pan;
        public static final int more_us_activity_btn = R.id.more_us_activity_btn;
        public static final int name_code_tv = R.id.name_code_tv;
        public static final int pan_viewpager = R.id.pan_viewpager;
        public static final int ping_amount = R.id.ping_amount;
        public static final int recycler_view = R.id.recycler_view;
        public static final int smartRefresh = R.id.smartRefresh;
        public static final int stock_code = R.id.stock_code;
        public static final int stock_lable = R.id.stock_lable;
        public static final int stock_lastest_price = R.id.stock_lastest_price;
        public static final int stock_left_value = R.id.stock_left_value;
        public static final int stock_name = R.id.stock_name;
        public static final int stock_now_price = R.id.stock_now_price;
        public static final int stock_parent_name = R.id.stock_parent_name;
        public static final int stock_rate = R.id.stock_rate;
        public static final int stock_right_value = R.id.stock_right_value;
        public static final int stock_selected_price = R.id.stock_selected_price;
        public static final int stock_today_date = R.id.stock_today_date;
        public static final int stock_total_rate = R.id.stock_total_rate;
        public static final int stock_type = R.id.stock_type;
        public static final int titleBack = R.id.titleBack;
        public static final int titleName = R.id.titleName;
        public static final int tv_block_stockupdownrate = R.id.tv_block_stockupdownrate;
        public static final int tv_code_hk_etf = R.id.tv_code_hk_etf;
        public static final int tv_item_quotation_more = R.id.tv_item_quotation_more;
        public static final int tv_multiple_hk_etf = R.id.tv_multiple_hk_etf;
        public static final int tv_name_hk_etf = R.id.tv_name_hk_etf;
        public static final int tv_price_hk_etf = R.id.tv_price_hk_etf;
        public static final int tv_rate_hk_etf = R.id.tv_rate_hk_etf;
        public static final int up_amount = R.id.up_amount;
        public static final int up_down_value_tv = R.id.up_down_value_tv;
        public static final int us_activity_btn = R.id.us_activity_btn;
        public static final int us_activity_title = R.id.us_activity_title;
    }

    /**
     * Layout ids. hkus_activity_base_refresh is the layout BaseRefreshActivity returns from
     * getLayoutId, and it must contain the view ids that class looks up.
     */
    public static final class LayoutRes {
        public static final int footer_stock = R.layout.footer_stock;
        public static final int fragment_base_refresh = R.layout.fragment_base_refresh;
        public static final int fragment_base_refresh_list = R.layout.fragment_base_refresh_list;
        public static final int fragment_market_of_us = R.layout.fragment_market_of_us;
        public static final int hkus_activity_base_refresh = R.layout.hkus_activity_base_refresh;
        public static final int item_hk_etf = R.layout.item_hk_etf;
        public static final int item_market_concept_stock = R.layout.item_market_concept_stock;
        public static final int item_market_hk_main_stock = R.layout.item_market_hk_main_stock;
        public static final int item_market_pan_stock = R.layout.item_market_pan_stock;
        public static final int item_us_hot_etf_grid = R.layout.item_us_hot_etf_grid;
        public static final int shhkah_stock_shhk_item_skin = R.layout.shhkah_stock_shhk_item_skin;
        public static final int tips_loading = R.layout.tips_loading;
    }

    /**
     * String ids, copied from R.string under the same names.
     */
    public static final class StringRes {
        public static final int market_day_trade_user_zone_annoce = R.string.market_day_trade_user_zone_annoce;
        public static final int source_level1 = R.string.source_level1;
        public static final int source_normal = R.string.source_normal;
    }
}

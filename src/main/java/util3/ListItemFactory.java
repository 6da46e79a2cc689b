/*
 * Fills a LinearLayout with one inflated row per list item, and an integer type or mode code from
 * the caller decides how each row is bound. Every row-building method follows the same path: it
 * clears the container, inflates the caller's layout resource for each index, casts the item to
 * the entity class that code expects, copies its fields into the row's views, then adds the row
 * and any spacer views. Clicks are mostly left to the caller: rows and buttons get their item or
 * index as a tag and the caller's listener, and row ids are often set to the type code so one
 * listener can tell lists apart. The screen helpers read DeviceInfo.screenHeight and display
 * density to choose text sizes, column widths and spacer heights. Every row-building method wraps
 * its whole loop in a catch that prints the stack trace, so a bad cast or missing view ends the
 * fill and leaves the rows built so far in place.
 */
package util3;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.talrevel.stock.R;
import com.talrevel.stock.FundCompoundData;
import com.talrevel.stock.FundMoreActivity;
import com.talrevel.stock.MyApplication;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicActivity;
import com.talrevel.stock.activity.basic.SystemBasicSubActivity;
import com.talrevel.stock.data.entity.ClearStock;
import com.talrevel.stock.data.entity.DividendElement;
import com.talrevel.stock.data.entity.DraftLocalData;
import com.talrevel.stock.data.entity.DynamicTradeData;
import com.talrevel.stock.data.entity.EntrustStock;
import com.talrevel.stock.data.entity.FundHistoryData;
import com.talrevel.stock.data.entity.FundInfoData;
import com.talrevel.stock.data.entity.FundPortfolioData;
import com.talrevel.stock.data.entity.FundRealCompoundData;
import com.talrevel.stock.data.entity.FundTableData;
import com.talrevel.stock.data.entity.FundValueData;
import com.talrevel.stock.data.entity.HistoryData;
import com.talrevel.stock.data.entity.MatchData;
import com.talrevel.stock.data.entity.NewsData;
import com.talrevel.stock.data.entity.PositionStock;
import com.talrevel.stock.data.entity.ShareholderElement;
import com.talrevel.stock.data.entity.StockGeniusData;
import com.talrevel.stock.data.entity.StockMatchData;
import com.talrevel.stock.data.entity.TopicContentData;
import com.talrevel.stock.data.entity.TopicData;
import com.talrevel.stock.data.entity.TradeAccountData;
import com.talrevel.stock.data.entity.TradeChanceStock;
import com.talrevel.stock.data.entity.TradePositionData;
import com.talrevel.stock.data.entity.UserLogoutData;
import com.talrevel.stock.data.entity.WarrantsBrief;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.DeviceInfo;
import com.talrevel.stock.data.manager.StockMarketUtils;
import com.talrevel.stock.data.manager.TradeStyleHelper;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.data.resolver.impl.StockDataContext;
import com.bumptech.glide.Glide;
import app.color.QuoteFormatter;
import app.face.EmojiSpanner;

import java.util.List;

/**
 * Builds the list rows used across the trading UI: fund positions,
 * dividends, shareholders, order history, plain stock quotes and the
 * various match banners.  Each {@code populate*} method inflates one row
 * per item for the given list type and wires the caller's click listener
 * onto the rows.
 */
public class ListItemFactory {

    /**
     * Row-name labels for type 6 rows, indexed by row position in both populateFundRows and
     * populateMixedList. The array has ten entries, so those branches expect at most ten items;
     * index 10 or higher throws ArrayIndexOutOfBoundsException, which the caller's outer catch
     * turns into an early end of the fill.
     */
    private static String[] labels = {"", "", "", "", "", "", "", "", "", ""};

    /**
     * Maps a history record's type code to the text shown in the operation badge of type 20 rows.
     * Only the exact string "1" takes the first branch; any other value, including null (since
     * "1".equals(null) is false), falls through to the second.
     */
    private static String typeLabel(String type) {
        if ("1".equals(type)) {
            return "";
        }
        return "";
    }

    /**
     * Height of the spacer added after each row in populateFundRows and after each type 6 row in
     * populateMixedList. Only types 32 and 33 scale with the screen; every other type gets 5. The
     * value goes to createDivider, which applies it as raw pixels.
     */
    public static int dividerHeightFor(int type) {
        if (33 != type && 32 != type) {
            return 5;
        }

        // Worked examples for types 32 and 33: a screen height of 960 gives 2, 1280 gives 3, and
        // 1920 gives 5. The bounds are inclusive, so exactly 1000 still gives 2 and exactly 1500
        // gives 3.
        int screenHeight = DeviceInfo.screenHeight;
        if (screenHeight <= 1000) {
            return 2;
        }
        if (screenHeight <= 1500) {
            return 3;
        }
        return 5;
    }

    /**
     * Builds a plain LinearLayout used only as a spacer or rule line between rows. Callers add it
     * straight to the container right after a row, so its width fills the parent and its height is
     * whatever heightDp says.
     */
    public static LinearLayout createDivider(Activity context, int heightDp, int color) {
        LinearLayout divider = new LinearLayout(context);
        // The height goes into LayoutParams unchanged, so it is measured in pixels even though the
        // parameter name says dp. FILL_PARENT is the older name for MATCH_PARENT, so the spacer
        // spans the container's full width.
        divider.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, heightDp));
        divider.setBackgroundColor(color);
        return divider;
    }

    /**
     * Text size for the three columns of type 6 rows, which TextView.setTextSize(float) reads as
     * scaled pixels (sp). Heights up to 480 give 10, up to 1000 give 11, and anything taller gives
     * 12; for example, 800 gives 11 and 1920 gives 12.
     */
    public static int textSizeForScreen() {
        int screenHeight = DeviceInfo.screenHeight;
        if (screenHeight <= 480) {
            return 10;
        }
        if (screenHeight <= 1000) {
            return 11;
        }
        return 12;
    }

    /**
     * Pixel width for the price column of type 6 and type 33 rows, derived from a dp width times
     * the display density and rounded up. Screens up to 1000 tall use 50 dp and taller ones use 60
     * dp; the first two branches compute the same value.
     */
    public static int columnWidth() {
        float width;
        int screenHeight = DeviceInfo.screenHeight;
        float density = DeviceInfo.displayMetrics.density;
        if (screenHeight <= 480) {
            // Example: with a density of 1.5, 50 dp becomes ceil(75.0) = 75 px; with a density of
            // 2.75 on a tall screen, 60 dp becomes ceil(165.0) = 165 px. Rounding up keeps
            // fractional results from shrinking the column by a pixel.
            width = (float) Math.ceil(density * 50.0F);
        } else if (screenHeight <= 1000) {
            width = (float) Math.ceil(density * 50.0F);
        } else {
            width = (float) Math.ceil(density * 60.0F);
        }
        // The ceil result is already a whole number, so this cast to int drops no further pixels.
        return (int) width;
    }

    /**
     * Builds rows for fund and quote detail panels. Each type in the chain reads a different
     * entity class from the list, and after the row is added, per-type code appends transparent
     * spacers and rule lines. Most branches here do not attach click listeners; the only click
     * handling is the more button of types 41 and 42, which opens FundMoreActivity directly. An
     * item whose class does not match its type throws ClassCastException, which ends the whole
     * fill at that index.
     */
    public static void populateFundRows(Activity activity, LinearLayout container,
            int layoutId, List<?> items, int type) {
        try {
            // Clears rows from a previous call so a refresh replaces the list instead of appending
            // to it.
            if (container.getRootView() != null) {
                container.removeAllViews();
            }

            // One inflater from the activity is reused for every row. Rows are inflated with a
            // null parent, so their root layout_ attributes are not turned into LayoutParams; the
            // container's addView later supplies default params.
            LayoutInflater inflater = LayoutInflater.from(activity);
            for (int i = 0; i < items.size(); i++) {
                View row = null;

                if (type == 0) {
                    DividendElement data = (DividendElement) items.get(i);
                    row = inflater.inflate(layoutId, null);
                    TextView yearText = (TextView) row.findViewById(R.id.dividendYear);
                    TextView methodText = (TextView) row.findViewById(R.id.dividendMethod);
                    TextView timeText = (TextView) row.findViewById(R.id.dividendTime);
                    View topLine = row.findViewById(R.id.topLine);
                    View bottomLine = row.findViewById(R.id.bottomLine);

                    // The top border shows only on the first row and is hidden on the rest, so
                    // rows stacked together share a single line at the top. The bottom border is
                    // left at its layout default for multi-row lists.
                    if (i == 0) {
                        topLine.setVisibility(View.VISIBLE);
                    }
                    if (i > 0) {
                        topLine.setVisibility(View.GONE);
                    }
                    // A list of exactly one item shows both borders explicitly, so a lone row is
                    // boxed on both sides whatever the layout's default for the bottom line is.
                    if (items.size() == 1) {
                        topLine.setVisibility(View.VISIBLE);
                        bottomLine.setVisibility(View.VISIBLE);
                    }

                    yearText.setText(data.getYear());
                    methodText.setText(data.getMethod());
                    timeText.setText(data.getTime());

                } else if (1 == type) {
                    // Type 1 and type 37 read the same ShareholderElement and the same three view
                    // ids. The only difference is the third column: type 1 shows the share rate,
                    // while type 37 puts the record's date into that same sharesrate view.
                    ShareholderElement data = (ShareholderElement) items.get(i);
                    row = inflater.inflate(layoutId, null);
                    TextView holderName = (TextView) row.findViewById(R.id.holderName);
                    TextView stockNum = (TextView) row.findViewById(R.id.stockNum);
                    TextView sharesRate = (TextView) row.findViewById(R.id.sharesrate);
                    View topLine = row.findViewById(R.id.topLine);
                    View bottomLine = row.findViewById(R.id.bottomLine);

                    if (i == 0) {
                        topLine.setVisibility(View.VISIBLE);
                    }
                    if (i > 0) {
                        topLine.setVisibility(View.GONE);
                    }
                    if (items.size() == 1) {
                        topLine.setVisibility(View.VISIBLE);
                        bottomLine.setVisibility(View.VISIBLE);
                    }

                    holderName.setText(data.getHoldName());
                    stockNum.setText(data.getSharesaccount());
                    sharesRate.setText(data.getSharesrate());

                } else if (37 == type) {
                    ShareholderElement data = (ShareholderElement) items.get(i);
                    row = inflater.inflate(layoutId, null);
                    TextView holderName = (TextView) row.findViewById(R.id.holderName);
                    TextView stockNum = (TextView) row.findViewById(R.id.stockNum);
                    TextView holdType = (TextView) row.findViewById(R.id.sharesrate);
                    View topLine = row.findViewById(R.id.topLine);
                    View bottomLine = row.findViewById(R.id.bottomLine);

                    if (i == 0) {
                        topLine.setVisibility(View.VISIBLE);
                    }
                    if (i > 0) {
                        topLine.setVisibility(View.GONE);
                    }
                    if (items.size() == 1) {
                        topLine.setVisibility(View.VISIBLE);
                        bottomLine.setVisibility(View.VISIBLE);
                    }

                    holderName.setText(data.getHoldName());
                    stockNum.setText(data.getSharesaccount());
                    holdType.setText(data.getDate());

                } else if (34 == type) {
                    // Type 34 reuses the shareholder layout ids for portfolio data: the holderName
                    // view shows the investment code, stockNum shows the market value and
                    // sharesrate shows the rate. The border rules match types 0, 1 and 37.
                    FundPortfolioData data = (FundPortfolioData) items.get(i);
                    row = inflater.inflate(layoutId, null);
                    TextView investName = (TextView) row.findViewById(R.id.holderName);
                    TextView marketValue = (TextView) row.findViewById(R.id.stockNum);
                    TextView netValueRate = (TextView) row.findViewById(R.id.sharesrate);
                    View topLine = row.findViewById(R.id.topLine);
                    View bottomLine = row.findViewById(R.id.bottomLine);

                    if (i == 0) {
                        topLine.setVisibility(View.VISIBLE);
                    }
                    if (i > 0) {
                        topLine.setVisibility(View.GONE);
                    }
                    if (items.size() == 1) {
                        topLine.setVisibility(View.VISIBLE);
                        bottomLine.setVisibility(View.VISIBLE);
                    }
                    investName.setText(data.getInvestcode());
                    marketValue.setText(data.getMarkvalue());
                    netValueRate.setText(data.getRate());

                } else if (6 == type) {
                    row = inflater.inflate(layoutId, null);
                    TradePositionData data = (TradePositionData) items.get(i);
                    TextView tvName = (TextView) row.findViewById(R.id.tradeName);
                    TextView tvPrice = (TextView) row.findViewById(R.id.tradePrice);
                    TextView tvVol = (TextView) row.findViewById(R.id.tradeVol);

                    // Type 6 rows size their three columns from the screen height through
                    // textSizeForScreen, while type 33 further down uses a fixed 10 sp.
                    tvName.setTextSize(textSizeForScreen());
                    tvPrice.setTextSize(textSizeForScreen());
                    tvVol.setTextSize(textSizeForScreen());

                    // The price column's width is set on the LayoutParams that inflation created
                    // for it. The row is not attached yet, so the new width takes effect at the
                    // first layout pass and needs no extra requestLayout.
                    ViewGroup.LayoutParams lp = tvPrice.getLayoutParams();
                    lp.width = columnWidth();

                    tvName.setTextColor(activity.getResources().getColor(R.color.color_first_text));
                    // The price text color comes from QuoteFormatter.getPriceColor for this item's
                    // price, while the name and volume columns use the theme's first-text color
                    // resource.
                    tvPrice.setTextColor(QuoteFormatter.getPriceColor(data.getPrice()));
                    tvVol.setTextColor(activity.getResources().getColor(R.color.color_first_text));

                    // The name column shows the position label labels[i], not a field of the item,
                    // so row order in the list decides which label each price gets.
                    tvName.setText(labels[i]);
                    tvPrice.setText(QuoteFormatter.formatPrice(data.getPrice()));
                    tvVol.setText(data.getVol());

                } else if (33 == type) {
                    row = inflater.inflate(layoutId, null);
                    TradePositionData data = (TradePositionData) items.get(i);
                    TextView tvName = (TextView) row.findViewById(R.id.tradeName);
                    TextView tvPrice = (TextView) row.findViewById(R.id.tradePrice);
                    TextView tvVol = (TextView) row.findViewById(R.id.tradeVol);

                    // Type 33 uses the same layout and data class as type 6 but a fixed 10 sp text
                    // and the record's time in the first column instead of a position label. Its
                    // spacer height is the one that scales with the screen in dividerHeightFor.
                    tvName.setTextSize(10.0F);
                    tvPrice.setTextSize(10.0F);
                    tvVol.setTextSize(10.0F);

                    ViewGroup.LayoutParams lp = tvPrice.getLayoutParams();
                    lp.width = columnWidth();

                    tvName.setTextColor(activity.getResources().getColor(R.color.color_first_text));
                    tvPrice.setTextColor(QuoteFormatter.getPriceColor(data.getPrice()));
                    tvVol.setTextColor(activity.getResources().getColor(R.color.color_first_text));

                    tvName.setText(data.getTime());
                    tvPrice.setText(QuoteFormatter.formatPrice(data.getPrice()));
                    tvVol.setText(data.getVol());

                } else if (20 == type) {
                    row = inflater.inflate(layoutId, null);
                    HistoryData data = (HistoryData) items.get(i);
                    TextView timeText = (TextView) row.findViewById(R.id.tradeTime);
                    TextView operationText = (TextView) row.findViewById(R.id.operate);
                    TextView priceText = (TextView) row.findViewById(R.id.buyPrice);
                    TextView totalText = (TextView) row.findViewById(R.id.tradeValue);
                    TextView volText = (TextView) row.findViewById(R.id.buyNum);
                    TextView feeText = (TextView) row.findViewById(R.id.charge);

                    timeText.setText(data.getAddTime());
                    // Background color and label both come from the history record's type:
                    // TradeStyleHelper.getDirectionColor picks the badge color and typeLabel picks
                    // its text.
                    operationText.setBackgroundColor(TradeStyleHelper.getDirectionColor(data.getType()));
                    operationText.setText(typeLabel(data.getType()));
                    priceText.setText(data.getTransactionUnitPrice());
                    totalText.setText(data.getTotalPrice());
                    volText.setText(data.getTransactionAmount());
                    feeText.setText(data.getFee());

                    // On screens shorter than 900 px the total-value column is forced to 14 sp so
                    // long amounts fit; taller screens keep the layout's size.
                    if (DeviceInfo.screenHeight < 900) {
                        totalText.setTextSize(14.0F);
                    }

                } else if (41 == type || 42 == type) {
                    // Types 41 and 42 show at most six rows. With 3 items pageSize is 3; with 5 it
                    // stays 5; with 8 it becomes 6. The value is recomputed each pass but never
                    // changes within one call.
                    int pageSize = items.size();
                    if (pageSize > 5) {
                        pageSize = 6;
                    }
                    // Once i passes the last allowed row the loop ends, so items beyond the sixth
                    // are never inflated and the spacer code below is skipped for them.
                    if (i > pageSize - 1) {
                        break;
                    }
                    row = inflater.inflate(layoutId, null);
                    final FundValueData data = (FundValueData) items.get(i);
                    LinearLayout titleLayout = (LinearLayout) row.findViewById(R.id.valueTitleLayout);
                    LinearLayout detailsTitleLayout = (LinearLayout) row.findViewById(R.id.detailsTitleLayout);
                    TextView fundValueDate = (TextView) row.findViewById(R.id.fundValueDate);
                    TextView perValue = (TextView) row.findViewById(R.id.perValue);
                    TextView totalValue = (TextView) row.findViewById(R.id.totalValue);
                    TextView raiseRate = (TextView) row.findViewById(R.id.raiseRate);
                    RelativeLayout moreBtn = (RelativeLayout) row.findViewById(R.id.moreBtn);
                    // The more button appears only on the last shown row and only when items
                    // remain hidden. With 8 items, row 5 shows it because 8 > 6; with exactly 6
                    // items, nothing is hidden and no row shows it.
                    if (i == pageSize - 1 && items.size() > pageSize) {
                        moreBtn.setVisibility(View.VISIBLE);
                    } else {
                        moreBtn.setVisibility(View.GONE);
                    }
                    // Type 42 shows a second value and a seven-day value and hides the rise-rate
                    // column; its header, detailsTitleLayout, shows only above the first row. Type
                    // 41 in the else branch uses titleLayout instead and fills all four columns.
                    if (type == 42) {
                        raiseRate.setVisibility(View.GONE);
                        if (i == 0) {
                            detailsTitleLayout.setVisibility(View.VISIBLE);
                        } else {
                            detailsTitleLayout.setVisibility(View.GONE);
                        }

                        fundValueDate.setText(data.getDate());
                        perValue.setText(data.getWanfenincome());
                        totalValue.setText(data.getSevendayincome());
                        // The click handler reads data.getInnercode() when clicked; data is final
                        // so each row's handler keeps its own item. The cast of activity to
                        // SystemBasicActivity also runs at click time, outside this method's try,
                        // so hosts using types 41 or 42 must be that class.
                        moreBtn.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                // Request 171 opens FundMoreActivity. The type sent is 1 for this
                                // type 42 list and 0 for the type 41 list below; it is the only
                                // difference between the two handlers.
                                ActivityRequestContext requestContext = new ActivityRequestContext();
                                requestContext.setRequestID(171);
                                requestContext.setType(1);
                                requestContext.setInnerCode(data.getInnercode());
                                requestContext.setMainTitleName("");
                                ((SystemBasicActivity) activity).moveNextActivity(FundMoreActivity.class,
                                        requestContext);
                            }

                        });
                    } else {
                        if (i == 0) {
                            titleLayout.setVisibility(View.VISIBLE);
                        } else {
                            titleLayout.setVisibility(View.GONE);
                        }
                        fundValueDate.setText(data.getDate());
                        perValue.setText(data.getPernetvalue());
                        totalValue.setText(data.getTotalnetvalue());
                        raiseRate.setText(data.getRisingrate());
                        // The rise rate is colored through QuoteFormatter.getChangeColor using the
                        // same string that is displayed, so the shown value and its color always
                        // come from one source.
                        raiseRate.setTextColor(QuoteFormatter.getChangeColor(data.getRisingrate()));
                        moreBtn.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                ActivityRequestContext requestContext = new ActivityRequestContext();
                                requestContext.setRequestID(171);
                                requestContext.setType(0);
                                requestContext.setInnerCode(data.getInnercode());
                                requestContext.setMainTitleName("");
                                ((SystemBasicActivity) activity).moveNextActivity(FundMoreActivity.class,
                                        requestContext);
                            }

                        });

                    }
                } else if (43 == type) {
                    row = inflater.inflate(layoutId, null);
                    // Type 43 is a plain two-column key and value row, with no borders or click
                    // handling.
                    FundInfoData.KeyValue data = (FundInfoData.KeyValue) items.get(i);
                    TextView name = (TextView) row.findViewById(R.id.name);
                    TextView value = (TextView) row.findViewById(R.id.value);

                    name.setText(data.getKey());
                    value.setText(data.getValue());

                }

                // Every branch inflates a row before this point, and only a type the chain does
                // not handle reaches here with row still null.
                container.addView(row);

                // Types 0, 1, 34, 37 and 43 draw their own top and bottom lines, so only the other
                // types get a spacer here. Its height comes from dividerHeightFor and its color
                // 0xFFFFFF has a zero alpha byte, so the spacer is a transparent gap.
                if (type != 0 && 1 != type && 34 != type && type != 43 && type != 37) {
                    container.addView(createDivider(activity, dividerHeightFor(type), 0xFFFFFF));
                }
                // After the fifth type 6 row (index 4) a group is inserted: a 15 px gap, a 1 px
                // line in the main background color and a 20 px gap. This splits the ten labelled
                // rows into two blocks of five.
                if (6 == type) {
                    if (i == 4) {
                        container.addView(createDivider(activity, 15, 0xFFFFFF));
                        container.addView(createDivider(activity, 1, activity.getResources().getColor(R.color.color_main_bg)));
                        container.addView(createDivider(activity, 20, 0xFFFFFF));
                    }
                } else if (32 == type) {
                    if (i == 4) {
                        LinearLayout divider = new LinearLayout(activity);
                        divider.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 1));
                        divider.setBackgroundColor(activity.getResources().getColor(R.color.color_main_bg));
                        container.addView(divider);
                    }
                } else if (36 == type) {
                    if (DeviceInfo.screenHeight < 1000) {
                        if (i == 4) {
                            container.addView(createDivider(activity, 1, activity.getResources().getColor(R.color.color_main_bg)));
                        }
                    } else if (i == 4) {
                        container.addView(createDivider(activity, 5, 0xFFFFFF));
                        container.addView(createDivider(activity, 1, activity.getResources().getColor(R.color.color_main_bg)));
                        container.addView(createDivider(activity, 10, 0xFFFFFF));
                    } else {
                        container.addView(createDivider(activity, 10, 0xFFFFFF));
                    }
                } else if (20 == type) {
                    // History rows get a rule line whose height is the line_height dimension
                    // converted to whole pixels by getDimensionPixelOffset, drawn in the main
                    // background color. It follows the transparent 5 px spacer added above.
                    container.addView(createDivider(activity, activity.getResources().getDimensionPixelOffset(R.dimen.line_height), activity.getResources().getColor(R.color.color_main_bg)));
                }
            }
        } catch (Exception e) {
            // Any exception stops the loop; rows already added stay in the container, and nothing
            // is reported to the caller beyond the stack trace.
            e.printStackTrace();
        }
    }

    /**
     * Same as populateMixedList with showDots set to true, so non-type-6 lists get a 1 px
     * separator between rows.
     */
    public static void populateListDefault(Activity host, LinearLayout container, int layoutResId, List<?> data, int listType, View.OnClickListener listener) {
        populateMixedList(host, container, layoutResId, data, listType, listener, true);
    }

    /**
     * Builds rows for quote lists, news, topics, positions, orders, match banners and warrants.
     * Rows and their buttons are tagged with the item (or, for type 7, the index) and get
     * defaultClicker, and most rows take the type as their view id, so one listener can dispatch
     * by getId() and read the item from getTag(). Several branches cast activity to
     * SystemBasicSubActivity to read isBigFont, so a host of another class ends the fill at the
     * first such row.
     */
    public static void populateMixedList(Activity activity, LinearLayout container,
            int layoutRes, List<?> dataList, int type,
            View.OnClickListener defaultClicker, boolean showDots) {
        try {
            if (container.getRootView() != null) {
                container.removeAllViews();
            }

            LayoutInflater inflater = LayoutInflater.from(activity);
            int count = dataList.size();
            // Preview lists show at most five items plus one more row. For types 16, 17, 19 and
            // 35, five or more items give count 6: with 5 items, index 5 becomes the more row and
            // never reads the list; with 20 items, items 0 to 4 show and the rest are skipped.
            // Fewer than five items show as they are.
            if (type == 16 || type == 19 || type == 17 || type == 35) {
                if (count >= 5) {
                    count = 6;
                }
            } else if (type == 38) {
                // Type 38 uses the same pattern with ten items: ten or more give count 11, so
                // index 10 is the more row. With 9 items, count stays 9 and no more row appears.
                if (count >= 10) {
                    count = 11;
                }
            }

            for (int index = 0; index < count; index++) {
                View row = null;
                // Quote rows for types 2, 3, 4, 5, 24 and 39 share one layout and differ only in
                // what the right-hand column shows and how it is colored.
                if (2 == type || 3 == type || 4 == type || 5 == type || 24 == type || 39 == type) {
                    StockDataContext stockData = (StockDataContext) dataList.get(index);
                    row = inflater.inflate(layoutRes, null);
                    TextView upIcon = (TextView) row.findViewById(R.id.stockTypeImg);
                    TextView nameText = (TextView) row.findViewById(R.id.stockName);
                    TextView codeText = (TextView) row.findViewById(R.id.stockCode);
                    TextView priceText = (TextView) row.findViewById(R.id.newPrice);
                    TextView rateText = (TextView) row.findViewById(R.id.changeRate);

                    // A name of six or more characters drops to 14 sp so it fits; shorter names
                    // use 16 sp. The big-font branch below sets 14 sp for all names anyway. A null
                    // name throws here and ends the fill.
                    if (stockData.getStockName().length() >= 6) {
                        nameText.setTextSize(14.0F);
                    } else {
                        nameText.setTextSize(16.0F);
                    }
                    nameText.setText(QuoteFormatter.safeText(stockData.getStockName()));
                    codeText.setText(QuoteFormatter.safeText(stockData.getFundCode()));
                    priceText.setText(QuoteFormatter.formatPrice(stockData.getNewPrice()));

                    // Only these four market codes get a market tag on the upIcon view; for any
                    // other market the view keeps its layout default.
                    if ("5".equals(stockData.getStockMarket()) || "21".equals(stockData.getStockMarket())
                            || "7".equals(stockData.getStockMarket()) || "14".equals(stockData.getStockMarket())) {
                        StockMarketUtils.setMarketTag(stockData.getStockMarket(), upIcon, ((SystemBasicActivity) activity));
                    }
                    // Types 2 and 3 show the change rate colored by
                    // QuoteFormatter.getChangeColorSkin, while type 24 shows getChangeRateShow
                    // colored by the non-skin getChangeColor.
                    if (2 == type) {
                        rateText.setTextColor(QuoteFormatter.getChangeColorSkin(stockData.getChangeRate()));
                        rateText.setText(QuoteFormatter.safeText(stockData.getChangeRate()));

                    } else if (3 == type) {
                        rateText.setTextColor(QuoteFormatter.getChangeColorSkin(stockData.getChangeRate()));
                        rateText.setText(QuoteFormatter.safeText(stockData.getChangeRate()));

                    } else if (24 == type) {
                        rateText.setTextColor(QuoteFormatter.getChangeColor(stockData.getChangeRateShow()));
                        rateText.setText(QuoteFormatter.safeText(stockData.getChangeRateShow()));

                    } else if (4 == type) {
                        // Type 4 uses one fixed text color when MyApplication.SKIN_MODE is 1 and
                        // another for every other mode, instead of a color based on the value.
                        rateText.setTextColor(MyApplication.SKIN_MODE == 1 ? 0xFFFFFFFF : 0xFF66687F);

                        // What type 4 shows depends on the market: market "7" shows the raw
                        // turnover rate, market "14" shows getLiTotalValueTrade, and every other
                        // market shows the turnover rate passed through formatPercent with false.
                        if ("7".equals(stockData.getStockMarket())) {
                            rateText.setText(QuoteFormatter.safeText(stockData.getTurnoverRate()));
                        } else if ("14".equals(stockData.getStockMarket())) {
                            rateText.setText(QuoteFormatter.safeText(stockData.getLiTotalValueTrade()));
                        } else {
                            rateText.setText(QuoteFormatter.formatPercent(stockData.getTurnoverRate(), false));
                        }
                    } else if (5 == type) {
                        rateText.setTextColor(0xFF66687F);
                        rateText.setText(QuoteFormatter.formatPercent(stockData.getAmplitude(), true));

                    } else if (39 == type) {
                        rateText.setTextColor(0xFF66687F);
                        rateText.setText(QuoteFormatter.safeText(stockData.getLiTotalValueTrade()));
                    }
                    // The row id is the list type, so rows of the same list share one id. The
                    // listener tells lists apart by id and gets the StockDataContext back from the
                    // tag.
                    row.setId(type);
                    row.setTag(stockData);
                    row.setOnClickListener(defaultClicker);
                    // Big-font mode caps all three columns at 14 sp, overriding the name size
                    // chosen from its length above.
                    if (((SystemBasicSubActivity) activity).isBigFont()) {
                        nameText.setTextSize(14.0F);
                        priceText.setTextSize(14.0F);
                        rateText.setTextSize(14.0F);
                    }

                } else if (49 == type) {
                    StockDataContext stockData = (StockDataContext) dataList.get(index);
                    row = inflater.inflate(layoutRes, null);

                    View btn_right = row.findViewById(R.id.btn_right);
                    TextView tv_title = (TextView) row.findViewById(R.id.tv_title);
                    TextView tv_left1 = (TextView) row.findViewById(R.id.tv_left1);
                    TextView tv_left2 = (TextView) row.findViewById(R.id.tv_left2);

                    tv_title.setText(QuoteFormatter.safeText(stockData.getStockName()));
                    tv_left1.setText(QuoteFormatter.safeText(stockData.getNewPrice()));
                    tv_left2.setTextColor(QuoteFormatter.getChangeColor(stockData.getChangeRate()));
                    tv_left2.setText(QuoteFormatter.formatChangeRate(stockData.getChangeRate()));

                    // The right button keeps its layout id while the row's id becomes the type, so
                    // the shared listener can tell a button tap from a row tap. Both carry the
                    // same item as their tag.
                    btn_right.setTag(stockData);
                    btn_right.setOnClickListener(defaultClicker);
                    row.setId(type);
                    row.setTag(stockData);
                    row.setOnClickListener(defaultClicker);
                    if (((SystemBasicSubActivity) activity).isBigFont()) {
                        tv_title.setTextSize(14.0F);
                        tv_left1.setTextSize(14.0F);
                        tv_left2.setTextSize(14.0F);
                    }
                } else if (64 == type) {
                    StockDataContext stockData = (StockDataContext) dataList.get(index);
                    row = inflater.inflate(layoutRes, null);

                    View btn_right = row.findViewById(R.id.btn_right);
                    TextView tv_title = (TextView) row.findViewById(R.id.tv_title);
                    TextView tv_left1 = (TextView) row.findViewById(R.id.tv_left1);
                    TextView tv_left2 = (TextView) row.findViewById(R.id.tv_left2);

                    tv_title.setText(QuoteFormatter.safeText(stockData.getStockName()));
                    tv_left1.setText(QuoteFormatter.safeText(stockData.getNewPrice()));
                    tv_left2.setTextColor(QuoteFormatter.getChangeColor(stockData.getChangeRate()));
                    tv_left2.setText(QuoteFormatter.formatChangeRate(stockData.getChangeRate()));

                    // The button is hidden but still tagged and wired, so making it visible again
                    // elsewhere would work with no further setup.
                    btn_right.setVisibility(View.GONE);
                    btn_right.setTag(stockData);
                    btn_right.setOnClickListener(defaultClicker);
                    row.setId(type);
                    row.setTag(stockData);
                    row.setOnClickListener(defaultClicker);
                    if (((SystemBasicSubActivity) activity).isBigFont()) {
                        tv_title.setTextSize(14.0F);
                        tv_left1.setTextSize(14.0F);
                        tv_left2.setTextSize(14.0F);
                    }
                } else if (50 == type) {
                    StockDataContext stockData = (StockDataContext) dataList.get(index);
                    row = inflater.inflate(layoutRes, null);

                    View btn_right = row.findViewById(R.id.btn_right);
                    TextView tv_title = (TextView) row.findViewById(R.id.tv_title);
                    TextView tv_left1 = (TextView) row.findViewById(R.id.tv_left1);
                    TextView tv_left2 = (TextView) row.findViewById(R.id.tv_left2);

                    tv_title.setText(QuoteFormatter.safeText(stockData.getStockName()));
                    tv_left1.setText(QuoteFormatter.safeText(stockData.getNewPrice()));
                    tv_left2.setTextColor(QuoteFormatter.getChangeColor(stockData.getChangeRate()));
                    tv_left2.setText(QuoteFormatter.formatChangeRate(stockData.getChangeRate()));

                    btn_right.setTag(stockData);
                    btn_right.setOnClickListener(defaultClicker);
                    row.setId(type);
                    row.setTag(stockData);
                    row.setOnClickListener(defaultClicker);
                    if (((SystemBasicSubActivity) activity).isBigFont()) {
                        tv_title.setTextSize(14.0F);
                        tv_left1.setTextSize(14.0F);
                        tv_left2.setTextSize(14.0F);
                    }
                } else if (7 == type) {
                    row = inflater.inflate(layoutRes, null);
                    MatchData data = (MatchData) dataList.get(index);
                    // The match name view id comes from a second R class, not the one used for the
                    // rest of this file.
                    TextView textView = (TextView) row.findViewById(com.tordevik.trade.R.id.matchName);
                    textView.setText(data.getMatchName());
                    // Type 7 rows are tagged with their Integer index instead of the MatchData, so
                    // the listener must look the item up in its own copy of the list. No id is set
                    // on these rows.
                    row.setTag(index);
                    row.setOnClickListener(defaultClicker);
                } else if (11 == type) {
                    row = inflater.inflate(layoutRes, null);
                    TopicData data = (TopicData) dataList.get(index);
                    ImageView typeImage = (ImageView) row.findViewById(R.id.topicSign);
                    TextView topicTitle = (TextView) row.findViewById(R.id.topicContent);
                    TextView timeText = (TextView) row.findViewById(R.id.topicTime);
                    TextView replyNum = (TextView) row.findViewById(R.id.topicReplyNum);

                    // Topics of type "2" show their content and every other topic shows its title;
                    // both go through EmojiSpanner at the view's current text size so emoji markup
                    // becomes inline images. A null topic type throws here.
                    if (data.getTopicType().equals("2")) {
                        topicTitle.setText(EmojiSpanner.buildExpressionString(activity, data.getContent(), topicTitle.getTextSize()));
                    } else {
                        topicTitle.setText(EmojiSpanner.buildExpressionString(activity, data.getTitle(), topicTitle.getTextSize()));
                    }

                    timeText.setText(data.getAddTime());
                    replyNum.setText(data.getReplyNum());

                    row.setTag(data);
                    row.setOnClickListener(defaultClicker);
                    row.setId(type);

                } else if (12 == type) {
                    row = inflater.inflate(layoutRes, null);
                    TopicData data = (TopicData) dataList.get(index);
                    TextView namePre = (TextView) row.findViewById(R.id.nameTitle);
                    TextView title = (TextView) row.findViewById(R.id.topicTitle);
                    TextView timeText = (TextView) row.findViewById(R.id.topicTime);
                    TextView replyNum = (TextView) row.findViewById(R.id.topicReplyNum);
                    TextView reply = (TextView) row.findViewById(R.id.topicReplyContent);

                    // Type 12 shows the reply content and hides the title and name prefix; the
                    // source title is still written to the hidden title view.
                    title.setVisibility(View.GONE);
                    namePre.setVisibility(View.GONE);
                    reply.setVisibility(View.VISIBLE);

                    reply.setText(data.getContent());

                    title.setText(data.getSourceTitle());
                    timeText.setText(data.getAddTime());
                    replyNum.setText(data.getReplyNum());

                    row.setTag(data);
                    row.setOnClickListener(defaultClicker);
                    row.setId(type);
                } else if (13 == type) {
                    row = inflater.inflate(layoutRes, null);
                    // Position rows for type 13: the whole stockLayout is the click target, not
                    // the row, and the sell, buy and details buttons share the listener under
                    // their own layout ids.
                    PositionStock data = (PositionStock) dataList.get(index);
                    LinearLayout stockLayout = (LinearLayout) row.findViewById(R.id.stockLayout);
                    TextView stockNameText = (TextView) row.findViewById(R.id.stockName);
                    TextView stockCodeText = (TextView) row.findViewById(R.id.stockCode);
                    TextView profitValueText = (TextView) row.findViewById(R.id.profitValue);
                    TextView newValueText = (TextView) row.findViewById(R.id.newValue);
                    TextView stockNumText = (TextView) row.findViewById(R.id.stockNum);
                    TextView stockCostText = (TextView) row.findViewById(R.id.stockCost);
                    TextView newPriceText = (TextView) row.findViewById(R.id.newPrice);
                    TextView positionNumText = (TextView) row.findViewById(R.id.positionNum);

                    Button sellBtn = (Button) row.findViewById(R.id.sellBtn);
                    Button buyBtn = (Button) row.findViewById(R.id.buyBtn);
                    Button detailsBtn = (Button) row.findViewById(R.id.detailsBtn);

                    stockNameText.setText(data.getStockName());
                    stockCodeText.setText(data.getStockCode());
                    profitValueText.setTextColor(QuoteFormatter.getPriceColor(data.getFloatYield()));
                    // Floating yield is colored with getPriceColor and shown through formatPercent
                    // with false; the latest price below uses the same color helper with
                    // formatPrice.
                    profitValueText.setText(QuoteFormatter.formatPercent(data.getFloatYield(), false));
                    newValueText.setText(data.getMarketTotalPrice());
                    stockNumText.setText(data.getTodaySellAmount());
                    stockCostText.setText(data.getPerStockCost());
                    positionNumText.setText(data.getActionAmount());
                    newPriceText.setTextColor(QuoteFormatter.getPriceColor(data.getNewPrice()));
                    newPriceText.setText(QuoteFormatter.formatPrice(data.getNewPrice()));

                    sellBtn.setTag(data);
                    sellBtn.setOnClickListener(defaultClicker);
                    buyBtn.setTag(data);
                    buyBtn.setOnClickListener(defaultClicker);
                    // The sell button stays only for positions that UserSession.isCurrentUser says
                    // belong to the signed-in user. It is still tagged and wired first, so hiding
                    // it just removes it from view.
                    if (!UserSession.isCurrentUser(data.getUserId())) {
                        sellBtn.setVisibility(View.GONE);
                    }
                    detailsBtn.setTag(data);
                    detailsBtn.setOnClickListener(defaultClicker);
                    stockLayout.setId(type);
                    stockLayout.setTag(data);
                    stockLayout.setOnClickListener(defaultClicker);

                } else if (14 == type) {
                    row = inflater.inflate(layoutRes, null);
                    EntrustStock data = (EntrustStock) dataList.get(index);
                    LinearLayout stockLayout = (LinearLayout) row.findViewById(R.id.stockLayout);
                    TextView stockNameText = (TextView) row.findViewById(R.id.stockName);
                    TextView stockCodeText = (TextView) row.findViewById(R.id.stockCode);
                    TextView operate = (TextView) row.findViewById(R.id.opetate);
                    TextView state = (TextView) row.findViewById(R.id.state);
                    TextView price = (TextView) row.findViewById(R.id.price);
                    TextView stockNum = (TextView) row.findViewById(R.id.stockNum);
                    TextView tradeTime = (TextView) row.findViewById(R.id.tradeTime);
                    TextView freezeFund = (TextView) row.findViewById(R.id.freezeFund);
                    Button cancleBtn = (Button) row.findViewById(R.id.cancelBtn);
                    stockNameText.setText(data.getStockName());
                    stockCodeText.setText(data.getStockCode());
                    // Order rows: direction and status texts come from TradeStyleHelper lookups on
                    // the delegate type and state codes, not the raw codes.
                    operate.setText(TradeStyleHelper.getDirectionText(data.getDelegateType()));

                    state.setText(TradeStyleHelper.getOrderStatusText(data.getDelegateState()));
                    price.setText(data.getDelegateUnitPrice());
                    stockNum.setText(data.getDelegateAmount());
                    tradeTime.setText(data.getDelegateTime());
                    freezeFund.setText(data.getDelegateTotalPrice());
                    cancleBtn.setTag(data);
                    cancleBtn.setOnClickListener(defaultClicker);
                    // Cancel is hidden when the order belongs to another user, as with the sell
                    // button on position rows.
                    if (!UserSession.isCurrentUser(data.getUserId())) {
                        cancleBtn.setVisibility(View.GONE);
                    }
                    stockLayout.setId(type);
                    stockLayout.setTag(data);
                    stockLayout.setOnClickListener(defaultClicker);
                } else if (15 == type) {
                    row = inflater.inflate(layoutRes, null);
                    // Closed-position rows: yield is colored by getPriceColor and formatted as a
                    // percent; income and the buy and sell settlement amounts are shown as given.
                    // Only the history-details button and stockLayout are clickable.
                    ClearStock data = (ClearStock) dataList.get(index);
                    LinearLayout stockLayout = (LinearLayout) row.findViewById(R.id.stockLayout);
                    TextView stockNameText = (TextView) row.findViewById(R.id.stockName);
                    TextView stockCodeText = (TextView) row.findViewById(R.id.stockCode);

                    TextView profitValueText = (TextView) row.findViewById(R.id.profitValue);
                    TextView profitText = (TextView) row.findViewById(R.id.profit);
                    TextView buyTotalValue = (TextView) row.findViewById(R.id.buyTotalValue);
                    TextView sellTotalValueText = (TextView) row.findViewById(R.id.sellTotalValue);

                    Button historyDetailsBtn = (Button) row.findViewById(R.id.historyDetailsBtn);

                    stockNameText.setText(data.getStockName());
                    stockCodeText.setText(data.getStockCode());
                    profitValueText.setTextColor(QuoteFormatter.getPriceColor(data.getYield()));
                    profitValueText.setText(QuoteFormatter.formatPercent(data.getYield(), false));
                    profitText.setText(data.getIncome());
                    buyTotalValue.setText(data.getBuyAmountOfSettlement());
                    sellTotalValueText.setText(data.getSellAmountOfSettlement());
                    historyDetailsBtn.setTag(data);
                    historyDetailsBtn.setOnClickListener(defaultClicker);
                    stockLayout.setId(type);
                    stockLayout.setTag(data);
                    stockLayout.setOnClickListener(defaultClicker);
                } else if (16 == type || type == 17) {
                    row = inflater.inflate(layoutRes, null);
                    LinearLayout titleLayout = (LinearLayout) row.findViewById(R.id.titleLayout);
                    RelativeLayout moreBtn = (RelativeLayout) row.findViewById(R.id.moreBtn);
                    // With count capped at 6, the last index turns into the more row: its content
                    // is hidden and no item is read or tagged, so its getTag() is null. The
                    // listener must treat the type id with a null tag as more.
                    if (index >= count - 1 && count > 5) {
                        titleLayout.setVisibility(View.GONE);
                        moreBtn.setVisibility(View.VISIBLE);
                    } else {
                        titleLayout.setVisibility(View.VISIBLE);
                        moreBtn.setVisibility(View.GONE);
                        NewsData data = (NewsData) dataList.get(index);
                        TextView title = (TextView) row.findViewById(R.id.newsTitle);
                        TextView time = (TextView) row.findViewById(R.id.newsTime);
                        title.setText(data.getNewsTitle());
                        time.setText(data.getNewsTime());
                        // Only content rows carry a NewsData tag. Both kinds of row get the type
                        // id and the listener, so it runs for the more row too.
                        row.setTag(data);
                    }
                    row.setId(type);
                    row.setOnClickListener(defaultClicker);
                } else if (19 == type) {
                    row = inflater.inflate(layoutRes, null);
                    RelativeLayout titleLayout = (RelativeLayout) row.findViewById(R.id.titleLayout);
                    RelativeLayout moreBtn = (RelativeLayout) row.findViewById(R.id.moreBtn);
                    // Type 19 applies the same more-row rule to topics, but its title area is a
                    // RelativeLayout, unlike the LinearLayout of types 16 and 17.
                    if (index >= count - 1 && count > 5) {
                        titleLayout.setVisibility(View.GONE);
                        moreBtn.setVisibility(View.VISIBLE);
                    } else {
                        titleLayout.setVisibility(View.VISIBLE);
                        moreBtn.setVisibility(View.GONE);
                        TopicData data = (TopicData) dataList.get(index);
                        TextView userName = (TextView) row.findViewById(R.id.topicUserName);
                        TextView title = (TextView) row.findViewById(R.id.topicTitle);
                        TextView time = (TextView) row.findViewById(R.id.topicTime);
                        TextView replyNum = (TextView) row.findViewById(R.id.topicReplyNum);

                        userName.setVisibility(View.VISIBLE);
                        userName.setText(data.getUserName());
                        time.setText(data.getAddTime());
                        replyNum.setText(data.getReplyNum());

                        List<TopicContentData> contentList = data.getContentList();
                        if (contentList != null && contentList.size() > 0) {
                            // Every content entry whose type is "Complex" or "Text" and whose text
                            // is non-null overwrites the title, so the last such entry in the list
                            // is what shows. If no entry matches, the title keeps its layout
                            // default.
                            for (int j = 0; j < contentList.size(); j++) {
                                TopicContentData contentData = contentList.get(j);
                                if ((contentData.getType().equals("Complex") || contentData.getType().equals("Text"))
                                        && contentData.getText() != null && type != 1) {
                                    title.setText(EmojiSpanner.buildExpressionString(activity, contentData.getText(), title.getTextSize()));
                                }
                            }
                        }
                        row.setTag(data);
                    }
                    row.setId(type);
                    row.setOnClickListener(defaultClicker);
                } else if (21 == type) {
                    // Type 21 has its own try inside the loop, so an exception while binding this
                    // row is caught here and the loop goes on to the next item instead of ending
                    // in the outer catch.
                    try {
                        row = inflater.inflate(layoutRes, null);
                        TradeChanceStock data = (TradeChanceStock) dataList.get(index);
                        ImageView userImg = (ImageView) row.findViewById(R.id.userImg);
                        TextView userName = (TextView) row.findViewById(R.id.userName);
                        TextView buySellText = (TextView) row.findViewById(R.id.buySell);
                        TextView stockNameText = (TextView) row.findViewById(R.id.stockName);
                        Button operateBtn = (Button) row.findViewById(R.id.operateBtn);
                        RelativeLayout innerStockLayout = (RelativeLayout) row.findViewById(R.id.innerStockLayout);
                        LinearLayout headLayout = (LinearLayout) row.findViewById(R.id.headLayout);
                        TextView monthText = (TextView) row.findViewById(R.id.monthtext);
                        TextView monthRate = (TextView) row.findViewById(R.id.monthrate);
                        TextView winRateText = (TextView) row.findViewById(R.id.winratetext);
                        TextView winRate = (TextView) row.findViewById(R.id.winrate);
                        TextView stockText = (TextView) row.findViewById(R.id.stockText);
                        TextView timeText = (TextView) row.findViewById(R.id.tradeTime);

                        // Glide loads the user's logo into userImg asynchronously, showing the
                        // user_male drawable while loading and if the load fails.
                        Glide.with(activity)
                                .load(data.getLogoPhotoUrl())
                                .placeholder(R.drawable.user_male)
                                .error(R.drawable.user_male)
                                .into(userImg);
                        userName.setText(data.getUserName());

                        // The name size is picked from the stock name's length: 14 sp for six or
                        // more characters, otherwise 15 sp. The text is later replaced by
                        // getMessage1(), but the size chosen here stays.
                        if (data.getStockName().length() >= 6) {
                            stockNameText.setTextSize(14.0F);
                        } else {
                            stockNameText.setTextSize(15.0F);
                        }
                        stockNameText.setText(data.getStockName());

                        monthText.setText(data.getMonthYieldTitle());
                        // Month yield and win rate each take their color from getChangeColor on
                        // the same value that formatPrice then displays.
                        monthRate.setTextColor(QuoteFormatter.getChangeColor(data.getMonthYield()));
                        monthRate.setText(QuoteFormatter.formatPrice(data.getMonthYield()));

                        winRateText.setText(data.getWinRateTitle());
                        winRate.setTextColor(QuoteFormatter.getChangeColor(data.getWinRate()));
                        winRate.setText(QuoteFormatter.formatPrice(data.getWinRate()));

                        stockText.setText(data.getStockName() + "(" + data.getStockCode() + ")");
                        buySellText.setText(data.getMessage0());
                        stockNameText.setText(data.getMessage1());

                        timeText.setText(data.getAddTime());

                        // Three parts of the row are clickable: the operate button, the inner
                        // stock area and the header. Each carries the same TradeChanceStock tag
                        // and none gets a type id, so the listener tells them apart by their
                        // layout ids.
                        operateBtn.setTag(data);
                        operateBtn.setOnClickListener(defaultClicker);
                        innerStockLayout.setTag(data);
                        innerStockLayout.setOnClickListener(defaultClicker);
                        headLayout.setTag(data);
                        headLayout.setOnClickListener(defaultClicker);

                        if (((SystemBasicSubActivity) activity).isBigFont()) {
                            buySellText.setTextSize(12.0F);
                            stockNameText.setTextSize(12.0F);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (35 == type) {
                    row = inflater.inflate(layoutRes, null);
                    RelativeLayout geniusLayout = (RelativeLayout) row.findViewById(R.id.geniusLayout);
                    RelativeLayout moreBtn = (RelativeLayout) row.findViewById(R.id.moreBtn);
                    ImageView userImg = (ImageView) row.findViewById(R.id.userImg);
                    TextView userName = (TextView) row.findViewById(R.id.userName);
                    TextView monthRate = (TextView) row.findViewById(R.id.monthrate);
                    TextView winRate = (TextView) row.findViewById(R.id.winrate);
                    TextView winRateText = (TextView) row.findViewById(R.id.winratetext);
                    TextView monthText = (TextView) row.findViewById(R.id.monthtext);
                    TextView actionText = (TextView) row.findViewById(R.id.actionText);
                    TextView timeText = (TextView) row.findViewById(R.id.timeText);
                    // Type 35 follows the same more-row rule as types 16, 17 and 19: the last
                    // index of a capped list hides geniusLayout and shows the more button, with no
                    // item read.
                    if (index >= count - 1 && count > 5) {
                        geniusLayout.setVisibility(View.GONE);
                        moreBtn.setVisibility(View.VISIBLE);
                    } else {
                        geniusLayout.setVisibility(View.VISIBLE);
                        moreBtn.setVisibility(View.GONE);
                        StockGeniusData data = (StockGeniusData) dataList.get(index);
                        Glide.with(activity)
                                .load(data.getUserLogo())
                                .placeholder(R.drawable.user_male).error(R.drawable.user_male)
                                .into(userImg);
                        userName.setText(data.getUserName());
                        monthRate.setTextColor(QuoteFormatter.getChangeColor(data.getMonthYield()));
                        monthRate.setText(QuoteFormatter.formatPrice(data.getMonthYield()));

                        winRate.setTextColor(QuoteFormatter.getChangeColor(data.getWinRatio()));
                        winRate.setText(QuoteFormatter.formatPrice(data.getWinRatio()));

                        String clearOrOpen = data.getType();
                        // The action label's color depends on getType(): "1" and "2" each set a
                        // fixed color, and any other value keeps the layout color.
                        if ("1".equals(clearOrOpen)) {
                            actionText.setTextColor(0xFFFF424A);
                        } else if ("2".equals(clearOrOpen)) {
                            actionText.setTextColor(0xFF00A93B);
                        }
                        actionText.setText(data.getTypeText());
                        timeText.setText(data.getAddTime());
                        row.setTag(data);
                    }
                    // Big-font mode shrinks the rate values to 10 sp and their titles to 8 sp. It
                    // runs for the more row too, where those views are hidden.
                    if (((SystemBasicSubActivity) activity).isBigFont()) {
                        winRate.setTextSize(10.0F);
                        monthRate.setTextSize(10.0F);
                        winRateText.setTextSize(8.0F);
                        monthText.setTextSize(8.0F);
                    }
                    row.setId(type);
                    row.setOnClickListener(defaultClicker);
                } else if (22 == type) {
                    row = inflater.inflate(layoutRes, null);
                    EntrustStock data = (EntrustStock) dataList.get(index);
                    TextView tradeTime = (TextView) row.findViewById(R.id.tradeTime);
                    TextView price = (TextView) row.findViewById(R.id.price);
                    TextView stockNum = (TextView) row.findViewById(R.id.stockNum);
                    TextView freezeFund = (TextView) row.findViewById(R.id.freezeFund);
                    TextView operate = (TextView) row.findViewById(R.id.operate);
                    TextView entrustStateText = (TextView) row.findViewById(R.id.entrustState);
                    TextView entrustTradeTime = (TextView) row.findViewById(R.id.entrustTradeTime);

                    // Order history for type 22 has no listener and no tag, so these rows are
                    // display only.
                    operate.setText("" + TradeStyleHelper.getDirectionText(data.getDelegateType()));
                    entrustStateText.setText("");
                    price.setText(data.getDelegateUnitPrice());
                    stockNum.setText(data.getDelegateAmount());
                    freezeFund.setText(data.getDelegateTotalPrice());
                    entrustTradeTime.setText(data.getDelegateTime());
                    // The trade time column shows StringUtils2.firstWord applied to the delegate
                    // time, while entrustTradeTime shows the full delegate time.
                    tradeTime.setText(StringUtils2.firstWord(data.getDelegateTime()));

                } else if (29 == type) {
                    row = inflater.inflate(layoutRes, null);
                    StockMatchData data = (StockMatchData) dataList.get(index);
                    LinearLayout startLayout = (LinearLayout) row.findViewById(R.id.startLayout);
                    ImageView matchLogoImg = (ImageView) row.findViewById(R.id.matchLogoImg);
                    TextView matchName = (TextView) row.findViewById(com.tordevik.trade.R.id.matchName);
                    TextView matchPeriod = (TextView) row.findViewById(R.id.matchPeriod);
                    TextView nameView = (TextView) row.findViewById(R.id.nameView);
                    TextView valueView = (TextView) row.findViewById(R.id.valueView);

                    View bottomLayout = row.findViewById(R.id.bottomLayout);
                    bottomLayout.setVisibility(View.GONE);

                    // The match state picks which placeholder and error drawable Glide uses for
                    // the banner: "1" startmatch, "2" endmatch and "0" unstartmatch. Any other
                    // state starts no load, so the logo keeps its layout image. A null state
                    // throws here.
                    if (data.getState().equals("1")) {
                        Glide.with(activity)
                                .load(data.getAdPhotoUrl())
                                .placeholder(R.drawable.startmatch)
                                .error(R.drawable.startmatch)
                                .into(matchLogoImg);
                    } else if (data.getState().equals("2")) {
                        Glide.with(activity)
                                .load(data.getAdPhotoUrl())
                                .placeholder(R.drawable.endmatch)
                                .error(R.drawable.endmatch)
                                .into(matchLogoImg);
                    } else if (data.getState().equals("0")) {
                        Glide.with(activity)
                                .load(data.getAdPhotoUrl())
                                .placeholder(R.drawable.unstartmatch)
                                .error(R.drawable.unstartmatch)
                                .into(matchLogoImg);
                    }
                    matchName.setText(data.getName());
                    matchPeriod.setText(data.getTime());
                    nameView.setText(data.getBonusTitle());
                    valueView.setText(data.getBonus());

                    // The click target is startLayout, tagged with the StockMatchData; the row
                    // itself gets no id or listener.
                    startLayout.setTag(data);
                    startLayout.setOnClickListener(defaultClicker);
                } else if (28 == type) {
                    row = inflater.inflate(layoutRes, null);
                    StockMatchData data = (StockMatchData) dataList.get(index);
                    RelativeLayout unStartLayout = (RelativeLayout) row.findViewById(R.id.userUnStartMatchLayout);
                    ImageView unStartImg = (ImageView) row.findViewById(R.id.unStartImg);
                    // Unlike type 29, this banner load sets no placeholder or error drawable, so
                    // the view keeps its existing content until Glide finishes.
                    Glide.with(activity)
                            .load(data.getAdPhotoUrl())
                            .into(unStartImg);
                    unStartLayout.setTag(data);
                    unStartLayout.setOnClickListener(defaultClicker);

                } else if (30 == type) {
                    row = inflater.inflate(layoutRes, null);
                    UserLogoutData data = (UserLogoutData) dataList.get(index);
                    ImageView unStartImg = (ImageView) row.findViewById(R.id.unStartImg);
                    View spaceView = row.findViewById(R.id.unStartMatchSpace);
                    Glide.with(activity)
                            .load(data.getAdPhoto())
                            .into(unStartImg);
                    // The space under each banner is hidden for the last item, comparing with the
                    // full list size since type 30 is never capped.
                    if (index == dataList.size() - 1) {
                        spaceView.setVisibility(View.GONE);
                    }
                    row.setId(type);
                    row.setTag(data);
                    row.setOnClickListener(defaultClicker);

                } else if (6 == type) {
                    row = inflater.inflate(layoutRes, null);
                    TradePositionData data = (TradePositionData) dataList.get(index);
                    TextView tvName = (TextView) row.findViewById(R.id.tradeName);
                    TextView tvPrice = (TextView) row.findViewById(R.id.tradePrice);
                    TextView tvVol = (TextView) row.findViewById(R.id.tradeVol);

                    tvName.setTextSize(textSizeForScreen());
                    tvPrice.setTextSize(textSizeForScreen());
                    tvVol.setTextSize(textSizeForScreen());

                    ViewGroup.LayoutParams lp = tvPrice.getLayoutParams();
                    lp.width = columnWidth();

                    tvName.setTextColor(activity.getResources().getColor(R.color.color_first_text));
                    tvPrice.setTextColor(QuoteFormatter.getPriceColor(data.getPrice()));
                    tvVol.setTextColor(activity.getResources().getColor(R.color.color_first_text));

                    // Same binding as type 6 in populateFundRows, with the same ten-entry labels
                    // limit, plus the type id, tag and listener that populateFundRows does not
                    // add.
                    tvName.setText(labels[index]);
                    tvPrice.setText(QuoteFormatter.formatPrice(data.getPrice()));
                    tvVol.setText(data.getVol());
                    row.setId(type);
                    row.setTag(data);
                    row.setOnClickListener(defaultClicker);
                } else if ((38 == type)) {
                    row = inflater.inflate(layoutRes, null);
                    LinearLayout warrantsLayout = (LinearLayout) row.findViewById(R.id.warrantsLayout);
                    TextView warrantsTitle = (TextView) row.findViewById(R.id.warrantsTitle);
                    TextView warrantsCode = (TextView) row.findViewById(R.id.warrantsCode);
                    TextView warrantsPrice = (TextView) row.findViewById(R.id.warrantsPrice);
                    TextView warrantsUpdown = (TextView) row.findViewById(R.id.warrantsUpdown);
                    TextView warrantsVolume = (TextView) row.findViewById(R.id.warrantsVolume);
                    RelativeLayout moreBtn = (RelativeLayout) row.findViewById(R.id.moreBtn);

                    // Type 38's more row works like the preview types but triggers only when count
                    // is 11. Content rows read the StockDataContext and color the change rate with
                    // getChangeColor.
                    if (index >= count - 1 && count > 10) {
                        moreBtn.setVisibility(View.VISIBLE);
                        warrantsLayout.setVisibility(View.GONE);
                    } else {
                        moreBtn.setVisibility(View.GONE);
                        StockDataContext warrants = (StockDataContext) dataList.get(index);
                        warrantsTitle.setText(warrants.getStockName());
                        warrantsCode.setText(warrants.getFundCode());
                        warrantsPrice.setText(warrants.getNewPrice());
                        warrantsUpdown.setText(warrants.getChangeRate());
                        warrantsVolume.setText(warrants.getLiTotalValueTrade());
                        warrantsUpdown.setTextColor(QuoteFormatter.getChangeColor(warrants.getChangeRate()));

                        // Warrant names longer than five characters drop to 13 sp; the null check
                        // comes first so a missing name keeps the layout size.
                        if (warrants.getStockName() != null && warrants.getStockName().length() > 5) {
                            warrantsTitle.setTextSize(13.0F);
                        }
                        row.setTag(warrants);
                    }
                    row.setId(type);
                    row.setOnClickListener(defaultClicker);


                } else if (40 == type) {
                    row = inflater.inflate(layoutRes, null);
                    TextView nameTextView = (TextView) row.findViewById(R.id.itemName);
                    TextView nameText = (TextView) row.findViewById(R.id.name);
                    TextView valueText = (TextView) row.findViewById(R.id.value);
                    View view= row.findViewById(R.id.headerLine);

                    WarrantsBrief data = (WarrantsBrief) dataList.get(index);
                    // A null WarrantsBrief still yields an inflated, unfilled row with a null tag.
                    // A non-null item with a non-null getItemName() shows the section header and
                    // its line above the name and value.
                    if (data != null) {
                        if (data.getItemName() != null) {
                            nameTextView.setVisibility(View.VISIBLE);
                            view.setVisibility(View.VISIBLE);
                            nameTextView.setText(data.getItemName());
                        } else {
                            nameTextView.setVisibility(View.GONE);
                            view.setVisibility(View.GONE);
                        }
                        nameText.setText(data.getName());
                        valueText.setText(data.getValue());
                    }
                    row.setTag(data);
                }
                // The row is added before any separator so separators always follow their row in
                // the container.
                container.addView(row);
                // Type 6 ignores showDots and always gets the transparent spacer from
                // dividerHeightFor, plus the 15, 1 and 20 px group after index 4, matching
                // populateFundRows.
                if (6 == type) {
                    container.addView(createDivider(activity, dividerHeightFor(type), 0xFFFFFF));
                    if (index == 4) {
                        container.addView(createDivider(activity, 15, 0xFFFFFF));
                        container.addView(createDivider(activity, 1, activity.getResources().getColor(R.color.color_main_bg)));
                        container.addView(createDivider(activity, 20, 0xFFFFFF));
                    }
                } else if (showDots) {
                    // Separators go between rows only: none after the last index. For capped lists
                    // the last index is the more row, so no line follows it.
                    if (index != count - 1) {
                        container.addView(createDivider(activity, 1, 0xFFD0D5DE));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as populateTableRows with a null formatPattern, so modes 66, 67 and 68 show their text
     * unformatted.
     */
    public static void populateTableList(SystemBasicActivity activity, LinearLayout targetLayout,
            int layoutResId, List<?> items, int mode, View.OnClickListener listener) {
        populateTableRows(activity, targetLayout, layoutResId, items, mode, listener, null);
    }

    /**
     * Builds table and fund-detail rows for modes 52 to 68. Several modes hide rows with empty
     * keys instead of skipping them, so the container's child positions keep matching the list's
     * indexes. Modes 66, 67 and 68 tag rows with their index, not the item, and format their text
     * with formatPattern when given.
     */
    public static void populateTableRows(SystemBasicActivity activity, LinearLayout container,
            int layoutRes, List<?> items, int mode,
            View.OnClickListener listener, String formatPattern) {
        try {
            if (container.getRootView() != null) {
                container.removeAllViews();
            }
            LayoutInflater inflater = LayoutInflater.from(activity);
            int size = items.size();
            for (int i = 0; i < size; i++) {

                View rowView = null;
                if (52 == mode) {
                    FundTableData data = (FundTableData) items.get(i);
                    rowView = inflater.inflate(layoutRes, null);
                    // Mode 52 hides the row only when both key and value are empty. The value is
                    // drawn in the fund_operate_red color and the table line is always hidden.
                    if (StringUtils2.isEmpty(data.getKey()) && StringUtils2.isEmpty(data.getValue())) {
                        rowView.setVisibility(View.GONE);
                    } else {
                        rowView.setVisibility(View.VISIBLE);
                    }
                    View tableLine = rowView.findViewById(R.id.table_line);
                    TextView tvTableTitle = (TextView) rowView.findViewById(R.id.tv_table_title);
                    TextView tvTable = (TextView) rowView.findViewById(R.id.tv_table);
                    tvTable.setTextColor(activity.getResColor(R.color.fund_operate_red));
                    tableLine.setVisibility(View.GONE);
                    tvTableTitle.setText(data.getKey());
                    tvTable.setText(data.getValue());
                } else if (59 == mode) {
                    FundTableData data = (FundTableData) items.get(i);
                    rowView = inflater.inflate(layoutRes, null);
                    // Mode 59 decides visibility from the key alone; a row with an empty key is
                    // hidden even if its value has text.
                    if (StringUtils2.isEmpty(data.getKey()) && StringUtils2.isEmpty(data.getKey())) {
                        rowView.setVisibility(View.GONE);
                    } else {
                        rowView.setVisibility(View.VISIBLE);
                    }
                    TextView tvTableTitle = (TextView) rowView.findViewById(R.id.tv_table_title);
                    TextView tvTable = (TextView) rowView.findViewById(R.id.tv_table);
                    tvTableTitle.setText(data.getKey());
                    tvTable.setText(data.getValue());
                } else if (54 == mode) {
                    final FundTableData data = (FundTableData) items.get(i);
                    rowView = inflater.inflate(layoutRes, null);
                    // Mode 54 shows only the key in the middle cell with the line visible; the +
                    // "" turns a null key into the text "null" instead of a null argument.
                    if (StringUtils2.isEmpty(data.getKey()) && StringUtils2.isEmpty(data.getKey())) {
                        rowView.setVisibility(View.GONE);
                    } else {
                        rowView.setVisibility(View.VISIBLE);
                    }
                    View tableLine = rowView.findViewById(R.id.table_line);
                    TextView tvTableAddFundTypeTitle = (TextView) rowView.findViewById(R.id.tv_table_middle);
                    tableLine.setVisibility(View.VISIBLE);
                    tvTableAddFundTypeTitle.setText(data.getKey() + "");
                    rowView.setId(mode);
                    // Rows of mode 54 carry the FundTableData as tag and the mode as id, so the
                    // listener can read the item directly.
                    rowView.setTag(data);
                    rowView.setOnClickListener(listener);
                } else if ((66 == mode) || (67 == mode)) {
                    final FundTableData fundTableData = (FundTableData) items.get(i);
                    rowView = inflater.inflate(layoutRes, null);
                    if (StringUtils2.isEmpty(fundTableData.getKey()) && StringUtils2.isEmpty(fundTableData.getKey())) {
                        rowView.setVisibility(View.GONE);
                    } else {
                        rowView.setVisibility(View.VISIBLE);
                    }
                    View tableLine = rowView.findViewById(R.id.table_line);
                    TextView tvTableIndexInfo = (TextView) rowView.findViewById(R.id.tv_table_middle);
                    tableLine.setVisibility(View.VISIBLE);
                    // TextUtils.isEmpty treats null and "" the same, so a null pattern shows the
                    // raw key. Otherwise String.format puts the key into the pattern: pattern
                    // "[%s]" with key "A" gives "[A]". A pattern whose placeholders need other
                    // argument types throws and ends the fill.
                    if (TextUtils.isEmpty(formatPattern)) {
                        tvTableIndexInfo.setText(fundTableData.getKey());
                    } else {
                        tvTableIndexInfo.setText(String.format(formatPattern, fundTableData.getKey()));
                    }
                    rowView.setId(mode);
                    // Modes 66 and 67 tag the row with its Integer index, so the listener must
                    // keep the list to find the item.
                    rowView.setTag(i);
                    rowView.setOnClickListener(listener);
                } else if (55 == mode) {
                    FundTableData data = (FundTableData) items.get(i);

                    rowView = inflater.inflate(layoutRes, null);

                    // Mode 55 uses the same key-only visibility rule and title and value binding
                    // as modes 51, 58 and 59.
                    if(StringUtils2.isEmpty(data.getKey()) && StringUtils2.isEmpty(data.getKey())){
                        rowView.setVisibility(View.GONE);
                    }
                    else {
                        rowView.setVisibility(View.VISIBLE);
                    }

                    TextView tvTableTitle = (TextView) rowView.findViewById(R.id.tv_table_title);
                    TextView tvTable = (TextView) rowView.findViewById(R.id.tv_table);
                    tvTableTitle.setText(data.getKey());
                    tvTable.setText(data.getValue());
                } else if (56 == mode) {
                    FundRealCompoundData fundRealCompoundData = (FundRealCompoundData) items.get(i);
                    rowView = inflater.inflate(layoutRes, null);
                    View line = rowView.findViewById(R.id.table_line);
                    TextView title = (TextView) rowView.findViewById(R.id.tv_table_middle);
                    TextView tvLeft = (TextView) rowView.findViewById(R.id.tv_table_left);
                    TextView tvRight = (TextView) rowView.findViewById(R.id.tv_table_right);
                    // The separator line shows on every row except the last one, so the table ends
                    // without a trailing rule.
                    if (i == items.size() - 1) {
                        line.setVisibility(View.GONE);
                    } else {
                        line.setVisibility(View.VISIBLE);
                    }

                    title.setVisibility(View.GONE);
                    tvLeft.setVisibility(View.VISIBLE);
                    tvRight.setVisibility(View.VISIBLE);

                    // The left cell gets two lines, stock name and stock code, built by
                    // QuoteFormatter.highlightSubstring with the code as the part to style, the
                    // gray text color resource and 12.
                    tvLeft.setText(QuoteFormatter.highlightSubstring(fundRealCompoundData.getStockname() + "\n" + fundRealCompoundData.getStockcode(), fundRealCompoundData.getStockcode(), R.color.color_gray_text, 12));

                    tvRight.setText(fundRealCompoundData.getPosition());
                    rowView.setId(mode);
                    rowView.setTag(fundRealCompoundData);
                    rowView.setOnClickListener(listener);
                } else if (57 == mode) {
                    // Mode 57 shows name, code and change value and tags the row with the
                    // FundCompoundData for the listener.
                    FundCompoundData fundCompoundData = (FundCompoundData) items.get(i);
                    rowView = inflater.inflate(layoutRes, null);
                    TextView title = (TextView) rowView.findViewById(R.id.tv_title);
                    TextView titleTips = (TextView) rowView.findViewById(R.id.tv_title_tips);
                    TextView titleRight = (TextView) rowView.findViewById(R.id.tv_title_right);

                    title.setText(fundCompoundData.getStockName());
                    titleTips.setText(fundCompoundData.getStockCode());
                    titleRight.setText(fundCompoundData.getChangeVal());

                    rowView.setId(mode);
                    rowView.setTag(fundCompoundData);
                    rowView.setOnClickListener(listener);
                } else if (61 == mode) {
                    FundRealCompoundData fundRealCompoundData = (FundRealCompoundData) items.get(i);
                    rowView = inflater.inflate(layoutRes, null);
                    // Modes 61 and 60 share the compact title-and-button layout. The button and
                    // the row carry the same tag, and only the row's id becomes the mode, so the
                    // listener tells them apart by id.
                    View btn_right = rowView.findViewById(R.id.btn_right);
                    TextView tv_title = (TextView) rowView.findViewById(R.id.tv_title);
                    tv_title.setText(QuoteFormatter.safeText(fundRealCompoundData.getStockname()));
                    btn_right.setTag(fundRealCompoundData);
                    btn_right.setOnClickListener(listener);
                    rowView.setId(mode);
                    rowView.setTag(fundRealCompoundData);
                    rowView.setOnClickListener(listener);
                } else if (60 == mode) {
                    DraftLocalData draftLocalData = (DraftLocalData) items.get(i);
                    rowView = inflater.inflate(layoutRes, null);
                    View btn_right = rowView.findViewById(R.id.btn_right);
                    TextView tv_title = (TextView) rowView.findViewById(R.id.tv_title);
                    tv_title.setText(QuoteFormatter.safeText(draftLocalData.getTitle()));
                    btn_right.setTag(draftLocalData);
                    btn_right.setOnClickListener(listener);
                    rowView.setId(mode);
                    rowView.setTag(draftLocalData);
                    rowView.setOnClickListener(listener);
                } else if (58 == mode) {
                    FundTableData data = (FundTableData) items.get(i);
                    rowView = inflater.inflate(layoutRes, null);
                    // Mode 58 repeats the key-only visibility rule and binds title and value as in
                    // modes 51, 55 and 59.
                    if (StringUtils2.isEmpty(data.getKey()) && StringUtils2.isEmpty(data.getKey())) {
                        rowView.setVisibility(View.GONE);
                    } else {
                        rowView.setVisibility(View.VISIBLE);
                    }
                    TextView tvTableTitle = (TextView) rowView.findViewById(R.id.tv_table_title);
                    TextView tvTable = (TextView) rowView.findViewById(R.id.tv_table);
                    tvTableTitle.setText(data.getKey());
                    tvTable.setText(data.getValue());
                } else if (68 == mode) {
                    final FundTableData data = (FundTableData) items.get(i);
                    rowView = inflater.inflate(layoutRes, null);
                    if (StringUtils2.isEmpty(data.getKey()) && StringUtils2.isEmpty(data.getKey())) {
                        rowView.setVisibility(View.GONE);
                    } else {
                        rowView.setVisibility(View.VISIBLE);
                    }
                    View tableLine = rowView.findViewById(R.id.table_line);
                    TextView tvTableAddFundTypeTitle = (TextView) rowView.findViewById(R.id.tv_table_middle);
                    // Mode 68 takes its text color from AppNavigator.activity, not from the
                    // activity argument, so that static must hold a live activity when this runs.
                    tvTableAddFundTypeTitle.setTextColor(androidx.core.content.ContextCompat.getColor(AppNavigator.activity, R.color.NC3));
                    tableLine.setVisibility(View.VISIBLE);
                    // Mode 68 hides based on the key but shows the value, optionally inserted into
                    // formatPattern in the same way as modes 66 and 67.
                    if (TextUtils.isEmpty(formatPattern)) {
                        tvTableAddFundTypeTitle.setText(data.getValue());
                    } else {
                        tvTableAddFundTypeTitle.setText(String.format(formatPattern, data.getValue()));
                    }
                    rowView.setId(mode);
                    rowView.setTag(i);
                    rowView.setOnClickListener(listener);
                }
                // Hidden rows are still added as GONE children, so they take no space but keep
                // each row's index in step with the list.
                container.addView(rowView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds position, order and history rows for the trading screens. mode picks the entity class
     * and layout binding, and sort picks a variant of the same row: sort 0 and sort 2 change
     * colors, visible buttons and value formatting, and any other sort value takes the else
     * branch. The activity is typed as SystemBasicSubActivity, so getResColor and isBigFont need
     * no casts here.
     */
    public static void populateOperateRows(SystemBasicSubActivity activity,
            LinearLayout container, int layoutRes,
            List<?> items, int mode, int sort,
            View.OnClickListener listener) {
        try {
            if (container.getRootView() != null) {
                container.removeAllViews();
            }
            LayoutInflater inflater = LayoutInflater.from(activity);
            int size = items.size();
            for (int i = 0; i < size; i++) {
                View rowView = null;
                // Position rows with a profit badge and a sort-dependent price column, as in type
                // 13 of populateMixedList but with RelativeLayout buttons and a spaceLine whose
                // color follows sort.
                if (13 == mode) {
                    rowView = inflater.inflate(layoutRes, null);
                    PositionStock data = (PositionStock) items.get(i);
                    LinearLayout stockLayout = (LinearLayout) rowView.findViewById(R.id.stockLayout);
                    TextView stockNameText = (TextView) rowView.findViewById(R.id.stockName);
                    TextView stockCodeText = (TextView) rowView.findViewById(R.id.stockCode);
                    TextView profitText = (TextView) rowView.findViewById(R.id.profit);
                    TextView profitValueText = (TextView) rowView.findViewById(R.id.profitValue);
                    TextView newValueText = (TextView) rowView.findViewById(R.id.newValue);
                    TextView stockNumText = (TextView) rowView.findViewById(R.id.stockNum);
                    TextView stockCostText = (TextView) rowView.findViewById(R.id.stockCost);
                    TextView newPriceText = (TextView) rowView.findViewById(R.id.newPrice);
                    TextView positionNumText = (TextView) rowView.findViewById(R.id.positionNum);

                    RelativeLayout sellBtn = (RelativeLayout) rowView.findViewById(R.id.sellBtn);
                    RelativeLayout buyBtn = (RelativeLayout) rowView.findViewById(R.id.buyBtn);
                    RelativeLayout detailsBtn = (RelativeLayout) rowView.findViewById(R.id.detailsBtn);

                    View spaceLine = rowView.findViewById(R.id.spaceLine);

                    TextView newPriceTextView = (TextView) rowView.findViewById(R.id.newPriceText);
                    TextView newValueTextView = (TextView) rowView.findViewById(R.id.newValueText);
                    TextView positionNumTextView = (TextView) rowView.findViewById(R.id.positionNumText);
                    TextView profitValueTextView = (TextView) rowView.findViewById(R.id.profitValueText);
                    TextView stockCostTextView = (TextView) rowView.findViewById(R.id.stockCostText);
                    TextView stockNumTextView = (TextView) rowView.findViewById(R.id.stockNumText);

                    stockNameText.setText(data.getStockName());
                    stockCodeText.setText(data.getStockCode());
                    profitValueText.setTextColor(QuoteFormatter.getPriceColor(data.getFloatYield()));
                    profitValueText.setText(QuoteFormatter.formatPercent(data.getFloatYield(), false));
                    newValueText.setText(data.getMarketTotalPrice());
                    stockNumText.setText(data.getTodaySellAmount());
                    stockCostText.setText(data.getPerStockCost());
                    positionNumText.setText(data.getActionAmount());
                    // Sort 0 hides the details button with INVISIBLE so the remaining buttons keep
                    // their places, shows the latest price raw and uncolored, and shows the
                    // floating income as a badge whose background comes from getPriceColor.
                    if (sort == 0) {
                        detailsBtn.setVisibility(View.INVISIBLE);
                        spaceLine.setBackgroundColor(activity.getResColor(R.color.color_real_bg));
                        newPriceText.setText(data.getNewPrice());
                        profitText.setVisibility(View.VISIBLE);
                        profitText.setText(data.getFloatIncome() + "");
                        profitText.setBackgroundColor(QuoteFormatter.getPriceColor(data.getFloatIncome()));
                    } else if (sort == 2) {
                        newPriceText.setTextColor(QuoteFormatter.getPriceColor(data.getNewPrice()));
                        newPriceText.setText(QuoteFormatter.formatPrice(data.getNewPrice()));
                        spaceLine.setBackgroundColor(activity.getResColor(R.color.color_main_bg));
                    } else {
                        newPriceText.setTextColor(QuoteFormatter.getPriceColor(data.getNewPrice()));
                        newPriceText.setText(QuoteFormatter.formatPrice(data.getNewPrice()));
                        spaceLine.setBackgroundColor(activity.getResColor(R.color.color_main_bg));
                        // Only the default sort hides selling for positions that belong to another
                        // user.
                        if (!UserSession.isCurrentUser(data.getUserId())) {
                            sellBtn.setVisibility(View.GONE);
                        }
                    }
                    sellBtn.setTag(data);
                    sellBtn.setOnClickListener(listener);
                    buyBtn.setTag(data);
                    buyBtn.setOnClickListener(listener);
                    detailsBtn.setTag(data);
                    detailsBtn.setOnClickListener(listener);
                    stockLayout.setTag(data);
                    stockLayout.setOnClickListener(listener);
                    // Big font sets all twelve labels and values to 11 sp together so the columns
                    // stay aligned.
                    if (activity.isBigFont()) {
                        newPriceTextView.setTextSize(11.0F);
                        newValueTextView.setTextSize(11.0F);
                        positionNumTextView.setTextSize(11.0F);
                        profitValueTextView.setTextSize(11.0F);
                        stockCostTextView.setTextSize(11.0F);
                        stockNumTextView.setTextSize(11.0F);
                        newPriceText.setTextSize(11.0F);
                        profitValueText.setTextSize(11.0F);
                        newValueText.setTextSize(11.0F);
                        stockNumText.setTextSize(11.0F);
                        stockCostText.setTextSize(11.0F);
                        positionNumText.setTextSize(11.0F);
                    }

                } else if (45 == mode) {
                    rowView = inflater.inflate(layoutRes, null);
                    PositionStock data = (PositionStock) items.get(i);
                    LinearLayout stockLayout = (LinearLayout) rowView.findViewById(R.id.stockLayout);
                    TextView stockNameText = (TextView) rowView.findViewById(R.id.stockName);
                    TextView stockCodeText = (TextView) rowView.findViewById(R.id.stockCode);
                    TextView profitText = (TextView) rowView.findViewById(R.id.profit);
                    TextView profitValueText = (TextView) rowView.findViewById(R.id.profitValue);
                    TextView newValueText = (TextView) rowView.findViewById(R.id.newValue);
                    TextView stockNumText = (TextView) rowView.findViewById(R.id.stockNum);
                    TextView stockCostText = (TextView) rowView.findViewById(R.id.stockCost);
                    TextView newPriceText = (TextView) rowView.findViewById(R.id.newPrice);
                    TextView positionNumText = (TextView) rowView.findViewById(R.id.positionNum);

                    RelativeLayout sellBtn = (RelativeLayout) rowView.findViewById(R.id.sellBtn);
                    RelativeLayout changeBtn = (RelativeLayout) rowView.findViewById(R.id.transformBtn);
                    RelativeLayout buyBtn = (RelativeLayout) rowView.findViewById(R.id.buyBtn);
                    RelativeLayout detailsBtn = (RelativeLayout) rowView.findViewById(R.id.detailsBtn);

                    View spaceLine = rowView.findViewById(R.id.spaceLine);

                    TextView newPriceTextView = (TextView) rowView.findViewById(R.id.newPriceText);
                    TextView newValueTextView = (TextView) rowView.findViewById(R.id.newValueText);
                    TextView positionNumTextView = (TextView) rowView.findViewById(R.id.positionNumText);
                    TextView profitValueTextView = (TextView) rowView.findViewById(R.id.profitValueText);
                    TextView stockCostTextView = (TextView) rowView.findViewById(R.id.stockCostText);
                    TextView stockNumTextView = (TextView) rowView.findViewById(R.id.stockNumText);

                    stockNameText.setText(data.getStockName());
                    stockCodeText.setText(data.getStockCode());
                    profitValueText.setTextColor(QuoteFormatter.getPriceColor(data.getFloatYield()));
                    profitValueText.setText(QuoteFormatter.formatPercent(data.getFloatYield(), false));
                    newValueText.setText(data.getMarketTotalPrice());
                    stockNumText.setText(data.getTodaySellAmount());
                    stockCostText.setText(data.getPerStockCost());
                    positionNumText.setText(data.getActionAmount());
                    if (sort == 0) {
                        detailsBtn.setVisibility(View.INVISIBLE);
                        spaceLine.setBackgroundColor(activity.getResColor(R.color.color_real_bg));
                        newPriceText.setText(data.getNewPrice());
                        profitText.setVisibility(View.VISIBLE);
                        profitText.setText(data.getFloatIncome() + "");
                        profitText.setBackgroundColor(QuoteFormatter.getPriceColor(data.getFloatIncome()));
                    } else if (sort == 2) {
                        newPriceText.setTextColor(QuoteFormatter.getPriceColor(data.getNewPrice()));
                        newPriceText.setText(QuoteFormatter.formatPrice(data.getNewPrice()));
                        spaceLine.setBackgroundColor(activity.getResColor(R.color.color_main_bg));
                    } else {
                        newPriceText.setTextColor(QuoteFormatter.getPriceColor(data.getNewPrice()));
                        newPriceText.setText(QuoteFormatter.formatPrice(data.getNewPrice()));
                        spaceLine.setBackgroundColor(activity.getResColor(R.color.color_main_bg));
                    }

                    sellBtn.setTag(data);
                    sellBtn.setOnClickListener(listener);
                    changeBtn.setTag(data);
                    changeBtn.setOnClickListener(listener);
                    buyBtn.setTag(data);
                    buyBtn.setOnClickListener(listener);
                    detailsBtn.setTag(data);
                    detailsBtn.setOnClickListener(listener);
                    stockLayout.setTag(data);
                    stockLayout.setOnClickListener(listener);
                    if (activity.isBigFont()) {
                        newPriceTextView.setTextSize(11.0F);
                        newValueTextView.setTextSize(11.0F);
                        positionNumTextView.setTextSize(11.0F);
                        profitValueTextView.setTextSize(11.0F);
                        stockCostTextView.setTextSize(11.0F);
                        stockNumTextView.setTextSize(11.0F);
                        newPriceText.setTextSize(11.0F);
                        profitValueText.setTextSize(11.0F);
                        newValueText.setTextSize(11.0F);
                        stockNumText.setTextSize(11.0F);
                        stockCostText.setTextSize(11.0F);
                        positionNumText.setTextSize(11.0F);
                    }

                } else if (15 == mode) {
                    rowView = inflater.inflate(layoutRes, null);
                    ClearStock data = (ClearStock) items.get(i);
                    LinearLayout stockLayout = (LinearLayout) rowView.findViewById(R.id.stockLayout);
                    TextView stockNameText = (TextView) rowView.findViewById(R.id.stockName);
                    TextView stockCodeText = (TextView) rowView.findViewById(R.id.stockCode);

                    TextView profitValueText = (TextView) rowView.findViewById(R.id.profitValue);
                    TextView profitText = (TextView) rowView.findViewById(R.id.profit);
                    TextView buyTotalValue = (TextView) rowView.findViewById(R.id.buyTotalValue);
                    TextView sellTotalValueText = (TextView) rowView.findViewById(R.id.sellTotalValue);

                    RelativeLayout historyDetailsBtn = (RelativeLayout) rowView.findViewById(R.id.historyDetailsBtn);

                    View spaceLine = rowView.findViewById(R.id.spaceLine);

                    TextView profitTextView = (TextView) rowView.findViewById(R.id.profitText);
                    TextView buyTotalValueTextView = (TextView) rowView.findViewById(R.id.buyTotalValueText);
                    TextView profitValueTextView = (TextView) rowView.findViewById(R.id.profitValueText);
                    TextView sellTotalValueTextView = (TextView) rowView.findViewById(R.id.sellTotalValueText);

                    stockNameText.setText(data.getStockName());
                    stockCodeText.setText(data.getStockCode());
                    profitValueText.setTextColor(QuoteFormatter.getPriceColor(data.getYield()));
                    profitValueText.setText(QuoteFormatter.formatPercent(data.getYield(), false));
                    profitText.setText(data.getIncome());
                    buyTotalValue.setText(data.getBuyAmountOfSettlement());
                    sellTotalValueText.setText(data.getSellAmountOfSettlement());
                    // Sort 2 and any other sort value set the same main background color; only
                    // sort 0 differs.
                    if (sort == 0) {
                        historyDetailsBtn.setVisibility(View.GONE);
                        spaceLine.setBackgroundColor(activity.getResColor(R.color.color_real_bg));
                    } else if (sort == 2) {
                        spaceLine.setBackgroundColor(activity.getResColor(R.color.color_main_bg));
                    } else {
                        spaceLine.setBackgroundColor(activity.getResColor(R.color.color_main_bg));
                    }
                    historyDetailsBtn.setTag(data);
                    historyDetailsBtn.setOnClickListener(listener);
                    stockLayout.setId(mode);
                    stockLayout.setTag(data);
                    stockLayout.setOnClickListener(listener);
                    if (activity.isBigFont()) {
                        profitTextView.setTextSize(11.0F);
                        buyTotalValueTextView.setTextSize(11.0F);
                        profitValueTextView.setTextSize(11.0F);
                        sellTotalValueTextView.setTextSize(11.0F);
                        profitText.setTextSize(11.0F);
                        buyTotalValue.setTextSize(11.0F);
                        sellTotalValueText.setTextSize(11.0F);
                        profitValueText.setTextSize(11.0F);
                    }


                } else if (47 == mode) {
                    rowView = inflater.inflate(layoutRes, null);
                    ClearStock data = (ClearStock) items.get(i);
                    LinearLayout stockLayout = (LinearLayout) rowView.findViewById(R.id.stockLayout);
                    TextView stockNameText = (TextView) rowView.findViewById(R.id.stockName);
                    TextView stockCodeText = (TextView) rowView.findViewById(R.id.stockCode);

                    TextView profitValueText = (TextView) rowView.findViewById(R.id.profitValue);
                    TextView profitText = (TextView) rowView.findViewById(R.id.profit);
                    TextView buyTotalValue = (TextView) rowView.findViewById(R.id.buyTotalValue);
                    TextView sellTotalValueText = (TextView) rowView.findViewById(R.id.sellTotalValue);

                    RelativeLayout historyDetailsBtn = (RelativeLayout) rowView.findViewById(R.id.historyDetailsBtn);

                    View spaceLine = rowView.findViewById(R.id.spaceLine);

                    TextView profitTextView = (TextView) rowView.findViewById(R.id.profitText);
                    TextView buyTotalValueTextView = (TextView) rowView.findViewById(R.id.buyTotalValueText);
                    TextView profitValueTextView = (TextView) rowView.findViewById(R.id.profitValueText);
                    TextView sellTotalValueTextView = (TextView) rowView.findViewById(R.id.sellTotalValueText);

                    stockNameText.setText(data.getStockName());
                    stockCodeText.setText(data.getStockCode());
                    profitValueText.setTextColor(QuoteFormatter.getPriceColor(data.getYield()));
                    profitValueText.setText(QuoteFormatter.formatPercent(data.getYield(), false));
                    profitText.setText(data.getIncome());
                    buyTotalValue.setText(data.getBuyAmountOfSettlement());
                    sellTotalValueText.setText(data.getSellAmountOfSettlement());
                    if (sort == 0) {
                        historyDetailsBtn.setVisibility(View.GONE);
                        spaceLine.setBackgroundColor(activity.getResColor(R.color.color_real_bg));
                    } else if (sort == 2) {
                        spaceLine.setBackgroundColor(activity.getResColor(R.color.color_main_bg));
                    } else {
                        spaceLine.setBackgroundColor(activity.getResColor(R.color.color_main_bg));
                    }
                    historyDetailsBtn.setTag(data);
                    historyDetailsBtn.setOnClickListener(listener);
                    stockLayout.setId(mode);
                    stockLayout.setTag(data);
                    stockLayout.setOnClickListener(listener);
                    if (activity.isBigFont()) {
                        profitTextView.setTextSize(11.0F);
                        buyTotalValueTextView.setTextSize(11.0F);
                        profitValueTextView.setTextSize(11.0F);
                        sellTotalValueTextView.setTextSize(11.0F);
                        profitText.setTextSize(11.0F);
                        buyTotalValue.setTextSize(11.0F);
                        sellTotalValueText.setTextSize(11.0F);
                        profitValueText.setTextSize(11.0F);
                    }

                } else if (14 == mode) {
                    rowView = inflater.inflate(layoutRes, null);
                    EntrustStock data = (EntrustStock) items.get(i);
                    LinearLayout stockLayout = (LinearLayout) rowView.findViewById(R.id.stockLayout);
                    TextView stockNameText = (TextView) rowView.findViewById(R.id.stockName);
                    TextView stockCodeText = (TextView) rowView.findViewById(R.id.stockCode);
                    TextView operate = (TextView) rowView.findViewById(R.id.opetate1);
                    TextView state = (TextView) rowView.findViewById(R.id.state1);
                    TextView price = (TextView) rowView.findViewById(R.id.price);
                    TextView stockNum = (TextView) rowView.findViewById(R.id.stockNum);
                    TextView tradeTime = (TextView) rowView.findViewById(R.id.tradeTime);
                    TextView freezeFund = (TextView) rowView.findViewById(R.id.freezeFund);

                    RelativeLayout cancleBtn = (RelativeLayout) rowView.findViewById(R.id.cancelBtn);

                    View spaceLine = rowView.findViewById(R.id.spaceLine);

                    TextView priceTextView = (TextView) rowView.findViewById(R.id.priceText);
                    TextView tradeTimeTextView = (TextView) rowView.findViewById(R.id.tradeTimeText);
                    TextView stockNumTextView = (TextView) rowView.findViewById(R.id.stockNumText);
                    TextView freezeFundTextView = (TextView) rowView.findViewById(R.id.freezeFundText);

                    stockNameText.setText(data.getStockName());
                    stockCodeText.setText(data.getStockCode());

                    price.setText(data.getDelegateUnitPrice());
                    stockNum.setText(data.getDelegateAmount());

                    tradeTime.setText(data.getDelegateTime());
                    freezeFund.setText(data.getDelegateTotalPrice());
                    // Sorts 2 and 0 show the raw delegate type on a
                    // TradeStyleHelper.getBuySellColor background. Sort 0 also wraps the state in
                    // parentheses and uses the real background color for the space line.
                    if (sort == 2) {
                        operate.setBackgroundColor(TradeStyleHelper.getBuySellColor(data.getDelegateType()));
                        operate.setText(data.getDelegateType());
                        state.setText(data.getDelegateState());


                    } else if (sort == 0) {
                        operate.setBackgroundColor(TradeStyleHelper.getBuySellColor(data.getDelegateType()));
                        operate.setText(data.getDelegateType());
                        state.setText("(" + data.getDelegateState() + ")");
                        spaceLine.setBackgroundColor(activity.getResColor(R.color.color_real_bg));
                    } else {
                        // Other sort values use the direction color and text helpers, as in type
                        // 14 of populateMixedList.
                        operate.setBackgroundColor(TradeStyleHelper.getDirectionColor(data.getDelegateType()));
                        operate.setText(TradeStyleHelper.getDirectionText(data.getDelegateType()));
                        state.setText("");

                    }

                    cancleBtn.setTag(data);
                    cancleBtn.setOnClickListener(listener);

                    stockLayout.setId(mode);
                    stockLayout.setTag(data);
                    stockLayout.setOnClickListener(listener);
                    if (activity.isBigFont()) {
                        priceTextView.setTextSize(11.0F);
                        tradeTimeTextView.setTextSize(11.0F);
                        stockNumTextView.setTextSize(11.0F);
                        freezeFundTextView.setTextSize(11.0F);
                        operate.setTextSize(11.0F);
                        price.setTextSize(11.0F);
                        stockNum.setTextSize(11.0F);
                        tradeTime.setTextSize(11.0F);
                        freezeFund.setTextSize(11.0F);
                    }

                } else if (46 == mode) {
                    rowView = inflater.inflate(layoutRes, null);
                    EntrustStock data = (EntrustStock) items.get(i);
                    LinearLayout title_container = (LinearLayout) rowView.findViewById(R.id.title_container);
                    TextView tv_title_name = (TextView) rowView.findViewById(R.id.tv_title_name);
                    TextView tv_title_code = (TextView) rowView.findViewById(R.id.tv_title_code);
                    TextView tv_title_operate = (TextView) rowView.findViewById(R.id.tv_title_operate);
                    TextView tv_title_status = (TextView) rowView.findViewById(R.id.tv_title_status);

                    TextView tv_money_title = (TextView) rowView.findViewById(R.id.tv_money_title);
                    TextView tv_money = (TextView) rowView.findViewById(R.id.tv_money);
                    TextView tv_time_title = (TextView) rowView.findViewById(R.id.tv_time_title);
                    TextView tv_time = (TextView) rowView.findViewById(R.id.tv_time);

                    View cancelContainer = rowView.findViewById(R.id.cancelContainer);
                    View cancelBtn = rowView.findViewById(R.id.cancelBtn);

                    View spaceLine = rowView.findViewById(R.id.spaceLine);

                    tv_title_name.setText(data.getStockName());
                    tv_title_code.setText("(" + data.getStockCode() + ")");

                    if ("11".equals(data.getDelegateType())) {
                        tv_money_title.setText("");
                    } else if ("12".equals(data.getDelegateType())) {
                        tv_money_title.setText("");
                    }

                    if ("".equals(data.getTypeText())) {
                        tv_money_title.setText("");
                    }

                    tv_money.setText(data.getDelegateAmount());

                    tv_time.setText(data.getDelegateTime());

                    if ("1".equals(data.getIsCancel())) {
                        cancelContainer.setVisibility(View.VISIBLE);
                    } else if ("0".equals(data.getIsCancel())) {
                        cancelContainer.setVisibility(View.GONE);
                    }

                    if (sort == 2) {
                        tv_title_operate.setBackgroundColor(TradeStyleHelper.getBuySellColor(data.getDelegateType()));
                        tv_title_operate.setText(data.getDelegateType());
                        tv_title_status.setText(data.getDelegateState());

                    } else if (sort == 0) {
                        tv_title_operate.setBackgroundColor(TradeStyleHelper.getBuySellColor(data.getDelegateType()));
                        tv_title_operate.setText(data.getDelegateType());

                        tv_title_status.setText("(" + data.getDelegateState() + ")");
                        spaceLine.setBackgroundColor(activity.getResColor(R.color.color_real_bg));
                    } else if (sort == 1) {
                        // For sort 1, a delegate type of "11" takes the fund_operate_red color and
                        // every other value takes fund_operate_blue. The badge text and the status
                        // in parentheses come from the item's own text fields, not from
                        // TradeStyleHelper.
                        if ("11".equals(data.getDelegateType())) {
                            tv_title_operate.setBackgroundColor(activity.getResColor(R.color.fund_operate_red));
                        } else if ("12".equals(data.getDelegateType())) {
                            tv_title_operate.setBackgroundColor(activity.getResColor(R.color.fund_operate_blue));
                        } else {
                            tv_title_operate.setBackgroundColor(activity.getResColor(R.color.fund_operate_blue));
                        }
                        tv_title_operate.setText(data.getTypeText());
                        tv_title_status.setText("(" + data.getStateText() + ")");
                        spaceLine.setBackgroundColor(activity.getResColor(R.color.color_real_bg));

                    } else {
                        tv_title_operate.setBackgroundColor(TradeStyleHelper.getDirectionColor(data.getDelegateType()));
                        tv_title_operate.setText(TradeStyleHelper.getDirectionText(data.getDelegateType()));
                        tv_title_status.setText("");

                    }

                    // The cancel button and the title bar share the listener; only the title bar
                    // gets the mode as its id.
                    cancelBtn.setTag(data);
                    cancelBtn.setOnClickListener(listener);

                    title_container.setId(mode);
                    title_container.setTag(data);
                    title_container.setOnClickListener(listener);

                } else if (20 == mode) {
                    rowView = inflater.inflate(layoutRes, null);
                    HistoryData data = (HistoryData) items.get(i);
                    TextView timeText = (TextView) rowView.findViewById(R.id.tradeTime);
                    TextView operationText = (TextView) rowView.findViewById(R.id.operate);
                    TextView priceText = (TextView) rowView.findViewById(R.id.buyPrice);
                    TextView totalText = (TextView) rowView.findViewById(R.id.tradeValue);
                    TextView volText = (TextView) rowView.findViewById(R.id.buyNum);
                    TextView feeText = (TextView) rowView.findViewById(R.id.charge);
                    TextView chargeTextView = (TextView) rowView.findViewById(R.id.chargeText);
                    timeText.setText(data.getAddTime());
                    operationText.setBackgroundColor(TradeStyleHelper.getDirectionColor(data.getType()));
                    operationText.setText(typeLabel(data.getType()));
                    priceText.setText(data.getTransactionUnitPrice());
                    totalText.setText(data.getTotalPrice());
                    volText.setText(data.getTransactionAmount());
                    feeText.setText(data.getFee());


                    // This override runs after the default badge binding, so for sort 2 the raw
                    // type and buy/sell color replace the direction label and color set above.
                    if (sort == 2) {
                        feeText.setVisibility(View.GONE);
                        chargeTextView.setVisibility(View.GONE);
                        operationText.setBackgroundColor(TradeStyleHelper.getBuySellColor(data.getType()));
                        operationText.setText(data.getType());
                    }

                    if (DeviceInfo.screenHeight < 900) {
                        totalText.setTextSize(14.0F);
                    }

                } else if (48 == mode) {
                    rowView = inflater.inflate(layoutRes, null);
                    FundHistoryData data = (FundHistoryData) items.get(i);
                    View tranform_container = rowView.findViewById(R.id.transformContainer);
                    View pRightRow1 = rowView.findViewById(com.tordevik.trade.R.id.pRightRow1);
                    View pRightRow2 = rowView.findViewById(R.id.pRightRow2);
                    View pLeftRow1 = rowView.findViewById(com.tordevik.trade.R.id.pLeftRow1);

                    TextView timeText = (TextView) rowView.findViewById(R.id.tradeTime);
                    TextView operationText = (TextView) rowView.findViewById(R.id.operate);
                    TextView priceText = (TextView) rowView.findViewById(R.id.buyPrice);
                    TextView totalText = (TextView) rowView.findViewById(R.id.tradeValue);
                    TextView totalPriceText = (TextView) rowView.findViewById(R.id.tradeValueText);
                    TextView volText = (TextView) rowView.findViewById(R.id.buyNum);
                    TextView feeText = (TextView) rowView.findViewById(R.id.charge);
                    TextView chargeTextView = (TextView) rowView.findViewById(R.id.chargeText);

                    TextView tv_fund_left = (TextView) rowView.findViewById(R.id.tv_fund_left);
                    TextView tv_fund_right = (TextView) rowView.findViewById(R.id.tv_fund_right);

                    timeText.setText(data.getAddTime());

                    // If no branch matches, the badge, labels and transfer container keep their
                    // layout defaults, while the shared fields below are still filled.
                    if ("".equals(data.getTypeText())) {
                        operationText.setBackgroundColor(activity.getResColor(R.color.fund_operate_red));
                        operationText.setText("");
                        chargeTextView.setText("");
                        totalPriceText.setText("");
                        tranform_container.setVisibility(View.GONE);
                    } else if ("".equals(data.getTypeText())) {
                        operationText.setBackgroundColor(activity.getResColor(R.color.fund_operate_red));
                        operationText.setText("");
                        chargeTextView.setText("");
                        totalPriceText.setText("");
                        tranform_container.setVisibility(View.GONE);
                    } else if ("".equals(data.getTypeText())) {
                        operationText.setBackgroundColor(activity.getResColor(R.color.fund_operate_blue));
                        operationText.setText("");
                        chargeTextView.setText("");
                        totalPriceText.setText("");
                        tranform_container.setVisibility(View.GONE);
                    } else if ("".equals(data.getTypeText())) {
                        operationText.setBackgroundColor(activity.getResColor(R.color.fund_operate_yellow));
                        operationText.setText("");
                        chargeTextView.setText("");
                        totalPriceText.setText("");
                        tranform_container.setVisibility(View.VISIBLE);
                    } else if ("".equals(data.getTypeText())) {
                        operationText.setBackgroundColor(activity.getResColor(R.color.fund_operate_yellow));
                        operationText.setText("");
                        chargeTextView.setText("");
                        totalPriceText.setText("");
                        tranform_container.setVisibility(View.VISIBLE);
                    } else if ("".equals(data.getTypeText())) {
                        operationText.setBackgroundColor(activity.getResColor(R.color.fund_operate_yellow));
                        operationText.setText("");
                        chargeTextView.setText("");
                        totalPriceText.setText("");
                        tranform_container.setVisibility(View.VISIBLE);
                    } else if ("".equals(data.getTypeText())) {
                        operationText.setBackgroundColor(activity.getResColor(R.color.fund_operate_yellow));
                        operationText.setText("");
                        chargeTextView.setText("");
                        totalPriceText.setText("");
                        tranform_container.setVisibility(View.VISIBLE);
                    } else if ("".equals(data.getTypeText())) {
                        operationText.setBackgroundColor(activity.getResColor(R.color.fund_operate_yellow));
                        operationText.setText("");
                        chargeTextView.setText("");
                        totalPriceText.setText("");
                        tranform_container.setVisibility(View.VISIBLE);
                    } else if ("".equals(data.getTypeText())) {
                        operationText.setBackgroundColor(activity.getResColor(R.color.fund_operate_yellow));
                        operationText.setText("");
                        chargeTextView.setText("");
                        totalPriceText.setText("");
                        tranform_container.setVisibility(View.VISIBLE);
                    } else if ("".equals(data.getTypeText())) {
                        operationText.setBackgroundColor(activity.getResColor(R.color.fund_operate_red));
                        operationText.setText("");
                        chargeTextView.setText("");
                        totalPriceText.setText("");
                        tranform_container.setVisibility(View.GONE);
                        pRightRow1.setVisibility(View.GONE);
                        pRightRow2.setVisibility(View.GONE);
                        // The last branch also hides pRightRow1, pRightRow2 and pLeftRow1; no
                        // other branch changes them, so they stay visible otherwise.
                        pLeftRow1.setVisibility(View.GONE);
                    }
                    priceText.setText(data.getTransactionUnitPrice());
                    totalText.setText(data.getTotalPrice());
                    volText.setText(data.getTransactionAmount());
                    // The fee column shows getHistoryTime(), not a fee.
                    feeText.setText(data.getHistoryTime());

                    // Old and new fund names are filled and made clickable for every row, whether
                    // or not the transfer container is visible.
                    tv_fund_left.setText(data.getOldFundName());
                    tv_fund_right.setText(data.getNewFundName());
                    tv_fund_left.setTag(data);
                    tv_fund_left.setOnClickListener(listener);
                    tv_fund_right.setTag(data);
                    tv_fund_right.setOnClickListener(listener);


                    // As in mode 20, the sort 2 override comes after the type chain, so it
                    // replaces whatever badge the chain picked.
                    if (sort == 2) {
                        feeText.setVisibility(View.GONE);
                        chargeTextView.setVisibility(View.GONE);
                        operationText.setBackgroundColor(TradeStyleHelper.getBuySellColor(data.getType()));
                        operationText.setText(data.getType());
                    }

                    if (DeviceInfo.screenHeight < 900) {
                        totalText.setTextSize(14.0F);
                    }

                } else if (51 == mode) {
                    FundTableData data = (FundTableData) items.get(i);
                    rowView = inflater.inflate(layoutRes, null);
                    if (StringUtils2.isEmpty(data.getKey()) && StringUtils2.isEmpty(data.getKey())) {
                        rowView.setVisibility(View.GONE);
                    } else {
                        rowView.setVisibility(View.VISIBLE);
                    }
                    TextView tvTableTitle = (TextView) rowView.findViewById(R.id.tv_table_title);
                    TextView tvTable = (TextView) rowView.findViewById(R.id.tv_table);
                    tvTableTitle.setText(data.getKey());
                    tvTable.setText(data.getValue());
                } else if (53 == mode) {
                    rowView = inflater.inflate(layoutRes, null);
                    FundRealCompoundData fundRealCompoundData = (FundRealCompoundData) items.get(i);

                    View tranform_container = rowView.findViewById(R.id.transformContainer);
                    View pRightRow1 = rowView.findViewById(com.tordevik.trade.R.id.pRightRow1);
                    View pRightRow2 = rowView.findViewById(R.id.pRightRow2);
                    View pLeftRow1 = rowView.findViewById(com.tordevik.trade.R.id.pLeftRow1);

                    TextView timeText = (TextView) rowView.findViewById(R.id.tradeTime);
                    TextView operationText = (TextView) rowView.findViewById(R.id.operate);
                    TextView priceText = (TextView) rowView.findViewById(R.id.buyPrice);
                    TextView totalText = (TextView) rowView.findViewById(R.id.tradeValue);
                    TextView totalPriceText = (TextView) rowView.findViewById(R.id.tradeValueText);
                    TextView volText = (TextView) rowView.findViewById(R.id.buyNum);
                    TextView feeText = (TextView) rowView.findViewById(R.id.charge);
                    TextView chargeTextView = (TextView) rowView.findViewById(R.id.chargeText);

                    TextView tv_fund_left = (TextView) rowView.findViewById(R.id.tv_fund_left);
                    TextView tv_fund_right = (TextView) rowView.findViewById(R.id.tv_fund_right);

                    timeText.setText(fundRealCompoundData.getAppsheetserialdate());

                    // Some branches accept either of two type codes through ||. The first match
                    // decides color and labels, and later branches are not checked.
                    if ("".equals(fundRealCompoundData.getType()) || "".equals(fundRealCompoundData.getType())) {
                        operationText.setBackgroundColor(activity.getResColor(R.color.fund_operate_red));
                        operationText.setText("");
                        chargeTextView.setText("");
                        totalPriceText.setText("");
                        tranform_container.setVisibility(View.GONE);
                    } else if ("".equals(fundRealCompoundData.getType())) {
                        operationText.setBackgroundColor(activity.getResColor(R.color.fund_operate_red));
                        operationText.setText("");
                        chargeTextView.setText("");
                        totalPriceText.setText("");
                        tranform_container.setVisibility(View.GONE);
                    } else if ("".equals(fundRealCompoundData.getType()) || "".equals(fundRealCompoundData.getType())) {
                        operationText.setBackgroundColor(activity.getResColor(R.color.fund_operate_blue));
                        operationText.setText("");
                        chargeTextView.setText("");
                        totalPriceText.setText("");
                        tranform_container.setVisibility(View.GONE);
                    } else if ("".equals(fundRealCompoundData.getType())) {
                        operationText.setBackgroundColor(activity.getResColor(R.color.fund_operate_yellow));
                        operationText.setText("");
                        chargeTextView.setText("");
                        totalPriceText.setText("");
                        tranform_container.setVisibility(View.VISIBLE);
                        // Transfer branches fill the outgoing and incoming fund names and make
                        // both clickable with the item as tag. Non-transfer branches leave those
                        // views untouched.
                        tv_fund_left.setText(fundRealCompoundData.getOutfundname());
                        tv_fund_right.setText(fundRealCompoundData.getInfundname());

                        tv_fund_left.setTag(fundRealCompoundData);
                        tv_fund_left.setOnClickListener(listener);
                        tv_fund_right.setTag(fundRealCompoundData);
                        tv_fund_right.setOnClickListener(listener);

                    } else if ("".equals(fundRealCompoundData.getType())) {
                        operationText.setBackgroundColor(activity.getResColor(R.color.fund_operate_yellow));
                        operationText.setText("");
                        chargeTextView.setText("");
                        totalPriceText.setText("");
                        tranform_container.setVisibility(View.VISIBLE);
                        tv_fund_left.setText(fundRealCompoundData.getOutfundname());
                        tv_fund_right.setText(fundRealCompoundData.getInfundname());

                        tv_fund_left.setTag(fundRealCompoundData);
                        tv_fund_left.setOnClickListener(listener);
                        tv_fund_right.setTag(fundRealCompoundData);
                        tv_fund_right.setOnClickListener(listener);

                    } else if ("".equals(fundRealCompoundData.getType())) {
                        operationText.setBackgroundColor(activity.getResColor(R.color.fund_operate_yellow));
                        operationText.setText("");
                        chargeTextView.setText("");
                        totalPriceText.setText("");
                        tranform_container.setVisibility(View.VISIBLE);
                        tv_fund_left.setText("");
                        tv_fund_right.setText(fundRealCompoundData.getInfundname());

                        tv_fund_left.setTag(fundRealCompoundData);
                        tv_fund_left.setOnClickListener(listener);
                        tv_fund_right.setTag(fundRealCompoundData);
                        tv_fund_right.setOnClickListener(listener);

                    } else if ("".equals(fundRealCompoundData.getType())) {
                        operationText.setBackgroundColor(activity.getResColor(R.color.fund_operate_yellow));
                        operationText.setText("");
                        chargeTextView.setText("");
                        totalPriceText.setText("");
                        tranform_container.setVisibility(View.VISIBLE);
                        tv_fund_left.setText(fundRealCompoundData.getInfundname());
                        tv_fund_right.setText("");

                        tv_fund_left.setTag(fundRealCompoundData);
                        tv_fund_left.setOnClickListener(listener);
                        tv_fund_right.setTag(fundRealCompoundData);
                        tv_fund_right.setOnClickListener(listener);

                    } else if ("".equals(fundRealCompoundData.getType())) {
                        operationText.setBackgroundColor(activity.getResColor(R.color.fund_operate_yellow));
                        operationText.setText("");
                        chargeTextView.setText("");
                        totalPriceText.setText("");
                        tranform_container.setVisibility(View.VISIBLE);
                        tv_fund_left.setText("");
                        tv_fund_right.setText(fundRealCompoundData.getInfundname());

                        tv_fund_left.setTag(fundRealCompoundData);
                        tv_fund_left.setOnClickListener(listener);
                        tv_fund_right.setTag(fundRealCompoundData);
                        tv_fund_right.setOnClickListener(listener);

                    } else if ("".equals(fundRealCompoundData.getType())) {
                        operationText.setBackgroundColor(activity.getResColor(R.color.fund_operate_yellow));
                        operationText.setText("");
                        chargeTextView.setText("");
                        totalPriceText.setText("");
                        tranform_container.setVisibility(View.VISIBLE);
                        tv_fund_left.setText(fundRealCompoundData.getInfundname());
                        tv_fund_right.setText("");

                        tv_fund_left.setTag(fundRealCompoundData);
                        tv_fund_left.setOnClickListener(listener);
                        tv_fund_right.setTag(fundRealCompoundData);
                        tv_fund_right.setOnClickListener(listener);
                    } else if ("".equals(fundRealCompoundData.getType()) || StringUtils2.isEmpty(fundRealCompoundData.getType())) {
                        operationText.setBackgroundColor(activity.getResColor(R.color.fund_operate_red));
                        operationText.setText("");
                        chargeTextView.setText("");
                        totalPriceText.setText("");
                        tranform_container.setVisibility(View.GONE);
                        pRightRow1.setVisibility(View.GONE);
                        pRightRow2.setVisibility(View.GONE);
                        pLeftRow1.setVisibility(View.GONE);
                    }
                    priceText.setText(fundRealCompoundData.getNav());
                    totalText.setText(fundRealCompoundData.getConfirmedamount());
                    volText.setText(fundRealCompoundData.getConfirmedvol());
                    feeText.setText(fundRealCompoundData.getAppsheetserialdate());


                    // Sort 2 replaces the badge with the raw type and its buy/sell color after the
                    // chain, and hides the fee columns.
                    if (sort == 2) {
                        feeText.setVisibility(View.GONE);
                        chargeTextView.setVisibility(View.GONE);
                        operationText.setBackgroundColor(TradeStyleHelper.getBuySellColor(fundRealCompoundData.getType()));
                        operationText.setText(fundRealCompoundData.getType());
                    }

                    if (DeviceInfo.screenHeight < 900) {
                        totalText.setTextSize(14.0F);
                    }
                }

                // Rows are added in list order with no separators; the layouts draw their own
                // lines.
                container.addView(rowView);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // Renders the last character of the text at a fixed size of 14.
    private static Spannable buildPriceSpannable(Context context, String text) {
        // Gives the month yield a smaller or larger final character for populateAccountList.
        // Example: "12.5%" keeps "12.5" as styled by the view and draws "%" at 14 dp. A text of
        // length zero makes the start index -1 and setSpan throws; both that and a null text end
        // the account fill in its catch.
        Spannable spannable = new SpannableString(text);
        // AbsoluteSizeSpan(int) measures in pixels, so the 14 dp goes through DensityUtils.dpToPx
        // first. The EXCLUSIVE_EXCLUSIVE flag keeps text inserted at either edge from taking the
        // span.
        spannable.setSpan(new AbsoluteSizeSpan(DensityUtils.dpToPx(context, 14.0F)), text.length() - 1,
                text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * Builds investment account rows (type 62) and trade activity rows (type 63) into a
     * LinearLayoutCompat. It takes a plain Context since neither branch needs activity methods.
     * Rows and their buttons get the caller's listener, and only the main click area gets the type
     * as its id.
     */
    public static void populateAccountList(Context context, LinearLayoutCompat container, int layoutRes, List<?> accounts, int type,
            View.OnClickListener listener) {
        try {
            if (container.getRootView() != null) {
                container.removeAllViews();
            }

            LayoutInflater inflater = LayoutInflater.from(context);
            int count = accounts.size();

            for (int index = 0; index < count; index++) {
                View row = null;

                if (62 == type) { // Investment account list
                    row = inflater.inflate(layoutRes, null);
                    TradeAccountData account = (TradeAccountData) accounts.get(index);
                    LinearLayout investItem = (LinearLayout) row.findViewById(R.id.rl_invest_item);
                    TextView tvTitle = (TextView) row.findViewById(R.id.tv_invest_title);
                    TextView tvTip = (TextView) row.findViewById(R.id.tv_invest_tip);
                    ImageView ivRate = (ImageView) row.findViewById(R.id.iv_invest_rate);
                    LinearLayout warehouse = (LinearLayout) row.findViewById(R.id.ll_warehouse);
                    TextView tvTrade = (TextView) row.findViewById(R.id.tv_warehouse_tradeInfo);
                    TextView tvMonth = (TextView) row.findViewById(R.id.tv_invest_month_earnings);
                    TextView tvAll = (TextView) row.findViewById(R.id.tv_invest_all_earnings);
                    TextView tvSuccessNum = (TextView) row.findViewById(R.id.tv_invest_success);
                    TextView tvSuccessTxt = (TextView) row.findViewById(R.id.tv_invest_success_txt);
                    TextView tvUnLock = (TextView) row.findViewById(R.id.tv_warehouse_unlock);

                    tvTitle.setText(account.getName());
                    // The tip hides only when getIsShow() is exactly "0"; any other value,
                    // including null, shows it.
                    if ("0".equals(account.getIsShow())) {
                        tvTip.setVisibility(View.GONE);
                    } else {
                        tvTip.setVisibility(View.VISIBLE);
                    }
                    // The month yield goes through buildPriceSpannable for its last-character
                    // size, and its color comes from getChangeColor on the same string.
                    tvMonth.setText(buildPriceSpannable(context, account.getMonthYield()));
                    tvAll.setText(account.getTotalYield());
                    tvSuccessNum.setText(account.getWinRateValue());
                    tvSuccessTxt.setText(account.getWinRateTitle());
                    // The warehouse section is made visible only when history info is present;
                    // otherwise it keeps its layout visibility. It is tagged with the account but
                    // gets no listener here.
                    if (!StringUtils2.isEmpty(account.getHistoryinfo())) {
                        warehouse.setVisibility(View.VISIBLE);
                        tvTrade.setText(account.getHistoryinfo());
                    }
                    if (!StringUtils2.isEmpty(account.getLocktxt())) {
                        tvUnLock.setVisibility(View.VISIBLE);
                        tvUnLock.setText(account.getLocktxt());
                    } else {
                        tvUnLock.setVisibility(View.GONE);
                    }
                    tvUnLock.setVisibility(View.VISIBLE);
                    tvMonth.setTextColor(QuoteFormatter.getChangeColor(account.getMonthYield()));
                    // The rate image goes through StringUtils2.loadImage with the yeildimg
                    // drawable as its default.
                    StringUtils2.loadImage(account.getRateUrl(), ivRate, R.drawable.yeildimg);
                    warehouse.setTag(account);
                    // investItem is the click target; it carries the type id and the
                    // TradeAccountData tag for the listener.
                    investItem.setId(type);
                    investItem.setTag(account);
                    investItem.setOnClickListener(listener);
                } else if (63 == type) { // Trade dynamics list
                    // Trade activity rows read public fields of DynamicTradeData.ListBean
                    // directly, with no getters.
                    row = inflater.inflate(layoutRes, null);
                    DynamicTradeData.ListBean account = (DynamicTradeData.ListBean) accounts.get(index);
                    RelativeLayout rl_warehouse = (RelativeLayout) row.findViewById(R.id.rl_warehouse_item);
                    TextView tvLabel = (TextView) row.findViewById(R.id.tv_warehouse_logo);
                    TextView tvAction = (TextView) row.findViewById(R.id.tv_warehouse_marketimg);
                    TextView tvTime = (TextView) row.findViewById(R.id.tv_warehouse_time);
                    TextView tvName = (TextView) row.findViewById(R.id.tv_warehouse_name);
                    TextView tvCode = (TextView) row.findViewById(R.id.tv_warehouse_stockcode);
                    TextView tvPrice = (TextView) row.findViewById(R.id.tv_warehouse_price);
                    TextView tvRate = (TextView) row.findViewById(R.id.tv_warehouse_updown);
                    TextView tvPriceTxt = (TextView) row.findViewById(R.id.tv_warehouse_pricetext);
                    TextView tvRateTxt = (TextView) row.findViewById(R.id.tv_warehouse_updowntext);
                    Button btn = (Button) row.findViewById(R.id.btn_warehouse_buy);
                    TextView tvKnown = (TextView) row.findViewById(R.id.tv_warehouse_logo1);
                    TextView tvTrade = (TextView) row.findViewById(R.id.tv_warehouse_tradeInfo);

                    tvLabel.setText(account.typeText);
                    // A type of 1 puts the other_buy drawable at the start of the time text, and
                    // every other type gets other_sell.
                    if (account.type == 1) {
                        tvTime.setCompoundDrawablesWithIntrinsicBounds(R.drawable.other_buy, 0, 0, 0);
                    } else {
                        tvTime.setCompoundDrawablesWithIntrinsicBounds(R.drawable.other_sell, 0, 0, 0);
                    }
                    tvTime.setText(account.addTime);
                    tvName.setText(account.stockName);
                    tvCode.setText(account.stockCode);
                    tvPrice.setText(account.price);
                    tvRate.setText(account.position);
                    tvPriceTxt.setText(account.priceType);
                    tvRateTxt.setText(account.positionText);

                    // QuoteFormatter.setMarketTag fills tvAction from the market code.
                    QuoteFormatter.setMarketTag(account.market, tvAction);

                    // The button text changes only when viewText is non-empty; otherwise the
                    // layout's text stays.
                    if (!StringUtils2.isEmpty(account.viewText)) {
                        btn.setText(account.viewText);
                    }
                    // Trade info shows its label and value only when present; otherwise both keep
                    // their layout visibility.
                    if (!StringUtils2.isEmpty(account.tradeInfo)) {
                        tvKnown.setVisibility(View.VISIBLE);
                        tvTrade.setVisibility(View.VISIBLE);
                        tvTrade.setText(account.tradeInfo);
                    }
                    // The row takes the type id and the buy button keeps its own layout id; both
                    // carry the same ListBean tag, so the listener can tell a row tap from a
                    // button tap.
                    rl_warehouse.setId(type);
                    rl_warehouse.setTag(account);
                    rl_warehouse.setOnClickListener(listener);
                    btn.setTag(account);
                    btn.setOnClickListener(listener);
                }
                container.addView(row);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

/*
 * Holds typed references to the child views of one title layout, so callers reach each child
 * through a public final field instead of searching by id. The static bind method is the only way
 * to build it, because the constructor is private. bind looks up each child id in turn under the
 * given root, casts each result to its field's type, and passes them and the root itself to the
 * constructor. If any lookup yields null, no binding is built and an exception naming that
 * resource is thrown. The fields are final, so the set of references is fixed once bind returns.
 */
package binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrevel.stock.ui.component.CircleImageView;

import app.core.ViewFinder;

/**
 * Fields span Button, TextView, ImageView, LinearLayout, RelativeLayout, ProgressBar, one
 * CircleImageView and one plain View. For every field except mainTitleLine, the view found under
 * that id must be an instance of the declared type, because bind casts without checking first.
 */
public final class MainTitleBinding {
    /**
     * Receives the view passed to bind, cast to RelativeLayout; it is the same object that
     * titleLayout holds.
     */
    private final RelativeLayout rootView;

    /**
     * This is the first child bind looks for, so a layout missing it fails before any other child
     * is checked.
     */
    public final CircleImageView avatarImg;

    public final Button realTradeBtn;

    public final Button virtualTradeBtn;

    public final Button focusBtn;

    public final RelativeLayout geniusSearchBtn;

    /**
     * A separate field and lookup from searchGeniusBtn, which is bound from its own id; both must
     * be present for bind to succeed.
     */
    public final RelativeLayout geniusSubmitBtn;

    public final TextView informRedDot;

    public final TextView leftTitleStockTypeTxt;

    /**
     * Not found by id: bind casts the root view itself into this field, so it and rootView refer
     * to one RelativeLayout.
     */
    public final RelativeLayout titleLayout;

    /**
     * Declared as a plain View, so bind applies no cast and accepts any view class under this id.
     */
    public final View mainTitleLine;

    public final LinearLayout quoteDetailTitleLayout;

    public final TextView quoteTitleInfo;

    public final RelativeLayout quoteTitleLayout;

    public final TextView quoteTitleName;

    public final LinearLayout realVirtualBtn;

    public final TextView recordTxt;

    public final RelativeLayout recordTxtLayout;

    public final ProgressBar refreshBar;

    public final ImageView refreshImg;

    public final RelativeLayout searchGeniusBtn;

    public final RelativeLayout settingsBtn;

    public final ImageView showShareTag;

    public final RelativeLayout talkBtn;

    public final TextView talkText;

    public final RelativeLayout titleBackBtn;

    public final ImageView titleBackImg;

    public final RelativeLayout titleCloseBtn;

    public final RelativeLayout titleClosePageBtn;

    public final ImageView titleDownImg;

    public final ImageView titleImg;

    public final RelativeLayout titleInformBtn;

    public final ImageView titleInformImg;

    public final TextView titleLeftText;

    public final RelativeLayout titleMoreBtn;

    public final ImageView titleMoreImg;

    public final TextView titleName;

    public final TextView titlePrice;

    public final LinearLayout titlePriceLayout;

    public final ImageView titleQuoteDownImg;

    public final RelativeLayout titleRefreshBtn;

    public final RelativeLayout titleReplyBtn;

    /**
     * Typed TextView despite its name, so the layout element may be any TextView subclass,
     * including a Button, because Button extends TextView.
     */
    public final TextView titleRightBtn;

    public final ImageView titleRightImg;

    public final RelativeLayout titleSearchBtn;

    public final ImageView titleSearchBtnImg;

    public final RelativeLayout titleShareBtn;

    public final ImageView titleShareImg;

    public final TextView titleStockCode;

    public final TextView titleStockInfo;

    public final LinearLayout titleStockLayout;

    public final TextView titleStockName;

    public final TextView titleStockTypeTxt;

    public final TextView titleUpDown;

    public final TextView titleUpDownRate;

    public final RelativeLayout titleFinishBtn;

    public final LinearLayout topTitleLayout;

    public final TextView tvSubmitText;

    public final TextView tvSwitchInvented;

    /**
     * Stores each argument in the field of the same name and does no null checks of its own; it
     * relies on bind having rejected any missing view first. Parameter order must match the
     * argument order in bind's return statement. Many neighbouring parameters share a type, so a
     * swap would still compile but would put the wrong view in a field.
     */
    private MainTitleBinding(RelativeLayout rootView, CircleImageView avatarImg,
            Button realTradeBtn, Button virtualTradeBtn, Button focusBtn,
            RelativeLayout geniusSearchBtn, RelativeLayout geniusSubmitBtn,
            TextView informRedDot, TextView leftTitleStockTypeTxt, RelativeLayout titleLayout,
            View mainTitleLine, LinearLayout quoteDetailTitleLayout, TextView quoteTitleInfo,
            RelativeLayout quoteTitleLayout, TextView quoteTitleName, LinearLayout realVirtualBtn,
            TextView recordTxt, RelativeLayout recordTxtLayout, ProgressBar refreshBar,
            ImageView refreshImg, RelativeLayout searchGeniusBtn, RelativeLayout settingsBtn,
            ImageView showShareTag, RelativeLayout talkBtn, TextView talkText,
            RelativeLayout titleBackBtn, ImageView titleBackImg, RelativeLayout titleCloseBtn,
            RelativeLayout titleClosePageBtn, ImageView titleDownImg, ImageView titleImg,
            RelativeLayout titleInformBtn, ImageView titleInformImg, TextView titleLeftText,
            RelativeLayout titleMoreBtn, ImageView titleMoreImg, TextView titleName,
            TextView titlePrice, LinearLayout titlePriceLayout, ImageView titleQuoteDownImg,
            RelativeLayout titleRefreshBtn, RelativeLayout titleReplyBtn, TextView titleRightBtn,
            ImageView titleRightImg, RelativeLayout titleSearchBtn, ImageView titleSearchBtnImg,
            RelativeLayout titleShareBtn, ImageView titleShareImg, TextView titleStockCode,
            TextView titleStockInfo, LinearLayout titleStockLayout, TextView titleStockName,
            TextView titleStockTypeTxt, TextView titleUpDown, TextView titleUpDownRate,
            RelativeLayout titleFinishBtn, LinearLayout topTitleLayout, TextView tvSubmitText,
            TextView tvSwitchInvented) {
        this.rootView = rootView;
        this.avatarImg = avatarImg;
        this.realTradeBtn = realTradeBtn;
        this.virtualTradeBtn = virtualTradeBtn;
        this.focusBtn = focusBtn;
        this.geniusSearchBtn = geniusSearchBtn;
        this.geniusSubmitBtn = geniusSubmitBtn;
        this.informRedDot = informRedDot;
        this.leftTitleStockTypeTxt = leftTitleStockTypeTxt;
        this.titleLayout = titleLayout;
        this.mainTitleLine = mainTitleLine;
        this.quoteDetailTitleLayout = quoteDetailTitleLayout;
        this.quoteTitleInfo = quoteTitleInfo;
        this.quoteTitleLayout = quoteTitleLayout;
        this.quoteTitleName = quoteTitleName;
        this.realVirtualBtn = realVirtualBtn;
        this.recordTxt = recordTxt;
        this.recordTxtLayout = recordTxtLayout;
        this.refreshBar = refreshBar;
        this.refreshImg = refreshImg;
        this.searchGeniusBtn = searchGeniusBtn;
        this.settingsBtn = settingsBtn;
        this.showShareTag = showShareTag;
        this.talkBtn = talkBtn;
        this.talkText = talkText;
        this.titleBackBtn = titleBackBtn;
        this.titleBackImg = titleBackImg;
        this.titleCloseBtn = titleCloseBtn;
        this.titleClosePageBtn = titleClosePageBtn;
        this.titleDownImg = titleDownImg;
        this.titleImg = titleImg;
        this.titleInformBtn = titleInformBtn;
        this.titleInformImg = titleInformImg;
        this.titleLeftText = titleLeftText;
        this.titleMoreBtn = titleMoreBtn;
        this.titleMoreImg = titleMoreImg;
        this.titleName = titleName;
        this.titlePrice = titlePrice;
        this.titlePriceLayout = titlePriceLayout;
        this.titleQuoteDownImg = titleQuoteDownImg;
        this.titleRefreshBtn = titleRefreshBtn;
        this.titleReplyBtn = titleReplyBtn;
        this.titleRightBtn = titleRightBtn;
        this.titleRightImg = titleRightImg;
        this.titleSearchBtn = titleSearchBtn;
        this.titleSearchBtnImg = titleSearchBtnImg;
        this.titleShareBtn = titleShareBtn;
        this.titleShareImg = titleShareImg;
        this.titleStockCode = titleStockCode;
        this.titleStockInfo = titleStockInfo;
        this.titleStockLayout = titleStockLayout;
        this.titleStockName = titleStockName;
        this.titleStockTypeTxt = titleStockTypeTxt;
        this.titleUpDown = titleUpDown;
        this.titleUpDownRate = titleUpDownRate;
        this.titleFinishBtn = titleFinishBtn;
        this.topTitleLayout = topTitleLayout;
        this.tvSubmitText = tvSubmitText;
        this.tvSwitchInvented = tvSwitchInvented;
    }

    // Binds all child views; the first missing one aborts with its resource name.
    public static MainTitleBinding bind(View view) {
        // Declared outside the labeled block so its last value survives a break. Each step assigns
        // it just before the lookup, so after a break it holds exactly the id whose view came back
        // null.
        int id;

        // The labeled block acts as a forward jump. Every null check breaks out to the error path
        // after the block, while a run where all lookups succeed returns from inside it, so
        // success never falls through to the throw.
        missingId:
        {
            // Lookups run in field order and stop at the first null. If both titleName and
            // titlePrice were absent, only titleName would be reported, because it is checked
            // first; the second gap shows up only after the first is fixed.
            id = com.talrevel.stock.R.id.avatarImg;
            // The cast comes before the null check. Casting null succeeds, so a missing view still
            // reaches the check, but a present view of the wrong class throws ClassCastException
            // here instead of the NullPointerException below.
            CircleImageView avatarImg = (CircleImageView) ViewFinder.find(view, id);
            if (avatarImg == null) {
                break missingId;
            }

            // This id and the next use snake_case resource names, btn_real_trade and
            // btn_virtual_trade, which differ from the field names. A layout search must use these
            // ids, not the fields.
            id = com.talrevel.stock.R.id.btn_real_trade;
            Button realTradeBtn = (Button) ViewFinder.find(view, id);
            if (realTradeBtn == null) {
                break missingId;
            }

            id = com.talrevel.stock.R.id.btn_virtual_trade;
            Button virtualTradeBtn = (Button) ViewFinder.find(view, id);
            if (virtualTradeBtn == null) {
                break missingId;
            }

            id = com.talrevel.stock.R.id.focusBtn;
            Button focusBtn = (Button) ViewFinder.find(view, id);
            if (focusBtn == null) {
                break missingId;
            }

            id = com.talrevel.stock.R.id.geniusSearchBtn;
            RelativeLayout geniusSearchBtn = (RelativeLayout) ViewFinder.find(view, id);
            if (geniusSearchBtn == null) {
                break missingId;
            }

            id = com.talrevel.stock.R.id.geniusSubmitBtn;
            RelativeLayout geniusSubmitBtn = (RelativeLayout) ViewFinder.find(view, id);
            if (geniusSubmitBtn == null) {
                break missingId;
            }

            id = com.talrevel.stock.R.id.informRedDot;
            TextView informRedDot = (TextView) ViewFinder.find(view, id);
            if (informRedDot == null) {
                break missingId;
            }

            id = com.talrevel.stock.R.id.leftTitleStockTypeTxt;
            TextView leftTitleStockTypeTxt = (TextView) ViewFinder.find(view, id);
            if (leftTitleStockTypeTxt == null) {
                break missingId;
            }

            // No lookup and no update of id here: the root itself is cast. A root that is not a
            // RelativeLayout throws ClassCastException at this point, and id still holds the
            // previous step's value, which only the break path reads.
            RelativeLayout titleLayout = (RelativeLayout) view;

            id = com.talrevel.stock.R.id.mainTitleLine;
            // No cast is needed, because the field type is View; only the null check guards this
            // child.
            View mainTitleLine = ViewFinder.find(view, id);
            if (mainTitleLine == null) {
                break missingId;
            }

            id = com.talrevel.stock.R.id.quoteDetailTitleLayout;
            LinearLayout quoteDetailTitleLayout = (LinearLayout) ViewFinder.find(view, id);
            if (quoteDetailTitleLayout == null) {
                break missingId;
            }

            id = com.talrevel.stock.R.id.quoteTitleInfo;
            TextView quoteTitleInfo = (TextView) ViewFinder.find(view, id);
            if (quoteTitleInfo == null) {
                break missingId;
            }

            id = com.talrevel.stock.R.id.quoteTitleLayout;
            RelativeLayout quoteTitleLayout = (RelativeLayout) ViewFinder.find(view, id);
            if (quoteTitleLayout == null) {
                break missingId;
            }

            id = com.talrevel.stock.R.id.quoteTitleName;
            TextView quoteTitleName = (TextView) ViewFinder.find(view, id);
            if (quoteTitleName == null) {
                break missingId;
            }

            id = com.talrevel.stock.R.id.realVirtualBtn;
            LinearLayout realVirtualBtn = (LinearLayout) ViewFinder.find(view, id);
            if (realVirtualBtn == null) {
                break missingId;
            }

            id = com.talrevel.stock.R.id.recordTxt;
            TextView recordTxt = (TextView) ViewFinder.find(view, id);
            if (recordTxt == null) {
                break missingId;
            }

            // The resource name recordTxtRlayout differs from the field name recordTxtLayout.
            // Renaming the layout element means changing this id, not the field.
            id = com.talrevel.stock.R.id.recordTxtRlayout;
            RelativeLayout recordTxtLayout = (RelativeLayout) ViewFinder.find(view, id);
            if (recordTxtLayout == null) {
                break missingId;
            }

            id = com.talrevel.stock.R.id.refreshBar;
            ProgressBar refreshBar = (ProgressBar) ViewFinder.find(view, id);
            if (refreshBar == null) {
                break missingId;
            }

            id = com.talrevel.stock.R.id.refreshImg;
            ImageView refreshImg = (ImageView) ViewFinder.find(view, id);
            if (refreshImg == null) {
                break missingId;
            }

            // Looked up separately from geniusSearchBtn earlier; the two ids are distinct and each
            // has its own null check.
            id = com.talrevel.stock.R.id.searchGeniusBtn;
            RelativeLayout searchGeniusBtn = (RelativeLayout) ViewFinder.find(view, id);
            if (searchGeniusBtn == null) {
                break missingId;
            }

            id = com.talrevel.stock.R.id.settingsBtn;
            RelativeLayout settingsBtn = (RelativeLayout) ViewFinder.find(view, id);
            if (settingsBtn == null) {
                break missingId;
            }

            id = com.talrevel.stock.R.id.showShareTag;
            ImageView showShareTag = (ImageView) ViewFinder.find(view, id);
            if (showShareTag == null) {
                break missingId;
            }

            id = com.talrevel.stock.R.id.talkBtn;
            RelativeLayout talkBtn = (RelativeLayout) ViewFinder.find(view, id);
            if (talkBtn == null) {
                break missingId;
            }

            id = com.talrevel.stock.R.id.talkText;
            TextView talkText = (TextView) ViewFinder.find(view, id);
            if (talkText == null) {
                break missingId;
            }

            id = com.talrevel.stock.R.id.titleBackBtn;
            RelativeLayout titleBackBtn = (RelativeLayout) ViewFinder.find(view, id);
            if (titleBackBtn == null) {
                break missingId;
            }

            id = com.talrevel.stock.R.id.titleBackImg;
            ImageView titleBackImg = (ImageView) ViewFinder.find(view, id);
            if (titleBackImg == null) {
                break missingId;
            }

            id = com.talrevel.stock.R.id.titleCloseBtn;
            RelativeLayout titleCloseBtn = (RelativeLayout) ViewFinder.find(view, id);
            if (titleCloseBtn == null) {
                break missingId;
            }

            id = com.talrevel.stock.R.id.titleClosePageBtn;
            RelativeLayout titleClosePageBtn = (RelativeLayout) ViewFinder.find(view, id);
            if (titleClosePageBtn == null) {
                break missingId;
            }

            id = com.tordevik.trade.R.id.titleDownImg;
            ImageView titleDownImg = (ImageView) ViewFinder.find(view, id);
            if (titleDownImg == null) {
                break missingId;
            }

            id = com.talrevel.stock.R.id.titleImg;
            ImageView titleImg = (ImageView) ViewFinder.find(view, id);
            if (titleImg == null) {
                break missingId;
            }

            id = com.talrevel.stock.R.id.titleInformBtn;
            RelativeLayout titleInformBtn = (RelativeLayout) ViewFinder.find(view, id);
            if (titleInformBtn == null) {
                break missingId;
            }

            id = com.talrevel.stock.R.id.titleInformImg;
            ImageView titleInformImg = (ImageView) ViewFinder.find(view, id);
            if (titleInformImg == null) {
                break missingId;
            }

            id = com.talrevel.stock.R.id.titleLeftText;
            TextView titleLeftText = (TextView) ViewFinder.find(view, id);
            if (titleLeftText == null) {
                break missingId;
            }

            id = com.talrevel.stock.R.id.titleMoreBtn;
            RelativeLayout titleMoreBtn = (RelativeLayout) ViewFinder.find(view, id);
            if (titleMoreBtn == null) {
                break missingId;
            }

            id = com.talrevel.stock.R.id.titleMoreImg;
            ImageView titleMoreImg = (ImageView) ViewFinder.find(view, id);
            if (titleMoreImg == null) {
                break missingId;
            }

            id = com.talrevel.stock.R.id.titleName;
            TextView titleName = (TextView) ViewFinder.find(view, id);
            if (titleName == null) {
                break missingId;
            }

            id = com.talrevel.stock.R.id.titlePrice;
            TextView titlePrice = (TextView) ViewFinder.find(view, id);
            if (titlePrice == null) {
                break missingId;
            }

            id = com.talrevel.stock.R.id.titlePriceLayout;
            LinearLayout titlePriceLayout = (LinearLayout) ViewFinder.find(view, id);
            if (titlePriceLayout == null) {
                break missingId;
            }

            id = com.talrevel.stock.R.id.titleQuoteDownImg;
            ImageView titleQuoteDownImg = (ImageView) ViewFinder.find(view, id);
            if (titleQuoteDownImg == null) {
                break missingId;
            }

            id = com.talrevel.stock.R.id.titleRefreshBtn;
            RelativeLayout titleRefreshBtn = (RelativeLayout) ViewFinder.find(view, id);
            if (titleRefreshBtn == null) {
                break missingId;
            }

            id = com.talrevel.stock.R.id.titleReplyBtn;
            RelativeLayout titleReplyBtn = (RelativeLayout) ViewFinder.find(view, id);
            if (titleReplyBtn == null) {
                break missingId;
            }

            id = com.talrevel.stock.R.id.titleRightBtn;
            // Cast to TextView rather than Button, matching the field's declared type; a Button in
            // the layout passes this cast.
            TextView titleRightBtn = (TextView) ViewFinder.find(view, id);
            if (titleRightBtn == null) {
                break missingId;
            }

            id = com.talrevel.stock.R.id.titleRightImg;
            ImageView titleRightImg = (ImageView) ViewFinder.find(view, id);
            if (titleRightImg == null) {
                break missingId;
            }

            id = com.talrevel.stock.R.id.titleSearchBtn;
            RelativeLayout titleSearchBtn = (RelativeLayout) ViewFinder.find(view, id);
            if (titleSearchBtn == null) {
                break missingId;
            }

            id = com.talrevel.stock.R.id.titleSearchBtnImg;
            ImageView titleSearchBtnImg = (ImageView) ViewFinder.find(view, id);
            if (titleSearchBtnImg == null) {
                break missingId;
            }

            id = com.talrevel.stock.R.id.titleShareBtn;
            RelativeLayout titleShareBtn = (RelativeLayout) ViewFinder.find(view, id);
            if (titleShareBtn == null) {
                break missingId;
            }

            id = com.talrevel.stock.R.id.titleShareImg;
            ImageView titleShareImg = (ImageView) ViewFinder.find(view, id);
            if (titleShareImg == null) {
                break missingId;
            }

            id = com.talrevel.stock.R.id.titleStockCode;
            TextView titleStockCode = (TextView) ViewFinder.find(view, id);
            if (titleStockCode == null) {
                break missingId;
            }

            id = com.talrevel.stock.R.id.titleStockInfo;
            TextView titleStockInfo = (TextView) ViewFinder.find(view, id);
            if (titleStockInfo == null) {
                break missingId;
            }

            id = com.talrevel.stock.R.id.titleStockLayout;
            LinearLayout titleStockLayout = (LinearLayout) ViewFinder.find(view, id);
            if (titleStockLayout == null) {
                break missingId;
            }

            id = com.talrevel.stock.R.id.titleStockName;
            TextView titleStockName = (TextView) ViewFinder.find(view, id);
            if (titleStockName == null) {
                break missingId;
            }

            id = com.talrevel.stock.R.id.titleStockTypeTxt;
            TextView titleStockTypeTxt = (TextView) ViewFinder.find(view, id);
            if (titleStockTypeTxt == null) {
                break missingId;
            }

            id = com.talrevel.stock.R.id.titleUpDown;
            TextView titleUpDown = (TextView) ViewFinder.find(view, id);
            if (titleUpDown == null) {
                break missingId;
            }

            id = com.talrevel.stock.R.id.titleUpDownRate;
            TextView titleUpDownRate = (TextView) ViewFinder.find(view, id);
            if (titleUpDownRate == null) {
                break missingId;
            }

            // The resource name here uses a lower-case f, titlefinishBtn, while the field is
            // titleFinishBtn. Searches and renames must use this exact spelling.
            id = com.talrevel.stock.R.id.titlefinishBtn;
            RelativeLayout titleFinishBtn = (RelativeLayout) ViewFinder.find(view, id);
            if (titleFinishBtn == null) {
                break missingId;
            }

            id = com.tordevik.trade.R.id.topTitleLayout;
            LinearLayout topTitleLayout = (LinearLayout) ViewFinder.find(view, id);
            if (topTitleLayout == null) {
                break missingId;
            }

            // This id and the last one use snake_case names, tv_submit_text and
            // tv_switch_invented, which differ from the field names tvSubmitText and
            // tvSwitchInvented.
            id = com.talrevel.stock.R.id.tv_submit_text;
            TextView tvSubmitText = (TextView) ViewFinder.find(view, id);
            if (tvSubmitText == null) {
                break missingId;
            }

            // This is the final lookup; only when it finds a view does control reach the return
            // below.
            id = com.talrevel.stock.R.id.tv_switch_invented;
            TextView tvSwitchInvented = (TextView) ViewFinder.find(view, id);
            if (tvSwitchInvented == null) {
                break missingId;
            }

            // The root goes in twice: cast again as rootView and as the titleLayout local cast
            // earlier. This second cast cannot fail, because the same cast already succeeded. The
            // remaining arguments follow the constructor's parameter order.
            return new MainTitleBinding((RelativeLayout) view, avatarImg, realTradeBtn, virtualTradeBtn, focusBtn, geniusSearchBtn, geniusSubmitBtn, informRedDot, leftTitleStockTypeTxt, titleLayout, mainTitleLine, quoteDetailTitleLayout, quoteTitleInfo, quoteTitleLayout, quoteTitleName, realVirtualBtn, recordTxt, recordTxtLayout, refreshBar, refreshImg, searchGeniusBtn, settingsBtn, showShareTag, talkBtn, talkText, titleBackBtn, titleBackImg, titleCloseBtn, titleClosePageBtn, titleDownImg, titleImg, titleInformBtn, titleInformImg, titleLeftText, titleMoreBtn, titleMoreImg, titleName, titlePrice, titlePriceLayout, titleQuoteDownImg, titleRefreshBtn, titleReplyBtn, titleRightBtn, titleRightImg, titleSearchBtn, titleSearchBtnImg, titleShareBtn, titleShareImg, titleStockCode, titleStockInfo, titleStockLayout, titleStockName, titleStockTypeTxt, titleUpDown, titleUpDownRate, titleFinishBtn, topTitleLayout, tvSubmitText, tvSwitchInvented);
        }

        // Reached only through a break. getResourceName turns the numeric id left by the failing
        // step into a name of the form package:type/entry, so a missing titlePrice yields a name
        // ending in id/titlePrice rather than a bare number.
        String resourceName = view.getResources().getResourceName(id);
        // The constructor never runs on this path, so a caller gets either a binding with every
        // field set or this exception, never a partly filled object.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}

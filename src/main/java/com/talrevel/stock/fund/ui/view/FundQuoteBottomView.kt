/*
 * Draws the action row at the bottom of a fund quote screen and sends its taps to the buy, sell,
 * schedule, follow and zixuan flows. Callers pass state in through the setters. updateMode,
 * updateStatus and setFollowBtnType then run refreshButtons, which picks one branch by mode and
 * sets the visibility, labels, colors and LinearLayout weights of the inflated buttons. The click
 * listeners read mode, the status codes and bottomData when the tap happens, so these must be set
 * before the user can act. The companion handles the results of zixuan and telrovan requests and
 * flips this view's zixuan state.
 */
package com.talrevel.stock.fund.ui.view

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.binding.BottomFundDetailsBinding
import app.ext.FundResultCallback
import app.ext.FundViewCallback
import app.ext.setVisible
import com.talrevel.stock.R
import com.talrevel.stock.activity.basic.ActivityRequestContext
import com.talrevel.stock.activity.basic.SystemBasicActivity
import com.talrevel.stock.data.entity.FundRealCompoundData
import com.talrevel.stock.data.manager.AppNavigator
import com.talrevel.stock.data.manager.FundNavigator
import com.talrevel.stock.data.manager.FundRiskChecker
import com.talrevel.stock.data.manager.OptionalStockManager
import com.talrevel.stock.data.manager.UserSession
import com.talrevel.stock.fund.activity.FundDetailsNewActivity
import com.talrevel.stock.fund.activity.FundGroupActivity
import com.talrevel.stock.fund.activity.FundGroupSellActivity
import com.talrevel.stock.fund.activity.TradeFundGroupActivity
import com.talrevel.stock.fund.activity.telrovan.TelrovanBuyActivity
import com.talrevel.stock.tool.ToastTool
import com.talrevel.stock.ui.component.CustomDialogWithBuilderMode
import com.teldavan.library.data.model.ResultBean
import com.umeng.analytics.MobclickAgent
import androidx.core.content.ContextCompat
import util3.AnimationHelper

/**
 * A LinearLayout subclass with the three standard view constructors, so it can be built in code or
 * inflated from XML. Each constructor sets the same starting state and then calls initViews.
 */
class FundQuoteBottomView : LinearLayout {

    private var inflater: LayoutInflater? = null
    /**
     * The host screen, set in initViews by casting the context. It is public and mutable and is
     * used for login checks, zixuan requests and analytics events. Some listeners cast context
     * again instead of reading this field, so replacing it from outside does not change every
     * path.
     */
    var activity: SystemBasicActivity? = null
    /**
     * Assigned in initViews, which every constructor calls. Every method that touches a button can
     * therefore read it without an initialization check.
     */
    private lateinit var binding: BottomFundDetailsBinding
    /**
     * Supplied by setRequestContext and still null if that setter was never called. It is passed
     * unchanged to FundGroupSellActivity, and the follow listener reads its stock code.
     */
    private var requestContext: ActivityRequestContext? = null
    /**
     * When true, the refresh branches that handle following show followBtn and shrink the other
     * weights to make room for it. It is changed only through setFollowBtnType, which redraws at
     * once.
     */
    private var followEnabled: Boolean = false
    /**
     * The four status codes come from updateStatus and start at -1. Only the modeScheduleOnly
     * branch of refreshButtons reads them, and there both 1 and -1 count as available.
     */
    private var buyStatus: Int = 0
    /**
     * Apart from the modeScheduleOnly branch, the sell listener's last fallback also reads this
     * code and ends the tap when it is 0.
     */
    private var sellStatus: Int = 0
    private var sellStatusAlt: Int = 0
    private var scheduleStatus: Int = 0
    /**
     * Read only in the modeNone and modeBuyOnly branches. A value of 0 hides sellBtn, 1 shows it
     * unchanged, and 2 shows it through setSellBtnState(false). Any other value shows the button
     * without changing any weight.
     */
    private var sellBtnStatus: Int = 0
    /**
     * Local copy of whether the fund is on the OptionalStockManager list. The click listener
     * re-reads it from the manager before each request, onZixuanResult flips it afterwards, and
     * refreshZixuanButton draws from it.
     */
    private var zixuanAdded: Boolean = false
    private var showMessage: Boolean = false
    private var message: String? = null
    /**
     * Holds one of the companion mode constants. It starts at modeNone, is replaced only through
     * updateMode, and is read both by refreshButtons and by every click listener.
     */
    private var mode: Int = 0
    /**
     * Non-empty text makes stopReason visible and lets a stopPurchaseBtn tap open a dialog showing
     * it. A null or empty value hides stopReason and makes that tap do nothing.
     */
    private var notBuyReason: String? = null
    /**
     * The fund code and name that the click listeners send. It stays null until setBottomType,
     * updateMode or updateStatus stores a value, and none of those setters can put null back
     * because their parameter is non-null.
     */
    private var bottomData: BottomData? = null

    /**
     * Both fields are nullable. Most listeners pass a null code onward as it is; only the zixuan
     * listener stops on a null or empty code.
     */
    data class BottomData constructor(val fundCode: String?, val fundName: String?)

    /**
     * Sets every status code to -1, turns following off, sets the sell-button status to 0 and the
     * mode to modeNone, then inflates the views. The other two constructors repeat this exact
     * sequence, so a new default has to be added to all three.
     */
    constructor(context: Context) : super(context) {
        this.buyStatus = -1
        this.sellStatus = -1
        this.sellStatusAlt = -1
        this.scheduleStatus = -1
        this.followEnabled = false
        this.sellBtnStatus = 0
        showMessage = false
        this.message = ""
        this.mode = 0
        initViews()
    }

    /**
     * The constructor used for XML inflation, with the same starting state as the code-only
     * constructor.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        this.buyStatus = -1
        this.sellStatus = -1
        this.sellStatusAlt = -1
        this.scheduleStatus = -1
        this.followEnabled = false
        this.sellBtnStatus = 0
        showMessage = false
        this.message = ""
        this.mode = 0
        initViews()
    }

    /**
     * Same starting state, with a default style attribute passed on to LinearLayout.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        this.buyStatus = -1
        this.sellStatus = -1
        this.sellStatusAlt = -1
        this.scheduleStatus = -1
        this.followEnabled = false
        this.sellBtnStatus = 0
        showMessage = false
        this.message = ""
        this.mode = 0
        initViews()
    }

    /**
     * Casts the context to SystemBasicActivity, so building this view with any other context
     * throws ClassCastException before any listener is attached. The binding is inflated with
     * attachToRoot set to true, which places the layout's views under this view. All listeners are
     * attached here once, and from then on they read fields that may change.
     */
    private fun initViews() {
        activity = context as SystemBasicActivity
        inflater = activity!!.getSystemService("layout_inflater") as LayoutInflater
        binding = BottomFundDetailsBinding.inflate(LayoutInflater.from(context), this, true)

        // Toggles the fund on the OptionalStockManager list. This listener never calls
        // refreshZixuanButton itself: the button changes only when onZixuanResult or
        // setZixuanState runs.
        binding.addZixuan.setOnClickListener { v ->
            val data = this@FundQuoteBottomView.bottomData
            // A tap before any fund is stored does nothing.
            if (data == null) return@setOnClickListener
            val fundCode = data.fundCode
            // A null or empty fund code also ends the tap, so no request is sent without a code.
            if (fundCode == null || fundCode.isEmpty()) return@setOnClickListener
            // Reads membership from the manager instead of trusting the field. The request type
            // then matches the shared list even if this view missed a change made elsewhere, and
            // onZixuanResult's flip starts from that fresh value.
            zixuanAdded = OptionalStockManager.containsCode(fundCode, 0)
            // 30 adds the fund to the watchlist, 31 removes it
            val operationType = if (zixuanAdded) 31 else 30
            // Sends the add or remove request with an empty fourth argument. The FundViewCallback
            // built around this view is what receives the outcome.
            OptionalStockManager.sendStockRequestWithCallback(this@FundQuoteBottomView.activity, operationType, fundCode, "", FundViewCallback(
                    this@FundQuoteBottomView))
        }

        // Routes a buy tap by mode. The tap ends first when AnimationHelper.isClickAllowed() is
        // false, and next when UserSession.checkLoginOrBind returns true. Only after both guards
        // pass is a request object built.
        binding.buyBtn.setOnClickListener { v ->
            if (!AnimationHelper.isClickAllowed()) return@setOnClickListener
            if (UserSession.checkLoginOrBind(this@FundQuoteBottomView.activity)) return@setOnClickListener
            // The request carries only the fund code and name. Either one is null when bottomData
            // has not been set.
            val request = FundRealCompoundData()
            request.setFundcode(this@FundQuoteBottomView.bottomData?.fundCode)
            request.setFundname(this@FundQuoteBottomView.bottomData?.fundName)
            // The first matching branch wins, and modes not listed reach openBuyFlowDefault with
            // type 1. For example, mode 3 (modeBuyOnly) opens the default flow and mode 24 ends
            // the tap. Mode 26 also ends the tap, because modeSellBuyAlt is matched in a branch
            // that comes before the one for modeSellBuy.
            when {
                // modeScheduled uses the same default buy flow as the unlisted modes. Its schedule
                // button is handled by a separate listener.
                mode == modeScheduled -> FundNavigator.openBuyFlowDefault(request, 1)
                // In these modes refreshButtons hides buyBtn through setBuyBtnState(false), and a
                // tap that still arrives ends silently.
                mode == modeTrialOff || mode == modeSellOnlyStop || mode == modeClosed -> return@setOnClickListener
                // One-click buy goes through FundRiskChecker.requestRiskMatch with type 1 instead
                // of opening the buy flow directly.
                mode == modeOneClickBuy -> FundRiskChecker.requestRiskMatch(request, 1)
                mode == modeOneClickBuyAlt -> return@setOnClickListener
                // The enabled transfer modes also go through requestRiskMatch with type 1, using
                // the same request built above.
                mode == modeTransferOut || mode == modeTransferIn -> FundRiskChecker.requestRiskMatch(request, 1)
                // refreshButtons draws buyBtn with the disabled colors in these modes, and the tap
                // ends to match.
                mode == modeTransferOutAlt || mode == modeTransferInAlt || mode == modeSellBuyAlt -> return@setOnClickListener
                // The enabled sell-buy modes run the risk assessment with the host cast from
                // context and the fund code. FundResultCallback carries that same code into
                // whatever follows the check.
                mode == modeSellBuy || mode == modeSellBuyAlt2 -> {
                    val fCode = request.getFundcode()
                    FundNavigator.checkRiskAssessment(this@FundQuoteBottomView.context as SystemBasicActivity, fCode, true, FundResultCallback(
                            fCode))
                }
                else -> FundNavigator.openBuyFlowDefault(request, 1)
            }
        }

        // Routes a sell tap. After the same click and login guards used by buy, the checks run in
        // a fixed order and each matching mode ends the listener. A mode reaches the sellStatus
        // fallback only when none of the earlier checks named it.
        binding.sellBtn.setOnClickListener { v ->
            if (!AnimationHelper.isClickAllowed()) return@setOnClickListener
            if (UserSession.checkLoginOrBind(this@FundQuoteBottomView.activity)) return@setOnClickListener
            // These modes draw sellBtn as paused through setSellBtnState(false), so the tap ends.
            if (mode == modeBuyOnlyStop || mode == modeClosed) return@setOnClickListener
            // Both-open and sell-only modes open FundGroupSellActivity with requestContext exactly
            // as setRequestContext stored it, which may be null.
            if (mode == modeBothOpen || mode == modeSellOnlyStop) {
                (this@FundQuoteBottomView.context as SystemBasicActivity).moveNextActivity(FundGroupSellActivity::class.java, this@FundQuoteBottomView.requestContext)
                return@setOnClickListener
            }
            // Transfer-out modes look up share cards for the fund and route with type 2. They use
            // a fresh context carrying the fund code and whatever name the fresh request reports,
            // since only its code is filled here.
            if (mode == modeTransferOut || mode == modeTransferOutAlt) {
                val request = FundRealCompoundData()
                request.setFundcode(this@FundQuoteBottomView.bottomData?.fundCode)
                val linkEntity = ActivityRequestContext()
                linkEntity.setStockCode(request.getFundcode())
                linkEntity.setStockName(request.getFundname())
                FundNavigator.queryShareCardsAndRoute(request.getFundcode(), linkEntity, 2)
                return@setOnClickListener
            }
            // refreshButtons paints sellBtn with the disabled colors in these modes, so the tap
            // ends.
            if (mode == modeTransferIn || mode == modeTransferInAlt || mode == modeSellBuyAlt2) return@setOnClickListener
            // The sell-buy modes route through the same share-card lookup with type 3. Here the
            // fund code goes into the context as its id rather than as its stock code.
            if (mode == modeSellBuy || mode == modeSellBuyAlt) {
                val rawFundCode = if (this@FundQuoteBottomView.bottomData != null) this@FundQuoteBottomView.bottomData!!.fundCode else null
                val entity = ActivityRequestContext()
                entity.setId(rawFundCode)
                FundNavigator.queryShareCardsAndRoute(rawFundCode, entity, 3)
                return@setOnClickListener
            }
            // The last fallback for every remaining mode, modeNone included. A sellStatus of 0
            // ends the tap; any other value, including the starting -1, opens the default flow
            // with type 2, where buy uses 1.
            if (sellStatus == 0) return@setOnClickListener
            val request = FundRealCompoundData()
            request.setFundname(this@FundQuoteBottomView.bottomData?.fundName)
            request.setFundcode(if (this@FundQuoteBottomView.bottomData != null) this@FundQuoteBottomView.bottomData!!.fundCode else null)
            FundNavigator.openBuyFlowDefault(request, 2)
        }

        // Opens a dialog only when a reason is stored, using the fixed first argument as the title
        // and the reason as the body. Otherwise the tap does nothing.
        binding.stopPurchaseBtn.setOnClickListener { v ->
            if (!TextUtils.isEmpty(this@FundQuoteBottomView.notBuyReason)) {
                showNotBuyDialog("暂停申购", this@FundQuoteBottomView.notBuyReason!!)
            }
        }

        // Acts only in modeScheduled and modeScheduleOnly, opening the schedule flow with type 3
        // and the stored code and name. The analytics event is recorded only when the host is a
        // FundDetailsNewActivity.
        binding.scheduleBtn.setOnClickListener { v ->
            if (!AnimationHelper.isClickAllowed()) return@setOnClickListener
            if (mode != modeScheduled && mode != modeScheduleOnly) return@setOnClickListener
            val request = FundRealCompoundData()
            request.setFundcode(this@FundQuoteBottomView.bottomData?.fundCode)
            request.setFundname(this@FundQuoteBottomView.bottomData?.fundName)
            FundNavigator.openScheduleBuy(request, 3)
            if (this@FundQuoteBottomView.activity is FundDetailsNewActivity) {
                MobclickAgent.onEvent(this@FundQuoteBottomView.activity, "fundautoplan")
            }
        }

        // Opens group follow-buy in every mode, with the stock code from requestContext, which is
        // null when no context was set.
        binding.followBtn.setOnClickListener { v ->
            if (!AnimationHelper.isClickAllowed()) return@setOnClickListener
            if (UserSession.checkLoginOrBind(this@FundQuoteBottomView.activity)) return@setOnClickListener
            FundNavigator.openGroupFollowBuy(this@FundQuoteBottomView.requestContext?.getStockCode())
            // TradeFundGroupActivity is tested first, so a host that is both types records only
            // that event. Any other host records none.
            if (this@FundQuoteBottomView.activity is TradeFundGroupActivity) {
                MobclickAgent.onEvent(this@FundQuoteBottomView.activity, "fundgrouphdfollow")
            } else if (this@FundQuoteBottomView.activity is FundGroupActivity) {
                MobclickAgent.onEvent(this@FundQuoteBottomView.activity, "fundgroupfollow")
            }
        }
    }

    /**
     * Stores the fund without redrawing. The buttons keep their current look until the next
     * updateMode, updateStatus or setFollowBtnType, but listeners use the new fund from the next
     * tap on.
     */
    fun setBottomType(data: BottomData) {
        this.bottomData = data
    }

    /**
     * Sets the zixuan flag from outside and redraws only the zixuan button; the rest of the row is
     * left as it is.
     */
    fun setZixuanState(isZixuan: Boolean) {
        this.zixuanAdded = isZixuan
        refreshZixuanButton()
    }

    /**
     * Swaps the icon, text color and label between the added and not-added looks. setBounds is
     * needed because setCompoundDrawables draws with the drawable's current bounds, which stay
     * empty until set. A null drawable is passed through as is and leaves the button with no top
     * icon.
     */
    private fun refreshZixuanButton() {
        val b = binding
        if (zixuanAdded) {
            val drawable = ContextCompat.getDrawable(context, R.drawable.funddetails_addedzixuan_icon)
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            }
            b.addZixuan.setCompoundDrawables(null, drawable, null, null)
            b.addZixuan.setTextColor(ContextCompat.getColor(context, R.color.NC15))
            b.addZixuan.text = "已添加"
        } else {
            val drawable = ContextCompat.getDrawable(context, R.drawable.funddetails_noaddzixuan_icon)
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            }
            b.addZixuan.setCompoundDrawables(null, drawable, null, null)
            b.addZixuan.setTextColor(ContextCompat.getColor(context, R.color.NC1))
            b.addZixuan.text = "加自选"
        }
    }

    /**
     * Stores the sell-button status without redrawing. It must be set before whichever call
     * triggers the next refresh, or that refresh uses the old value.
     */
    fun setSellBtnStatusForFundGroup(sellBtnStatus: Int) {
        this.sellBtnStatus = sellBtnStatus
    }

    /**
     * Stores the context handed to FundGroupSellActivity and read by the follow listener. Nothing
     * is redrawn.
     */
    fun setRequestContext(requestContext: ActivityRequestContext) {
        this.requestContext = requestContext
    }

    /**
     * Redraws at once, so the follow button and the adjusted weights appear without waiting for a
     * mode change.
     */
    fun setFollowBtnType(follow: Boolean) {
        this.followEnabled = follow
        refreshButtons()
    }

    fun updateMessage(isShowMessage: Boolean, msg: String) {
        this.showMessage = isShowMessage
        this.message = msg
    }

    /**
     * Sets the mode and the fund together and redraws. The fund's code and name are what the
     * listeners send from then on.
     */
    fun updateMode(mode: Int, data: BottomData) {
        this.mode = mode
        bottomData = data
        refreshButtons()
    }

    /**
     * Updates only stopReason's visibility. The stored text is also what the stopPurchaseBtn
     * dialog shows, and what setBuyBtnState(false) checks on the next refresh.
     */
    fun setNotBuyReason(reason: String?) {
        this.notBuyReason = reason
        val b = binding
        if (notBuyReason.isNullOrEmpty()) {
            b.stopReason.visibility = View.GONE
        } else {
            b.stopReason.visibility = View.VISIBLE
        }
    }

    /**
     * Stores the four status codes and the fund, then redraws. The codes change the layout only
     * when mode is modeScheduleOnly, though sellStatus also feeds the sell listener's fallback.
     */
    fun updateStatus(buy: Int, sell: Int, sellEx: Int, schedule: Int, data: BottomData) {
        buyStatus = buy
        sellStatus = sell
        sellStatusAlt = sellEx
        scheduleStatus = schedule
        bottomData = data
        refreshButtons()
    }

    /**
     * Applies the current mode through a chain of ifs in which each branch ends the method, so at
     * most one branch runs and an unknown mode changes nothing. No branch resets the whole row
     * first. Any visibility, label, color or typeface a branch does not set keeps what an earlier
     * call left, so switching modes at runtime can carry styles from the previous mode.
     */
    private fun refreshButtons() {
        val b = binding
        // modeNone shows zixuan and an enabled-looking buy and hides stopPurchaseBtn. The split of
        // the row then depends on sellBtnStatus and followEnabled.
        if (mode == modeNone) {
            b.addZixuan.visibility = View.VISIBLE
            b.buyBtn.visibility = View.VISIBLE
            b.stopPurchaseBtn.visibility = View.GONE
            b.sellBtn.setVisible(sellBtnStatus != 0)
            when (sellBtnStatus) {
                0 -> {
                    // Each weight change builds new LinearLayout.LayoutParams from the old width
                    // and height. It copies gravity when the old params are LinearLayout ones and
                    // otherwise uses -1, then sets the weight. Weights within a branch act as
                    // proportional shares of the row.
                    var lp: LinearLayout.LayoutParams = LinearLayout.LayoutParams(b.buyBtn.layoutParams.width, b.buyBtn.layoutParams.height)
                    lp.gravity = if (b.buyBtn.layoutParams as? LinearLayout.LayoutParams != null) (b.buyBtn.layoutParams as LinearLayout.LayoutParams).gravity else -1
                    // With status 0 and no following, buy takes weight 4. With following, the
                    // block below overwrites it, giving zixuan 1.25, buy 1.25 and follow 2.5, a
                    // total of 5.
                    lp.weight = 4.0f
                    b.buyBtn.layoutParams = lp
                    if (followEnabled) {
                        lp = LinearLayout.LayoutParams(b.addZixuan.layoutParams.width, b.addZixuan.layoutParams.height)
                        lp.gravity = if (b.addZixuan.layoutParams as? LinearLayout.LayoutParams != null) (b.addZixuan.layoutParams as LinearLayout.LayoutParams).gravity else -1
                        lp.weight = 1.25f
                        b.addZixuan.layoutParams = lp
                        lp = LinearLayout.LayoutParams(b.buyBtn.layoutParams.width, b.buyBtn.layoutParams.height)
                        lp.gravity = if (b.buyBtn.layoutParams as? LinearLayout.LayoutParams != null) (b.buyBtn.layoutParams as LinearLayout.LayoutParams).gravity else -1
                        lp.weight = 1.25f
                        b.buyBtn.layoutParams = lp
                        lp = LinearLayout.LayoutParams(b.followBtn.layoutParams.width, b.followBtn.layoutParams.height)
                        lp.gravity = if (b.followBtn.layoutParams as? LinearLayout.LayoutParams != null) (b.followBtn.layoutParams as LinearLayout.LayoutParams).gravity else -1
                        lp.weight = 2.5f
                        b.followBtn.layoutParams = lp
                    }
                }
                // For status 1 without following, zixuan, sell and buy take 1.25, 1.25 and 2.5.
                // With following, all four share 1, 1, 1 and 2. Both splits total 5, and the sell
                // label and colors are left as they were.
                1 -> {
                    if (!followEnabled) {
                        var lp: LinearLayout.LayoutParams = LinearLayout.LayoutParams(b.addZixuan.layoutParams.width, b.addZixuan.layoutParams.height)
                        lp.gravity = if (b.addZixuan.layoutParams as? LinearLayout.LayoutParams != null) (b.addZixuan.layoutParams as LinearLayout.LayoutParams).gravity else -1
                        lp.weight = 1.25f
                        b.addZixuan.layoutParams = lp
                        lp = LinearLayout.LayoutParams(b.sellBtn.layoutParams.width, b.sellBtn.layoutParams.height)
                        lp.gravity = if (b.sellBtn.layoutParams as? LinearLayout.LayoutParams != null) (b.sellBtn.layoutParams as LinearLayout.LayoutParams).gravity else -1
                        lp.weight = 1.25f
                        b.sellBtn.layoutParams = lp
                        lp = LinearLayout.LayoutParams(b.buyBtn.layoutParams.width, b.buyBtn.layoutParams.height)
                        lp.gravity = if (b.buyBtn.layoutParams as? LinearLayout.LayoutParams != null) (b.buyBtn.layoutParams as LinearLayout.LayoutParams).gravity else -1
                        lp.weight = 2.5f
                        b.buyBtn.layoutParams = lp
                    } else {
                        var lp: LinearLayout.LayoutParams = LinearLayout.LayoutParams(b.addZixuan.layoutParams.width, b.addZixuan.layoutParams.height)
                        lp.gravity = if (b.addZixuan.layoutParams as? LinearLayout.LayoutParams != null) (b.addZixuan.layoutParams as LinearLayout.LayoutParams).gravity else -1
                        lp.weight = 1.0f
                        b.addZixuan.layoutParams = lp
                        lp = LinearLayout.LayoutParams(b.sellBtn.layoutParams.width, b.sellBtn.layoutParams.height)
                        lp.gravity = if (b.sellBtn.layoutParams as? LinearLayout.LayoutParams != null) (b.sellBtn.layoutParams as LinearLayout.LayoutParams).gravity else -1
                        lp.weight = 1.0f
                        b.sellBtn.layoutParams = lp
                        lp = LinearLayout.LayoutParams(b.buyBtn.layoutParams.width, b.buyBtn.layoutParams.height)
                        lp.gravity = if (b.buyBtn.layoutParams as? LinearLayout.LayoutParams != null) (b.buyBtn.layoutParams as LinearLayout.LayoutParams).gravity else -1
                        lp.weight = 1.0f
                        b.buyBtn.layoutParams = lp
                        lp = LinearLayout.LayoutParams(b.followBtn.layoutParams.width, b.followBtn.layoutParams.height)
                        lp.gravity = if (b.followBtn.layoutParams as? LinearLayout.LayoutParams != null) (b.followBtn.layoutParams as LinearLayout.LayoutParams).gravity else -1
                        lp.weight = 2.0f
                        b.followBtn.layoutParams = lp
                    }
                }
                2 -> {
                    // Status 2 first redraws sell as paused, then uses the same weights as status
                    // 1.
                    setSellBtnState(false)
                    if (!followEnabled) {
                        var lp: LinearLayout.LayoutParams = LinearLayout.LayoutParams(b.addZixuan.layoutParams.width, b.addZixuan.layoutParams.height)
                        lp.gravity = if (b.addZixuan.layoutParams as? LinearLayout.LayoutParams != null) (b.addZixuan.layoutParams as LinearLayout.LayoutParams).gravity else -1
                        lp.weight = 1.25f
                        b.addZixuan.layoutParams = lp
                        lp = LinearLayout.LayoutParams(b.sellBtn.layoutParams.width, b.sellBtn.layoutParams.height)
                        lp.gravity = if (b.sellBtn.layoutParams as? LinearLayout.LayoutParams != null) (b.sellBtn.layoutParams as LinearLayout.LayoutParams).gravity else -1
                        lp.weight = 1.25f
                        b.sellBtn.layoutParams = lp
                        lp = LinearLayout.LayoutParams(b.buyBtn.layoutParams.width, b.buyBtn.layoutParams.height)
                        lp.gravity = if (b.buyBtn.layoutParams as? LinearLayout.LayoutParams != null) (b.buyBtn.layoutParams as LinearLayout.LayoutParams).gravity else -1
                        lp.weight = 2.5f
                        b.buyBtn.layoutParams = lp
                    } else {
                        var lp: LinearLayout.LayoutParams = LinearLayout.LayoutParams(b.addZixuan.layoutParams.width, b.addZixuan.layoutParams.height)
                        lp.gravity = if (b.addZixuan.layoutParams as? LinearLayout.LayoutParams != null) (b.addZixuan.layoutParams as LinearLayout.LayoutParams).gravity else -1
                        lp.weight = 1.0f
                        b.addZixuan.layoutParams = lp
                        lp = LinearLayout.LayoutParams(b.sellBtn.layoutParams.width, b.sellBtn.layoutParams.height)
                        lp.gravity = if (b.sellBtn.layoutParams as? LinearLayout.LayoutParams != null) (b.sellBtn.layoutParams as LinearLayout.LayoutParams).gravity else -1
                        lp.weight = 1.0f
                        b.sellBtn.layoutParams = lp
                        lp = LinearLayout.LayoutParams(b.buyBtn.layoutParams.width, b.buyBtn.layoutParams.height)
                        lp.gravity = if (b.buyBtn.layoutParams as? LinearLayout.LayoutParams != null) (b.buyBtn.layoutParams as LinearLayout.LayoutParams).gravity else -1
                        lp.weight = 1.0f
                        b.buyBtn.layoutParams = lp
                        lp = LinearLayout.LayoutParams(b.followBtn.layoutParams.width, b.followBtn.layoutParams.height)
                        lp.gravity = if (b.followBtn.layoutParams as? LinearLayout.LayoutParams != null) (b.followBtn.layoutParams as LinearLayout.LayoutParams).gravity else -1
                        lp.weight = 2.0f
                        b.followBtn.layoutParams = lp
                    }
                }
            }
            // With following, buy drops to a normal typeface and its shape fill becomes NC9.
            // setUseShape is called after the fill is set, the same order setBuyBtnState uses.
            if (followEnabled) {
                b.followBtn.setVisible(true)
                b.buyBtn.setTypeface(null, Typeface.NORMAL)
                b.buyBtn.setShapeSolidColor(ContextCompat.getColor(context, R.color.NC9))
                b.buyBtn.setUseShape()
            }
            return
        }
        // modeBuyOnly shows zixuan and replaces buy with stopPurchaseBtn. Its weight cases follow
        // the modeNone pattern with stopPurchaseBtn in buy's slot, except status 0 with following,
        // which re-weights the hidden buyBtn and leaves stopPurchaseBtn at 4.
        if (mode == modeBuyOnly) {
            b.addZixuan.visibility = View.VISIBLE
            setBuyBtnState(false)
            b.sellBtn.setVisible(sellBtnStatus != 0)
            when (sellBtnStatus) {
                0 -> {
                    var lp: LinearLayout.LayoutParams = LinearLayout.LayoutParams(b.stopPurchaseBtn.layoutParams.width, b.stopPurchaseBtn.layoutParams.height)
                    lp.gravity = if (b.stopPurchaseBtn.layoutParams as? LinearLayout.LayoutParams != null) (b.stopPurchaseBtn.layoutParams as LinearLayout.LayoutParams).gravity else -1
                    lp.weight = 4.0f
                    b.stopPurchaseBtn.layoutParams = lp
                    if (followEnabled) {
                        lp = LinearLayout.LayoutParams(b.addZixuan.layoutParams.width, b.addZixuan.layoutParams.height)
                        lp.gravity = if (b.addZixuan.layoutParams as? LinearLayout.LayoutParams != null) (b.addZixuan.layoutParams as LinearLayout.LayoutParams).gravity else -1
                        lp.weight = 1.25f
                        b.addZixuan.layoutParams = lp
                        lp = LinearLayout.LayoutParams(b.buyBtn.layoutParams.width, b.buyBtn.layoutParams.height)
                        lp.gravity = if (b.buyBtn.layoutParams as? LinearLayout.LayoutParams != null) (b.buyBtn.layoutParams as LinearLayout.LayoutParams).gravity else -1
                        lp.weight = 1.25f
                        b.buyBtn.layoutParams = lp
                        lp = LinearLayout.LayoutParams(b.followBtn.layoutParams.width, b.followBtn.layoutParams.height)
                        lp.gravity = if (b.followBtn.layoutParams as? LinearLayout.LayoutParams != null) (b.followBtn.layoutParams as LinearLayout.LayoutParams).gravity else -1
                        lp.weight = 2.5f
                        b.followBtn.layoutParams = lp
                    }
                }
                // Status 1 with following splits 1, 1, 1 and 2 over zixuan, sell, stopPurchaseBtn
                // and follow. Without following, the first three take 1.25, 1.25 and 2.5.
                1 -> {
                    if (followEnabled) {
                        var lp: LinearLayout.LayoutParams = LinearLayout.LayoutParams(b.addZixuan.layoutParams.width, b.addZixuan.layoutParams.height)
                        lp.gravity = if (b.addZixuan.layoutParams as? LinearLayout.LayoutParams != null) (b.addZixuan.layoutParams as LinearLayout.LayoutParams).gravity else -1
                        lp.weight = 1.0f
                        b.addZixuan.layoutParams = lp
                        lp = LinearLayout.LayoutParams(b.sellBtn.layoutParams.width, b.sellBtn.layoutParams.height)
                        lp.gravity = if (b.sellBtn.layoutParams as? LinearLayout.LayoutParams != null) (b.sellBtn.layoutParams as LinearLayout.LayoutParams).gravity else -1
                        lp.weight = 1.0f
                        b.sellBtn.layoutParams = lp
                        lp = LinearLayout.LayoutParams(b.stopPurchaseBtn.layoutParams.width, b.stopPurchaseBtn.layoutParams.height)
                        lp.gravity = if (b.stopPurchaseBtn.layoutParams as? LinearLayout.LayoutParams != null) (b.stopPurchaseBtn.layoutParams as LinearLayout.LayoutParams).gravity else -1
                        lp.weight = 1.0f
                        b.stopPurchaseBtn.layoutParams = lp
                        lp = LinearLayout.LayoutParams(b.followBtn.layoutParams.width, b.followBtn.layoutParams.height)
                        lp.gravity = if (b.followBtn.layoutParams as? LinearLayout.LayoutParams != null) (b.followBtn.layoutParams as LinearLayout.LayoutParams).gravity else -1
                        lp.weight = 2.0f
                        b.followBtn.layoutParams = lp
                    } else {
                        var lp: LinearLayout.LayoutParams = LinearLayout.LayoutParams(b.addZixuan.layoutParams.width, b.addZixuan.layoutParams.height)
                        lp.gravity = if (b.addZixuan.layoutParams as? LinearLayout.LayoutParams != null) (b.addZixuan.layoutParams as LinearLayout.LayoutParams).gravity else -1
                        lp.weight = 1.25f
                        b.addZixuan.layoutParams = lp
                        lp = LinearLayout.LayoutParams(b.sellBtn.layoutParams.width, b.sellBtn.layoutParams.height)
                        lp.gravity = if (b.sellBtn.layoutParams as? LinearLayout.LayoutParams != null) (b.sellBtn.layoutParams as LinearLayout.LayoutParams).gravity else -1
                        lp.weight = 1.25f
                        b.sellBtn.layoutParams = lp
                        lp = LinearLayout.LayoutParams(b.stopPurchaseBtn.layoutParams.width, b.stopPurchaseBtn.layoutParams.height)
                        lp.gravity = if (b.stopPurchaseBtn.layoutParams as? LinearLayout.LayoutParams != null) (b.stopPurchaseBtn.layoutParams as LinearLayout.LayoutParams).gravity else -1
                        lp.weight = 2.5f
                        b.stopPurchaseBtn.layoutParams = lp
                    }
                }
                2 -> {
                    // Status 2 redraws sell as paused and reuses the status 1 splits.
                    setSellBtnState(false)
                    if (!followEnabled) {
                        var lp: LinearLayout.LayoutParams = LinearLayout.LayoutParams(b.addZixuan.layoutParams.width, b.addZixuan.layoutParams.height)
                        lp.gravity = if (b.addZixuan.layoutParams as? LinearLayout.LayoutParams != null) (b.addZixuan.layoutParams as LinearLayout.LayoutParams).gravity else -1
                        lp.weight = 1.25f
                        b.addZixuan.layoutParams = lp
                        lp = LinearLayout.LayoutParams(b.sellBtn.layoutParams.width, b.sellBtn.layoutParams.height)
                        lp.gravity = if (b.sellBtn.layoutParams as? LinearLayout.LayoutParams != null) (b.sellBtn.layoutParams as LinearLayout.LayoutParams).gravity else -1
                        lp.weight = 1.25f
                        b.sellBtn.layoutParams = lp
                        lp = LinearLayout.LayoutParams(b.stopPurchaseBtn.layoutParams.width, b.stopPurchaseBtn.layoutParams.height)
                        lp.gravity = if (b.stopPurchaseBtn.layoutParams as? LinearLayout.LayoutParams != null) (b.stopPurchaseBtn.layoutParams as LinearLayout.LayoutParams).gravity else -1
                        lp.weight = 2.5f
                        b.stopPurchaseBtn.layoutParams = lp
                    } else {
                        var lp: LinearLayout.LayoutParams = LinearLayout.LayoutParams(b.addZixuan.layoutParams.width, b.addZixuan.layoutParams.height)
                        lp.gravity = if (b.addZixuan.layoutParams as? LinearLayout.LayoutParams != null) (b.addZixuan.layoutParams as LinearLayout.LayoutParams).gravity else -1
                        lp.weight = 1.0f
                        b.addZixuan.layoutParams = lp
                        lp = LinearLayout.LayoutParams(b.sellBtn.layoutParams.width, b.sellBtn.layoutParams.height)
                        lp.gravity = if (b.sellBtn.layoutParams as? LinearLayout.LayoutParams != null) (b.sellBtn.layoutParams as LinearLayout.LayoutParams).gravity else -1
                        lp.weight = 1.0f
                        b.sellBtn.layoutParams = lp
                        lp = LinearLayout.LayoutParams(b.stopPurchaseBtn.layoutParams.width, b.stopPurchaseBtn.layoutParams.height)
                        lp.gravity = if (b.stopPurchaseBtn.layoutParams as? LinearLayout.LayoutParams != null) (b.stopPurchaseBtn.layoutParams as LinearLayout.LayoutParams).gravity else -1
                        lp.weight = 1.0f
                        b.stopPurchaseBtn.layoutParams = lp
                        lp = LinearLayout.LayoutParams(b.followBtn.layoutParams.width, b.followBtn.layoutParams.height)
                        lp.gravity = if (b.followBtn.layoutParams as? LinearLayout.LayoutParams != null) (b.followBtn.layoutParams as LinearLayout.LayoutParams).gravity else -1
                        lp.weight = 2.0f
                        b.followBtn.layoutParams = lp
                    }
                }
            }
            // Following here restyles followBtn with an NC4 background and NC9 text and shows
            // stopFollowDivider, instead of restyling buy as modeNone does.
            if (followEnabled) {
                b.followBtn.setVisible(true)
                b.followBtn.setBackgroundColor(ContextCompat.getColor(context, R.color.NC4))
                b.followBtn.setTextColor(ContextCompat.getColor(context, R.color.NC9))
                b.stopFollowDivider.setVisible(true)
            }
            return
        }
        // modeBothOpen hides zixuan and enables buy and sell at 2.5 each. Following shrinks both
        // to 1.25, gives follow 2.5 and applies the same NC9 buy restyle as modeNone.
        if (mode == modeBothOpen) {
            b.addZixuan.visibility = View.GONE
            setBuyBtnState(true)
            setSellBtnState(true)
            var lp: LinearLayout.LayoutParams = LinearLayout.LayoutParams(b.sellBtn.layoutParams.width, b.sellBtn.layoutParams.height)
            lp.gravity = if (b.sellBtn.layoutParams as? LinearLayout.LayoutParams != null) (b.sellBtn.layoutParams as LinearLayout.LayoutParams).gravity else -1
            lp.weight = 2.5f
            b.sellBtn.layoutParams = lp
            lp = LinearLayout.LayoutParams(b.buyBtn.layoutParams.width, b.buyBtn.layoutParams.height)
            lp.gravity = if (b.buyBtn.layoutParams as? LinearLayout.LayoutParams != null) (b.buyBtn.layoutParams as LinearLayout.LayoutParams).gravity else -1
            lp.weight = 2.5f
            b.buyBtn.layoutParams = lp
            if (followEnabled) {
                b.followBtn.setVisible(true)
                lp = LinearLayout.LayoutParams(b.buyBtn.layoutParams.width, b.buyBtn.layoutParams.height)
                lp.gravity = if (b.buyBtn.layoutParams as? LinearLayout.LayoutParams != null) (b.buyBtn.layoutParams as LinearLayout.LayoutParams).gravity else -1
                lp.weight = 1.25f
                b.buyBtn.layoutParams = lp
                lp = LinearLayout.LayoutParams(b.sellBtn.layoutParams.width, b.sellBtn.layoutParams.height)
                lp.gravity = if (b.sellBtn.layoutParams as? LinearLayout.LayoutParams != null) (b.sellBtn.layoutParams as LinearLayout.LayoutParams).gravity else -1
                lp.weight = 1.25f
                b.sellBtn.layoutParams = lp
                lp = LinearLayout.LayoutParams(b.followBtn.layoutParams.width, b.followBtn.layoutParams.height)
                lp.gravity = if (b.followBtn.layoutParams as? LinearLayout.LayoutParams != null) (b.followBtn.layoutParams as LinearLayout.LayoutParams).gravity else -1
                lp.weight = 2.5f
                b.followBtn.layoutParams = lp
                b.buyBtn.setTypeface(null, Typeface.NORMAL)
                b.buyBtn.setShapeSolidColor(ContextCompat.getColor(context, R.color.NC9))
                b.buyBtn.setUseShape()
            }
            return
        }
        // modeSellOnlyStop swaps buy for stopPurchaseBtn and enables sell, at 2.5 each. Following
        // gives 1.25, 1.25 and 2.5, plus the followBtn restyle and stopFollowDivider.
        if (mode == modeSellOnlyStop) {
            b.addZixuan.visibility = View.GONE
            setBuyBtnState(false)
            setSellBtnState(true)
            var lp: LinearLayout.LayoutParams = LinearLayout.LayoutParams(b.sellBtn.layoutParams.width, b.sellBtn.layoutParams.height)
            lp.gravity = if (b.sellBtn.layoutParams as? LinearLayout.LayoutParams != null) (b.sellBtn.layoutParams as LinearLayout.LayoutParams).gravity else -1
            lp.weight = 2.5f
            b.sellBtn.layoutParams = lp
            lp = LinearLayout.LayoutParams(b.stopPurchaseBtn.layoutParams.width, b.stopPurchaseBtn.layoutParams.height)
            lp.gravity = if (b.stopPurchaseBtn.layoutParams as? LinearLayout.LayoutParams != null) (b.stopPurchaseBtn.layoutParams as LinearLayout.LayoutParams).gravity else -1
            lp.weight = 2.5f
            b.stopPurchaseBtn.layoutParams = lp
            if (followEnabled) {
                b.followBtn.setVisible(true)
                lp = LinearLayout.LayoutParams(b.stopPurchaseBtn.layoutParams.width, b.stopPurchaseBtn.layoutParams.height)
                lp.gravity = if (b.stopPurchaseBtn.layoutParams as? LinearLayout.LayoutParams != null) (b.stopPurchaseBtn.layoutParams as LinearLayout.LayoutParams).gravity else -1
                lp.weight = 1.25f
                b.stopPurchaseBtn.layoutParams = lp
                lp = LinearLayout.LayoutParams(b.sellBtn.layoutParams.width, b.sellBtn.layoutParams.height)
                lp.gravity = if (b.sellBtn.layoutParams as? LinearLayout.LayoutParams != null) (b.sellBtn.layoutParams as LinearLayout.LayoutParams).gravity else -1
                lp.weight = 1.25f
                b.sellBtn.layoutParams = lp
                lp = LinearLayout.LayoutParams(b.followBtn.layoutParams.width, b.followBtn.layoutParams.height)
                lp.gravity = if (b.followBtn.layoutParams as? LinearLayout.LayoutParams != null) (b.followBtn.layoutParams as LinearLayout.LayoutParams).gravity else -1
                lp.weight = 2.5f
                b.followBtn.layoutParams = lp
                b.followBtn.setBackgroundColor(ContextCompat.getColor(context, R.color.NC4))
                b.followBtn.setTextColor(ContextCompat.getColor(context, R.color.NC9))
                b.stopFollowDivider.setVisible(true)
            }
            return
        }
        // modeBuyOnlyStop enables buy and draws sell as paused, at 2.5 each. Following splits
        // 1.25, 1.25 and 2.5 and applies the NC9 buy restyle.
        if (mode == modeBuyOnlyStop) {
            b.addZixuan.visibility = View.GONE
            setBuyBtnState(true)
            setSellBtnState(false)
            var lp: LinearLayout.LayoutParams = LinearLayout.LayoutParams(b.sellBtn.layoutParams.width, b.sellBtn.layoutParams.height)
            lp.gravity = if (b.sellBtn.layoutParams as? LinearLayout.LayoutParams != null) (b.sellBtn.layoutParams as LinearLayout.LayoutParams).gravity else -1
            lp.weight = 2.5f
            b.sellBtn.layoutParams = lp
            lp = LinearLayout.LayoutParams(b.buyBtn.layoutParams.width, b.buyBtn.layoutParams.height)
            lp.gravity = if (b.buyBtn.layoutParams as? LinearLayout.LayoutParams != null) (b.buyBtn.layoutParams as LinearLayout.LayoutParams).gravity else -1
            lp.weight = 2.5f
            b.buyBtn.layoutParams = lp
            if (b.stopPurchaseBtn.visibility == View.VISIBLE) {
                b.stopDivider.visibility = View.VISIBLE
            }
            if (followEnabled) {
                b.followBtn.setVisible(true)
                lp = LinearLayout.LayoutParams(b.buyBtn.layoutParams.width, b.buyBtn.layoutParams.height)
                lp.gravity = if (b.buyBtn.layoutParams as? LinearLayout.LayoutParams != null) (b.buyBtn.layoutParams as LinearLayout.LayoutParams).gravity else -1
                lp.weight = 1.25f
                b.buyBtn.layoutParams = lp
                lp = LinearLayout.LayoutParams(b.sellBtn.layoutParams.width, b.sellBtn.layoutParams.height)
                lp.gravity = if (b.sellBtn.layoutParams as? LinearLayout.LayoutParams != null) (b.sellBtn.layoutParams as LinearLayout.LayoutParams).gravity else -1
                lp.weight = 1.25f
                b.sellBtn.layoutParams = lp
                lp = LinearLayout.LayoutParams(b.followBtn.layoutParams.width, b.followBtn.layoutParams.height)
                lp.gravity = if (b.followBtn.layoutParams as? LinearLayout.LayoutParams != null) (b.followBtn.layoutParams as LinearLayout.LayoutParams).gravity else -1
                lp.weight = 2.5f
                b.followBtn.layoutParams = lp
                if (b.stopPurchaseBtn.visibility == View.VISIBLE) {
                    b.stopDivider.visibility = View.VISIBLE
                    b.stopFollowDivider.setVisible(true)
                }
                b.buyBtn.setTypeface(null, Typeface.NORMAL)
                b.buyBtn.setShapeSolidColor(ContextCompat.getColor(context, R.color.NC9))
                b.buyBtn.setUseShape()
            }
            return
        }
        // modeClosed disables both actions. Paused sell and stopPurchaseBtn take 2.5 each, and
        // stopDivider is always shown.
        if (mode == modeClosed) {
            b.addZixuan.visibility = View.GONE
            setBuyBtnState(false)
            setSellBtnState(false)
            var lp: LinearLayout.LayoutParams = LinearLayout.LayoutParams(b.sellBtn.layoutParams.width, b.sellBtn.layoutParams.height)
            lp.gravity = if (b.sellBtn.layoutParams as? LinearLayout.LayoutParams != null) (b.sellBtn.layoutParams as LinearLayout.LayoutParams).gravity else -1
            lp.weight = 2.5f
            b.sellBtn.layoutParams = lp
            lp = LinearLayout.LayoutParams(b.stopPurchaseBtn.layoutParams.width, b.stopPurchaseBtn.layoutParams.height)
            lp.gravity = if (b.stopPurchaseBtn.layoutParams as? LinearLayout.LayoutParams != null) (b.stopPurchaseBtn.layoutParams as LinearLayout.LayoutParams).gravity else -1
            lp.weight = 2.5f
            b.stopPurchaseBtn.layoutParams = lp
            b.stopDivider.visibility = View.VISIBLE
            // With following, follow takes 2.5 and gets the NC4 and NC9 restyle with
            // stopFollowDivider. The 1.25 weights go to sell and to buyBtn, which
            // setBuyBtnState(false) has hidden.
            if (followEnabled) {
                b.followBtn.setVisible(true)
                lp = LinearLayout.LayoutParams(b.buyBtn.layoutParams.width, b.buyBtn.layoutParams.height)
                lp.gravity = if (b.buyBtn.layoutParams as? LinearLayout.LayoutParams != null) (b.buyBtn.layoutParams as LinearLayout.LayoutParams).gravity else -1
                lp.weight = 1.25f
                b.buyBtn.layoutParams = lp
                lp = LinearLayout.LayoutParams(b.sellBtn.layoutParams.width, b.sellBtn.layoutParams.height)
                lp.gravity = if (b.sellBtn.layoutParams as? LinearLayout.LayoutParams != null) (b.sellBtn.layoutParams as LinearLayout.LayoutParams).gravity else -1
                lp.weight = 1.25f
                b.sellBtn.layoutParams = lp
                lp = LinearLayout.LayoutParams(b.followBtn.layoutParams.width, b.followBtn.layoutParams.height)
                lp.gravity = if (b.followBtn.layoutParams as? LinearLayout.LayoutParams != null) (b.followBtn.layoutParams as LinearLayout.LayoutParams).gravity else -1
                lp.weight = 2.5f
                b.followBtn.layoutParams = lp
                b.followBtn.setBackgroundColor(ContextCompat.getColor(context, R.color.NC4))
                b.followBtn.setTextColor(ContextCompat.getColor(context, R.color.NC9))
                b.stopFollowDivider.setVisible(true)
            }
            return
        }
        // modeScheduled shows zixuan, schedule and buy at 1.25, 1.25 and 2.5, and hides sell.
        // followEnabled is not read here.
        if (mode == modeScheduled) {
            b.addZixuan.visibility = View.VISIBLE
            b.scheduleBtn.visibility = View.VISIBLE
            b.sellBtn.visibility = View.GONE
            setBuyBtnState(true)
            var lp: LinearLayout.LayoutParams = LinearLayout.LayoutParams(b.addZixuan.layoutParams.width, b.addZixuan.layoutParams.height)
            lp.gravity = if (b.addZixuan.layoutParams as? LinearLayout.LayoutParams != null) (b.addZixuan.layoutParams as LinearLayout.LayoutParams).gravity else -1
            lp.weight = 1.25f
            b.addZixuan.layoutParams = lp
            lp = LinearLayout.LayoutParams(b.scheduleBtn.layoutParams.width, b.scheduleBtn.layoutParams.height)
            lp.gravity = if (b.scheduleBtn.layoutParams as? LinearLayout.LayoutParams != null) (b.scheduleBtn.layoutParams as LinearLayout.LayoutParams).gravity else -1
            lp.weight = 1.25f
            b.scheduleBtn.layoutParams = lp
            lp = LinearLayout.LayoutParams(b.buyBtn.layoutParams.width, b.buyBtn.layoutParams.height)
            lp.gravity = if (b.buyBtn.layoutParams as? LinearLayout.LayoutParams != null) (b.buyBtn.layoutParams as LinearLayout.LayoutParams).gravity else -1
            lp.weight = 2.5f
            b.buyBtn.layoutParams = lp
            return
        }
        // modeTrialOff lets only zixuan (weight 1) and stopPurchaseBtn (weight 4) share the row,
        // with schedule and sell hidden.
        if (mode == modeTrialOff) {
            b.addZixuan.visibility = View.VISIBLE
            b.scheduleBtn.visibility = View.GONE
            b.sellBtn.visibility = View.GONE
            setBuyBtnState(false)
            var lp: LinearLayout.LayoutParams = LinearLayout.LayoutParams(b.addZixuan.layoutParams.width, b.addZixuan.layoutParams.height)
            lp.gravity = if (b.addZixuan.layoutParams as? LinearLayout.LayoutParams != null) (b.addZixuan.layoutParams as LinearLayout.LayoutParams).gravity else -1
            lp.weight = 1.0f
            b.addZixuan.layoutParams = lp
            lp = LinearLayout.LayoutParams(b.stopPurchaseBtn.layoutParams.width, b.stopPurchaseBtn.layoutParams.height)
            lp.gravity = if (b.stopPurchaseBtn.layoutParams as? LinearLayout.LayoutParams != null) (b.stopPurchaseBtn.layoutParams as LinearLayout.LayoutParams).gravity else -1
            lp.weight = 4.0f
            b.stopPurchaseBtn.layoutParams = lp
            return
        }
        // modeScheduleOnly is the only branch driven by the updateStatus codes. Since 1 and -1
        // both count as available, every action shows as available before updateStatus is first
        // called. Zixuan is hidden.
        if (mode == modeScheduleOnly) {
            b.addZixuan.visibility = View.GONE
            b.scheduleBtn.setVisible(scheduleStatus == 1 || scheduleStatus == -1)
            setBuyBtnState(buyStatus == 1 || buyStatus == -1)
            setSellBtnState(sellStatus == 1 || sellStatusAlt == 1 || sellStatus == -1)
            // Example with schedule 0, buy 2, sell 0 and sellEx 0: schedule is hidden, buy is
            // swapped for stopPurchaseBtn and sell is painted paused. Sell, buy and
            // stopPurchaseBtn get 2.5 each, stopDivider shows, and the later steps relabel
            // stopBuyBtn and put the plain sell label over the paused text.
            if (scheduleStatus != 1 && scheduleStatus != -1) {
                var lp: LinearLayout.LayoutParams = LinearLayout.LayoutParams(b.sellBtn.layoutParams.width, b.sellBtn.layoutParams.height)
                lp.gravity = if (b.sellBtn.layoutParams as? LinearLayout.LayoutParams != null) (b.sellBtn.layoutParams as LinearLayout.LayoutParams).gravity else -1
                lp.weight = 2.5f
                b.sellBtn.layoutParams = lp
                lp = LinearLayout.LayoutParams(b.buyBtn.layoutParams.width, b.buyBtn.layoutParams.height)
                lp.gravity = if (b.buyBtn.layoutParams as? LinearLayout.LayoutParams != null) (b.buyBtn.layoutParams as LinearLayout.LayoutParams).gravity else -1
                lp.weight = 2.5f
                b.buyBtn.layoutParams = lp
                if (buyStatus != 1) {
                    lp = LinearLayout.LayoutParams(b.stopPurchaseBtn.layoutParams.width, b.stopPurchaseBtn.layoutParams.height)
                    lp.gravity = if (b.stopPurchaseBtn.layoutParams as? LinearLayout.LayoutParams != null) (b.stopPurchaseBtn.layoutParams as LinearLayout.LayoutParams).gravity else -1
                    lp.weight = 2.5f
                    b.stopPurchaseBtn.layoutParams = lp
                    b.stopDivider.visibility = View.VISIBLE
                }
            } else {
                // With schedule shown, the split is schedule 1, sell 2 and buy 2. When every code
                // is -1, stopPurchaseBtn stays hidden by setBuyBtnState(true) yet still gets
                // weight 2, and stopDivider is shown, because -1 is not 1 in that check.
                var lp: LinearLayout.LayoutParams = LinearLayout.LayoutParams(b.scheduleBtn.layoutParams.width, b.scheduleBtn.layoutParams.height)
                lp.gravity = if (b.scheduleBtn.layoutParams as? LinearLayout.LayoutParams != null) (b.scheduleBtn.layoutParams as LinearLayout.LayoutParams).gravity else -1
                lp.weight = 1.0f
                b.scheduleBtn.layoutParams = lp
                lp = LinearLayout.LayoutParams(b.sellBtn.layoutParams.width, b.sellBtn.layoutParams.height)
                lp.gravity = if (b.sellBtn.layoutParams as? LinearLayout.LayoutParams != null) (b.sellBtn.layoutParams as LinearLayout.LayoutParams).gravity else -1
                lp.weight = 2.0f
                b.sellBtn.layoutParams = lp
                lp = LinearLayout.LayoutParams(b.buyBtn.layoutParams.width, b.buyBtn.layoutParams.height)
                lp.gravity = if (b.buyBtn.layoutParams as? LinearLayout.LayoutParams != null) (b.buyBtn.layoutParams as LinearLayout.LayoutParams).gravity else -1
                lp.weight = 2.0f
                b.buyBtn.layoutParams = lp
                if (buyStatus != 1) {
                    lp = LinearLayout.LayoutParams(b.stopPurchaseBtn.layoutParams.width, b.stopPurchaseBtn.layoutParams.height)
                    lp.gravity = if (b.stopPurchaseBtn.layoutParams as? LinearLayout.LayoutParams != null) (b.stopPurchaseBtn.layoutParams as LinearLayout.LayoutParams).gravity else -1
                    lp.weight = 2.0f
                    b.stopPurchaseBtn.layoutParams = lp
                    b.stopDivider.visibility = View.VISIBLE
                }
            }
            // Only buyStatus 2 relabels stopBuyBtn. Other non-open codes keep whatever label it
            // already had.
            if (buyStatus == 2) {
                b.stopBuyBtn.text = "买入"
            }
            // A sellEx of 1 or -1 gives the combined sell label whatever sellStatus is. Otherwise
            // sell gets the plain label, plus the paused colors when sellStatus is not 1. For
            // example, sell -1 with sellEx 0 is enabled by setSellBtnState(true) and is then
            // painted with the paused colors here.
            if (sellStatusAlt == 1 || sellStatusAlt == -1) {
                b.sellBtn.text = "卖出/转换"
            } else {
                b.sellBtn.text = "卖出"
                if (sellStatus != 1) {
                    b.sellBtn.setTextColor(Color.parseColor("#7fffffff"))
                    b.sellBtn.setBackgroundColor(Color.parseColor("#9999A3"))
                }
            }
            return
        }
        // modeQuoteOnly shows zixuan at 1 and an enabled buy at 4, with schedule and sell hidden.
        if (mode == modeQuoteOnly) {
            b.addZixuan.visibility = View.VISIBLE
            b.scheduleBtn.visibility = View.GONE
            b.sellBtn.visibility = View.GONE
            setBuyBtnState(true)
            var lp: LinearLayout.LayoutParams = LinearLayout.LayoutParams(b.addZixuan.layoutParams.width, b.addZixuan.layoutParams.height)
            lp.gravity = if (b.addZixuan.layoutParams as? LinearLayout.LayoutParams != null) (b.addZixuan.layoutParams as LinearLayout.LayoutParams).gravity else -1
            lp.weight = 1.0f
            b.addZixuan.layoutParams = lp
            lp = LinearLayout.LayoutParams(b.buyBtn.layoutParams.width, b.buyBtn.layoutParams.height)
            lp.gravity = if (b.buyBtn.layoutParams as? LinearLayout.LayoutParams != null) (b.buyBtn.layoutParams as LinearLayout.LayoutParams).gravity else -1
            lp.weight = 4.0f
            b.buyBtn.layoutParams = lp
            return
        }
        // modeBuyNoAdd gives zixuan 1 and stopPurchaseBtn 4. stopBuyBtn gets the same buy label
        // that modeScheduleOnly uses for buyStatus 2.
        if (mode == modeBuyNoAdd) {
            b.addZixuan.visibility = View.VISIBLE
            b.scheduleBtn.visibility = View.GONE
            b.sellBtn.visibility = View.GONE
            setBuyBtnState(false)
            b.stopBuyBtn.text = "买入"
            var lp: LinearLayout.LayoutParams = LinearLayout.LayoutParams(b.addZixuan.layoutParams.width, b.addZixuan.layoutParams.height)
            lp.gravity = if (b.addZixuan.layoutParams as? LinearLayout.LayoutParams != null) (b.addZixuan.layoutParams as LinearLayout.LayoutParams).gravity else -1
            lp.weight = 1.0f
            b.addZixuan.layoutParams = lp
            lp = LinearLayout.LayoutParams(b.stopPurchaseBtn.layoutParams.width, b.stopPurchaseBtn.layoutParams.height)
            lp.gravity = if (b.stopPurchaseBtn.layoutParams as? LinearLayout.LayoutParams != null) (b.stopPurchaseBtn.layoutParams as LinearLayout.LayoutParams).gravity else -1
            lp.weight = 4.0f
            b.stopPurchaseBtn.layoutParams = lp
            return
        }
        // modeOneClickBuy leaves buy alone in the row, relabelled, with weight 5, the same total
        // the multi-button splits use. Earlier colors on buy are kept.
        if (mode == modeOneClickBuy) {
            b.addZixuan.visibility = View.GONE
            b.buyBtn.visibility = View.VISIBLE
            b.sellBtn.visibility = View.GONE
            b.buyBtn.text = "一键买入"
            var lp: LinearLayout.LayoutParams = LinearLayout.LayoutParams(b.buyBtn.layoutParams.width, b.buyBtn.layoutParams.height)
            lp.gravity = if (b.buyBtn.layoutParams as? LinearLayout.LayoutParams != null) (b.buyBtn.layoutParams as LinearLayout.LayoutParams).gravity else -1
            lp.weight = 5.0f
            b.buyBtn.layoutParams = lp
            return
        }
        // Same as modeOneClickBuy, but with the paused text and background colors on buy. The buy
        // listener ends taps in this mode.
        if (mode == modeOneClickBuyAlt) {
            b.addZixuan.visibility = View.GONE
            b.buyBtn.visibility = View.VISIBLE
            b.sellBtn.visibility = View.GONE
            b.buyBtn.text = "一键买入"
            var lp: LinearLayout.LayoutParams = LinearLayout.LayoutParams(b.buyBtn.layoutParams.width, b.buyBtn.layoutParams.height)
            lp.gravity = if (b.buyBtn.layoutParams as? LinearLayout.LayoutParams != null) (b.buyBtn.layoutParams as LinearLayout.LayoutParams).gravity else -1
            lp.weight = 5.0f
            b.buyBtn.layoutParams = lp
            b.buyBtn.setTextColor(Color.parseColor("#7fffffff"))
            b.buyBtn.setBackgroundColor(Color.parseColor("#9999A3"))
            return
        }
        // The four sell-buy modes share the same layout: buy and sell at 2.5 each, plain labels
        // and a bold buy. They differ only in which buttons get the paused colors: none here, buy
        // in Alt, sell in Alt2 and both in Alt3.
        if (mode == modeSellBuy) {
            b.addZixuan.visibility = View.GONE
            b.buyBtn.visibility = View.VISIBLE
            b.sellBtn.visibility = View.VISIBLE
            b.sellBtn.text = "卖出"
            b.buyBtn.text = "买入"
            var lp: LinearLayout.LayoutParams = LinearLayout.LayoutParams(b.buyBtn.layoutParams.width, b.buyBtn.layoutParams.height)
            lp.gravity = if (b.buyBtn.layoutParams as? LinearLayout.LayoutParams != null) (b.buyBtn.layoutParams as LinearLayout.LayoutParams).gravity else -1
            lp.weight = 2.5f
            b.buyBtn.layoutParams = lp
            lp = LinearLayout.LayoutParams(b.sellBtn.layoutParams.width, b.sellBtn.layoutParams.height)
            lp.gravity = if (b.sellBtn.layoutParams as? LinearLayout.LayoutParams != null) (b.sellBtn.layoutParams as LinearLayout.LayoutParams).gravity else -1
            lp.weight = 2.5f
            b.sellBtn.layoutParams = lp
            // Passing the button's current typeface keeps its family and adds the bold style.
            b.buyBtn.setTypeface(b.buyBtn.typeface, Typeface.BOLD)
            return
        }
        // Paused colors on buy only; the buy listener ends taps in this mode while sell still
        // routes.
        if (mode == modeSellBuyAlt) {
            b.addZixuan.visibility = View.GONE
            b.buyBtn.visibility = View.VISIBLE
            b.sellBtn.visibility = View.VISIBLE
            b.sellBtn.text = "卖出"
            b.buyBtn.text = "买入"
            var lp: LinearLayout.LayoutParams = LinearLayout.LayoutParams(b.buyBtn.layoutParams.width, b.buyBtn.layoutParams.height)
            lp.gravity = if (b.buyBtn.layoutParams as? LinearLayout.LayoutParams != null) (b.buyBtn.layoutParams as LinearLayout.LayoutParams).gravity else -1
            lp.weight = 2.5f
            b.buyBtn.layoutParams = lp
            lp = LinearLayout.LayoutParams(b.sellBtn.layoutParams.width, b.sellBtn.layoutParams.height)
            lp.gravity = if (b.sellBtn.layoutParams as? LinearLayout.LayoutParams != null) (b.sellBtn.layoutParams as LinearLayout.LayoutParams).gravity else -1
            lp.weight = 2.5f
            b.sellBtn.layoutParams = lp
            b.buyBtn.setTypeface(b.buyBtn.typeface, Typeface.BOLD)
            b.buyBtn.setTextColor(Color.parseColor("#7fffffff"))
            b.buyBtn.setBackgroundColor(Color.parseColor("#9999A3"))
            return
        }
        // Paused colors on sell only; the sell listener ends taps in this mode while buy runs the
        // risk assessment.
        if (mode == modeSellBuyAlt2) {
            b.addZixuan.visibility = View.GONE
            b.buyBtn.visibility = View.VISIBLE
            b.sellBtn.visibility = View.VISIBLE
            b.sellBtn.text = "卖出"
            b.buyBtn.text = "买入"
            var lp: LinearLayout.LayoutParams = LinearLayout.LayoutParams(b.buyBtn.layoutParams.width, b.buyBtn.layoutParams.height)
            lp.gravity = if (b.buyBtn.layoutParams as? LinearLayout.LayoutParams != null) (b.buyBtn.layoutParams as LinearLayout.LayoutParams).gravity else -1
            lp.weight = 2.5f
            b.buyBtn.layoutParams = lp
            lp = LinearLayout.LayoutParams(b.sellBtn.layoutParams.width, b.sellBtn.layoutParams.height)
            lp.gravity = if (b.sellBtn.layoutParams as? LinearLayout.LayoutParams != null) (b.sellBtn.layoutParams as LinearLayout.LayoutParams).gravity else -1
            lp.weight = 2.5f
            b.sellBtn.layoutParams = lp
            b.buyBtn.setTypeface(b.buyBtn.typeface, Typeface.BOLD)
            b.sellBtn.setTextColor(Color.parseColor("#7fffffff"))
            b.sellBtn.setBackgroundColor(Color.parseColor("#9999A3"))
            return
        }
        // Paused colors on both buttons. The listeners do not name this mode, so buy reaches the
        // default flow and sell reaches the sellStatus fallback.
        if (mode == modeSellBuyAlt3) {
            b.addZixuan.visibility = View.GONE
            b.buyBtn.visibility = View.VISIBLE
            b.sellBtn.visibility = View.VISIBLE
            b.sellBtn.text = "卖出"
            b.buyBtn.text = "买入"
            var lp: LinearLayout.LayoutParams = LinearLayout.LayoutParams(b.buyBtn.layoutParams.width, b.buyBtn.layoutParams.height)
            lp.gravity = if (b.buyBtn.layoutParams as? LinearLayout.LayoutParams != null) (b.buyBtn.layoutParams as LinearLayout.LayoutParams).gravity else -1
            lp.weight = 2.5f
            b.buyBtn.layoutParams = lp
            lp = LinearLayout.LayoutParams(b.sellBtn.layoutParams.width, b.sellBtn.layoutParams.height)
            lp.gravity = if (b.sellBtn.layoutParams as? LinearLayout.LayoutParams != null) (b.sellBtn.layoutParams as LinearLayout.LayoutParams).gravity else -1
            lp.weight = 2.5f
            b.sellBtn.layoutParams = lp
            b.buyBtn.setTypeface(b.buyBtn.typeface, Typeface.BOLD)
            b.buyBtn.setTextColor(Color.parseColor("#7fffffff"))
            b.buyBtn.setBackgroundColor(Color.parseColor("#9999A3"))
            b.sellBtn.setTextColor(Color.parseColor("#7fffffff"))
            b.sellBtn.setBackgroundColor(Color.parseColor("#9999A3"))
            return
        }
        // The transfer modes reuse the sell-buy layout with transfer labels on both buttons. Sell
        // routes through the share-card lookup and buy through requestRiskMatch.
        if (mode == modeTransferOut) {
            b.addZixuan.visibility = View.GONE
            b.buyBtn.visibility = View.VISIBLE
            b.sellBtn.visibility = View.VISIBLE
            b.sellBtn.text = "资金转出"
            b.buyBtn.text = "资金转入"
            var lp: LinearLayout.LayoutParams = LinearLayout.LayoutParams(b.buyBtn.layoutParams.width, b.buyBtn.layoutParams.height)
            lp.gravity = if (b.buyBtn.layoutParams as? LinearLayout.LayoutParams != null) (b.buyBtn.layoutParams as LinearLayout.LayoutParams).gravity else -1
            lp.weight = 2.5f
            b.buyBtn.layoutParams = lp
            lp = LinearLayout.LayoutParams(b.sellBtn.layoutParams.width, b.sellBtn.layoutParams.height)
            lp.gravity = if (b.sellBtn.layoutParams as? LinearLayout.LayoutParams != null) (b.sellBtn.layoutParams as LinearLayout.LayoutParams).gravity else -1
            lp.weight = 2.5f
            b.sellBtn.layoutParams = lp
            b.buyBtn.setTypeface(b.buyBtn.typeface, Typeface.BOLD)
            return
        }
        // Paused colors on buy; the buy listener ends taps here and sell still routes with type 2.
        if (mode == modeTransferOutAlt) {
            b.addZixuan.visibility = View.GONE
            b.buyBtn.visibility = View.VISIBLE
            b.sellBtn.visibility = View.VISIBLE
            b.sellBtn.text = "资金转出"
            b.buyBtn.text = "资金转入"
            var lp: LinearLayout.LayoutParams = LinearLayout.LayoutParams(b.buyBtn.layoutParams.width, b.buyBtn.layoutParams.height)
            lp.gravity = if (b.buyBtn.layoutParams as? LinearLayout.LayoutParams != null) (b.buyBtn.layoutParams as LinearLayout.LayoutParams).gravity else -1
            lp.weight = 2.5f
            b.buyBtn.layoutParams = lp
            lp = LinearLayout.LayoutParams(b.sellBtn.layoutParams.width, b.sellBtn.layoutParams.height)
            lp.gravity = if (b.sellBtn.layoutParams as? LinearLayout.LayoutParams != null) (b.sellBtn.layoutParams as LinearLayout.LayoutParams).gravity else -1
            lp.weight = 2.5f
            b.sellBtn.layoutParams = lp
            b.buyBtn.setTypeface(b.buyBtn.typeface, Typeface.BOLD)
            b.buyBtn.setTextColor(Color.parseColor("#7fffffff"))
            b.buyBtn.setBackgroundColor(Color.parseColor("#9999A3"))
            return
        }
        // Paused colors on sell; the sell listener ends taps here and buy goes through
        // requestRiskMatch.
        if (mode == modeTransferIn) {
            b.addZixuan.visibility = View.GONE
            b.buyBtn.visibility = View.VISIBLE
            b.sellBtn.visibility = View.VISIBLE
            b.sellBtn.text = "资金转出"
            b.buyBtn.text = "资金转入"
            var lp: LinearLayout.LayoutParams = LinearLayout.LayoutParams(b.buyBtn.layoutParams.width, b.buyBtn.layoutParams.height)
            lp.gravity = if (b.buyBtn.layoutParams as? LinearLayout.LayoutParams != null) (b.buyBtn.layoutParams as LinearLayout.LayoutParams).gravity else -1
            lp.weight = 2.5f
            b.buyBtn.layoutParams = lp
            lp = LinearLayout.LayoutParams(b.sellBtn.layoutParams.width, b.sellBtn.layoutParams.height)
            lp.gravity = if (b.sellBtn.layoutParams as? LinearLayout.LayoutParams != null) (b.sellBtn.layoutParams as LinearLayout.LayoutParams).gravity else -1
            lp.weight = 2.5f
            b.sellBtn.layoutParams = lp
            b.buyBtn.setTypeface(b.buyBtn.typeface, Typeface.BOLD)
            b.sellBtn.setTextColor(Color.parseColor("#7fffffff"))
            b.sellBtn.setBackgroundColor(Color.parseColor("#9999A3"))
            return
        }
        // Paused colors on both buttons, with both transfer labels.
        if (mode == modeTransferInAlt) {
            b.addZixuan.visibility = View.GONE
            b.buyBtn.visibility = View.VISIBLE
            b.sellBtn.visibility = View.VISIBLE
            b.sellBtn.text = "资金转出"
            b.buyBtn.text = "资金转入"
            var lp: LinearLayout.LayoutParams = LinearLayout.LayoutParams(b.buyBtn.layoutParams.width, b.buyBtn.layoutParams.height)
            lp.gravity = if (b.buyBtn.layoutParams as? LinearLayout.LayoutParams != null) (b.buyBtn.layoutParams as LinearLayout.LayoutParams).gravity else -1
            lp.weight = 2.5f
            b.buyBtn.layoutParams = lp
            lp = LinearLayout.LayoutParams(b.sellBtn.layoutParams.width, b.sellBtn.layoutParams.height)
            lp.gravity = if (b.sellBtn.layoutParams as? LinearLayout.LayoutParams != null) (b.sellBtn.layoutParams as LinearLayout.LayoutParams).gravity else -1
            lp.weight = 2.5f
            b.sellBtn.layoutParams = lp
            b.buyBtn.setTypeface(b.buyBtn.typeface, Typeface.BOLD)
            b.buyBtn.setTextColor(Color.parseColor("#7fffffff"))
            b.buyBtn.setBackgroundColor(Color.parseColor("#9999A3"))
            b.sellBtn.setTextColor(Color.parseColor("#7fffffff"))
            b.sellBtn.setBackgroundColor(Color.parseColor("#9999A3"))
        }
    }

    /**
     * Switches between buyBtn and stopPurchaseBtn. The enabled path restores NC1 text and an NC15
     * fill before setUseShape. The disabled path leaves buy's colors alone and shows stopReason
     * only when notBuyReason is non-empty.
     */
    private fun setBuyBtnState(canBuy: Boolean) {
        val b = binding
        if (canBuy) {
            b.buyBtn.visibility = View.VISIBLE
            b.buyBtn.setTextColor(ContextCompat.getColor(context, R.color.NC1))
            b.buyBtn.setShapeSolidColor(ContextCompat.getColor(context, R.color.NC15))
            b.stopPurchaseBtn.visibility = View.GONE
            b.buyBtn.setUseShape()
        } else {
            b.buyBtn.visibility = View.GONE
            b.stopPurchaseBtn.visibility = View.VISIBLE
            if (notBuyReason.isNullOrEmpty()) {
                b.stopReason.visibility = View.GONE
            } else {
                b.stopReason.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Always makes sell visible, so a branch that wants sell hidden must hide it afterwards or not
     * call this. The enabled path sets only the label and text color, so a background left by an
     * earlier paused state stays.
     */
    private fun setSellBtnState(canSell: Boolean) {
        val b = binding
        b.sellBtn.visibility = View.VISIBLE
        if (canSell) {
            b.sellBtn.text = "卖出"
            b.sellBtn.setTextColor(ContextCompat.getColor(context, R.color.NC1))
        } else {
            b.sellBtn.text = "暂停卖出"
            b.sellBtn.setTextColor(Color.parseColor("#7fffffff"))
            b.sellBtn.setBackgroundColor(Color.parseColor("#9999A3"))
        }
    }

    /**
     * Builds a dialog with one OK button from the given title and content and shows it at once.
     * The stopPurchaseBtn listener calls it with notBuyReason.
     */
    fun showNotBuyDialog(title: String, content: String) {
        CustomDialogWithBuilderMode.Builder(context)
                .setContent(content)
                .setTitle(title, 16, R.color.NC1)
                .setTitleBold()
                .setTitleMargins(-1, 20, -1, -1)
                .setContentTextStyle(R.color.NC1, 14)
                .setContentMargins(10, 10, 10, 20)
                .setContentGravity(1)
                .setOkButtonStyle(14, R.color.NC1, R.color.NC15, -1, 2)
                .setOkButton("我知道了")
                .showDialog()
    }

    /**
     * Mode codes that are compared against mode, with gaps between the values. A value not listed
     * here makes refreshButtons leave the row as it is and sends buy taps to the default flow.
     */
    companion object {
        val modeNone: Int = 0
        val modeBuyOnly: Int = 3
        val modeBothOpen: Int = 6
        val modeSellOnlyStop: Int = 7
        val modeBuyOnlyStop: Int = 8
        val modeClosed: Int = 9
        val modeScheduled: Int = 10
        val modeTrialOff: Int = 11
        val modeScheduleOnly: Int = 12
        val modeQuoteOnly: Int = 16
        val modeBuyNoAdd: Int = 17
        val modeOneClickBuy: Int = 20
        val modeTransferOut: Int = 21
        val modeTransferOutAlt: Int = 22
        val modeTransferIn: Int = 23
        val modeTransferInAlt: Int = 23
        val modeOneClickBuyAlt: Int = 24
        val modeSellBuy: Int = 25
        val modeSellBuyAlt: Int = 26
        val modeSellBuyAlt2: Int = 27
        val modeSellBuyAlt3: Int = 28

        /**
         * Forwards to startTelrovanBuy. It is static and annotated JvmStatic, so Java callers can
         * reach it on the class without a view instance.
         */
        @JvmStatic
        fun onTelrovanResult(fundCode: String?, result: ResultBean<*>) {
            startTelrovanBuy(fundCode, result)
        }

        /**
         * Flips zixuanAdded instead of re-reading the manager, shows a toast, updates the local
         * list with bottomData's code and redraws the button. It treats the request as having
         * succeeded and requires bottomData to be set; a null bottomData throws.
         */
        @JvmStatic
        fun onZixuanResult(view: FundQuoteBottomView, fundCode: String) {
            // The flip lands on the new state because the click listener set zixuanAdded from
            // containsCode just before sending the request.
            view.zixuanAdded = !view.zixuanAdded
            if (view.zixuanAdded) {
                ToastTool.showToast("已成功加自选")
                OptionalStockManager.addToList(view.bottomData!!.fundCode, 0)
            } else {
                ToastTool.showToast("取消自选成功")
                OptionalStockManager.removeFromList(view.bottomData!!.fundCode, 0)
            }
            view.refreshZixuanButton()
        }

        /**
         * Opens the telrovan buy screen with the fund code as its id; `result` is not read.
         */
        @JvmStatic
        fun startTelrovanBuy(fundCode: String?, result: ResultBean<*>) {
            val entity = ActivityRequestContext()
            entity.setId(fundCode)
            // Uses AppNavigator.activity as the host screen, since this static method has no view
            // of its own.
            AppNavigator.activity.moveNextActivity(TelrovanBuyActivity::class.java, entity)
        }
    }
}

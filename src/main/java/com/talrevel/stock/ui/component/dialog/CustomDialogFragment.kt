/*
 * Shows an ad popup as a dialog fragment whose look comes from a Builder and whose click target
 * comes from ad link data. newInstance keeps the Builder in a field and puts the ad data in the
 * arguments. onCreateView finds the views, wires their clicks and tags, then runs the apply steps
 * in a fixed order, so later steps can override visibility set by earlier ones. Close views only
 * dismiss, while the background image and button dismiss and then navigate by the tagged ad link.
 * Every dismiss or cancel path passes the fragment to the Builder's DismissListener.
 */
package com.talrevel.stock.ui.component.dialog

import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import android.content.Context
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.bumptech.glide.Glide
import com.talrevel.stock.R
import com.talrevel.stock.activity.basic.SystemBasicActivity
import com.talrevel.stock.data.entity.ADLinkData
import com.talrevel.stock.data.manager.AdLinkManager
import util3.DensityUtils
import util3.StringUtils2

/**
 * Acts as the single click listener for the three close views, the background image and the
 * button, and tells them apart by view id in onClick.
 */
class CustomDialogFragment : DialogFragment(), View.OnClickListener {

    private lateinit var layout: ConstraintLayout
    private lateinit var dialogLayoutBg: ImageView
    private lateinit var closeBtn: ImageView
    private lateinit var closeImageBtn: ImageView
    private lateinit var bottomClose: ImageView
    private lateinit var titleText: TextView
    private lateinit var contentText: TextView
    private lateinit var btnText: TextView
    /**
     * Assigned only by newInstance and not kept in the arguments, so a fragment created any other
     * way has it uninitialized; initData, dismissAllowingStateLoss and onCancel check for that
     * case.
     */
    private lateinit var builder: Builder

    /**
     * Holds the settings read by initData. Resource ids use -1 to mean unset, and strings left
     * empty make their views hidden. setDialogBgResId returns nothing, so it cannot be chained
     * like the other setters.
     */
    class Builder(private var context: Context) {

        private var title = ""
        private var content = ""
        private var btnText = ""
        private var imageUrl = ""
        private var dialogBgResId = -1
        private var spareResIdOne = -1
        private var spareResIdTwo = -1
        private var closeBtnResId = -1
        private var closeImageBtnResId = -1
        private var bottomCloseResId = -1
        private var canceledOnTouchOutside = false
        private var dismissListener: DismissListener? = null

        fun setCloseBtnResId(id: Int): Builder {
            this.closeBtnResId = id
            return this
        }

        fun setCloseImageBtnResId(id: Int): Builder {
            this.closeImageBtnResId = id
            return this
        }

        fun getBottomCloseResId() = bottomCloseResId

        fun isCanceledOnTouchOutside() = canceledOnTouchOutside

        fun getCloseBtnResId() = closeBtnResId

        fun getCloseImageBtnResId() = closeImageBtnResId

        fun getDismissListener() = dismissListener

        fun getDialogBgResId() = dialogBgResId

        fun getImageUrl() = imageUrl

        fun getContent() = content

        fun getTitle() = title

        fun getBtnText() = btnText

        fun setDismissListener(dismissListener: DismissListener): Builder {
            this.dismissListener = dismissListener
            return this
        }

        fun setDialogBgResId(dialogBgResId: Int) {
            this.dialogBgResId = dialogBgResId
        }

        fun setCanceledOnTouchOutside(canceledOnTouchOutSide: Boolean): Builder {
            this.canceledOnTouchOutside = canceledOnTouchOutSide
            return this
        }

        fun setTitle(title: String): Builder {
            this.title = title
            return this
        }

        fun setContent(content: String): Builder {
            this.content = content
            return this
        }

        fun setButtonText(btnText: String): Builder {
            this.btnText = btnText
            return this
        }

        /** The ad's display content: the background image url. */
        fun setDisplayContent(imageUrl: String): Builder {
            this.imageUrl = imageUrl
            return this
        }

    }


    /**
     * Sizes the background view to the loaded bitmap's aspect ratio at a fixed width. For example,
     * with targetWidth 810 and a 1080x1260 bitmap, the height is 810 * 1260 / 1080 = 945.
     */
    class DialogBackgroundTarget(
        private val targetWidth: Float,
        private val fragment: CustomDialogFragment
    ) : SimpleTarget<Bitmap>() {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            val realWidth = resource.width
            val realHeight = resource.height
            // Returning on a zero width avoids dividing by zero in the height formula.
            if (realWidth == 0) return
            val newHeight = targetWidth * realHeight / realWidth
            fragment.dialogLayoutBg.layoutParams.height = newHeight.toInt()
            fragment.dialogLayoutBg.layoutParams.width = targetWidth.toInt()

            fragment.dialogLayoutBg.setImageBitmap(resource)
        }

        override fun onLoadFailed(errorDrawable: Drawable?) {

        }
    }

    /**
     * The dialog may still be null at this point, so a missing dialog makes this call do nothing.
     */
    private fun applyCanceledOnTouchOutside(canceledOnTouchOutside: Boolean) {
        dialog?.setCanceledOnTouchOutside(canceledOnTouchOutside)
    }

    /**
     * Used when there is no image URL. The view stretches across the layout from start to end at
     * the top, takes its height from its content and shows the white shape drawable.
     */
    private fun applyDefaultBackground() {
        val set = ConstraintSet()
        set.clone(layout)
        set.clear(dialogLayoutBg.id)
        set.constrainWidth(dialogLayoutBg.id, ConstraintSet.MATCH_CONSTRAINT)
        set.constrainHeight(dialogLayoutBg.id, ConstraintSet.WRAP_CONTENT)
        set.connect(dialogLayoutBg.id, ConstraintSet.TOP, layout.id, ConstraintSet.TOP, 0)
        set.connect(dialogLayoutBg.id, ConstraintSet.END, layout.id, ConstraintSet.END, 0)
        set.connect(dialogLayoutBg.id, ConstraintSet.START, layout.id, ConstraintSet.START, 0)
        set.applyTo(layout)
        dialogLayoutBg.setImageResource(R.drawable.shape_white_dialog_bg)
    }

    /**
     * A bottom close image replaces the top close button, so closeBtn is hidden whenever this view
     * is shown.
     */
    private fun applyBottomCloseImage(bottomCloseImageResId: Int) {
        if (bottomCloseImageResId != -1) {
            bottomClose.visibility = View.VISIBLE
            closeBtn.visibility = View.GONE
            bottomClose.setImageResource(bottomCloseImageResId)
        } else {
            bottomClose.visibility = View.GONE
        }
    }

    private fun applyButtonText(btnText: String) {
        if (!StringUtils2.isEmpty(btnText)) {
            this.btnText.visibility = View.VISIBLE
            this.btnText.text = btnText
        } else {
            this.btnText.visibility = View.GONE
        }
    }

    /**
     * closeBtn and closeImageBtn are kept exclusive. Because initData runs this before
     * applyCloseImageButtonImage, closeImageBtn wins when both ids are set.
     */
    private fun applyCloseButtonImage(closeBtnResId: Int) {
        if (closeBtnResId != -1) {
            closeBtn.visibility = View.VISIBLE
            closeImageBtn.visibility = View.GONE
            closeBtn.setImageResource(closeBtnResId)
        } else {
            closeBtn.visibility = View.GONE
        }
    }

    private fun applyCloseImageButtonImage(closeBtnResId: Int) {
        if (closeBtnResId != -1) {
            closeImageBtn.visibility = View.VISIBLE
            closeBtn.visibility = View.GONE
            closeImageBtn.setImageResource(closeBtnResId)
        } else {
            closeImageBtn.visibility = View.GONE
        }
    }

    private fun applyContentText(contentText: String) {
        if (!StringUtils2.isEmpty(contentText)) {
            this.contentText.visibility = View.VISIBLE
            this.contentText.text = contentText
        } else {
            this.contentText.visibility = View.GONE
        }
    }

    /**
     * An image URL turns the dialog into an image-only ad. It hides the title, content, button and
     * top close views, whatever earlier steps set, and gives the image 13dp margins. The bitmap is
     * then loaded at 75% of screen width, so a 1080px screen gives 810. An empty URL falls back to
     * the default white background.
     */
    private fun applyBackgroundImage(imageUrl: String) {
        if (!StringUtils2.isEmpty(imageUrl)) {
            dialogLayoutBg.visibility = View.VISIBLE
            closeBtn.visibility = View.GONE
            titleText.visibility = View.GONE
            contentText.visibility = View.GONE
            btnText.visibility = View.GONE

            val set = ConstraintSet()
            set.clone(layout)
            set.clear(dialogLayoutBg.id)
            set.constrainWidth(dialogLayoutBg.id, ConstraintSet.WRAP_CONTENT)
            set.constrainHeight(dialogLayoutBg.id, ConstraintSet.WRAP_CONTENT)

            set.connect(dialogLayoutBg.id, ConstraintSet.TOP, layout.id, ConstraintSet.TOP, DensityUtils.dp2px(13))
            set.connect(dialogLayoutBg.id, ConstraintSet.END, layout.id, ConstraintSet.END, DensityUtils.dp2px(13))
            set.connect(dialogLayoutBg.id, ConstraintSet.START, layout.id, ConstraintSet.START, DensityUtils.dp2px(13))

            // With a bottom close image, the picture is also anchored 13dp above it so the two
            // stack without overlapping.
            if (builder.getBottomCloseResId() != -1) {
                // 底部有关闭按钮
                set.connect(dialogLayoutBg.id, ConstraintSet.BOTTOM, bottomClose.id, ConstraintSet.TOP, DensityUtils.dp2px(13))
            }

            set.applyTo(layout)
            val targetWidth = (DensityUtils.getScreenWidth(context) * 0.75).toFloat()
            // Glide.with(this) ties the load to the fragment's lifecycle, and
            // DialogBackgroundTarget sets the size and the bitmap once it arrives.
            Glide.with(this)
                .asBitmap()
                .load(imageUrl)
                .into(DialogBackgroundTarget(targetWidth, this))
            // Removing the background leaves only the loaded bitmap visible.
            dialogLayoutBg.background = null

        } else {
            applyDefaultBackground()
        }
    }

    /**
     * Runs after applyBackgroundImage, so a set resource id replaces that step's constraints and
     * visibility. The size is fixed at 80% of screen width with a 945:810 height ratio. A 1080px
     * screen gives 864 wide and 945 * 864 / 810 = 1008 high. Unlike the URL path, this path never
     * anchors the image above the bottom close view. When the id is -1, nothing changes.
     */
    private fun applyBackgroundResource(backgroundResId: Int) {
        if (backgroundResId != -1) {
            dialogLayoutBg.visibility = View.VISIBLE
            closeBtn.visibility = View.GONE
            titleText.visibility = View.GONE
            contentText.visibility = View.GONE
            btnText.visibility = View.GONE

            val set = ConstraintSet()
            set.clone(layout)
            set.clear(dialogLayoutBg.id)
            set.constrainWidth(dialogLayoutBg.id, ConstraintSet.WRAP_CONTENT)
            set.constrainHeight(dialogLayoutBg.id, ConstraintSet.WRAP_CONTENT)
            set.connect(dialogLayoutBg.id, ConstraintSet.TOP, layout.id, ConstraintSet.TOP, DensityUtils.dp2px(13))
            set.connect(dialogLayoutBg.id, ConstraintSet.END, layout.id, ConstraintSet.END, DensityUtils.dp2px(13))
            set.connect(dialogLayoutBg.id, ConstraintSet.START, layout.id, ConstraintSet.START, DensityUtils.dp2px(13))
            set.applyTo(layout)

            val targetWidth = (DensityUtils.getScreenWidth(context) * 0.8).toFloat()
            val targetHeight = 945.0f * targetWidth / 810.0f
            dialogLayoutBg.layoutParams.height = targetHeight.toInt()
            dialogLayoutBg.layoutParams.width = targetWidth.toInt()
            dialogLayoutBg.setImageResource(backgroundResId)
            dialogLayoutBg.background = null
        }

    }

    private fun applyTitleText(title: String) {
        if (!StringUtils2.isEmpty(title)) {
            this.titleText.visibility = View.VISIBLE
            this.titleText.text = title
        } else {
            this.titleText.visibility = View.GONE
        }
    }

    /**
     * The order matters because the close-button and background steps hide views that the text
     * steps have just shown. Nothing is applied when no Builder was given.
     */
    private fun initData() {
        if (::builder.isInitialized) {
            applyCloseButtonImage(builder.getCloseBtnResId())
            applyCloseImageButtonImage(builder.getCloseImageBtnResId())
            applyBottomCloseImage(builder.getBottomCloseResId())
            applyTitleText(builder.getTitle())
            applyContentText(builder.getContent())
            applyButtonText(builder.getBtnText())
            applyBackgroundImage(builder.getImageUrl())
            applyBackgroundResource(builder.getDialogBgResId())
            applyCanceledOnTouchOutside(builder.isCanceledOnTouchOutside())
        }
    }

    /**
     * Every lateinit view field must be assigned here before initData, or the apply methods would
     * throw.
     */
    private fun initView(view: View) {
        layout = view.findViewById(R.id.layout)
        dialogLayoutBg = view.findViewById(R.id.dialogLayoutBg)
        closeBtn = view.findViewById(R.id.iv_dialog_close)
        bottomClose = view.findViewById(R.id.iv_close_bottom)
        closeImageBtn = view.findViewById(R.id.iv_out_dialog_close)
        titleText = view.findViewById(R.id.tv_dialog_title)
        contentText = view.findViewById(R.id.tv_dialog_content)
        btnText = view.findViewById(R.id.tv_dialog_btn)

        closeBtn.setOnClickListener(this)
        bottomClose.setOnClickListener(this)
        closeImageBtn.setOnClickListener(this)

        // The cast fails if the "adData" argument is missing. The ad data is stored as a tag on
        // both clickable targets so onClick can read it back from whichever view was pressed.
        val adData = arguments?.getSerializable("adData") as ADLinkData
        btnText.tag = adData
        dialogLayoutBg.tag = adData

        dialogLayoutBg.setOnClickListener(this)
        btnText.setOnClickListener(this)
    }

    /**
     * The listener is notified only after the base class has started removing the fragment.
     */
    override fun dismiss() {
        super.dismiss()
        builder.getDismissListener()?.onDismiss(this)
    }

    override fun dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss()
        if (::builder.isInitialized) builder.getDismissListener()?.onDismiss(this)
    }

    /**
     * Reached when the dialog is cancelled, for example by the back key or by an outside touch if
     * that was enabled, so listeners also hear of dismissals that do not go through onClick.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        if (::builder.isInitialized) builder.getDismissListener()?.onDismiss(this)
    }

    /**
     * Close views only dismiss. The ad targets dismiss first and then navigate, which requires the
     * host context to be a SystemBasicActivity or the cast throws.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_dialog_close, R.id.iv_out_dialog_close, R.id.iv_close_bottom -> {
                dismissAllowingStateLoss()
            }
            R.id.dialogLayoutBg, R.id.tv_dialog_btn -> {
                dismissAllowingStateLoss()
                val adLinkData = v.tag as ADLinkData
                AdLinkManager.navigateByAdLink(adLinkData, context as SystemBasicActivity)
            }
        }
    }

    interface DismissListener {
        fun onDismiss(dialogFragment: CustomDialogFragment)
    }

    companion object {

        /**
         * The ad data goes into the arguments under the "adData" key that initView reads, while
         * the Builder is only held in memory.
         */
        fun newInstance(adLinkData: ADLinkData, builder: Builder): CustomDialogFragment {
            val fragment = CustomDialogFragment()
            fragment.builder = builder
            val bundle = Bundle()
            bundle.putSerializable("adData", adLinkData)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // STYLE_NO_TITLE removes the dialog's title area, and R.style.dialog supplies the theme.
        setStyle(STYLE_NO_TITLE, R.style.dialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view is inflated without attaching it to the container, since DialogFragment places
        // it in the dialog window itself.
        val view = inflater.inflate(R.layout.dialog_custom_new, container, false)
        initView(view)
        initData()
        return view
    }

    /**
     * The window size is set in onStart because the dialog window exists by then. Its width
     * becomes 80% of the display width, so 1080px gives 864, while its current height attribute is
     * kept.
     */
    override fun onStart() {
        super.onStart()
        val metrics = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(metrics)
        dialog?.window?.setLayout((metrics.widthPixels * 0.8).toInt(), dialog!!.window!!.attributes.height)
    }

    /**
     * Adds the fragment with commitAllowingStateLoss, so showing it after the host's state is
     * saved does not throw the IllegalStateException a normal commit would.
     */
    override fun show(fragmentManager: FragmentManager, tag: String?) {
        val ft = fragmentManager.beginTransaction()
        ft?.add(this, tag)
        ft?.commitAllowingStateLoss()
    }
}

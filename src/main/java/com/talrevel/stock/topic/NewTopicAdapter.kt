/*
 * Renders a two-type list of topic comments. Type 0 rows show a comment with avatar, date, like
 * toggle, reply button, formatted text, an image grid and a nested list of floor replies; type 1
 * rows show one user who liked it. Each comment bind builds new child adapters for its images and
 * floor replies. The setters store options in fields that are read at bind or click time. A like
 * tap changes the item in place, sends requests and then rebinds that row.
 */
package com.talrevel.stock.topic

import android.content.Context
import android.content.Intent
import android.graphics.Matrix
import android.graphics.Rect
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrevel.stock.R
import com.talrevel.stock.ImagePagerActivity
import com.talrevel.stock.activity.basic.SystemBasicActivity
import com.talrevel.stock.data.entity.TopicContentData
import com.talrevel.stock.data.entity.kotlinData.NewTopicDataComment
import com.talrevel.stock.data.entity.kotlinData.NewTopicSetting
import com.talrevel.stock.data.manager.AppNavigator
import com.talrevel.stock.data.manager.TypedRequestSender
import com.talrevel.stock.data.manager.UserSession
import com.talrevel.stock.tool.ToastTool
import com.talrevel.stock.ui.component.SpanClickMovementMethod

import util3.StringUtils2
import util3.DensityUtils
import org.greenrobot.eventbus.EventBus
class NewTopicAdapter(list: List<NewTopicDataComment>, private val compact: Boolean = false) :
    BaseMultiItemQuickAdapter<NewTopicDataComment, BaseViewHolder>(list) {

    /**
     * Supplies the size suffix appended to image URLs; while null, images load from the bare src.
     */
    private var settings: NewTopicSetting? = null
    private var replyClickListener: OnReplyClickListener? = null
    /**
     * Forwarded to the comment detail page opened from the "more replies" link or a floor reply.
     */
    private var showReply: Boolean = false
    /**
     * When false, every comment row hides its like icon and count; bindComment never sets them
     * back to visible.
     */
    private var likeVisible = true

    init {
        // These type values must match the ones convert dispatches on; items of any other type are
        // left unbound.
        addItemType(0, R.layout.layout_new_topic_comment)
        addItemType(1, R.layout.layout_new_topic_like_people)
    }

    override fun convert(helper: BaseViewHolder, item: NewTopicDataComment) {
        when (item.itemType) {
            0 -> bindComment(helper, item)
            1 -> bindLikePeople(helper, item)
        }
    }

    private fun bindComment(helper: BaseViewHolder, item: NewTopicDataComment) {
        // Header
        StringUtils2.loadImageWithType(item.userLogoUrl, helper.getView(R.id.ivUser), 6)
        helper.getView<ImageView>(R.id.ivUser).setOnClickListener {
            AppNavigator.openPersonPage(50, item.userID.toString(), item.userName, true)
        }

        helper.setText(R.id.tvName, item.userName)
        // Keeps only the first 16 characters of addTime, so a shorter string throws
        // StringIndexOutOfBoundsException.
        val addTime = item.addTime.substring(0, 16)
        helper.setText(R.id.tvDate, addTime)

        // Negative counts are clamped and written back to the item, so a later unlike decrements
        // from 0; a count of 0 shows empty text.
        if (item.likeNum < 0)
            item.likeNum = 0
        helper.setText(R.id.tvLike, if (item.likeNum > 0) TopicCommentFormatter.formatCount(item.likeNum) else "")
        helper.getView<View>(R.id.divider).visibility = View.VISIBLE

        //回复
        val tvReply = helper.getView<TextView>(R.id.tvReply)
        tvReply.visibility = View.VISIBLE
        // adapterPosition is read when the click happens, not captured at bind, so it stays
        // correct after the list shifts.
        tvReply.setOnClickListener { replyClickListener?.onReplyClick(helper.adapterPosition, item) }

        val like = helper.getView<ImageView>(R.id.ivLike)
        like.setImageResource(if (item.like == 0) R.drawable.new_topic_support else R.drawable.new_topic_supported)
        like.setOnClickListener {
            // The icon is made unclickable only while the synchronous toggle and refresh run.
            like.isClickable = false
            toggleLike(item)
            // Rebinding the row redraws the icon and count from the changed item; if the login
            // check stopped the toggle, the row redraws unchanged. Only the row at position 0 also
            // posts the item on EventBus.
            notifyItemChanged(helper.adapterPosition)
            if (helper.adapterPosition == 0) {
                EventBus.getDefault().post(item)
            }
            like.isClickable = true
        }


        // Text comment
        val tvComment = helper.getView<TextView>(R.id.tvComments)
        // Top-level comments pass false for both flags; floor replies pass true plus whether the
        // reply has images.
        val spannable = TopicCommentFormatter.buildCommentSpan(mContext as SystemBasicActivity,
            item,
            false,
            false,
            tvComment.getTextSize(),
            )
        // The movement method lets clickable spans in the text receive taps, and the highlight
        // colour marks the pressed span.
        tvComment.setMovementMethod(SpanClickMovementMethod.getInstance())
        tvComment.setHighlightColor(0xFFC6CEDC.toInt())
        tvComment.setText(spannable)

        val rvImg = helper.getView<RecyclerView>(R.id.rvImg)
        //首条评论图片
        setupImages(rvImg, item.contentFormat.filter { it.type == "Image" })

        val rvFloor = helper.getView<RecyclerView>(R.id.rvFloor)
        //楼层回复
        setupFloor(rvFloor, item)

        val tvMoreComment = helper.getView<TextView>(R.id.tvMoreComments)
        val floor = item.floor
        // The link appears only when some replies are not loaded: replyNum 5 with 2 floor entries
        // shows "还有3条回复...". A null floor hides it whatever replyNum is.
        if (floor != null && floor.size < item.replyNum) {
            tvMoreComment.text = "还有" + (item.replyNum - floor.size) + "条回复..."
            tvMoreComment.visibility = View.VISIBLE
            tvMoreComment.setOnClickListener {
                NewTopicCommentDetailActivity.start(mContext, item.id.toString(), showReply)
            }
        } else tvMoreComment.visibility = View.GONE

        if (!likeVisible) {
            like.visibility = View.GONE
            helper.setGone(R.id.tvLike, false)
        }
    }

    /**
     * Builds a new vertical adapter on every bind; an empty or null floor list hides the view.
     */
    private fun setupFloor(rvFloor: RecyclerView, parentItem: NewTopicDataComment) {
        val floor = parentItem.floor
        if (floor == null || floor.isEmpty()) {
            rvFloor.visibility = View.GONE
            return
        }
        rvFloor.visibility = View.VISIBLE
        rvFloor.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        rvFloor.adapter = object :
            BaseQuickAdapter<NewTopicDataComment, BaseViewHolder>(R.layout.layout_new_topic_floor, floor) {
            override fun convert(holder: BaseViewHolder, item: NewTopicDataComment) {
                val tvComment = holder.getView<TextView>(R.id.tvComments)
                val spannable =
                    TopicCommentFormatter.buildCommentSpan(mContext as SystemBasicActivity,
                        item,
                        true,
                        item.contentFormat.filter { it.type == "Image" }.isNotEmpty(),
                        tvComment.getTextSize(),
                        )
                // Tapping a floor reply opens the detail page of the parent comment, not of the
                // reply.
                tvComment.setOnClickListener {
                    NewTopicCommentDetailActivity.start(mContext, parentItem.id.toString(), showReply)
                }
                tvComment.setMovementMethod(SpanClickMovementMethod.getInstance())
                tvComment.setHighlightColor(0xFFC6CEDC.toInt())
                tvComment.setText(spannable)
            }

            // The context is taken from the parent, and the row is inflated with a null root, so
            // layout_* attributes on the row's root element are not applied.
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
                mContext = parent.context
                return createBaseViewHolder(LayoutInflater.from(mContext).inflate(mLayoutResId, null))
            }
        }
    }

    private fun setupImages(rvImages: RecyclerView, images: List<TopicContentData>) {
        if (images.isEmpty()) {
            rvImages.visibility = View.GONE
            return
        }

        val singleImage = images.size == 1
        // Every image URL is collected up front, so the pager gets the full list plus the tapped
        // index.
        val srcArray = arrayOfNulls<String>(images.size)
        for (i in srcArray.indices) {
            srcArray[i] = images[i].src
        }
        rvImages.visibility = View.VISIBLE

        // A single image gets one column; two or more use a three-column grid.
        rvImages.layoutManager = GridLayoutManager(mContext, if (singleImage) 1 else 3)
        val adapter: BaseQuickAdapter<TopicContentData, BaseViewHolder> =
            object : BaseQuickAdapter<TopicContentData, BaseViewHolder>(R.layout.layout_new_topic_img, images) {
                override fun convert(holder: BaseViewHolder, item: TopicContentData) {
                    val ivImg = holder.getView<ImageView>(R.id.ivImg)
                    //单图和多图，大小有些不一样
                    val width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        140f,
                        mContext.resources.displayMetrics)
                    var height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        210f,
                        mContext.resources.displayMetrics)

                    val params: FrameLayout.LayoutParams
                    if (singleImage) {
                        // Height follows the image's aspect ratio: at 3x density the width is
                        // 420px, so an 800x1200 image gives 630px, equal to the cap, and an
                        // 800x400 image gives 210px. Results under 1 become 1.
                        val finalH = width * item.height / item.width
                        height = if (finalH < 1) {
                            1f
                        } else {
                            if (finalH > height) height else finalH
                        }
                        val matrix = Matrix()
                        // Applies a uniform scale of width/item.width, matching the source image's
                        // width to the 140dp view.
                        matrix.postScale(width / item.width, width / item.width)
                        ivImg.imageMatrix = matrix
                        params = FrameLayout.LayoutParams(width.toInt(), height.toInt())
                    } else {
                        // Square cells share the measured width less 3 gaps of 5dp: a width of
                        // 1080px at 3x density gives (1080 − 45) / 3 = 345px.
                        val calculateWidth =
                            (rvImages.measuredWidth - DensityUtils.dp2px(mContext, 5) * 3) / 3
                        params = FrameLayout.LayoutParams(calculateWidth, calculateWidth)
                    }
                    ivImg.layoutParams = params
                    // Single images request the small size, grid images the thumbnail; without
                    // settings the suffix is empty.
                    var imgSize = ""
                    if (singleImage)
                        imgSize = settings?.imageSize?.small ?: ""
                    else
                        imgSize = settings?.imageSize?.thumbnail ?: ""
                    StringUtils2.loadImageWithPlaceholder(item.src + imgSize, ivImg, R.drawable.bbs_img_default)
                    ivImg.setOnClickListener {
                        openImagePager(mContext, srcArray, holder.adapterPosition)
                    }
                }

                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
                    mContext = parent.context
                    return createBaseViewHolder(LayoutInflater.from(mContext).inflate(mLayoutResId, null))
                }
            }
        // The view is rebound on every bind, so add the spacing only once
        if (rvImages.itemDecorationCount == 0)
            rvImages.addItemDecoration(SpaceItemDecoration(DensityUtils.dp2px(mContext, 5), 3))
        rvImages.adapter = adapter
    }

    /**
     * Like rows show avatar and name, and the whole row opens that user's page.
     */
    private fun bindLikePeople(helper: BaseViewHolder, item: NewTopicDataComment) {
        StringUtils2.loadImageWithType(item.userLogoUrl, helper.getView(R.id.ivUser), 6)
        helper.setText(R.id.tvUser, item.userName)
        helper.itemView.setOnClickListener {
            AppNavigator.openPersonPage(50, item.userID.toString(), item.userName, true)
        }
    }

    /**
     * If the login check returns true, the item and server are left untouched. Otherwise the like
     * flag flips between 1 and 0 and likeNum moves by one. A like value other than 0 or 1 counts
     * as not liked here and becomes 1.
     */
    private fun toggleLike(comment: NewTopicDataComment) {
        if (UserSession.checkLoginOrPromptType(mContext, 1)) return
        if (comment.like == 1) {
            comment.like = 0
            comment.likeNum -= 1
            // Unliking sends only this request, with 0 as the last argument; liking sends it with
            // 1.
            AppNavigator.requestSorted(89, comment.mainID.toString(), comment.id.toString(), 0)
        } else {
            comment.like = 1
            comment.likeNum += 1
            AppNavigator.requestSorted(89, comment.mainID.toString(), comment.id.toString(), 1)
            // Only a like sends a second request, whose code depends on pendingType: 0 sends 31, 1
            // sends 36 and 2 sends 46. Any other value sends nothing, though the toast still
            // shows.
            when (TypedRequestSender.pendingType) {
                0 -> TypedRequestSender.sendTypedRequest(31,
                    comment.mainID.toString(),
                    comment.id.toString())
                1 -> TypedRequestSender.sendTypedRequest(36,
                    comment.mainID.toString(),
                    comment.id.toString())
                2 -> TypedRequestSender.sendTypedRequest(46,
                    comment.mainID.toString(),
                    comment.id.toString())
            }
            ToastTool.showLikeToast(mContext)
        }
    }

    /**
     * The pager reads the URL array from "image_urls" and the starting page from "image_index".
     */
    private fun openImagePager(context: Context, images: Array<String?>, position: Int) {
        val intent = Intent(context, ImagePagerActivity::class.java)
        intent.putExtra("image_urls", images)
        intent.putExtra("image_index", position)
        context.startActivity(intent)
    }

    /**
     * Puts spacing on every item's right side, and on the top of items below the first row: with 3
     * columns, position 4 is in row 1 and gets top spacing, while positions 0–2 get none.
     */
    class SpaceItemDecoration(private val spacing: Int, private val columnCount: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view)
            outRect.right = spacing
            // every row except the first gets top spacing
            if (position / columnCount != 0) {
                outRect.top = spacing
            }
        }
    }

    /**
     * Receives the row's position at click time and the comment to reply to.
     */
    interface OnReplyClickListener {
        fun onReplyClick(position: Int, comment: NewTopicDataComment)
    }

    fun setOnReplyClickListener(replyClickListener: OnReplyClickListener) {
        this.replyClickListener = replyClickListener
    }

    /**
     * Read when a link is clicked, so a change applies without rebinding.
     */
    fun setShowReply(showReply: Boolean) {
        this.showReply = showReply
    }

    /**
     * Read during binding, so rows already on screen change only after they are rebound.
     */
    fun setLikeVisible(likeVisible: Boolean) {
        this.likeVisible = likeVisible
    }

    /**
     * Read when image rows bind; grids already on screen keep their old URLs until rebound.
     */
    fun setSettings(settings: NewTopicSetting) {
        this.settings = settings
    }
}

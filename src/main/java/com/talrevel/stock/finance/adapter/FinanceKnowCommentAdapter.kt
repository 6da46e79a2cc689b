/*
 * Binds one finance-knowledge comment per row: avatar, name, trimmed date, author badge, rich
 * comment text, attached images, inline floor replies and a "more replies" link. Each row builds
 * two nested RecyclerViews with fresh adapters on every bind: a grid for images and a vertical
 * list for floor replies. Taps go to the person page, the image pager activity, the comment detail
 * activity, or the optional OnReplyClickListener. authorUserId is fixed at construction and drives
 * the author badge on both comments and floor replies.
 */
package com.talrevel.stock.finance.adapter

import android.content.Context
import android.content.Intent
import android.graphics.Matrix
import android.graphics.Rect
import android.text.TextUtils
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

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrevel.stock.R
import com.talrevel.stock.ImagePagerActivity
import com.talrevel.stock.activity.basic.SystemBasicActivity
import com.talrevel.stock.data.entity.TopicContentData
import com.talrevel.stock.data.entity.kotlinData.NewTopicDataComment
import com.talrevel.stock.data.entity.kotlinData.NewTopicSetting
import com.talrevel.stock.data.manager.AppNavigator
import com.talrevel.stock.topic.NewTopicCommentDetailActivity
import com.talrevel.stock.topic.TopicCommentFormatter
import com.talrevel.stock.ui.component.SpanClickMovementMethod

import util3.DensityUtils
import util3.StringUtils2

/**
 * authorUserId is compared as a string against each commenter's numeric userID to decide whether
 * the author badge shows.
 */
class FinanceKnowCommentAdapter(private val authorUserId: String) : BaseQuickAdapter<NewTopicDataComment, BaseViewHolder>(
    R.layout.layout_new_topic_comment_fk
) {
    private var setting: NewTopicSetting? = null
    private var canReply = false
    private var onReplyClickListener: OnReplyClickListener? = null

    /**
     * BaseQuickAdapter calls convert on every bind, including recycled rows. Everything in
     * bindCommentView therefore resets all view state, including visibility, listeners and nested
     * adapters, instead of relying on earlier values.
     */
    override fun convert(helper: BaseViewHolder, item: NewTopicDataComment) {
        bindCommentView(helper, item)
    }

    fun setOnReplyClickListener(onReplyClickListener: OnReplyClickListener) {
        this.onReplyClickListener = onReplyClickListener
    }

    private fun bindCommentView(viewHolder: BaseViewHolder, item: NewTopicDataComment) {
        val userLogoImage = viewHolder.getView<ImageView>(R.id.ivUser)
        StringUtils2.displayImage(item.userLogoUrl, userLogoImage, R.drawable.user_male)
        userLogoImage.setOnClickListener { openUserProfile(item, it) }
        viewHolder.setText(R.id.tvName, item.userName)
        val dateString = item.addTime
        // Keeps the first 16 characters of addTime, for example "2021-03-05 14:22:10" becomes
        // "2021-03-05 14:22". This assumes addTime is at least 16 characters long, because
        // substring throws otherwise.
        val s = dateString.substring(0, 16)
        viewHolder.setText(R.id.tvDate, s)

        //点赞数为负数时置为0
        if (item.likeNum < 0) {
            // This writes back into the model item, so any later read of likeNum also sees 0.
            item.likeNum = 0;
        }
        // With BaseViewHolder.setGone, true means visible. So the badge shows only when
        // authorUserId is non-empty and equals the commenter's userID as a string.
        viewHolder.setGone(R.id.author_tag,if(TextUtils.isEmpty(authorUserId)) false else TextUtils.equals(authorUserId,  item.userID.toString()));
        val commentView = viewHolder.getView<TextView>(R.id.tvComments)
        commentView.setOnClickListener { onReplyClick(viewHolder, item, it) }
        val spannableString = TopicCommentFormatter.buildCommentSpan(mContext as SystemBasicActivity, item, false, false, commentView.textSize)
        spannableString?.let {
            // SpanClickMovementMethod lets clickable spans inside the text get taps.
            // highlightColor sets the colour of a span while it is pressed. When buildCommentSpan
            // returns null, the TextView keeps its previous text and settings.
            commentView.movementMethod = SpanClickMovementMethod.getInstance()
            commentView.highlightColor = 0xFFC6CEDC.toInt()
            commentView.text = it
        }

        val rvImage = viewHolder.getView<RecyclerView>(R.id.rvImg)
        val imageList = ArrayList<TopicContentData>()
        // Only contentFormat entries whose type is exactly "Image" go to the image grid. Other
        // entry types are left to the span formatter.
        for (imageItem in item.contentFormat) {
            if ("Image" == imageItem.type) {
                imageList.add(imageItem)
            }
        }
        bindImageList(rvImage, imageList)

        val rvFloor = viewHolder.getView<RecyclerView>(R.id.rvFloor)
        bindFloorList(rvFloor, item)

        val moreTextView = viewHolder.getView<TextView>(R.id.tvMoreComments)
        val floors = item.floor
        // Example: replyNum 7 with 3 floors shown gives "还有4条回复...". The link stays hidden when
        // floor is null or already holds replyNum or more entries.
        if (floors != null && floors.size < item.replyNum) {
            val diff = item.replyNum - floors.size
            moreTextView.text = "还有${diff}条回复..."
            moreTextView.visibility = View.VISIBLE
            moreTextView.setOnClickListener { openCommentDetail(item, it) }
        } else {
            moreTextView.visibility = View.GONE
        }
    }

    private fun openUserProfile(item: NewTopicDataComment, view: View) {
        AppNavigator.openPersonPage(
            50,
            item.userID.toString(),
            item.userName,
            true
        )
    }

    private fun onReplyClick(
        viewHolder: BaseViewHolder,
        item: NewTopicDataComment,
        view: View
    ) {
        // adapterPosition can be RecyclerView.NO_POSITION (-1) if the row is detached while a tap
        // is pending. The listener receives whatever value is current.
        if (onReplyClickListener != null) {
            onReplyClickListener!!.onReply(viewHolder.adapterPosition, item)
        }
    }

    private fun openCommentDetail(item: NewTopicDataComment, view: View) {
        NewTopicCommentDetailActivity.startWithLikeVisibility(
            mContext,
            item.id.toString(),
            canReply,
            false
        )
    }

    /**
     * The floor list is empty or null for comments without inline replies. In that case the nested
     * RecyclerView is hidden and keeps its previous adapter.
     */
    private fun bindFloorList(rvFloor: RecyclerView, parentItem: NewTopicDataComment) {
        val floor = parentItem.floor
        if (floor == null || floor.isEmpty()) {
            rvFloor.visibility = View.GONE
            return
        }
        rvFloor.visibility = View.VISIBLE
        rvFloor.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        val adapter = object :
            BaseQuickAdapter<NewTopicDataComment, BaseViewHolder>(R.layout.layout_new_topic_floor_fk, floor) {
            override fun convert(holder: BaseViewHolder, item: NewTopicDataComment) {
                val userLogoImage = holder.getView<ImageView>(R.id.ivUser)
                StringUtils2.displayRoundImage(item.userLogoUrl, userLogoImage, 6)
                // Unlike the top-level badge there is no empty check here. The badge shows
                // whenever authorUserId equals the reply's userID string.
                holder.setGone(R.id.author_tag,TextUtils.equals(authorUserId,  item.userID.toString()));
                userLogoImage.setOnClickListener {
                    AppNavigator.openPersonPage(
                        50,
                        item.userID.toString(),
                        item.userName,
                        true
                    )
                }
                holder.setText(R.id.tvName, item.userName)
                val dateString = item.addTime
                val s = dateString.substring(0, 16)
                holder.setText(R.id.tvDate, s)
                val commentView = holder.getView<TextView>(R.id.tvComments)
                val imageList = ArrayList<TopicContentData>()
                for (imageItem in item.contentFormat) {
                    if ("Image" == imageItem.type) {
                        imageList.add(imageItem)
                    }
                }

                //点击楼层回复打开所属评论的详情
                commentView.setOnClickListener {
                    NewTopicCommentDetailActivity.startWithLikeVisibility(
                        mContext,
                        parentItem.id.toString(),
                        canReply,
                        false
                    )
                }

                // The fourth argument is true only when this reply contains at least one Image
                // entry, whereas top-level comments always pass false.
                val spannableString =
                    TopicCommentFormatter.buildCommentSpan(mContext as SystemBasicActivity, item, false, !imageList.isEmpty(), commentView.textSize)

                spannableString?.let {
                    commentView.movementMethod = SpanClickMovementMethod.getInstance()
                    commentView.highlightColor = 0xFFC6CEDC.toInt()
                    commentView.text = it
                }

            }
        }
        rvFloor.adapter = adapter
    }

    /**
     * Lays out a comment's images as one fixed-size picture or a three-column grid of squares.
     * Each image opens the full-screen pager at its own index.
     */
    private fun bindImageList(rvImage: RecyclerView, imageList: List<TopicContentData>) {
        if (imageList.isEmpty()) {
            rvImage.visibility = View.GONE
            return
        }

        val targetImageIsOne = imageList.size == 1
        // The full URL list is built once per bind and shared by every cell's click handler, so
        // the pager can swipe across all images of the comment.
        val targetImages = Array(imageList.size) { i -> imageList[i].src }
        rvImage.visibility = View.VISIBLE
        rvImage.layoutManager = GridLayoutManager(mContext, if (targetImageIsOne) 1 else 3)
        val adapter = object : BaseQuickAdapter<TopicContentData, BaseViewHolder>(R.layout.layout_new_topic_img, imageList) {
            // Inflates with a null parent, so layout params from the XML root are not applied.
            // convert always sets explicit FrameLayout params on the image instead.
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
                mContext = parent.context
                val view = LayoutInflater.from(mContext).inflate(mLayoutResId, null)
                return createBaseViewHolder(view)
            }

            override fun convert(holder: BaseViewHolder, item: TopicContentData) {

                val imageView = holder.getView<ImageView>(R.id.ivImg)
                val minWidth = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    140f,
                    mContext.resources.displayMetrics
                )
                val maxHeight = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    210f,
                    mContext.resources.displayMetrics
                )

                val lp: FrameLayout.LayoutParams
                if (targetImageIsOne) {
                    // A single image is 140dp wide and scaled to keep its aspect ratio. Example:
                    // 400×800 gives 280dp, which is clamped to the 210dp maximum. Very wide images
                    // are floored at 1px tall.
                    var itemHeight =
                        minWidth * item.height / item.width
                    if (itemHeight < 1) {
                        itemHeight = 1f
                    } else if (itemHeight.toFloat() > maxHeight) itemHeight = maxHeight
                    val imageMatrix = Matrix()
                    // The image matrix scales the bitmap by the same factor as the cell width,
                    // 140dp divided by the source width.
                    imageMatrix.postScale(minWidth / item.width, minWidth / item.width)
                    imageView.imageMatrix = imageMatrix
                    lp = FrameLayout.LayoutParams(minWidth.toInt(), itemHeight.toInt())
                } else {
                    val itemWidth =
                        (rvImage.measuredWidth - 3 * DensityUtils.dp2px(mContext, 5)) / 3
                    lp = FrameLayout.LayoutParams(itemWidth, itemWidth)
                }
                imageView.layoutParams = lp

                //设置图片缩放规则
                val param: String
                if (targetImageIsOne) {
                    // The size suffix appended to the image URL is "small" for a single image and
                    // "thumbnail" for a grid. It is empty when setting or the chosen size is
                    // absent.
                    param = if (setting != null && setting!!.imageSize != null && setting!!.imageSize!!.small != null)
                        setting!!.imageSize!!.small!!
                    else
                        ""
                } else {
                    param = if (setting != null && setting!!.imageSize != null && setting!!.imageSize!!.thumbnail != null)
                        setting!!.imageSize!!.thumbnail!!
                    else
                        ""
                }

                StringUtils2.displayImage(item.src + param, imageView, R.drawable.bbs_img_default)
                imageView.setOnClickListener { openImageViewer(mContext, targetImages, holder.adapterPosition) }
            }
        }
        // Rows are recycled and bindImageList runs on every bind. Adding the decoration only once
        // stops the spacing from piling up on reused RecyclerViews.
        if (rvImage.itemDecorationCount == 0) {
            rvImage.addItemDecoration(SpaceItemDecoration(DensityUtils.dp2px(mContext, 5), 3))
        }
        rvImage.adapter = adapter
    }

    /**
     * ImagePagerActivity receives every URL of the comment under "image_urls" and the tapped
     * cell's position under "image_index".
     */
    private fun openImageViewer(context: Context, urls: Array<String?>, pos: Int) {
        val intent = Intent(context, ImagePagerActivity::class.java)
        intent.putExtra("image_urls", urls)
        intent.putExtra("image_index", pos)
        context.startActivity(intent)
    }

    class SpaceItemDecoration(private val space: Int, private val spanCount: Int) :
        RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect, view: View, parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val position = parent.getChildAdapterPosition(view)
            // Every cell gets right spacing. Only cells after the first row get top spacing,
            // because position / spanCount is the row index: with spanCount 3, positions 0–2 are
            // row 0 and position 4 is row 1.
            outRect.right = space
            if (position / spanCount != 0) {
                outRect.top = space
            }
        }
    }

    interface OnReplyClickListener {
        fun onReply(position: Int, data: NewTopicDataComment)
    }
}

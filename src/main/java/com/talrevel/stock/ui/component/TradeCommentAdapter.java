/*
 * Feeds a RecyclerView with either trade comments or the users who liked a comment. In mode 1
 * every row is a comment. Otherwise the static TradeCommentDetailActivity.currentItem picks
 * comment rows (when it is 0) or like-user rows, and getItemCount, getItemViewType and
 * onBindViewHolder all make that same check. Comment rows show the author, like state and count,
 * the first content element, the time, a reply label and at most two replies. Taps open the
 * comment or start a reply, open an author's page, or toggle the like locally before passing the
 * change to AppNavigator.
 */
package com.talrevel.stock.ui.component;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrevel.stock.R;
import com.talrevel.stock.TradeCommentDetailActivity;
import com.talrevel.stock.activity.basic.SystemBasicActivity;
import com.talrevel.stock.data.entity.TradeCommentData;
import com.talrevel.stock.data.entity.TradeCommentLikeData;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.DeviceInfo;
import com.talrevel.stock.data.manager.TopicHelper;
import com.talrevel.stock.ui.component.lrecyclerview.RecyclerListBaseAdapter;
import app.color.QuoteFormatter;
import util3.StringUtils2;

import java.util.List;

public class TradeCommentAdapter extends RecyclerListBaseAdapter<TradeCommentData> {
	/**
	 * Mode 1 is the plain comment list. Any other value takes the detail-page branches, but only 2
	 * gets reply handling on item tap.
	 */
	int mode;
	/**
	 * Replaced wholesale by setLikeUsers; read only when rows are like-user rows.
	 */
	private List<TradeCommentLikeData.User> likeUsers;
	public TradeCommentAdapter(SystemBasicActivity context, int mode) {
		this.mContext = context;
		this.mode = mode;
	}

	/**
	 * Shared by every comment row. It reads the TradeCommentData that bindCommentItem stored as
	 * the view tag and ignores views without one.
	 */
	OnClickListener clickListener = new OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.item_layout:
					TradeCommentData comment = (TradeCommentData) v.getTag();
					if (comment == null) {
						return;
					}
					switch (mode) {
						case 1:
							AppNavigator.openTradeComment(comment.getCommentId());
							break;
						case 2:
							// Mode 2 requires the adapter's context to be a
							// TradeCommentDetailActivity; otherwise this cast throws.
							TradeCommentDetailActivity commentDetailActivity = (TradeCommentDetailActivity) mContext;
							commentDetailActivity.replyQuote(comment.getCommentId(), comment.getReplyId(), comment.getUserName());
							break;
					}
					break;
				case R.id.user_img:
				case R.id.user_name:
					comment = (TradeCommentData) v.getTag();
					if (comment == null) {
						return;
					}
					AppNavigator.openPersonPage(50, comment.getUserId(), comment.getUserName(), true);
					break;
			}
		}
	};

	/**
	 * Reply line with a 10 dp top margin and 5 dp of extra line spacing, built fresh on each bind.
	 */
	private TextView createReplyView() {
		TextView tv = new TextView(mContext);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(0, DeviceInfo.dpToPx(10, mContext), 0, 0);
		tv.setLayoutParams(params);
		tv.setLineSpacing(DeviceInfo.dpToPx(5, mContext), 1.0f);
		tv.setTextColor(mContext.getResources().getColor(R.color.color_standard_black));
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		return tv;
	}

	private void bindCommentItem(int position, RecyclerView.ViewHolder holder) {
		final TradeCommentData comment = mDataList.get(position);
		if (comment == null) {
			return;
		}
		final CommentViewHolder commentViewHolder = (CommentViewHolder) holder;
		// The holder's view is inflated without a parent, so the row is given a full-width,
		// wrap-content size here.
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		commentViewHolder.itemView.setLayoutParams(lp);
		commentViewHolder.itemView.setTag(comment);
		commentViewHolder.itemView.setOnClickListener(clickListener);

		StringUtils2.loadImage(comment.getUserLogoUrl(), commentViewHolder.userImg, 4);
		commentViewHolder.userName.setText(comment.getUserName());
		commentViewHolder.userImg.setTag(comment);
		commentViewHolder.userName.setTag(comment);
		commentViewHolder.userImg.setOnClickListener(clickListener);
		commentViewHolder.userName.setOnClickListener(clickListener);

		// A like flag of "1" means liked; any other value, including null, shows the unliked icon.
		if ("1".equals(comment.getIsLike())) {
			commentViewHolder.goodImg.setImageResource(R.drawable.comment_favoursmall_button_press);
		} else {
			commentViewHolder.goodImg.setImageResource(R.drawable.comment_favoursmall_button);
		}
		commentViewHolder.goodNum.setText(comment.getLikeNum());
		// Toggles like state locally, then reports it. Type "1" means like and "-1" means unlike.
		// Example: a liked comment with count "3" becomes unliked with count "2", and the count
		// never drops below 0. If the count fails to parse, the flag and icon have already
		// flipped, the count stays as it was, and the request is still sent.
		commentViewHolder.goodLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String type = "1";
				if (comment == null) {
					return;
				}
				try {
					if ("1".equals(comment.getIsLike())) {
						comment.setIsLike("0");
						type = "-1";
						commentViewHolder.goodImg
								.setImageResource(R.drawable.comment_favoursmall_button);
						int num = Integer.parseInt(comment.getLikeNum()) - 1;
						if (num < 0) {
							num = 0;
						}
						comment.setLikeNum("" + num);
						// Rebinds the row so the new count text is shown.
						notifyItemChanged(position);
					} else {
						comment.setIsLike("1");
						commentViewHolder.goodImg
								.setImageResource(R.drawable.comment_favoursmall_button_press);
						int num = Integer.parseInt(comment.getLikeNum());
						comment.setLikeNum("" + ++num);
						notifyItemChanged(position);
					}
				} catch (Exception e) {
				}
				// Mode 1 acts on the comment id and mode 2 on the reply id, each with the same
				// type value.
				switch (mode) {
					case 1:
						AppNavigator.requestCommentOperate(comment.getCommentId(), type);
						break;
					case 2:
						AppNavigator.requestReplyOperate(comment.getReplyId(), type);
						break;
				}
			}
		});

		// Only the first element of the content list is shown.
		if (comment.getContentJson() != null && comment.getContentJson().size() > 0) {
			TopicHelper.showTopicContent((SystemBasicActivity) mContext, commentViewHolder.commentContent,
					comment.getContentJson().get(0));
		} else {
			commentViewHolder.commentContent.setText("");
		}

		commentViewHolder.timeText.setText(comment.getAddTime());

		// In mode 1 a non-zero reply count is shown before a suffix label. A zero or unparsable
		// count falls back to the plain reply label.
		switch (mode) {
			case 1:
				try {
					if (Integer.parseInt(comment.getReplyNum()) != 0) {
						commentViewHolder.commentNum.setText(comment.getReplyNum() + "条回复 >");
					} else {
						commentViewHolder.commentNum.setText("回复");
					}
				} catch (Exception e) {
					commentViewHolder.commentNum.setText("回复");
				}
				break;
			case 2:
				commentViewHolder.commentNum.setText("回复");
				break;
		}

		// Holders are reused, so old reply views are cleared first. The "more" indicator appears
		// only when there are more than two replies.
		if (comment.getReplyList() != null && comment.getReplyList().size() > 0) {
			commentViewHolder.replyLayout.setVisibility(View.VISIBLE);
			commentViewHolder.moreCommentText.setVisibility(View.GONE);
			commentViewHolder.replyLayout.removeAllViews();
			if (comment.getReplyList().size() > 2) {
				commentViewHolder.moreCommentText.setVisibility(View.VISIBLE);
			}
			// Show at most the first two replies
			int i = 0;
			// The counter rises on every pass, so the loop stops after the second reply even when
			// a reply had no content and added no view. Example: with 3 replies where the first is
			// empty, only one line is shown.
			for (TradeCommentData reply : comment.getReplyList()) {
				TextView tv = createReplyView();
				if (reply.getContentJson() != null && reply.getContentJson().size() > 0) {
					tv.setText(QuoteFormatter.highlightFirst(reply.getUserName()
									+ "："
									+ reply.getContentJson().get(0).getText(),
							reply.getUserName() + "：", R.color.color_standard_blue));
					commentViewHolder.replyLayout.addView(tv);
				}
				if (i++ >= 1) {
					break;
				}
			}
		} else {
			commentViewHolder.replyLayout.setVisibility(View.GONE);
			commentViewHolder.moreCommentText.setVisibility(View.GONE);
		}
	}

	private void bindLikeUserItem(LikeUserViewHolder holder, int position) {
		// When StringUtils2.isEmpty reports the list as empty, nothing is bound and the reused
		// view keeps whatever it showed before.
		if (!StringUtils2.isEmpty(likeUsers)) {
			final TradeCommentLikeData.User user = likeUsers.get(position);
			StringUtils2.loadImage(user.getUserLogoUrl(), holder.likeUserImg, 4);
			holder.likeUserName.setText(user.getUserName());
			holder.itemView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					AppNavigator.openPersonPage(50, user.getUserID(), user.getUserName(), true);
				}
			});
		}
	}

	public void setLikeUsers(List<TradeCommentLikeData.User> likeUsers) {
		this.likeUsers = likeUsers;
	}

	/**
	 * Because the count depends on the static currentItem, the data-set change must be announced
	 * to the adapter after that value changes.
	 */
	@Override
	public int getItemCount() {
		if (mode == 1) {
			return mDataList != null ? mDataList.size() : 0;
		} else {
			if (TradeCommentDetailActivity.currentItem == 0) {
				return mDataList != null ? mDataList.size() : 0;
			} else {
				return likeUsers != null ? likeUsers.size() : 0;
			}
		}
	}

	/**
	 * Every position gets the same type; types 1 and 2 share the comment layout and type 3 is a
	 * like user.
	 */
	@Override
	public int getItemViewType(int position) {
		if (mode == 1) {
			return 1;
		} else {
			if (TradeCommentDetailActivity.currentItem == 0) {
				return 2;
			} else {
				return 3;
			}
		}
	}

	/**
	 * Both comment types go through bindCommentItem, which casts the holder to CommentViewHolder.
	 */
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		int type = getItemViewType(position);
		if (type != 3) {
			bindCommentItem(position, holder);
		} else {
			bindLikeUserItem((LikeUserViewHolder) holder, position);
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder viewHolder;
		// Like-user views are also inflated without a parent, but their size is not reset when
		// bound.
		if (viewType == 1 || viewType == 2) {
			viewHolder = new CommentViewHolder(LayoutInflater.from(mContext).inflate(R.layout.trade_comments_item, null));
		} else {
			viewHolder = new LikeUserViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_like_user, null));
		}
		return viewHolder;
	}

	public class CommentViewHolder extends RecyclerView.ViewHolder {
		View titleSpaceLine;
		ImageView userImg;
		TextView userName;
		View goodLayout;
		ImageView goodImg;
		TextView goodNum;
		TextView commentContent;
		TextView timeText;
		TextView commentNum;
		LinearLayout replyLayout;
		View moreCommentText;

		public CommentViewHolder(View itemView) {
			super(itemView);
			titleSpaceLine = itemView.findViewById(R.id.title_space_line);
			userImg = (ImageView) itemView.findViewById(R.id.user_img);
			userName = (TextView) itemView.findViewById(R.id.user_name);
			goodLayout = itemView.findViewById(R.id.good_layout);
			goodImg = (ImageView) itemView.findViewById(R.id.good_img);
			goodNum = (TextView) itemView.findViewById(R.id.good_num);
			commentContent = (TextView) itemView.findViewById(R.id.comment_content);
			timeText = (TextView) itemView.findViewById(R.id.time_tv);
			commentNum = (TextView) itemView.findViewById(R.id.comment_num);
			replyLayout = (LinearLayout) itemView.findViewById(R.id.reply_layout);
			moreCommentText = itemView.findViewById(R.id.more_comment_tv);
		}
	}

	public class LikeUserViewHolder extends RecyclerView.ViewHolder {
		ImageView likeUserImg;
		TextView likeUserName;

		public LikeUserViewHolder(View itemView) {
			super(itemView);
			likeUserImg = (ImageView) itemView.findViewById(R.id.iv_like_user);
			likeUserName = (TextView) itemView.findViewById(R.id.tv_like_username);
		}
	}
}

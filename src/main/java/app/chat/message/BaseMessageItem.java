/*
 * Binds one chat message to a list row and lays out its shared parts, leaving the message-type
 * content to subclasses. bind stores the message, then sets avatars, sender name, time label and
 * send-status icons, attaches the click and long-click listeners, positions and styles the body
 * frame, sets the read label, and finally calls bindContent. The overridable hooks (centered,
 * bubble, avatar, backgrounds, click handling) change how those shared steps behave. The view
 * fields are dereferenced during bind, so they must be assigned before the first bind.
 */
package app.chat.message;

import app.adapter.ItemHolder;
import app.chat.filter.ChatMessageFilter;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 聊天列表item 基类
 */

public abstract class BaseMessageItem extends ItemHolder {


	/**
	 * 消息内容主体布局
	 */
	protected FrameLayout bodyFrame;


	/**
	 * 头像
	 */
	private ImageView leftAvatar;

	/**
	 * 头像
	 */
	private ImageView rightAvatar;

	/**
	 * 展示消息时间
	 */
	protected TextView timeLabel;

	/**
	 * 展示用户名
	 */
	protected TextView nameLabel;

	/**
	 * 重发所图标
	 */
	protected View failIcon;

	/**
	 * Replaced by a new listener on every bind and attached to bodyFrame.
	 */
	protected View.OnLongClickListener longClickListener;

	/**
	 * 发送中图标
	 */
	protected ProgressBar sendingProgress;

	/**
	 * 展示用户消息是否已读状态
	 */
	protected TextView readLabel;

	/**
	 * 聊天消息
	 */
	protected IMMessage message;


	/**
	 * With neither a bubble nor an avatar, the body is left exactly as the layout or a previous
	 * bind arranged it.
	 */
	private void layoutBody() {
		if (!hasBubble() && !hasAvatar()) {
			return;
		}
		LinearLayout body = (LinearLayout) itemView.findViewById(R.id.message_item_body);

		// Incoming rows put the body frame first and outgoing rows at index 3. getChildAt returns
		// null for an index out of range, so the frame is then moved as well.
		int idx = isIncoming() ? 0 : 3;
		View oldBubble = body.getChildAt(idx);
		// Only moves the frame when it is not already in place, so rebinding a recycled row with
		// the same direction leaves the hierarchy untouched.
		if (oldBubble != bodyFrame) {
			body.removeView(bodyFrame);
			body.addView(bodyFrame, idx);
		}

		if (isCentered()) {
			setViewGravity(body, Gravity.CENTER);
		} else if (isIncoming()) {
			setViewGravity(body, Gravity.LEFT);
			bodyFrame.setBackgroundResource(getIncomingBackground());
		} else {
			setViewGravity(body, Gravity.RIGHT);
			bodyFrame.setBackgroundResource(getOutgoingBackground());
		}
	}

	/**
	 * 按消息方向显示对应一侧的头像，居中消息不展示头像
	 */
	private void updateAvatars() {
		// The opposite-side avatar is always hidden. For example, an incoming message with an
		// avatar that is not centered shows the left avatar and hides the right one.
		ImageView avatarView = isIncoming() ? leftAvatar : rightAvatar;
		ImageView avatarViewHide = isIncoming() ? rightAvatar : leftAvatar;
		avatarViewHide.setVisibility(View.GONE);
		if (!hasAvatar()) {
			avatarView.setVisibility(View.GONE);
		} else if (isCentered()) {
			avatarView.setVisibility(View.GONE);
		} else {
			avatarView.setVisibility(View.VISIBLE);
		}
	}

	protected final void setViewGravity(View view, int gravity) {
		// Casts to FrameLayout.LayoutParams, so the view passed in must sit inside a FrameLayout.
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
		layoutParams.gravity = gravity;
	}

	private void setupLongClick() {
		longClickListener = new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if (!isLongClickConsumed()) {
					getPresenter().getCallback();
				}

				// Returning false leaves the long press unconsumed, so other handlers can still
				// receive it.
				return false;
			}
		};

		bodyFrame.setOnLongClickListener(longClickListener);
	}


	private void setupClick() {
		getPresenter().getCallback();
		// Each bind replaces the click listener. A click goes to onItemClick, which does nothing
		// unless a subclass overrides it.
		bodyFrame.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onItemClick();
			}
		});
	}

	/**
	 * 检测是否已读后更新UI
	 */
	private void updateReadStatus() {

		// Only the row whose message uuid equals the presenter's non-empty text shows the read
		// label. Every other row hides it.
		if (!TextUtils.isEmpty(getPresenter().getText()) && message.getUuid()
			.equals(getPresenter().getText())) {
			readLabel.setVisibility(View.VISIBLE);
		} else {
			readLabel.setVisibility(View.GONE);
		}


	}

	/**
	 * 消息发送状态 更新图标
	 */
	private void updateStatusIcon() {
		final MsgStatusEnum msgStatus = message.getStatus();
		// Failed messages show the resend icon and sending messages show the progress bar. Every
		// other status hides both.
		switch (msgStatus) {
			case fail:
				sendingProgress.setVisibility(View.GONE);
				failIcon.setVisibility(View.VISIBLE);
				break;
			case sending:
				sendingProgress.setVisibility(View.VISIBLE);
				failIcon.setVisibility(View.GONE);
				break;
			default:
				sendingProgress.setVisibility(View.GONE);
				failIcon.setVisibility(View.GONE);
				break;
		}
	}

	protected final ChatMessageFilter getPresenter() {
		// Throws ClassCastException if the row's adapter is not a ChatMessageFilter.
		return (ChatMessageFilter) adapter;
	}

	// ***************************** hook method ####


	protected abstract void bindContent();

	protected boolean isCentered() {
		return false;
	}

	protected boolean isIncoming() {
		// Any direction other than In is treated as outgoing, which places the body at the right.
		return message.getDirect() == MsgDirectionEnum.In;
	}

	protected boolean hasBubble() {
		return true;
	}

	protected boolean hasAvatar() {
		return true;
	}

	protected int getIncomingBackground() {
		return R.drawable.functionselector;
	}

	protected int getOutgoingBackground() {
		return R.drawable.functionselector;
	}

	protected boolean isLongClickConsumed() {
		return false;
	}

	protected void onItemClick() {
	}

	/**
	 * 更新消息时间显示状态
	 */
	private void updateTimeLabel() {
		if (getPresenter().matches(message)) {
			timeLabel.setVisibility(View.VISIBLE);
			timeLabel.setText("time");
		} else {
			timeLabel.setVisibility(View.GONE);
		}
	}

	/**
	 * 判断是否显示昵称
	 */
	public void updateNameLabel() {
		// The sender account is shown only for incoming, non-centered messages in team sessions.
		if (message.getSessionType() == SessionTypeEnum.Team && isIncoming() && !isCentered()) {
			nameLabel.setVisibility(View.VISIBLE);
			nameLabel.setText(message.getFromAccount());
		} else {
			nameLabel.setVisibility(View.GONE);
		}
	}


	public void refresh() {
		// Does nothing until the row has been bound at least once.
		if (message != null) {
			bind(message);
		}
	}


	@Override
	protected final void bind(Object data) {

		// 上面相关的UI 统一由基类处理
		this.message = (IMMessage) data;
		updateAvatars();
		updateNameLabel();
		updateTimeLabel();
		updateStatusIcon();

		setupClick();
		setupLongClick();
		layoutBody();
		updateReadStatus();

		// 每个消息类型不同的内容布局，由子类完成
		bindContent();
	}


}

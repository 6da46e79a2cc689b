/*
 * Base for chat message rows. In onViewCreated it finds the shared row views (time, portraits,
 * nickname, status icons, read label) once, inflates the subclass layout into the content frame,
 * then calls findViews. On each bind it refreshes those views from the wrapped IMMessage and then
 * hands off to bindContent. Subclasses decide the content layout, whether a bubble and a portrait
 * appear, and whether the row is centered; the base uses those answers to place and style the
 * content frame. Click, long-click, time and read-label behaviour depend on the adapter returned
 * by getListener, and each stays hidden or inert when that adapter is null.
 */
package chatroom.message;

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
import com.talrevel.stock.chatroom.model.entity.MessageWrap;

import adapter.MessageAdapter;
import app.recycler.MultiTypeViewHolder;

/**
 * 聊天消息ViewHolder基类
 */

public abstract class BaseMessageViewHolder extends MultiTypeViewHolder {

   protected TextView timeView;
   protected FrameLayout contentLayout; // body
   protected View alertView;             // 发送/接收失败
   protected TextView nicknameView; // 昵称
   /**
    * Set at the start of every bindData and read by all the update steps and listeners; null
    * before the first bind.
    */
   protected IMMessage message;
   /**
    * Rebuilt on every bind so that it captures the current row; it is attached only to the content
    * frame.
    */
   protected View.OnLongClickListener longClickListener;
   protected LinearLayout nameLayout;
   public ImageView nameIcon;
   private ImageView leftPortrait;      // 左侧头像

   private ImageView rightPortrait;        // 右侧头像

    protected ProgressBar progressBar;
    protected TextView readLabel;


    /**
     * 消息孵化之后调用
     */
    @Override
    protected final void onViewCreated() {
        timeView = (TextView) findChildView(R.id.message_item_time);
        leftPortrait = (ImageView) findChildView(R.id.message_item_portrait_left);
        rightPortrait = (ImageView) findChildView(R.id.message_item_portrait_right);
        alertView = findChildView(R.id.message_item_alert);
        progressBar = (ProgressBar) findChildView(R.id.message_item_progress);
        nicknameView = (TextView) findChildView(R.id.message_item_nickname);
        contentLayout = (FrameLayout) findChildView(R.id.message_item_content);
        nameIcon = (ImageView) findChildView(R.id.message_item_name_icon);
        nameLayout = (LinearLayout) findChildView(R.id.message_item_name_layout);
        readLabel = (TextView) findView(R.id.textViewAlreadyRead);
        // The subclass layout must be inflated into the content frame before findViews runs, or
        // the subclass lookups find nothing.
        View.inflate(itemView.getContext(), getLayoutId(), contentLayout);
        findViews();
    }

    /**
     * 填充数据
     */
    @Override
    protected final void bindData(Object item) {
        // The item must be a MessageWrap. The message is stored first because every later step
        // reads it, and bindContent runs last, after the frame has been placed and styled.
        message = ((MessageWrap) item).getMessage();

        updatePortraits();

        updateNickname();

        updateTimeLabel();

        updateStatusViews();

        setupClickListeners();

        setupLongClick();

        layoutContent();

        updateReadLabel();

        bindContent();
    }

    /**
     * 忽略长按事件
     */
    protected boolean isLongClickBlocked() { return false; }

    /**
     * Centered rows hide the portrait and nickname, and get centered gravity with no bubble
     * background.
     */
    protected boolean isCentered() {
        return false;
    }

    protected abstract void bindContent();

    /**
     * 是否显示内容的Bubble
     */
    protected abstract boolean hasContentBubble();

    protected int getLeftBubbleRes() {
        return R.drawable.functionselector;
    }

    protected int getRightBubbleRes() {
        return R.drawable.functionselector;
    }

    /**
     * 是否显示消息方的头像
     */
    protected abstract boolean hasPortrait();

    /**
     * 内容点击
     */
    protected void onContentClick() { }

    protected abstract int getLayoutId();

    /**
     * 更新显示状态,取决于当前的消息发送状态
     */
    private void updateStatusViews() {
        // Failed messages show the alert, which is clickable (see setupClickListeners), and
        // sending ones show the spinner; every other status hides both.
        MsgStatusEnum status = message.getStatus();
        switch (status) {
            case fail:
                progressBar.setVisibility(View.GONE);
                alertView.setVisibility(View.VISIBLE);
                break;
            case sending:
                progressBar.setVisibility(View.VISIBLE);
                alertView.setVisibility(View.GONE);
                break;
            default:
                progressBar.setVisibility(View.GONE);
                alertView.setVisibility(View.GONE);
                break;
        }
    }

    private void updatePortraits() {
        // 显示/隐藏，左/右头像
        ImageView portraitToShow;
        if (isIncoming()) {
            portraitToShow = leftPortrait;
        } else {
            portraitToShow = rightPortrait;
        }
        (isIncoming() ? rightPortrait : leftPortrait).setVisibility(View.GONE);

        // The chosen side is shown only when the subclass wants a portrait and the row is not
        // centered.
        if (!hasPortrait()) {
            portraitToShow.setVisibility(View.GONE);
            return;
        }
        if (isCentered()) {
            portraitToShow.setVisibility(View.GONE);
        } else {
            portraitToShow.setVisibility(View.VISIBLE);
        }
    }

    private void setupLongClick() {
        longClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false lets the long press fall through; true is returned only when the
                // adapter's action listener received the event.
                if (isLongClickBlocked()) {
                    return false;
                }
                if (getListener() == null) {
                    return false;
                }

                MessageAdapter.OnMessageActionListener listener = getListener().getListener();
                if(listener!=null){
                    getListener().getListener().onItemLongClick(contentLayout, itemView, message);
                    return true;
                }else{
                    return false;
                }
            }
        };
        contentLayout.setOnLongClickListener(longClickListener);
    }

    public void updateNickname() {
        // The sender account id is shown only for incoming, non-centered messages in team
        // sessions.
        if (message.getSessionType() == SessionTypeEnum.Team
                && isIncoming() && !isCentered()) {
            nicknameView.setVisibility(View.VISIBLE);
            nicknameView.setText(message.getFromAccount());
        } else {
            nicknameView.setVisibility(View.GONE);
        }
    }

    private void updateTimeLabel() {
        // The time label appears only for messages the adapter reports through isChecked; with no
        // adapter it stays hidden.
        if (getListener()==null || !getListener().isChecked(message)) {
            timeView.setVisibility(View.GONE);
            return;
        }

        timeView.setVisibility(View.VISIBLE);
        timeView.setText("time");
    }

    /**
     * 是否为收到的消息
     */
    protected boolean isIncoming() {
        return message.getDirect() == MsgDirectionEnum.In;
    }

    private void layoutContent() {
        // Only rows with a bubble or a centered layout are rearranged; other rows keep the content
        // frame where the row layout put it.
        if (hasContentBubble() || isCentered()) {
            LinearLayout layout = (LinearLayout) itemView.findViewById(R.id.message_item_body);
            // Incoming content goes to child slot 0 of the body row and outgoing content to slot
            // 3. The frame is moved only when it is not already in that slot, for example when a
            // holder is reused from an incoming message for an outgoing one.
            int index = isIncoming() ? 0 : 3;
            View view = layout.getChildAt(index);
            if (view != contentLayout) {
                layout.removeView(contentLayout);
                layout.addView(contentLayout, index);
            }

            // 内容
            if (isCentered()) {
                setLayoutGravity(layout, Gravity.CENTER);
            } else if (isIncoming()) {
                setLayoutGravity(layout, Gravity.LEFT);
                contentLayout.setBackgroundResource(getLeftBubbleRes());
            } else {
                setLayoutGravity(layout, Gravity.RIGHT);
                contentLayout.setBackgroundResource(getRightBubbleRes());
            }
        }
    }

    private void updateReadLabel() {
        // The read label shows only when the adapter has a non-empty current session id equal to
        // this message's uuid. In every other case it is hidden, which also resets reused holders.
        if (getListener() != null && !TextUtils.isEmpty(getListener().getCurrentSessionId())) {
            if (message.getUuid().equals(getListener().getCurrentSessionId())) {
                readLabel.setVisibility(View.VISIBLE);
            } else {
                readLabel.setVisibility(View.GONE);
            }
        } else {
            readLabel.setVisibility(View.GONE);
        }
    }

    /**
     * 设置上方的原发状态
     */
    private void setupClickListeners() {

        // The alert's click reports the message to the adapter's action listener; it is wired only
        // when both the adapter and that listener exist.
        if (getListener() != null && getListener().getListener() != null) {
            alertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getListener().getListener().onItemClick(message);
                }
            });
        }

        // Content clicks always go to onContentClick, which does nothing unless a subclass
        // overrides it.
        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onContentClick();
            }
        });
    }

    protected <T extends View> T findChildView(int id) {
        // Unchecked cast to the type the caller expects; a wrong type fails at the assignment, and
        // a missing id yields null.
        return (T) itemView.findViewById(id);
    }

    protected abstract void findViews();

    protected final MessageAdapter getListener() {
        // Casts the superclass adapter field; a null adapter gives null, which every caller in
        // this class checks for.
        return (MessageAdapter) adapter;
    }

    /**
     * Sets gravity on the view's own layout params, which must be FrameLayout.LayoutParams, so the
     * view's parent has to be a FrameLayout or the cast throws.
     */
    protected final void setLayoutGravity(View view, int gravity) {
        ((FrameLayout.LayoutParams) view.getLayoutParams()).gravity = gravity;
    }

    public BaseMessageViewHolder(View itemView) {
        super(itemView);
    }
}

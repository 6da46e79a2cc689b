/*
 * Base RecyclerView holder for chat-room messages. It inflates a shared row with time, portraits,
 * nickname, badge and a content frame, then inflates each subclass's own layout into that frame.
 * On every bind it fills the shared parts from a MessageWrap and then hands over to the subclass.
 * Subclasses supply getLayoutId, initChildViews and bindContent, and may override the visibility,
 * centering, background and click hooks. bindData stores the wrap, its IM message and its custom
 * message in fields that the private update steps and the subclass's bindContent all read. Which
 * side a row is drawn on depends on comparing the sender id with the session token.
 */
package com.talrevel.stock.chatroom.viewholder.recycler;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.talrevel.stock.chatroom.model.entity.ChatRoomCustomMessage;
import com.talrevel.stock.chatroom.model.entity.MessageWrap;

import app.recycler.MultiTypeViewHolder;

import util3.StringUtils2;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.chatroom2.ChatUserSession;
import app.chatroom2.AppSession;

public abstract class ChatMsgRcyWrapViewHolderBase320 extends MultiTypeViewHolder {

    // basic
    protected TextView timeView;
    protected ImageView portraitLeft;
    protected ImageView portraitRight;
    protected TextView nicknameView;
    private FrameLayout bodyLayout;
    protected FrameLayout contentLayout;
    protected ImageView userDecor;
    protected View leftLayout;
    protected View rightLayout;
    protected IMMessage message;
    /**
     * One formatter per holder: HH:mm is shown when the send time falls on the current day in the
     * default time zone, for example 14:05, and month-day otherwise.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());



    /**
     * Set by bindData and read by every update step and by subclass bindContent.
     */
    protected MessageWrap messageWrap;
    protected ChatRoomCustomMessage customMessage;

    protected View.OnLongClickListener longClickListener;



    public ChatMsgRcyWrapViewHolderBase320(Context context) {
        // Inflated with a null root, so the layout_ attributes on the row's root element are not
        // applied here.
        super(LayoutInflater.from(context).inflate(R.layout.chat_room_message_item_320, null));
    }

    /**
     * Called from onViewCreated after the content layout is inflated, so subclass lookups can find
     * views inside it.
     */
    protected abstract void initChildViews();

    /**
     * Layout inflated into contentLayout once per holder.
     */
    protected abstract int getLayoutId();

    /**
     * Called last in bindData and only when the wrap and its custom message are non-null, so
     * customMessage is set when this runs.
     */
    protected abstract void bindContent();


    /**
     * Final, so every subclass gets the same lookups. The content layout has to be inflated into
     * contentLayout before initChildViews, or the subclass lookups would not find their views.
     */
    @Override
    protected final void onViewCreated() {

        leftLayout = findView(R.id.portrait_left_layout);
        rightLayout = findView(R.id.portrait_right_layout);
        timeView = (TextView) findView(R.id.message_item_time);
        portraitLeft = (ImageView) findView(R.id.message_item_portrait_left);
        portraitRight = (ImageView) findView(R.id.message_item_portrait_right);
        nicknameView = (TextView) findView(R.id.message_item_nickname);
        contentLayout = (FrameLayout) findView(R.id.message_item_content);
        userDecor = (ImageView) findView(R.id.message_item_user_decor);
        // content
        View.inflate(itemView.getContext(), getLayoutId(), contentLayout);
        initChildViews();
    }

    /**
     * The Object is cast to MessageWrap, so any other type throws ClassCastException. A null wrap,
     * or a wrap without a custom message, returns before any view is touched; message and
     * customMessage then keep the values from the previous bind.
     */
    @Override
    protected final void bindData(Object data) {
        // basic
        messageWrap = (MessageWrap) data;
        if (this.messageWrap == null) {
            return;
        }
        this.message = messageWrap.getMessage();
        customMessage = messageWrap.getCustomMessage();
        if (customMessage == null) {
            return;
        }
        // Shared steps run before bindContent, so a subclass can replace what they set, such as
        // the background chosen in updateBodyLayout.
        updatePortrait();
        updateNickname();
        updateTime();
        checkMsgStatus();
        setupContentClick();
        updateBodyLayout();
        onBindExtra();
        bindContent();
    }

    /**
     * Hooks read by updatePortrait and updateBodyLayout. With both visibility hooks true and
     * isCentered false, the row is placed left or right by sender.
     */
    protected boolean isBodyVisible() {
        return true;
    }

    protected boolean isPortraitVisible() {
        return true;
    }
    protected boolean isCentered() {
        return false;
    }

    /**
     * sendTime is a string counted in seconds. If it is empty, the IM message time is used. If it
     * does not parse, the catch logs the error and takes the same IM-time path.
     */
    private void updateTime() {
        if (customMessage != null && !TextUtils.isEmpty(customMessage.getSendTime())){
            try{
                long sendTime = Long.parseLong(customMessage.getSendTime());
                // Date takes milliseconds, so the seconds are multiplied by 1000; for example "90"
                // becomes 90000 ms.
                Date sendDate = new Date(sendTime * 1000);
                timeView.setText(((isToday(sendDate) ? timeFormat : dateFormat).format(sendDate)));
            }catch (NumberFormatException e){
                e.printStackTrace();
                Date sendDate = new Date(message.getTime());
                timeView.setText(((isToday(sendDate) ? timeFormat : dateFormat).format(sendDate)));
            }
        }else {
            // Without a sendTime the IM message time is used, which is already in milliseconds.
            Date sendDate = new Date(message.getTime());
            timeView.setText(((isToday(sendDate) ? timeFormat : dateFormat).format(sendDate)));
        }
    }

    /**
     * The badge is hidden first, so a recycled holder does not keep a badge from an earlier
     * message. Only the first entry of getUserIcons is checked: four codes each pick a label
     * drawable, and any other code leaves the badge hidden. It runs only from updatePortrait's
     * visible, non-centered branch.
     */
    private void updateUserIcon() {
        userDecor.setVisibility(View.GONE);
        if (customMessage == null) {
            return;
        }
        if (customMessage.getUserIcons() != null && !customMessage.getUserIcons().isEmpty()) {
            int userIcon = customMessage.getUserIcons().get(0);
            if (userIcon == 8) {
                userDecor.setVisibility(View.VISIBLE);
                userDecor.setImageResource(R.drawable.vip_label);
            }else if (userIcon == 9) {
                userDecor.setVisibility(View.VISIBLE);
                userDecor.setImageResource(R.drawable.teacher_label);
            }else if (userIcon == 11) {
                userDecor.setVisibility(View.VISIBLE);
                userDecor.setImageResource(R.drawable.zhuchiren_label);
            }else if (userIcon == 12) {
                userDecor.setVisibility(View.VISIBLE);
                userDecor.setImageResource(R.drawable.assistant_label);
            }
        }
    }

    /**
     * Compares calendar year, month and day of the date with those of now, both in the default
     * time zone; the +1 on the months does not change the equality. A time of 23:59 on the
     * previous day is not today, even though it is less than a minute earlier.
     */
    private static boolean isToday(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH) + 1;
        int day= c.get(Calendar.DAY_OF_MONTH);
        Calendar now = Calendar.getInstance();
        now.setTime(new Date());
        int nowYear = now.get(Calendar.YEAR);
        int nowMonth = now.get(Calendar.MONTH) + 1;
        int nowDay = now.get(Calendar.DAY_OF_MONTH);
        return year == nowYear && month == nowMonth && day == nowDay;
    }


    /**
     * Runs when the body is visible or the row is centered. Centered takes precedence over the
     * sender side; otherwise other users go left and the local user goes right. When neither hook
     * is true, the gravity and background stay as they were.
     */
    private void updateBodyLayout() {
        if (isBodyVisible() || isCentered()) {
            bodyLayout = (FrameLayout) findView(R.id.message_item_body);
            contentLayout.setBackgroundResource(getBackgroundRes());
            // bodyLayout and contentLayout layout gravity
            if (isCentered()) {
                setLayoutGravity(bodyLayout, Gravity.CENTER);
                setLayoutGravity(contentLayout, Gravity.CENTER);
            } else if (isOtherUser()) {
                setLayoutGravity(bodyLayout, Gravity.LEFT);
                setLayoutGravity(contentLayout, Gravity.LEFT);
            } else {
                setLayoutGravity(bodyLayout, Gravity.RIGHT);
                setLayoutGravity(contentLayout, Gravity.RIGHT);
            }
        }
    }

    /**
     * Returns 0 without a custom message, and setBackgroundResource(0) removes the background.
     * Other users get the white bubble and the local user the blue one; each can be overridden on
     * its own.
     */
    protected int getBackgroundRes() {
        if (customMessage == null){
            return 0;
        }
        if (isOtherUser()) {
            AppSession.getAuthService();
            return getWhiteBgRes();
        } else {
            return getBlueBgRes();
        }
    }

    protected int getWhiteBgRes(){
        return R.drawable.chat_msg_white_bg;
    }

    protected int getBlueBgRes(){
        return R.drawable.chat_msg_blue_bg;
    }

    /**
     * Only the portrait on the sender's side can show: left for other users, right for the local
     * user, and the opposite one is always hidden. Rows with isPortraitVisible false, and centered
     * rows, hide both. The default picture is set first, so the previous sender's image is
     * replaced before loadImage is asked for the new URL.
     */
    private void updatePortrait() {
        View checkVisibleLayout = isOtherUser()? leftLayout : rightLayout;
        View inVisibleLayout = isOtherUser()? rightLayout : leftLayout;
        ImageView checkVisibleImage = isOtherUser() ? portraitLeft : portraitRight;
        inVisibleLayout.setVisibility(View.GONE);
        if (!isPortraitVisible()) {
            checkVisibleLayout.setVisibility(View.GONE);
            return;
        }
        if(isCentered()){
            checkVisibleLayout.setVisibility(View.GONE);
        } else {
            checkVisibleLayout.setVisibility(View.VISIBLE);
            checkVisibleImage.setImageResource(R.drawable.user_male);
            StringUtils2.loadImage(customMessage.getUserLogoUrl(), checkVisibleImage, R.drawable.user_male);
            updateUserIcon();
        }
    }

    /**
     * Edits the view's existing params object in place without calling setLayoutParams. The view's
     * parent must be a FrameLayout, or the cast throws ClassCastException.
     */
    protected final void setLayoutGravity(View view, int gravity) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        layoutParams.gravity = gravity;
    }

    /**
     * A sender counts as another user when its user id differs from ChatUserSession.getToken().
     * Without a custom message, the row is treated as the local user's.
     */
    protected boolean isOtherUser() {
        if (customMessage == null){
            return false;
        }
        return !customMessage.getUserId().equals(ChatUserSession.getToken());
    }

    /**
     * A new listener replaces the old one on each bind, and taps on the content frame go to
     * onContentClick, which subclasses override.
     */
    private void setupContentClick() {

        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onContentClick();
            }
        });

        AppSession.getUserService();
    }

    private void onBindExtra() {
    }

    private void checkMsgStatus() {
        MsgStatusEnum status = message.getStatus();
        switch (status) {

        }

    }

    /**
     * Public, unlike the other update steps. It returns without touching the view when there is no
     * custom message.
     */
    public void updateNickname() {
        if (customMessage == null){
            return;
        }

        nicknameView.setText(customMessage.getUserName() + "");
    }

    protected void onContentClick() {
        //用于子类扩展功能
    }

}

/*
 * Chooses a row layout for each chat reply and builds the holder for it. getItemViewType first
 * checks the loading and guide flags, then compares the sender id with the current user or device
 * id, and only then reads the isFormate and replyType strings. createItemHolder switches on the
 * returned int to construct the matching holder class. The reply list is held by reference in the
 * inherited items field, replaced wholesale by setDataList and read back by getDataList.
 */
package com.talrevel.stock.activity.askStock.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.talrevel.stock.data.entity.AskStockReplyBaseData;
import com.talrevel.stock.data.manager.UserManager;

import app.quasatro.AskStockCapitalFlowHolder;
import app.quasatro.AskStockCapitalHolder;
import app.quasatro.AskStockDkHolder;
import app.quasatro.AskStockFinanceHolder;
import app.quasatro.AskStockGeniusHolder;
import app.quasatro.AskStockLoadingHolder;
import app.quasatro.AskStockNewsHolder;
import app.quasatro.AskStockPlateHolder;
import app.quasatro.ChatViewHolder;
import app.quasatro.MyTextViewHolder;
import app.quasatro.OtherTextViewHolder;

import java.util.List;

/**
 * Chat list adapter that turns each reply into a view type by checking its flags in a fixed order.
 * Every type returned by getItemViewType needs a case in createItemHolder.
 */
public class AskStockChatAdapter extends BaseAdapter<AskStockReplyBaseData> {

    /**
     * These view-type ids are returned by getItemViewType and matched in createItemHolder; two
     * constants must never share a value, or two different layouts would be handed the same
     * recycled holders.
     */
    private final int TYPE_LOADING = -1;
    private final int TYPE_SELF_MESSAGE = 0;
    private final int TYPE_DEFAULT = 1;
    private final int TYPE_QUOTATION = 2;
    /**
     * THREE through SEVEN are reached by formatted replies with replyType "1" to "5" in turn; for
     * example, replyType "3" gives TYPE_FIVE.
     */
    private final int TYPE_THREE = 3;
    private final int TYPE_FOUR = 4;
    private final int TYPE_FIVE = 5;
    private final int TYPE_SIX = 6;
    private final int TYPE_SEVEN = 7;
    private final int TYPE_GUIDE = 8;
    private final int TYPE_NINE = 9;
    private final int TYPE_EMOTION = 10;
    private final int TYPE_BREAK_RESISTANCE = 11;
    /**
     * TYPE_DK is chosen by replyType "10" and TYPE_THIRTEEN by "15", and the two build different
     * holder classes.
     */
    private final int TYPE_DK = 12;
    private final int TYPE_THIRTEEN = 13;

    public AskStockChatAdapter(Context context) {
        super(context);
    }

    @Override
    protected ChatViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // The holder stays null only for a view type with no case below, and every value
        // getItemViewType returns has one.
        ChatViewHolder holder = null;

        switch (viewType) {
            case TYPE_LOADING:
                holder = new AskStockLoadingHolder(context, parent);
                break;
            case TYPE_GUIDE:
                holder = new AskStockGuideHolder(context, parent);
                break;
            case TYPE_SELF_MESSAGE:
                holder = new MyTextViewHolder(context, parent);
                break;
            case TYPE_DEFAULT:
                holder = new OtherTextViewHolder(context, parent);
                break;
            case TYPE_QUOTATION:
                holder = new AskStockChatQuotationsHolder(context, parent);
                break;
            case TYPE_THREE:
                holder = new AskStockFinanceHolder(context, parent);
                break;
            case TYPE_FOUR:
                holder = new AskStockCapitalHolder(context, parent);
                break;
            case TYPE_FIVE:
                holder = new AskStockNewsHolder(context, parent);
                break;
            case TYPE_SIX:
                holder = new AskStockCapitalFlowHolder(context, parent);
                break;

            case TYPE_SEVEN:
                holder = new AskStockPlateHolder(context, parent);
                break;

            case TYPE_NINE:
                holder = new AskStockGeniusHolder(context, parent);
                break;
            case TYPE_EMOTION:
                holder = new AskStockEmotionHolder(context, parent);
                break;
            case TYPE_BREAK_RESISTANCE:
                holder = new AskStocksBreakResistanceHolder(context, parent);
                break;
            case TYPE_DK:
                holder = new AskStocksDKHolder(context, parent);
                break;
            case TYPE_THIRTEEN:
                holder = new AskStockDkHolder(context, parent);
                break;
        }


        return holder;
    }

    /**
     * The adapter keeps the caller's list itself, so later changes to that list show up here; no
     * notify call is made, so the caller must refresh the view.
     */
    public void setDataList(List<AskStockReplyBaseData> recordList) {
        this.items = recordList;
    }

    public List<AskStockReplyBaseData> getDataList(){
        return items;
    }

    @Override
    public int getItemCount() {
        // items.size() throws on a null list, so a non-null list must be in place before
        // RecyclerView asks for the count.
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {


        AskStockReplyBaseData data = items.get(position);
        // The loading and guide flags win over every other field, so a loading placeholder gets
        // TYPE_LOADING even if it also carries a sender id or format flags.
        if (data.isLoadingMsg()) {
            return TYPE_LOADING;
        }
        if (data.isGuideMsg()) {
            return TYPE_GUIDE;
        }
        // A reply whose sender id equals the current user or device id is drawn as the user's own
        // bubble before its format is looked at; TextUtils.equals also treats two nulls as equal.
        String senderId = UserManager.getUserIdOrDevice(true);
        if (TextUtils.equals(senderId, data.getSendId())) {
            return TYPE_SELF_MESSAGE;
        }
        // isFormate "0" means plain text. Any value other than "0" or "1", including null, skips
        // every check below and ends at TYPE_DEFAULT.
        if ("0".equals(data.getIsFormate())) {
            return TYPE_DEFAULT;
        }
        if ("1".equals(data.getIsFormate()) && "0".equals(data.getReplyType())) {
            return TYPE_QUOTATION;
        }
        if ("1".equals(data.getIsFormate()) && "1".equals(data.getReplyType())) {
            return TYPE_THREE;
        }
        if ("1".equals(data.getIsFormate()) && "2".equals(data.getReplyType())) {
            return TYPE_FOUR;
        }
        if ("1".equals(data.getIsFormate()) && "3".equals(data.getReplyType())) {
            return TYPE_FIVE;
        }
        if ("1".equals(data.getIsFormate()) && "4".equals(data.getReplyType())) {
            return TYPE_SIX;
        }
        if ("1".equals(data.getIsFormate()) && "5".equals(data.getReplyType())) {
            return TYPE_SEVEN;
        }
        // replyType "6" has no branch and so falls through to TYPE_DEFAULT.
        if ("1".equals(data.getIsFormate()) && "7".equals(data.getReplyType())) {
            return TYPE_NINE;
        }
        // replyTypes "8", "9", "11", "12" and "13" all share the break-resistance layout. "10" and
        // "14" are tested after them, but the order has no effect because each string matches only
        // one branch.
        if ("1".equals(data.getIsFormate()) && "8".equals(data.getReplyType())) {
            return TYPE_BREAK_RESISTANCE;
        }
        if ("1".equals(data.getIsFormate()) && "9".equals(data.getReplyType())) {
            return TYPE_BREAK_RESISTANCE;
        }
        if ("1".equals(data.getIsFormate()) && "11".equals(data.getReplyType())) {
            return TYPE_BREAK_RESISTANCE;
        }
        if ("1".equals(data.getIsFormate()) && "12".equals(data.getReplyType())) {
            return TYPE_BREAK_RESISTANCE;
        }
        if ("1".equals(data.getIsFormate()) && "13".equals(data.getReplyType())) {
            return TYPE_BREAK_RESISTANCE;
        }
        if ("1".equals(data.getIsFormate()) && "14".equals(data.getReplyType())) {
            return TYPE_EMOTION;
        }
        if ("1".equals(data.getIsFormate()) && "10".equals(data.getReplyType())) {
            return TYPE_DK;
        }
        if ("1".equals(data.getIsFormate()) && "15".equals(data.getReplyType())) {
            return TYPE_THIRTEEN;
        }
        // A formatted reply with an unknown or null replyType is shown as plain text; for example,
        // isFormate "1" with replyType "99" lands here.
        return TYPE_DEFAULT;
    }

}

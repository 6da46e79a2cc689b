/*
 * Adapts a list of MessageWrap items, using the supplied HolderProvider, and keeps per-message UI
 * state keyed by message UUID: a set of checked UUIDs and a map of progress values. Holders can
 * read the session id and the action listener through the getters.
 */
package adapter;

import android.content.Context;
import android.view.View;

import app.recycler.MultiTypeAdapter;

import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.talrevel.stock.chatroom.model.entity.MessageWrap;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MessageAdapter extends MultiTypeAdapter<MessageWrap> {
    public interface OnMessageActionListener {
        void onItemClick(IMMessage message);

        boolean onItemLongClick(View itemView, View view, IMMessage message);
    }

    private String currentSessionId;
    private OnMessageActionListener listener;
    /**
     * Keyed by UUID rather than by message object, so any IMMessage instance with the same UUID
     * reads as checked.
     */
    private Set<String> checkedUuids = new HashSet<>();
    /**
     * Values are keyed by UUID as well; a later setProgress for the same message replaces the
     * earlier value.
     */
    private Map<String, Float> progressMap = new HashMap<>();

    public MessageAdapter(Context context, List<MessageWrap> list, HolderProvider holderProvider) {
        super(context, list, holderProvider);
    }

    public OnMessageActionListener getListener() {
        return listener;
    }

    public String getCurrentSessionId() {
        return currentSessionId;
    }

    public boolean isChecked(IMMessage message) {
        // Throws if message is null, since its UUID is read before the lookup.
        return checkedUuids.contains(message.getUuid());
    }

    public void setProgress(IMMessage message, float complete) {
        progressMap.put(message.getUuid(), complete);
    }

    public void setListener(OnMessageActionListener listener) {
        this.listener = listener;
    }
}

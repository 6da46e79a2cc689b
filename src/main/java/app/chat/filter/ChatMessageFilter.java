/*
 * Decides whether an IM message passes a filter by UUID: a message matches only when the UUID set
 * is non-null and contains that message's UUID.
 */
package app.chat.filter;

import app.adapter.ListAdapter2;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Set;

public class ChatMessageFilter extends ListAdapter2<IMMessage> {

    private Set<String> uuids;
    private String text;

    public String getText() {
        return text;
    }

    public interface Callback2 {
    }

    public Callback2 getCallback() {
        return null;
    }

    public boolean matches(IMMessage imMessage) {
        return uuids != null && uuids.contains(imMessage.getUuid());
    }
}

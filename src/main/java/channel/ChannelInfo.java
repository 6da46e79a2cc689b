package channel;

import java.util.Map;

/**
 * A distribution channel: its name and the settings that come with it (umengAppKey, channelId...).
 */
public class ChannelInfo {

    private final String name;

    private final Map<String, String> params;

    public ChannelInfo(String name, Map<String, String> params) {
        this.name = name;
        this.params = params;
    }

    public String getName() {
        return name;
    }

    public Map<String, String> getParams() {
        return params;
    }
}

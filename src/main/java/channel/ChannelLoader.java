package channel;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Reads the channel that the build was packed for from the asset {@value #CHANNEL_FILE}: the key
 * "name" is the channel name, every other key is one of its settings.
 */
public final class ChannelLoader {

    static final String CHANNEL_FILE = "channel.properties";

    private ChannelLoader() {
    }

    /**
     * Returns null when the build carries no channel file or it has no name.
     */
    public static ChannelInfo load(Context context) {
        Properties properties = new Properties();
        try (InputStream in = context.getAssets().open(CHANNEL_FILE)) {
            properties.load(in);
        } catch (IOException e) {
            return null;
        }
        String name = properties.getProperty("name");
        if (name == null || name.trim().isEmpty()) {
            return null;
        }
        Map<String, String> params = new HashMap<>();
        for (String key : properties.stringPropertyNames()) {
            if (!"name".equals(key)) {
                params.put(key, properties.getProperty(key).trim());
            }
        }
        return new ChannelInfo(name.trim(), params);
    }
}

package app.xml.entity;

import java.net.URL;
import java.util.Map;

/**
 * Provides methods for registering publicId entity id mappings for an <code>EntityResolver</code> implementation.
 *
 */
public interface EntityRegistry {

    /**
     * Register a mapping between a public entity ID and a URL.
     *
     * @param publicId The public entity ID to map
     * @param descriptorURL The URL the entity should be mapped to
     */
    void registerEntityId(String publicId, URL descriptorURL);

    /**
     * Returns each registered mapping, keyed by public entity ID, with the URL it resolves to.
     */
    Map<String, URL> getRegisteredEntities();
}

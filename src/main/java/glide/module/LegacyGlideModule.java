/*
 * Adapts LibraryGlideModule with a no-op applyOptions for subclasses to override, and always
 * reports manifest parsing as enabled.
 */
package glide.module;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;

public abstract class LegacyGlideModule extends com.bumptech.glide.module.LibraryGlideModule {
    public void applyOptions(Context context, GlideBuilder builder) {
    }

    public boolean isManifestParsingEnabled() {
        return true;
    }
}

// Stand-in for Tencent VasSonic (com.tencent.sonic.sdk), which no registry serves:
// the engine's settings.
package com.tencent.sonic.sdk;

/**
 * Holds only the preload session count (default 5), unlike VasSonic's config, which also sets
 * cache limits.
 */
public class SonicConfig {
    final int maxPreloadSessionCount;

    private SonicConfig(int maxPreloadSessionCount) {
        this.maxPreloadSessionCount = maxPreloadSessionCount;
    }

    public static class Builder {
        private int maxPreloadSessionCount = 5;

        public Builder setMaxPreloadSessionCount(int count) {
            maxPreloadSessionCount = count;
            return this;
        }

        public SonicConfig build() {
            return new SonicConfig(maxPreloadSessionCount);
        }
    }
}

package com.talrevel.stock.event;

/** EventBus (sticky) event: a pop-up banner from the server should be shown (or hidden). */
public class PopBannerEvent {
    private final Object banner;
    private final boolean show;

    public PopBannerEvent(Object banner, boolean show) {
        this.banner = banner;
        this.show = show;
    }

    /** The banner data as received. */
    @SuppressWarnings("unchecked")
    public <T> T getBanner() {
        return (T) banner;
    }

    public boolean isShow() {
        return show;
    }
}

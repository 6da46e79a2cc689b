package com.talrevel.stock.fragment.trade;

/** EventBus event: the user liked or unliked a post. */
public class LikeChangedEvent {

    public LikeChangedEvent() {
    }
}

package com.talrevel.stock.event;

/** EventBus event: the day/night skin changed; value is the new skin mode (MyApplication.SKIN_MODE_*). */
public class SkinChangeEvent {
    private final int value;

    public SkinChangeEvent(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}

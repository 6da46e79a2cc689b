/*
 * A fixed-title tab for the flyco tab layout, with no icons.
 */
package com.hz.hkus.entity;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * A text-only tab.
 */
public class CommonTabEntity implements CustomTabEntity {
    private final String title;

    public CommonTabEntity(String title) {
        this.title = title;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    /**
     * Both icon getters return 0, which is never a valid Android resource ID.
     */
    @Override
    public int getTabSelectedIcon() {
        return 0;
    }

    @Override
    public int getTabUnselectedIcon() {
        return 0;
    }
}

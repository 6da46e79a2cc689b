/*
 * Holds a fixed table of ten EventBall entries, whose second field shrinks from index 0 to index 9
 * and is scaled to the screen width, plus one shared mutable flag.
 */
package com.talrevel.stock.data.manager

import com.talrevel.stock.data.entity.kotlinData.EventBall

class EventBallConfig {

    /**
     * The balls array is built once, when the companion is first initialized, so
     * DeviceInfo.screenWidth must already hold the real width by then. On a 1080 px screen, ball 0
     * gets 1080*50/750 = 72. Integer division truncates, so ball 2 gets 1080*38/750 = 54, not
     * 54.72.
     */
    companion object {

        // sizes are scaled from a 750 px wide design to the screen width
        val balls = arrayOf(
            EventBall(0, DeviceInfo.screenWidth * 50 / 750, 19, "01", 0, 0.0f, 0.0f, true),
            EventBall(1, DeviceInfo.screenWidth * 40 / 750, 15, "02", 0, 0.0f, 0.0f, false),
            EventBall(2, DeviceInfo.screenWidth * 38 / 750, 14, "03", 0, 0.0f, 0.0f, false),
            EventBall(3, DeviceInfo.screenWidth * 36 / 750, 13, "04", 0, 0.0f, 0.0f, false),
            EventBall(4, DeviceInfo.screenWidth * 34 / 750, 12, "05", 0, 0.0f, 0.0f, false),
            EventBall(5, DeviceInfo.screenWidth * 32 / 750, 12, "06", 0, 0.0f, 0.0f, false),
            EventBall(6, DeviceInfo.screenWidth * 30 / 750, 12, "07", 0, 0.0f, 0.0f, false),
            EventBall(7, DeviceInfo.screenWidth * 28 / 750, 12, "08", 0, 0.0f, 0.0f, false),
            EventBall(8, DeviceInfo.screenWidth * 26 / 750, 12, "09", 0, 0.0f, 0.0f, false),
            EventBall(9, DeviceInfo.screenWidth * 24 / 750, 10, "10", 0, 0.0f, 0.0f, false)
        )

        var flag: Boolean = false
    }
}

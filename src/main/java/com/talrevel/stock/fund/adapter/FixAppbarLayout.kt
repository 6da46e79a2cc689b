/*
 * Gives AppBarLayout a behavior that keeps the normal touch interception but also stops any fling
 * still running when a cancel event arrives at (0, 0) with a meta state of 0. The behavior uses
 * reflection to read the OverScroller held in a private field named scroller. That field is
 * declared two classes above the anonymous behavior, and the scroller is aborted only if it has
 * not finished.
 */
package com.talrevel.stock.fund.adapter

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.OverScroller
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout

/**
 * [详情描述]: 收到坐标为 0 的取消事件时，停止 AppBarLayout 仍在进行的惯性滑动
 */
public class FixAppbarLayout : AppBarLayout {
    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet?) : super(
        context, attrs
    ) {
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {

    }

    override fun getBehavior(): CoordinatorLayout.Behavior<AppBarLayout> {
        return object : BaseBehavior<AppBarLayout>() {
            override fun onInterceptTouchEvent(
                parent: CoordinatorLayout,
                child: AppBarLayout,
                ev: MotionEvent
            ): Boolean {
                // The base result is taken first and returned unchanged, so the abort below only
                // adds a side effect and never changes whether touches are intercepted.
                val shouldIntercept = super.onInterceptTouchEvent(parent, child, ev)
                if (ev.action == MotionEvent.ACTION_CANCEL && ev.x == 0f && ev.y == 0f && ev.metaState == 0) {
                    var scroller: Any? = null
                    // 通过反射读取父类的父类中私有的 scroller 字段
                    val superClass = javaClass.superclass
                    // javaClass is the anonymous class, so superClass is BaseBehavior and
                    // grandSuperClass is the class above it; getDeclaredField searches only that
                    // class's own fields, not inherited ones.
                    val grandSuperClass = superClass?.superclass
                    val field = grandSuperClass?.getDeclaredField("scroller")
                    if (superClass != null && grandSuperClass != null && field != null) {
                        // The field is private, so access is opened before field[this] reads its
                        // value from this behavior instance.
                        field.isAccessible = true
                        scroller = field[this]
                    }
                    if (scroller is OverScroller) {
                        val overScroller = scroller
                        // The isFinished check skips a scroller that is already idle, so
                        // abortAnimation only runs on a fling still in progress.
                        if ((overScroller != null) && (!(overScroller.isFinished))) {
                            overScroller.abortAnimation()
                        }
                    }
                }
                return shouldIntercept
            }
        } as CoordinatorLayout.Behavior<AppBarLayout>
    }
}

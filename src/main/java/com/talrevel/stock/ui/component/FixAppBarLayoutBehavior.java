/*
 * AppBarLayout behavior that stops a running fling when a new touch goes down. Before the normal
 * interception runs, it reaches the base class's private OverScroller by reflection and aborts its
 * animation.
 */
package com.talrevel.stock.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import app.ui2.AppLog;

import java.lang.reflect.Field;

/** 
 * 按下时停止AppBarLayout仍在进行的惯性滚动
 *
 */
 public class FixAppBarLayoutBehavior extends AppBarLayout.Behavior {
	 public FixAppBarLayoutBehavior() {
	      super();
	    }

	    public FixAppBarLayoutBehavior(Context context, AttributeSet attrs) {
	      super(context, attrs);
	    }

	    /**
	     * Reads the field from the class three steps up from the object's runtime class.
	     * getDeclaredField looks only at that one class, so the depth must match where the field
	     * is declared. On any failure it logs and returns null.
	     */
	    private Object getPrivateField(Object object, String filedName) {
	      Object field = null;
	      try {
	        Class<?> superClass =
	            object.getClass().getSuperclass().getSuperclass().getSuperclass();
	        Field declaredField = superClass.getDeclaredField(filedName);
	        //设置修饰符为可访问
	        declaredField.setAccessible(true);
	        //注意：superClass应和declaredField对象相匹配，并不意味着superClass==declaredField.getDeclaringClass()
	        //例如：我们用classA.getSuperclass().getSuperclass()获得了classC的Class对象，只要目标属性声明在classC和classC的父类中
	        //这个object应该是classA的对象，不然会转型异常
	        field = declaredField.get(object);
	      } catch (Exception e) {
	    	  AppLog.logDebugTagged("scroll", "exception");
	        e.printStackTrace();
	      }

	      return field;
	    }

	    @Override
	    public boolean onInterceptTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
	      //按下时通过OverScroller.abortAnimation()停止滚动
	      if (ev.getAction() == MotionEvent.ACTION_DOWN) {
	        // If the lookup returns null, no fling is aborted and the touch is still handled as
	        // usual below.
	        Object scrollAnimation = getPrivateField(this, "scroller");
	        if (scrollAnimation != null &&scrollAnimation instanceof OverScroller) {
	        	OverScroller abs=(OverScroller)scrollAnimation;
	          abs.abortAnimation();
	        }
	      }

	      // The down event goes on to the superclass whether or not a fling was stopped.
	      return super.onInterceptTouchEvent(parent, child, ev);
	    }
	    
}

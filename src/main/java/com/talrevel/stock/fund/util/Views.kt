/*
 * Click-throttling and debounced-text helpers whose state lives in this singleton for the whole
 * process. setThrottledClickListener stores a triple per view id in clickCountMap: required
 * clicks, clicks so far, and last click time. addDebouncedTextListener attaches a
 * DebounceTextWatcher, which reposts one Runnable per EditText, kept with the watcher in
 * textChangeMap, so only the last change within waitTime runs the action. One shared
 * TextChangeLifecycleObserver cancels and detaches a destroyed activity's entries.
 */
package com.talrevel.stock.fund.util

import android.text.Editable
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import app.ext.getViewId
import util.ContextUtils
object Views {

	/**
	 * Keyed by getViewId, so views that share an id share click state.
	 */
	private val clickCountMap = lazy { HashMap<Int, Triple<Int, Int, Long>>() }
	private val textChangeMap = lazy { HashMap<EditText, Pair<SimpleTextWatcher, Runnable>>() }
	private val textChangeObserverLazy = lazy { TextChangeLifecycleObserver() }
	private val textChangeObserver get() = textChangeObserverLazy.value

	fun setThrottledClickListener(view: View, thresholdValue: Int, intervalTime: Int,
	                              onClick: () -> Unit) {
		view.setOnClickListener {
			val viewId = view.getViewId
			val triple = clickCountMap.value[viewId]
			// Thresholds below 1 are treated as 1.
			val threshold = if (thresholdValue < 1) {
				1
			} else {
				thresholdValue
			}
			val timeNow = System.currentTimeMillis()
			// Single-click mode: with an interval of 500, clicks at 0, 300 and 600 fire at 0 and
			// 600; a dropped click does not move the stored time.
			if (threshold == 1) {
				// 不需要累积阈值的可快速触发点击的情况
				if (triple == null || timeNow - triple.third >= intervalTime) {
					onClick()
					// 更新
					clickCountMap.value[viewId] = Triple(1, 1, timeNow)
				}
			} else {
				// 需要积累的多次点击
				if (triple == null) {
					// 首次触发
					clickCountMap.value[viewId] = Triple(threshold, 1, timeNow)
				} else {
					// A gap of intervalTime or more restarts the count at 1; with threshold 3 and
					// an interval of 400, clicks at 0, 300 and 600 fire at 600, and the entry is
					// removed so the next click starts over.
					if (timeNow - triple.third >= intervalTime) {
						// an invalid triggering
						clickCountMap.value[viewId] = Triple(threshold, 1, timeNow)
					} else {
						// a valid triggering
						val newTriple = triple.copy(
								second = triple.second + 1,
								third = timeNow,
								)
						// 判断是否达到多次点击的要求
						var count = newTriple.second
						val threshold_ = newTriple.first
						clickCountMap.value[viewId] = newTriple
						if (count == threshold_) {
							onClick()
							// 移除
							clickCountMap.value.remove(viewId)
						}
					}
				}
			}
		}
	}

	/**
	 * 将TextWatcher默认对输入内容的改变的监听的粒度改成根据延时时间来触发
	 * @param action 实际执行需要的动作
	 */
	fun addDebouncedTextListener(
		et: EditText,
		waitTime: Int,
		ignoreEmptyString: Boolean,
		action: (s: String) -> Unit,
	) {
		// The map entry is only created in the watcher's first afterTextChanged, so this guard
		// applies once the EditText has changed.
		if (!textChangeMap.value.containsKey(et)) {
			(ContextUtils.unwrapActivity(et.context) as? FragmentActivity)?.apply {
				// One observer instance is shared. When a registered activity is destroyed, it
				// clears the watchers of that activity's EditTexts in the map.
				this.lifecycle.addObserver(textChangeObserver)
			}
			// When the context does not unwrap to a FragmentActivity, no destroy-time cleanup is
			// registered.
			et.addTextChangedListener(DebounceTextWatcher(et, ignoreEmptyString, waitTime, action))
		}
	}

	class DebounceTextWatcher(
		private val editText: EditText,
		private val ignoreEmptyString: Boolean,
		private val waitTime: Int,
		private val action: (s: String) -> Unit
	) : SimpleTextWatcher() {
		override fun afterTextChanged(s: Editable) {
			// A view without a handler (not attached) schedules nothing.
			if (editText.handler == null) return
			val actionRunnable: Runnable;
			// Later changes reuse the first stored runnable, so removeCallbacks can cancel the
			// post that is still pending.
			if (!textChangeMap.value.containsKey(editText)) {
				actionRunnable = Runnable { action(s.toString()) }
			} else {
				actionRunnable = textChangeMap.value[editText]!!.second;
			}
			if (!textChangeMap.value.containsKey(editText)) {
				textChangeMap.value[editText] = Pair(this, actionRunnable)
			}
			// 清除之前预定的动作
			editText.handler.removeCallbacks(actionRunnable)

			// 简单处理忽略空串情况
			val isEmptyStr = s.toString().isEmpty()
			// With ignoreEmptyString, clearing the text cancels the pending action and schedules
			// no new one.
			if (ignoreEmptyString && isEmptyStr) {
				return
			}
			// 预定执行实际动作，相当于延时触发的粒度
			editText.handler.postDelayed(actionRunnable, waitTime.toLong())
		}
	}

	class TextChangeLifecycleObserver : LifecycleObserver {
		/**
		 * Called on ON_DESTROY of each activity this observer was added to.
		 */
		@OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
		fun onDestroyed(owner: LifecycleOwner) {
			// 在页面销毁时清理Handler的动作runnable
			textChangeMap.value.forEach {
				val editText = it.key
				// Entries belonging to other activities are left untouched.
				if (ContextUtils.unwrapActivity(editText.context) !== owner) return@forEach
				val pair = textChangeMap.value[editText]
				// Cancels pending actions and detaches watchers of the destroyed activity's
				// EditTexts; other activities keep theirs.
				editText.removeCallbacks(pair?.second)
				editText.removeTextChangedListener(pair?.first)
			}
			// 移除Activity的观察者
			if (textChangeMap.value.isNotEmpty()) {
				// The observer is removed from the destroyed activity, and only its EditTexts leave
				// the map.
				owner.lifecycle.removeObserver(textChangeObserver)
				// Keys are removed after the loop because changing a HashMap while forEach walks
				// it throws ConcurrentModificationException.
				textChangeMap.value.keys.removeAll { ContextUtils.unwrapActivity(it.context) === owner }
			}
		}
	}
}

/*
 * Gathers RecyclerView add, remove, move and change requests into pending lists, then starts them
 * all in runPendingAnimations: removes, moves, changes and adds, with no delay between the groups.
 * Subclasses fill in each ViewPropertyAnimatorCompat and get hooks around it. start tracks every
 * running holder in mRunning. When the last running or pending animation ends,
 * dispatchAnimationsFinished fires. endAnimation cancels a holder wherever it sits and dispatches
 * its finish callbacks, so RecyclerView is told once for each request.
 */
package com.gallenia.libs.widget.recycler.recycleritemanimator;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import androidx.recyclerview.widget.SimpleItemAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * Item animator whose subclasses only describe the animations: each add, remove, move and
 * change gets a ViewPropertyAnimatorCompat to set up (setXxxAnimation), with hooks before and
 * after (xxxAnimationInit / End / Cancel). Pending animations start together in
 * runPendingAnimations.
 */
public abstract class BaseItemAnimator extends SimpleItemAnimator {

	public static final long DEFAULT_DURATION = 300;

	protected AnimatorListener mAnimatorListener = null;

	private final List<ViewHolder> mPendingAdds = new ArrayList<ViewHolder>();
	private final List<ViewHolder> mPendingRemoves = new ArrayList<ViewHolder>();
	private final List<MoveInfo> mPendingMoves = new ArrayList<MoveInfo>();
	private final List<ChangeInfo> mPendingChanges = new ArrayList<ChangeInfo>();
	/**
	 * Holders whose animation has been started and has not yet ended; isRunning reads this list
	 * together with the four pending lists.
	 */
	private final List<ViewHolder> mRunning = new ArrayList<ViewHolder>();

	/**
	 * One queued move; the from values already include any translation the view had when the move
	 * was asked for.
	 */
	private static class MoveInfo {
		ViewHolder holder;
		int fromX;
		int fromY;
		int toX;
		int toY;
	}

	private static class ChangeInfo {
		ViewHolder oldHolder;
		ViewHolder newHolder;
	}

	public void setOnAnimatorListener(AnimatorListener listener) {
		mAnimatorListener = listener;
	}

	public abstract void setAddAnimation(ViewHolder holder, ViewPropertyAnimatorCompat builder);

	public abstract void setRemoveAnimation(ViewHolder holder, ViewPropertyAnimatorCompat builder);

	public abstract void setMoveAnimation(ViewHolder holder, ViewPropertyAnimatorCompat builder);

	public abstract void setOldChangeAnimation(ViewHolder holder, ViewPropertyAnimatorCompat builder);

	public abstract void setNewChangeAnimation(ViewHolder holder, ViewPropertyAnimatorCompat builder);

	public void addAnimationInit(ViewHolder holder) {
	}

	public void addAnimationEnd(ViewHolder holder) {
	}

	public void addAnimationCancel(ViewHolder holder) {
	}

	public void removeAnimationEnd(ViewHolder holder) {
	}

	public void moveAnimationEnd(ViewHolder holder) {
	}

	public void oldChangeAnimationEnd(ViewHolder holder) {
	}

	public void newChangeAnimationInit(ViewHolder holder) {
	}

	public void newChangeAnimationEnd(ViewHolder holder) {
	}

	@Override
	public boolean animateAdd(ViewHolder holder) {
		// Ends any earlier animation of this holder first, so it is never queued twice.
		endAnimation(holder);
		// Runs at queue time, before the frame draws, so a subclass can set the starting look
		// here, such as alpha 0.
		addAnimationInit(holder);
		mPendingAdds.add(holder);
		return true;
	}

	@Override
	public boolean animateRemove(ViewHolder holder) {
		endAnimation(holder);
		mPendingRemoves.add(holder);
		return true;
	}

	@Override
	public boolean animateMove(ViewHolder holder, int fromX, int fromY, int toX, int toY) {
		View view = holder.itemView;
		// Adding the current translation makes an interrupted move start from where the view is
		// shown now.
		fromX += (int) view.getTranslationX();
		fromY += (int) view.getTranslationY();
		endAnimation(holder);
		int deltaX = toX - fromX;
		int deltaY = toY - fromY;
		// With nothing to move, the finish is dispatched at once, and false tells RecyclerView
		// that no animation is pending.
		if (deltaX == 0 && deltaY == 0) {
			dispatchMoveFinished(holder);
			return false;
		}
		// The view is shifted back to its old place and later animated to translation 0. For
		// example, fromY 100 and toY 40 give deltaY -60, so translationY becomes 60.
		view.setTranslationX(-deltaX);
		view.setTranslationY(-deltaY);
		MoveInfo info = new MoveInfo();
		info.holder = holder;
		info.fromX = fromX;
		info.fromY = fromY;
		info.toX = toX;
		info.toY = toY;
		mPendingMoves.add(info);
		return true;
	}

	@Override
	public boolean animateChange(ViewHolder oldHolder, ViewHolder newHolder, int fromLeft, int fromTop,
			int toLeft, int toTop) {
		// A change that keeps the same holder is treated as a plain move.
		if (oldHolder == newHolder) {
			return animateMove(oldHolder, fromLeft, fromTop, toLeft, toTop);
		}
		endAnimation(oldHolder);
		if (newHolder != null) {
			endAnimation(newHolder);
			newChangeAnimationInit(newHolder);
		}
		ChangeInfo info = new ChangeInfo();
		info.oldHolder = oldHolder;
		info.newHolder = newHolder;
		mPendingChanges.add(info);
		return true;
	}

	@Override
	public void runPendingAnimations() {
		// Each loop hands its animator to the subclass and then starts it; the pending lists are
		// cleared only after their loops, since the loops iterate over them.
		for (final ViewHolder holder : mPendingRemoves) {
			ViewPropertyAnimatorCompat animator = ViewCompat.animate(holder.itemView).setDuration(getRemoveDuration());
			setRemoveAnimation(holder, animator);
			start(holder, animator, new Runnable() {
				@Override
				public void run() {
					removeAnimationEnd(holder);
					dispatchRemoveFinished(holder);
				}
			});
		}
		mPendingRemoves.clear();
		for (final MoveInfo info : mPendingMoves) {
			ViewPropertyAnimatorCompat animator = ViewCompat.animate(info.holder.itemView)
					.translationX(0).translationY(0).setDuration(getMoveDuration());
			setMoveAnimation(info.holder, animator);
			start(info.holder, animator, new Runnable() {
				@Override
				public void run() {
					moveAnimationEnd(info.holder);
					dispatchMoveFinished(info.holder);
				}
			});
		}
		mPendingMoves.clear();
		for (final ChangeInfo info : mPendingChanges) {
			if (info.oldHolder != null) {
				ViewPropertyAnimatorCompat animator = ViewCompat.animate(info.oldHolder.itemView).setDuration(getChangeDuration());
				setOldChangeAnimation(info.oldHolder, animator);
				start(info.oldHolder, animator, new Runnable() {
					@Override
					public void run() {
						oldChangeAnimationEnd(info.oldHolder);
						// true marks the old item of the change and false the new one, matching
						// the flag endAnimation passes.
						dispatchChangeFinished(info.oldHolder, true);
					}
				});
			}
			if (info.newHolder != null) {
				ViewPropertyAnimatorCompat animator = ViewCompat.animate(info.newHolder.itemView).setDuration(getChangeDuration());
				setNewChangeAnimation(info.newHolder, animator);
				start(info.newHolder, animator, new Runnable() {
					@Override
					public void run() {
						newChangeAnimationEnd(info.newHolder);
						dispatchChangeFinished(info.newHolder, false);
					}
				});
			}
		}
		mPendingChanges.clear();
		for (final ViewHolder holder : mPendingAdds) {
			ViewPropertyAnimatorCompat animator = ViewCompat.animate(holder.itemView).setDuration(getAddDuration());
			setAddAnimation(holder, animator);
			start(holder, animator, new Runnable() {
				@Override
				public void run() {
					addAnimationEnd(holder);
					dispatchAddFinished(holder);
				}
			});
		}
		mPendingAdds.clear();
	}

	/**
	 * Registers the holder as running and, on end, runs the type-specific callback and then checks
	 * whether everything has finished.
	 */
	private void start(final ViewHolder holder, final ViewPropertyAnimatorCompat animator, final Runnable onEnd) {
		mRunning.add(holder);
		animator.setListener(new ViewPropertyAnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(View view) {
				// Clears the listener, so a later animation on the same view does not run this end
				// callback again.
				animator.setListener(null);
				mRunning.remove(holder);
				onEnd.run();
				// The last animation to end, with nothing left pending, reports that all
				// animations are finished.
				if (!isRunning()) {
					dispatchAnimationsFinished();
				}
			}
		}).start();
	}

	@Override
	public void endAnimation(ViewHolder holder) {
		ViewCompat.animate(holder.itemView).cancel();
		if (mPendingAdds.remove(holder)) {
			addAnimationCancel(holder);
			dispatchAddFinished(holder);
		}
		if (mPendingRemoves.remove(holder)) {
			dispatchRemoveFinished(holder);
		}
		// Walks backwards so that removing by index does not skip the next entry.
		for (int i = mPendingMoves.size() - 1; i >= 0; i--) {
			if (mPendingMoves.get(i).holder == holder) {
				holder.itemView.setTranslationX(0);
				holder.itemView.setTranslationY(0);
				mPendingMoves.remove(i);
				dispatchMoveFinished(holder);
			}
		}
		for (int i = mPendingChanges.size() - 1; i >= 0; i--) {
			ChangeInfo info = mPendingChanges.get(i);
			// Only the matching side of a change is cleared; the entry is dropped once both sides
			// are gone, and the finish is reported with the side that was ended.
			if (info.oldHolder == holder || info.newHolder == holder) {
				boolean oldItem = info.oldHolder == holder;
				if (oldItem) {
					info.oldHolder = null;
				} else {
					info.newHolder = null;
				}
				if (info.oldHolder == null && info.newHolder == null) {
					mPendingChanges.remove(i);
				}
				dispatchChangeFinished(holder, oldItem);
			}
		}
		mRunning.remove(holder);
	}

	@Override
	public void endAnimations() {
		// Iterates over copies because endAnimation removes entries from these lists.
		for (ViewHolder holder : new ArrayList<ViewHolder>(mRunning)) {
			endAnimation(holder);
		}
		for (ViewHolder holder : new ArrayList<ViewHolder>(mPendingAdds)) {
			endAnimation(holder);
		}
		for (ViewHolder holder : new ArrayList<ViewHolder>(mPendingRemoves)) {
			endAnimation(holder);
		}
		for (MoveInfo info : new ArrayList<MoveInfo>(mPendingMoves)) {
			endAnimation(info.holder);
		}
		for (ChangeInfo info : new ArrayList<ChangeInfo>(mPendingChanges)) {
			if (info.oldHolder != null) {
				endAnimation(info.oldHolder);
			}
			if (info.newHolder != null) {
				endAnimation(info.newHolder);
			}
		}
		dispatchAnimationsFinished();
	}

	@Override
	public boolean isRunning() {
		return !mRunning.isEmpty() || !mPendingAdds.isEmpty() || !mPendingRemoves.isEmpty()
				|| !mPendingMoves.isEmpty() || !mPendingChanges.isEmpty();
	}
}

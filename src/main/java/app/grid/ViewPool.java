/*
 * Keeps recycled views in one last-in-first-out stack per item type, so a view pushed back after
 * use can be popped again for reuse.
 */
package app.grid;

import android.view.View;

import java.util.EmptyStackException;
import java.util.Stack;

/**
 * view池
 */
public class ViewPool {
    private Stack<View>[] stacks;

    public ViewPool(int size) {
        stacks = new Stack[size];
        for (int i = 0; i < size; i++) {
            stacks[i] = new Stack<View>();
        }
    }

    public void push2(View view, int itemType) {
        // itemType must lie in 0..size-1 of the constructor's size, or the array access throws.
        Stack<View> stack = stacks[itemType];
        stack.push(view);
    }

    public View pop2(int itemType) {

        Stack<View> stack = stacks[itemType];

        try {
            View result = stack.pop();
            return result;
        } catch (EmptyStackException error) {
            return null;
        }
    }
}

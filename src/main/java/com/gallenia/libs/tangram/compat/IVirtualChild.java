package com.gallenia.libs.tangram.compat;

import android.view.View;

/**
 * A container whose children are created later (list rows): finds a view of them by id or tag.
 */
public interface IVirtualChild {

	View findView(int id);

	View findView(Object tag);
}

/*
 * Fluent builder that collects a function id, an argument bundle and flags, then has FuncFactory
 * turn them into a PageIntent for FuncNavigator.
 */
package com.gallenia.libs.app.navigator;

import android.content.Context;
import android.os.Bundle;

import com.gallenia.libs.app.navigator.func.FuncFactory;
import com.gallenia.libs.page.PageContext;
import com.gallenia.libs.page.PageIntent;

public class FuncBuilder {

	private String mFuncId;

	private Bundle mBundle = null;

	private int mFlag = 0;

	public static FuncBuilder build(String funcId){
		return new FuncBuilder(funcId);
	}

	private FuncBuilder(String funcId){
		mFuncId = funcId;
	}

	/**
	 * Replaces any earlier flags rather than combining them.
	 */
	public FuncBuilder flag(int flags){
		mFlag = flags;
		return this;
	}

	protected Bundle getBundle(){
		return mBundle;
	}

	protected String getFuncId() {
		return mFuncId;
	}

	protected PageIntent toIntent(Context context,PageContext pageContext){
		PageIntent intent = FuncFactory.getInstance().generatePageIntent(context,pageContext,mFuncId,mBundle);
        // FuncFactory may return null for an unknown id; flags are set only on a real intent and
        // the null is passed back to the caller.
        if(intent != null){
            intent.setFlags(mFlag);
        }
		return intent;
	}

	public FuncBuilder with(Bundle bundle){
		mBundle = bundle;
		return this;
	}
}

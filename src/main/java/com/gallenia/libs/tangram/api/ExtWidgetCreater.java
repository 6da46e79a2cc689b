/*
 * Abstract factory for one custom view type T, keyed by a tag name fixed at construction;
 * subclasses supply a type name, build the view from a Context, and initialise a view of that type
 * with its page, parent and describer.
 */
package com.gallenia.libs.tangram.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.gallenia.libs.tangram.TangramPage;
import com.gallenia.libs.tangram.ViewDescriber;
import com.gallenia.libs.tangram.i.TagInterface;

public abstract class ExtWidgetCreater<T extends View> implements TagInterface {

    private String mTagName = null;

    public String getTagName () {
        return mTagName;
    }

    public ExtWidgetCreater (String tagName) {
        mTagName = tagName;
    }

    public abstract String getTypeName ();

    public abstract T create (Context context);

    public abstract void init (TangramPage page, ViewGroup parent, T curView, ViewDescriber viewDescriber);

}

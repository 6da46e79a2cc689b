/*
 * Per-row holder base: the adapter sets position first, then calls bind with the row's item;
 * recycleView calls release.
 */
package app.adapter;

import android.view.View;

public abstract class ItemHolder {

    protected int position;
    protected View itemView;

    protected ListAdapter2 adapter;

    public void release() {
    }

    protected void setPosition(int position) {
        this.position = position;
    }

    protected abstract void bind(Object obj);

}

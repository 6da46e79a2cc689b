package callback;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Long presses on an invite row's child views do nothing and are not consumed.
 */
public class ChildLongClickListener implements BaseQuickAdapter.OnItemChildLongClickListener {

    @Override
    public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
        return false;
    }
}

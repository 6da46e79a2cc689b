/*
 * A fragment that only supplies the layout fragment_futures_index. Its view setup and data request
 * do nothing, and updateViewContent defers to the base class.
 */
package futures;

import android.os.Bundle;
import android.view.View;

import com.talrevel.stock.R;
import com.talrevel.stock.fragment.basic.BaseFragment;

/**
 * 期货指数
 */
public class FuturesIndexFragment extends BaseFragment {

    /**
     * Takes no arguments, so no Bundle is attached.
     */
    public static FuturesIndexFragment newInstance() {
        return new FuturesIndexFragment();
    }

    @Override
    protected void initView(View inflate) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_futures_index;
    }

    @Override
    public void requestData() {
    }

    @Override
    public void updateViewContent(Bundle bundle, boolean isForUpdate) {
        super.updateViewContent(bundle, isForUpdate);
    }

}

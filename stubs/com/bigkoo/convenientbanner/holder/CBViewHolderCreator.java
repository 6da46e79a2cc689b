// Stand-in for ConvenientBanner 2.1 (com.bigkoo.convenientbanner), which no registry serves:
// makes the holder of a banner page from the page's inflated layout.
package com.bigkoo.convenientbanner.holder;

import android.view.View;

public interface CBViewHolderCreator {
    Holder createHolder(View itemView);

    int getLayoutId();
}

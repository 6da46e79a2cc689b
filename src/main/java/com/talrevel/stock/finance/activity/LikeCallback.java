/*
 * Redraws the cover of the liked video's page from its head info once the like request returns;
 * the flag and count were already changed before it was sent.
 */
package com.talrevel.stock.finance.activity;

import com.talrevel.stock.data.entity.ShortVideoBean;
import com.talrevel.stock.finance.adapter.FinanceKnowVideoAdapter;

import shortvideo.ShortVideoCallback;

class LikeCallback extends ShortVideoCallback<String> {

    final VideoActionListener outer;

    LikeCallback(VideoActionListener outer, ShortVideoBean video, FinanceKnowVideoAdapter.ViewHolder holder) {
        super(video, holder);
        this.outer = outer;
    }

    @Override
    public void handleResult(String result) {
        holder.coverGroup.setData(video.headInfo);
    }
}

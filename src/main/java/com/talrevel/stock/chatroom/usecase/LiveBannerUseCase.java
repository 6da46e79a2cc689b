/*
 * Requests banners for a live id with a LivePackage, parses the reply with
 * LiveParseUtil.parseBanner and delivers only the first ADLinkData. A null or empty list, or any
 * exception, ends in onError.
 */
package com.talrevel.stock.chatroom.usecase;

import com.talrevel.stock.chatroom.model.LivePackage;
import com.talrevel.stock.chatroom.model.LiveParseUtil;
import com.talrevel.stock.data.entity.ADLinkData;

import app.network.RequestUrlBuilder;

import java.util.List;

public class LiveBannerUseCase extends UseCase<LiveBannerUseCase.LiveBannerParams, LiveBannerUseCase.LiveBannerResult> {

    @Override
    protected void executeUseCase(LiveBannerParams liveBannerParams) {
        // The package is built outside the try block, so only the send and the parse are covered
        // by the catch.
        LivePackage lp = new LivePackage(415, liveBannerParams.liveId);
        try {
            RequestUrlBuilder.send(lp);
            List<ADLinkData> ads = LiveParseUtil.parseBanner((String) lp.getData());
            // Only the head of the list is kept; for example, three parsed ads deliver ads.get(0)
            // alone.
            if (getUseCaseCallback() != null && ads != null && !ads.isEmpty()) {
                getUseCaseCallback().onSuccess(new LiveBannerResult(ads.get(0)));
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (getUseCaseCallback() != null) {
            getUseCaseCallback().onError();
        }
    }

    public static class LiveBannerParams implements RequestValues {

        private String liveId;

        public LiveBannerParams(String liveId) {
            this.liveId = liveId;
        }

    }

    public static class LiveBannerResult implements ResponseValues {

        private ADLinkData banner;

        public LiveBannerResult(ADLinkData banner) {
            this.banner = banner;
        }

        public ADLinkData getBanner() {
            return banner;
        }

    }

}

// Stand-in for the cloud-sign SDK's callback (com.quavozo.cloudsignsdk.retrofit.OnLoadingListener),
// which no registry serves: an operation ends in onComplete with its result, or in onFailure with
// the failure code (and detail) as text.
package com.quavozo.cloudsignsdk.retrofit;

import com.quavozo.cloudsignsdk.vo.ResultVO;

public interface OnLoadingListener {

    void onComplete(ResultVO resultVO);

    void onFailure(String msg);
}

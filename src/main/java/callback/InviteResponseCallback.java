package callback;

import app.network.RxHttp;
import com.talrevel.stock.activity.bullbao.BullBaoInviteFragment;
import com.talrevel.stock.data.entity.BullBaoInviteResponse;

/**
 * Hands the invite-record reply (request 873) to the invite page it was made for.
 */
public class InviteResponseCallback implements RxHttp.ResultCallback<BullBaoInviteResponse> {

    private final BullBaoInviteFragment target;

    public InviteResponseCallback(BullBaoInviteFragment target) {
        this.target = target;
    }

    @Override
    public void onResult(BullBaoInviteResponse result) {
        BullBaoInviteFragment.handleResponse(target, result);
    }
}

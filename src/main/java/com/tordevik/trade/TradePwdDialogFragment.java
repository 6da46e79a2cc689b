/*
 * Shows a trade password dialog for the current broker and reports its outcome. onCreate creates a
 * RefreshRequestServiceHelper; onResume and onPause forward to it, and onCreateDialog hands it to
 * BrokerDialogTool.createTradeDialog together with this fragment. When request 31 answers,
 * updateViewData posts a BrokerPwdResultEvent on the EventBus and then dismisses the dialog. The
 * event is false if handleErrorNo reports an error, otherwise true after the new trade token is
 * stored. Without a current broker, onCreate dismisses at once and leaves the helper null.
 */
package com.tordevik.trade;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.tordevik.trade.data.entity.TradeBasicData;
import com.tordevik.trade.data.manager.BrokerManager;
import com.tordevik.trade.data.manager.TradeManager;
import com.tordevik.trade.data.resolver.impl.TradeDataParseUtil;
import com.tordevik.trade.event.BrokerPwdResultEvent;
import com.tordevik.trade.network.RefreshRequestServiceHelper;
import com.tordevik.trade.tools.BrokerDialogTool;

import org.greenrobot.eventbus.EventBus;

public class TradePwdDialogFragment extends DialogFragment implements RefreshRequestServiceHelper.IRefresh,
        BrokerDialogTool.DialogAction {

    private RefreshRequestServiceHelper mServiceHelper;

    @Override
    public void refreshComplete() {

    }

    @Override
    public boolean isFinishing() {
        // Delegates to the host activity, so it needs the fragment to be attached.
        return getActivity().isFinishing();
    }

    @Override
    public void netWorkError() {

    }

    @Override
    public void updateViewData(int requestID, String sourceData) {
        if (requestID == 31) {
            TradeBasicData tradeBasicData = TradeDataParseUtil
                    .getBasicData(sourceData);
            if (TradeManager.handleErrorNo(tradeBasicData, getActivity(),
                    null)) {
                EventBus.getDefault().post(new BrokerPwdResultEvent(false));
            } else {
                // The token is stored before the event is posted, so subscribers see it.
                BrokerManager.updateTradeToken(sourceData, getActivity());
                EventBus.getDefault().post(new BrokerPwdResultEvent(true));
            }
            dismiss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if( BrokerManager.getCurrentBrokerInfo() == null ){
            dismiss();
            return ;
        }
        mServiceHelper = new RefreshRequestServiceHelper(this);
        mServiceHelper.onCreate();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // A null helper means onCreate returned early, so the plain base dialog is returned.
        if (BrokerManager.getCurrentBrokerInfo() == null || mServiceHelper == null) {
            return super.onCreateDialog(savedInstanceState);
        }
        Dialog dialog = BrokerDialogTool.createTradeDialog(getActivity(), BrokerManager.getCurrentBrokerInfo().getBrokerID(), mServiceHelper, this);
        dialog.setCanceledOnTouchOutside(false);
        // Neither an outside touch nor the back key closes the dialog.
        setCancelable(false);
        return dialog;
    }

    @Override
    public void onDialogClick() {

    }

    @Override
    public void onDialogTradeClick(AlertDialog myAlertDialog) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The helper is null when onCreate found no current broker.
        if (mServiceHelper != null) {
            mServiceHelper.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mServiceHelper != null) {
            mServiceHelper.onPause();
        }
    }
}

/*
 * Runs a fragment with no view of its own that fetches the user's data authorization for one
 * course each time it resumes and reacts on the main thread. Request 802, sent with the user token
 * and courseId, is made off the main thread inside an Observable and parsed into a CommResponse. A
 * response with result "1" and code 1 shows or refreshes the dialog tagged "authDialog" and posts
 * AUTH_SUCCESS on EventBus. Any other code updates and dismisses that dialog, posts NO_AUTH, and
 * may show a tip dialog whose confirmation sends request 826. Other results and all failures are
 * dropped without any effect.
 */
package com.talrevel.stock.chatroom;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.appcompat.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.reflect.TypeToken;
import com.talrevel.stock.activity.main.MainActivity;
import app.core.JsonParser;
import com.talrevel.stock.chatroom.model.entity.CommResponse;
import com.talrevel.stock.chatroom.model.entity.DataAuthEntity;
import com.talrevel.stock.chatroom.ui.text_live.RoomActivity;
import com.talrevel.stock.data.request.KeyValueRequest;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.manager.UserManager;
import com.talrevel.stock.exception.ApplicationException;
import network.ApiRequester;
import com.talrevel.stock.network.NetworkClient;
import util3.NetworkUtils;
import com.talrevel.stock.ui.component.dialog.AgreementDialogFragment;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 权限授权弹窗
 */
public class DataAuthFragment extends Fragment implements AgreementDialogFragment.OnConfirmListener {

    /**
     * Request id sent to the server for the authorization query.
     */
    private static final int REQUEST_ID_QUANT_AUTH = 802;

    /**
     * Collects the fetch subscriptions so onDestroy can cancel any still running; it is created in
     * onCreate, which runs before onResume uses it.
     */
    private CompositeDisposable disposables;

    /**
     * Taken from the arguments in onCreate; it is "" when the key is absent.
     */
    private String courseId;

    /**
     * At most one instance is attached under the tag "authData": while one exists, a later call
     * returns and its courseId is ignored. commitNowAllowingStateLoss adds the fragment right away
     * and does not throw after state has been saved.
     */
    public static void show2(FragmentManager fragmentManager, String courseId) {
        Fragment personDetailDataFragment = fragmentManager.findFragmentByTag("authData");
        if (personDetailDataFragment != null) {
            return;
        }
        personDetailDataFragment = new DataAuthFragment();
        Bundle bundle = new Bundle();
        bundle.putString("courseId", courseId);
        personDetailDataFragment.setArguments(bundle);
        fragmentManager.beginTransaction()
                .add(personDetailDataFragment, "authData")
                .commitNowAllowingStateLoss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        disposables = new CompositeDisposable();
        // Arguments must have been set, as show2 does; without them getArguments() returns null
        // and this line throws.
        courseId = getArguments().getString("courseId","");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // No layout is inflated, so the fragment adds nothing to the screen and acts only through
        // dialogs and events.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume fetches again, so the authorization status is refreshed whenever the user
        // comes back to the screen.
        requestAuthData();
    }

    /**
     * 更新权限弹窗
     */
    private void handleAuthResponse(CommResponse<DataAuthEntity> response) {
        // A result other than "1" changes no dialog and posts no event.
        if (TextUtils.equals("1",response.getResult())) {
            if (response.getCode() == 1) {
                updateAuthDialog(response.getData(), false);
                EventBus.getDefault().post(new AuthStatusEvent(AuthStatusEvent.AUTH_SUCCESS));
            } else {
                updateAuthDialog(response.getData(), true);
                EventBus.getDefault().post(new AuthStatusEvent(AuthStatusEvent.NO_AUTH));
                // The tip is shown only when data is present and its isShowtip flag is set.
                if (response.getData() != null) {
                    if (response.getData().isShowtip()) {
                        showAgreementDialog(response.getData().getTiptitle(),response.getData().getTipcontent());
                    }
                }
            }
        }
    }

    /**
     * 更新数据授权弹窗
     */
    private void updateAuthDialog(DataAuthEntity data, boolean isShow) {
        DataAuthDialogFragment dataAuthDialogFragment =
                (DataAuthDialogFragment) getActivity().getSupportFragmentManager().findFragmentByTag("authDialog");
        // After state is saved, show and dismiss would throw, so the update is skipped; the next
        // onResume fetches again and repeats it.
        if (getActivity().getSupportFragmentManager().isStateSaved()) {
            return;
        }
        if (isShow) {
            if (dataAuthDialogFragment != null) {
                dataAuthDialogFragment.updateData(data, true);
                dataAuthDialogFragment.dismiss();
            }
        } else {
            if (dataAuthDialogFragment != null) {
                dataAuthDialogFragment.updateData(data, false);
            } else {
                // The new dialog is shown under "authDialog", so the next response finds it and
                // updates it in place.
                DataAuthDialogFragment.newInstance(data, false)
                        .show(getActivity().getSupportFragmentManager(), "authDialog");
            }
        }
    }

    /**
     * 请求权限授权信息
     */
    private void requestAuthData() {
        // fetchAuthData runs on subscription on the scheduler from Schedulers.b(), and the
        // response is delivered on the main thread. The empty error consumer means a failure,
        // including a lost network, is silently dropped.
        Disposable subscribe = Observable
                .<CommResponse<DataAuthEntity>>create((e) -> fetchAuthData(e))
                .subscribeOn(Schedulers.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(authResponse -> onAuthResponse(authResponse), throwable -> {});
        disposables.a(subscribe);
    }

    private void fetchAuthData(ObservableEmitter observableEmitter) throws Exception{
        // If the subscriber has already been disposed, no network request is made.
        if (observableEmitter.isDisposed()) {
            return;
        }
        if (NetworkUtils.isNetworkAvailable()) {
            try {
                // requestAuthEntity blocks until the server answers, which is why this runs away
                // from the main thread.
                observableEmitter.onNext(requestAuthEntity());
            } catch (Exception e) {
                observableEmitter.a(e);
            } finally {
                observableEmitter.a();
            }
        } else {
            observableEmitter.a(new ApplicationException("网络断开"));
        }
    }

    private void onAuthResponse(CommResponse<DataAuthEntity> response)
            throws Exception{
        handleAuthResponse(response);
    }

    /**
     * 请求权限授权信息
     */
    private CommResponse<DataAuthEntity> requestAuthEntity() throws Exception{
        List<KeyValueData> keyValues = new ArrayList();
        keyValues.add(new KeyValueData("userToken", UserManager.getUserToken()));
        keyValues.add(new KeyValueData("courseid", courseId));
        KeyValueRequest request = new KeyValueRequest(REQUEST_ID_QUANT_AUTH, keyValues);
        ApiRequester.execute(request);
        // The request's data is read back after execute and cast to String; a different type
        // throws ClassCastException, which fetchAuthData catches.
        String response = (String) request.getData();
        // The anonymous TypeToken subclass keeps the full generic type, so the JSON is parsed into
        // a CommResponse holding a DataAuthEntity.
        Type type = new TypeToken<CommResponse<DataAuthEntity>>() {
        }.getType();
        return (CommResponse) JsonParser.getInstance().fromJson(response, type);
    }

    /**
     * 展示提示窗
     */
    private void showAgreementDialog(String title,String content) {
        // The tip is shown only when the host is a RoomActivity or MainActivity; in any other host
        // it is skipped without notice.
        if(getActivity() != null && (getActivity() instanceof RoomActivity || getActivity() instanceof MainActivity)){
            AgreementDialogFragment dialog = AgreementDialogFragment.newInstance("",title,content,"确认",true);
            // Confirming the tip calls back into onConfirm on this fragment.
            dialog.setOnConfirmListener(DataAuthFragment.this);
            dialog.show((AppCompatActivity)getActivity());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing cancels a fetch that is still pending, so no response reaches this fragment
        // after it is destroyed.
        if (!disposables.isDisposed()) {
            disposables.dispose();
        }
    }

    /**
     * 确认提示窗后调用 826 接口
     */
    @Override
    public void onConfirm(){
        // Request 826 uses the same token and courseId as the status query. Its reply is passed to
        // discardResult and never read.
        List<KeyValueData> keyValues = new ArrayList<>();
        keyValues.add(new KeyValueData("userToken", UserManager.getUserToken()));
        keyValues.add(new KeyValueData("courseid", courseId));
        NetworkClient.request(826, keyValues, Object.class, data -> discardResult(data));
    }
    private static void discardResult(Object obj) {}

    /**
     * 权限状态
     */
    public static class AuthStatusEvent {

        /**
         * Status values carried by AuthStatusEvent: AUTH_SUCCESS for code 1 and NO_AUTH for any
         * other code within a result of "1".
         */
        public static final int AUTH_SUCCESS = 0;
        public static final int NO_AUTH = 1;

        public AuthStatusEvent(int status) {
            this.status = status;
        }

        private int status;

        public int getStatus() {
            return status;
        }
    }
}

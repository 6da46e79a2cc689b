/*
 * Headless fragment that, on every resume, requests the data-authorization state for a course
 * (request 802) on an IO thread and handles the reply on the main thread. show adds it at most
 * once under the tag "authData". A reply with result "1" and code 1 shows or refreshes the
 * blocking AuthDialogFragment and posts ResultEvent(0). A reply with result "1" and any other code
 * dismisses an open dialog, posts ResultEvent(1) and can show a consent tip. Confirming that tip
 * sends request 826, whose result goes through AuthResultListener and is discarded. Every
 * subscription is kept in a CompositeDisposable that onDestroy disposes.
 */
package app.chatroom2;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.gson.reflect.TypeToken;
import com.talrevel.stock.activity.main.MainActivity;
import com.talrevel.stock.chatroom.model.entity.CommResponse;
import com.talrevel.stock.chatroom.model.entity.DataAuthEntity;
import com.talrevel.stock.chatroom.ui.text_live.RoomActivity;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.data.request.KeyValueRequest;
import com.talrevel.stock.exception.ApplicationException;

import app.core.JsonParser;
import app.network.RequestUrlBuilder;
import app.network.RxHttp;
import app.ui.dialog.ConsentDialog;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import util3.NetworkUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AuthFragment extends Fragment implements ConsentDialog.ConsentListener {

    /**
     * Created in onCreate, filled by each refreshData call and disposed in onDestroy.
     */
    private io.reactivex.disposables.CompositeDisposable disposables;
    private String courseId;

    /**
     * Called by AuthResultListener; the request-826 result is passed on to ignoreResult and goes
     * no further.
     */
    public static void handleResult(Object result) {
        ignoreResult(result);
    }

    public static void show(FragmentManager fm, String courseId) {
        // Nothing is added when findFragmentByTag returns non-null for "authData", the same tag used when adding
        // below.
        if (fm.findFragmentByTag("authData") != null) {
            return;
        }
        // The fragment has no view and is added only by tag, so it runs purely for its lifecycle
        // callbacks.
        AuthFragment authFragment = new AuthFragment();
        Bundle bundle = new Bundle();
        bundle.putString("courseId", courseId);
        authFragment.setArguments(bundle);
        fm.beginTransaction().add(authFragment, "authData").commit();
    }

    /**
     * Replies whose result is not "1" are dropped; TextUtils.equals also gives false for a null
     * result.
     */
    private void handleResponse(CommResponse<DataAuthEntity> response) {

        if (TextUtils.equals("1", response.getResult())) {
            if (response.getCode() == 1) {
                showAuthDialog(response.getData(), false);
                EventBus.getDefault().post(new ResultEvent(0));
            } else {
                // Passing true makes showAuthDialog mark any open dialog authorized before
                // dismissing it.
                showAuthDialog(response.getData(), true);
                EventBus.getDefault().post(new ResultEvent(1));
                // The tip needs non-null data with showtip set, and showTipDialog adds a check on
                // the host activity type.
                if (response.getData() != null) {
                    if (response.getData().isShowtip()) {
                        showTipDialog(response.getData().getTiptitle(), response.getData().getTipcontent());
                    }

                }
            }
        }
    }

    private static void ignoreResult(Object result) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        disposables = new io.reactivex.disposables.CompositeDisposable();
        // An empty string is used when no courseId was supplied; the arguments must exist, which
        // show guarantees.
        courseId = getArguments().getString("courseId", "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The default implementation returns no view here, which keeps the fragment headless.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * When connected, emits one parsed reply and completes; a thrown exception is reported through
     * onError before the finally block runs. When offline, only onError is emitted.
     */
    private void fetchAuthData(ObservableEmitter<CommResponse> emitter) throws Exception {
        if (emitter.isDisposed()) {
            return;
        }
        if (NetworkUtils.isConnected()) {
            try {
                emitter.onNext(requestAuthData());

            } catch (Exception e) {
                emitter.onError(e);
            } finally {
                emitter.onComplete();
            }
        } else {
            emitter.onError(new ApplicationException("网络断开"));
        }
    }

    private void onResponse(CommResponse response) throws Exception {
        handleResponse(response);
    }

    private CommResponse<DataAuthEntity> requestAuthData() throws Exception {
        List<KeyValueData> parameters = new ArrayList<>();
        parameters.add(new KeyValueData("userToken", UserSession.getUserToken()));
        parameters.add(new KeyValueData("courseid", courseId));
        // Builds request 802 from the user token and course id; after send the raw reply is read
        // from the request's data.
        KeyValueRequest keyValueRequest = new KeyValueRequest(802, parameters);

        RequestUrlBuilder.send(keyValueRequest);
        String responseBody = (String) keyValueRequest.getData();
        // The TypeToken keeps the generic argument DataAuthEntity, which plain class literals lose
        // to erasure.
        Type type = new TypeToken<CommResponse<DataAuthEntity>>() {
        }.getType();
        return (CommResponse) JsonParser.getInstance().parseType(responseBody, type);
    }

    /**
     * Shows or refreshes the dialog only while unauthorized; when authorized it updates an
     * existing dialog before dismissing it, so onDismiss does not finish the activity. An
     * authorized reply with no dialog open does nothing.
     */
    private void showAuthDialog(DataAuthEntity data, boolean isAuth) {
        AuthDialogFragment dialogFragment = (AuthDialogFragment) getActivity().getSupportFragmentManager().findFragmentByTag("authDialog");
        if (!isAuth) {
            if (dialogFragment != null) {
                dialogFragment.update(data, false);
            } else {
                AuthDialogFragment.newInstance(data, false).show(getActivity().getSupportFragmentManager(), "authDialog");
            }
        } else {
            if (dialogFragment != null) {
                dialogFragment.update(data, true);
                dialogFragment.dismiss();
            }
        }
    }


    private void showTipDialog(String title, String msg) {
        if (getActivity() == null) {
            return;
        }
        // The tip appears only on RoomActivity or MainActivity hosts; any other host gets no tip.
        if (getActivity() instanceof RoomActivity || getActivity() instanceof MainActivity) {
            ConsentDialog
                    .newInstance("", title, msg, "确认", true)
                    .showIn((AppCompatActivity) getActivity());
        }

    }


    private void refreshData() {

        // The network work runs on the IO scheduler and the reply is delivered on the main thread,
        // where the dialogs are touched.
        Observable<CommResponse> observable = Observable.create(emitter -> fetchAuthData(emitter));
        io.reactivex.disposables.Disposable disposable = observable
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> onResponse(response));

        disposables.add(disposable);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!disposables.isDisposed()) {
            disposables.dispose();
        }
    }

    @Override
    public void OkClick() {
        // Sends request 826 with the same user token and course id as the authorization query.
        List<KeyValueData> parameters = new ArrayList<>();
        parameters.add(new KeyValueData("userToken", UserSession.getUserToken()));
        parameters.add(new KeyValueData("courseid", courseId));
        RxHttp.request(826, parameters, Object.class, new AuthResultListener());
    }

    @Override
    public void cancelClick() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-queries on every resume, so coming back from the web activity picks up a changed
        // authorization state.
        refreshData();
    }

    /**
     * Posted on the default EventBus: code 0 means not authorized, 1 means authorized.
     */
    public static class ResultEvent {
        private int code;

        public ResultEvent(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

}

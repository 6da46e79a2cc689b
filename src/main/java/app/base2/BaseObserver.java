/*
 * Turns RxJava stream events into ResultCallback calls: each response envelope goes to onSuccess
 * with its payload when its code is 0, or to onFailure with its code and info, and stream errors
 * also end in onFailure. Each subscription's Disposable is handed to the DisposeHost when one was
 * given.
 */
package app.base2;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import retrofit2.HttpException;

public abstract class BaseObserver<T> implements Observer<BaseNetBean<T>>, ResultCallback<T> {

    private DisposeHost host;

    public BaseObserver(DisposeHost host) {
        this.host = host;
    }

    /**
     * Completion triggers no callback; only onNext and onError reach ResultCallback.
     */
    @Override
    public void onComplete() {

    }

    @Override
    public void onError(Throwable e) {
        Log.e("BaseError", Log.getStackTraceString(e));

        if (e instanceof HttpException) {     //   HTTP错误
            HttpException httpException = ((HttpException) e);
            Log.e("eee",(httpException.code()+" "+httpException.message()));
            // Every HttpException reports 404 with a fixed network message, whatever the real
            // status; the real code and message are only logged.
            onFailure(404, "网络错误，请检查你的网络");
        } else {
            // Throwable.getMessage can return null, so msg may be null here.
            onFailure(-1, e.getMessage());
            Log.e("onError NetHttp", e.getMessage()+e.getCause());
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        if(host!=null){
            host.addDispose(d);
        }
    }

    @Override
    public void onNext(BaseNetBean<T> netBean) {
        Log.e("test ",netBean.toString());
        if (netBean.getCode() == 0) {
            onSuccess(netBean.getData());
        } else {
            onFailure(netBean.getCode(), netBean.getInfo());
        }
    }

}

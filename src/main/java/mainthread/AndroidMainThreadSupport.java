package mainthread;

import android.os.Looper;

import eventbus.BaseRequest;
import eventbus.BusinessManager;
import eventbus.EventBus;
import eventbus.Poster;

public class AndroidMainThreadSupport implements BusinessManager {

    @Override
    public Poster createPoster(EventBus eventBus) {
        return new BaseRequest(eventBus, Looper.getMainLooper(), 10);
    }

    @Override
    public boolean isMainThread() {
        // Identity check: true only when the calling thread's looper is the main looper.
        return Looper.getMainLooper()==Looper.myLooper();
    }
}

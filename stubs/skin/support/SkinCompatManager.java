// Stand-in for skin-support 4.x (skin.support), which no registry serves. It loads no skin
// package: it records the chosen skin name (empty for the default) and tells every registered
// SkinCompatSupportable to re-apply itself; the app's own colour code picks the skin's colours.
package skin.support;

import java.util.ArrayList;
import java.util.List;

import skin.support.widget.SkinCompatSupportable;

public class SkinCompatManager {

    public interface SkinLoaderListener {
        void onStart();

        void onSuccess();

        void onFailed(String errMsg);
    }

    private static final SkinCompatManager INSTANCE = new SkinCompatManager();
    private final List<SkinCompatSupportable> observers = new ArrayList<>();
    private String skinName = "";

    public static SkinCompatManager getInstance() {
        return INSTANCE;
    }

    public void addObserver(SkinCompatSupportable observer) {
        if (!observers.contains(observer)) observers.add(observer);
    }

    public void deleteObserver(SkinCompatSupportable observer) {
        observers.remove(observer);
    }

    public void loadSkin(String skinName, SkinLoaderListener listener, int strategy) {
        if (listener != null) listener.onStart();
        this.skinName = skinName == null ? "" : skinName;
        notifyObservers();
        if (listener != null) listener.onSuccess();
    }

    public void restoreDefaultTheme() {
        skinName = "";
        notifyObservers();
    }

    private void notifyObservers() {
        for (SkinCompatSupportable observer : new ArrayList<>(observers)) {
            observer.applySkin();
        }
    }
}

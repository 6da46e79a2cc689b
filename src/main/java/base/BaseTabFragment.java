package base;

import app.tabs.TabFragment;

/**
 * A chat-room tab page: onVisible each time the page shows, onInvisible when it stops showing.
 */
public abstract class BaseTabFragment extends TabFragment {

    @Override
    public void onFragmentResume(boolean first) {
        super.onFragmentResume(first);
        onVisible();
    }

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        onInvisible();
    }

    public void onVisible() {
    }

    public void onInvisible() {
    }
}

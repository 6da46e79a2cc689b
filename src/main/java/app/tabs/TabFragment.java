package app.tabs;

import com.talrevel.stock.chatroom.common.fragment.TFragment;

/**
 * A page of a tab pager. The pager (its Host) tells it when it is selected, deselected,
 * activated or asked to refresh; pages override the hooks they need.
 */
public abstract class TabFragment extends TFragment {

    /** The pager that holds the tab pages. */
    public interface Host {
        boolean isSelected(TabFragment fragment);
    }

    private Host host;

    public void setPagerAdapter(Host host) {
        this.host = host;
    }

    /** True while this page is the pager's current page. */
    public boolean isCurrent() {
        return host != null && host.isSelected(this);
    }

    public void onRefresh() {
    }

    public void onActivated() {
    }

    public void onSelected() {
    }

    public void onDeselected() {
    }
}

package trade;

/**
 * A page of the market pager: told when its tab shows or hides, and of a failed request so it
 * can show its own error state.
 */
public interface LazyPageFragment {

    void onPageVisible(int position);

    void onPageInvisible(int position);

    void handleRequestError(int requestCode);
}

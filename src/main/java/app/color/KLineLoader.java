package app.color;

/**
 * Asked by the K-line chart for the next page of older bars when the user scrolls past the
 * loaded ones.
 */
public interface KLineLoader {
    void loadMoreKLine();
}

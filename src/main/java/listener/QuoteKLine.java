package listener;

/**
 * Asked for older K-line bars when the chart is scrolled to its start.
 */
public interface QuoteKLine {

    void loadMoreKLine();
}

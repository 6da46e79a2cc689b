package com.talrevel.stock.data.manager;

/**
 * Whether the watch board's quote data is live: the page switches it off when it leaves its
 * activity and a refresh switches it on again.
 */
public class QuoteDataManager {

    private static final QuoteDataManager INSTANCE = new QuoteDataManager();
    private static boolean active;

    public static QuoteDataManager getInstance() {
        return INSTANCE;
    }

    public static void setActive(boolean isActive) {
        active = isActive;
    }

    public static boolean isActive() {
        return active;
    }

    /** The page reloaded its quotes: they are live again. */
    public void refresh() {
        active = true;
    }
}

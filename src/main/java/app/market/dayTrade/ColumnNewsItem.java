package app.market.dayTrade;

/**
 * A special-column article of the day-trade page: picture, title, and what opening it does
 * (content type 1 opens the article URL, any other type the article by id).
 */
public class ColumnNewsItem {
    private String imageUrl;
    private String title;
    private int contentType;
    private String articleUrl;
    private String articleId;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public int getContentType() {
        return contentType;
    }

    public String getArticleUrl() {
        return articleUrl;
    }

    public String getArticleId() {
        return articleId;
    }
}

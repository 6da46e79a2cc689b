/*
 * Payload for label rows, holding the header text and whether the "more" link is shown.
 */
package chat.livetab;

public class LabelItem {

    private String text;
    private boolean showMore;

    public LabelItem(String text, boolean showMore) {
        this.text = text;
        this.showMore = showMore;
    }

    public String getText() {
        return text;
    }

    public boolean isShowMore() {
        return showMore;
    }
}

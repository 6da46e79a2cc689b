/*
 * Holds an ad link entity with a title string; both are set only in the constructor and no
 * accessor exposes them.
 */
package app.model;

import com.talrevel.stock.data.entity.ADLinkData;

public class AdLinkHolder {
    private ADLinkData link;
    private String title;

    public AdLinkHolder(ADLinkData link, String title) {
        this.link = link;
        this.title = title;
    }
}

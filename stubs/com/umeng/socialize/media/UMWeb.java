// Stand-in for the Umeng share SDK (com.umeng.socialize), which no registry serves:
// a web page to share: its url, title, description and thumbnail.
package com.umeng.socialize.media;

public class UMWeb {
    private final String url;
    private String title;
    private String description;
    private UMImage thumb;

    public UMWeb(String url) {
        this.url = url;
    }

    public String toUrl() {
        return url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }
}

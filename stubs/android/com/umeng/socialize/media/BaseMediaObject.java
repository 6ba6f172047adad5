// Stand-in for the Umeng share SDK (not served on Maven Central): what a share carries (link, title, description, thumbnail).
package com.umeng.socialize.media;

public abstract class BaseMediaObject {
    protected String url;
    protected String title;
    protected String description;

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The text share sheet carries no thumbnail.
     */
    public void setThumb(UMImage thumb) {
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}

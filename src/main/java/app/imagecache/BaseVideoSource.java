/*
 * Abstract IntCallback base that keeps a source url for subclasses.
 */
package app.imagecache;

import util3.IntCallback;

public abstract class BaseVideoSource implements IntCallback {
    protected String url;

    public BaseVideoSource(String str) {
        this.url = str;
    }
}

/*
 * Callback interface that receives a Bitmap once an image load has finished.
 */
package app.quotes.detail;

import android.graphics.Bitmap;

public interface BitmapLoadListener {

    void imageLoadFinish(Bitmap bitmap);
}

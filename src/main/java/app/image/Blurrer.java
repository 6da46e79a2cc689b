/*
 * Blurs a bitmap in two passes over its ARGB pixels. A horizontal pass over each row writes the
 * blurred red, green and blue into separate arrays, then a vertical pass over each column reads
 * those arrays and writes back into the pixel array, keeping each pixel's alpha. Each pass slides
 * a window of 2*radius+1 pixels with triangular weights and updates the weighted sum in constant
 * time per pixel. Positions past an edge repeat the edge pixel.
 */
package app.image;

import android.graphics.Bitmap;

/**
 * Software blur (the "stack blur" approximation of a Gaussian blur, two passes of a moving box with
 * triangular weights) for backgrounds. Works on a copy; the input bitmap is left untouched.
 */
public class Blurrer {

    /** The bitmap blurred with the given radius in pixels (values below 1 return an unblurred copy). */
    public Bitmap blur(Bitmap source, float radiusF) {
        Bitmap bitmap = source.copy(Bitmap.Config.ARGB_8888, true);
        int radius = Math.round(radiusF);
        if (radius < 1) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pix = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);

        int wm = w - 1, hm = h - 1, wh = w * h, div = radius + radius + 1;
        int[] r = new int[wh], g = new int[wh], b = new int[wh];
        int rsum, gsum, bsum, x, y, i, p, yp, yi, yw;
        int[] vmin = new int[Math.max(w, h)];
        // divsum is the total weight of the window: the weights run 1, 2, ..., radius+1, ..., 2, 1
        // and sum to (radius+1) squared. For radius 1 the weights 1, 2, 1 give 4.
        int divsum = (div + 1) >> 1;
        divsum *= divsum;
        int[] dv = new int[256 * divsum];
        // dv replaces a division: a weighted sum of at most 255*divsum maps to its average, so
        // with divsum 4 a sum of 1020 gives 255.
        for (i = 0; i < 256 * divsum; i++) dv[i] = i / divsum;
        yw = yi = 0;
        // stack is a ring buffer holding the window's div pixels, and stackpointer marks the
        // window's center.
        int[][] stack = new int[div][3];
        int stackpointer, stackstart, rbs, r1 = radius + 1;
        int routsum, goutsum, boutsum, rinsum, ginsum, binsum;
        int[] sir;

        for (y = 0; y < h; y++) {
            rinsum = ginsum = binsum = routsum = goutsum = boutsum = rsum = gsum = bsum = 0;
            for (i = -radius; i <= radius; i++) {
                // Indices below 0 or past the row end are clamped, so the first pixel fills the
                // left half of the starting window.
                p = pix[yi + Math.min(wm, Math.max(i, 0))];
                sir = stack[i + radius];
                sir[0] = (p & 0xff0000) >> 16;
                sir[1] = (p & 0x00ff00) >> 8;
                sir[2] = (p & 0x0000ff);
                // rbs is the weight radius+1-|i|, largest at the center.
                rbs = r1 - Math.abs(i);
                rsum += sir[0] * rbs;
                gsum += sir[1] * rbs;
                bsum += sir[2] * rbs;
                // The insum totals hold the pixels right of center, which gain weight as the
                // window moves. The outsum totals hold the center and the pixels left of it, which
                // lose weight.
                if (i > 0) {
                    rinsum += sir[0]; ginsum += sir[1]; binsum += sir[2];
                } else {
                    routsum += sir[0]; goutsum += sir[1]; boutsum += sir[2];
                }
            }
            stackpointer = radius;
            for (x = 0; x < w; x++) {
                r[yi] = dv[rsum]; g[yi] = dv[gsum]; b[yi] = dv[bsum];
                // One step right lowers every left-side weight by one, so subtracting outsum
                // updates the sums. Then the oldest entry leaves outsum and is overwritten with
                // the pixel entering on the right.
                rsum -= routsum; gsum -= goutsum; bsum -= boutsum;
                stackstart = stackpointer - radius + div;
                sir = stack[stackstart % div];
                routsum -= sir[0]; goutsum -= sir[1]; boutsum -= sir[2];
                // vmin caches the clamped index of the entering pixel for each column; it is
                // computed on the first row and reused for every later row.
                if (y == 0) vmin[x] = Math.min(x + radius + 1, wm);
                p = pix[yw + vmin[x]];
                sir[0] = (p & 0xff0000) >> 16;
                sir[1] = (p & 0x00ff00) >> 8;
                sir[2] = (p & 0x0000ff);
                rinsum += sir[0]; ginsum += sir[1]; binsum += sir[2];
                // Adding insum raises each right-side weight by one. After that, the new center
                // entry moves from insum to outsum.
                rsum += rinsum; gsum += ginsum; bsum += binsum;
                stackpointer = (stackpointer + 1) % div;
                sir = stack[stackpointer % div];
                routsum += sir[0]; goutsum += sir[1]; boutsum += sir[2];
                rinsum -= sir[0]; ginsum -= sir[1]; binsum -= sir[2];
                yi++;
            }
            yw += w;
        }
        for (x = 0; x < w; x++) {
            rinsum = ginsum = binsum = routsum = goutsum = boutsum = rsum = gsum = bsum = 0;
            // yp starts radius rows above the column, and Math.max clamps those positions to the
            // top row. yp stops advancing at the last row.
            yp = -radius * w;
            for (i = -radius; i <= radius; i++) {
                yi = Math.max(0, yp) + x;
                sir = stack[i + radius];
                sir[0] = r[yi]; sir[1] = g[yi]; sir[2] = b[yi];
                rbs = r1 - Math.abs(i);
                rsum += r[yi] * rbs; gsum += g[yi] * rbs; bsum += b[yi] * rbs;
                if (i > 0) {
                    rinsum += sir[0]; ginsum += sir[1]; binsum += sir[2];
                } else {
                    routsum += sir[0]; goutsum += sir[1]; boutsum += sir[2];
                }
                if (i < hm) yp += w;
            }
            yi = x;
            stackpointer = radius;
            for (y = 0; y < h; y++) {
                // Alpha is kept from the original pixel, and only the color channels are replaced.
                pix[yi] = (0xff000000 & pix[yi]) | (dv[rsum] << 16) | (dv[gsum] << 8) | dv[bsum];
                rsum -= routsum; gsum -= goutsum; bsum -= boutsum;
                stackstart = stackpointer - radius + div;
                sir = stack[stackstart % div];
                routsum -= sir[0]; goutsum -= sir[1]; boutsum -= sir[2];
                // Here vmin holds the row offset (row times width) of the entering pixel, computed
                // in the first column and reused for the others.
                if (x == 0) vmin[y] = Math.min(y + r1, hm) * w;
                p = x + vmin[y];
                sir[0] = r[p]; sir[1] = g[p]; sir[2] = b[p];
                rinsum += sir[0]; ginsum += sir[1]; binsum += sir[2];
                rsum += rinsum; gsum += ginsum; bsum += binsum;
                stackpointer = (stackpointer + 1) % div;
                sir = stack[stackpointer];
                routsum += sir[0]; goutsum += sir[1]; boutsum += sir[2];
                rinsum -= sir[0]; ginsum -= sir[1]; binsum -= sir[2];
                yi += w;
            }
        }
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return bitmap;
    }
}

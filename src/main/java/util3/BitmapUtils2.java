/*
 * Image helpers: shrinking image files and bitmaps by JPEG re-encoding and power-of-two
 * subsampling, rendering views, scroll contents and the activity window into bitmaps, rotating and
 * scaling bitmaps, reading EXIF rotation, fetching bitmaps over HTTP, plus small view and path
 * helpers. The file-compression methods write their output under storageDir and use getFileSize
 * for the early size check. The share path runs shareImageWithQuote, then appendBitmapVertically,
 * which calls scaleBitmap and compressToSize, and delivers the joined image through a listener.
 * rotateBitmap, scaleBitmap and appendBitmapVertically can recycle a bitmap they were given, so
 * callers must switch to the returned one.
 */
package util3;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.talrevel.stock.R;
import com.talrevel.stock.MyApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Random;

import app.quotes.detail.BitmapLoadListener;
import androidx.core.content.ContextCompat;

public class BitmapUtils2 {

    /**
     * Resolved once when the class loads; the compress methods build their output file names
     * directly under this external storage root.
     */
    private static final String storageDir = Environment.getExternalStorageDirectory().getAbsolutePath();

    /**
     * Re-encodes as JPEG and decodes the bytes back into a new bitmap. size is a limit in KB
     * compared by integer division, so 200 still accepts 205823 bytes. Quality drops by 20% per
     * pass with truncation: 100, 80, 64, 51, 40, 32, 25, 20, 16, 12, 9, 7, 5, 4, 3, 2, 1. When it
     * reaches 0 the loop stops and keeps the quality-1 bytes even if they are still too large.
     */
    public static Bitmap compressToSize(Bitmap bitmap, int size) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        while (baos.toByteArray().length / 1024 > size) {
            options = (int) (options * 0.8f);
            if (options <= 0) {
                break;
            }
            // 循环判断如果压缩后图片是否大于指定大小,大于继续压缩
            baos.reset();// 重置baos即清空baos
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
        bitmap = BitmapFactory.decodeStream(isBm, null, null);// 把ByteArrayInputStream数据生成图片
        return bitmap;
    }

    /**
     * Returns the input path when the file is at most 60 KB or re-encodes under 60 KB at full
     * quality. Otherwise it returns a new file under storageDir, or "" when an exception hits.
     */
    public static String compressImageForAccount(Activity activity, String path) {
        ByteArrayOutputStream baos = null;
        String output = "";
        try {
            File file = new File(path);
            // A missing file reports size 0 and its path is returned as is.
            long fileSize = getFileSize(file);
            if (fileSize <= 60 * 1024){
                return path;
            }
            DisplayMetrics metric = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
            float hh = metric.heightPixels;
            float ww = metric.widthPixels;

            BitmapFactory.Options newOpts = new BitmapFactory.Options();
            // The first decode only fills outWidth and outHeight without allocating pixels;
            // clearing the flag lets the second decode load the image.
            newOpts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, newOpts);
            newOpts.inJustDecodeBounds = false;
            int w = newOpts.outWidth;
            int h = newOpts.outHeight;
            int be = 1;
            // Picks a power-of-two sample size from the longer side against the screen. A
            // 4000x3000 image on a 1080x1920 screen gives 4000/1080 ≈ 3.7, log2 ≈ 1.89, ceil 2, so
            // be = 4 and the decode is 1000x750. An image within the screen on both axes keeps be
            // = 1.
            if(w>ww||h>hh) {
                if (w >= h) {
                    be = (int) Math.pow(2.0d, Math.ceil(Math.log(w / ww) / Math.log(2.0d)));
                } else {
                    be = (int) Math.pow(2.0d, Math.ceil(Math.log(h / hh) / Math.log(2.0d)));
                }
            }
            newOpts.inSampleSize = be;// 设置采样率

            Bitmap bitmap = BitmapFactory.decodeFile(path, newOpts);

            int options = 100;
            baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            System.out.println(baos.toByteArray().length);
            if (baos.toByteArray().length < 60 * 1024) {// 压缩后的质量达到标准后
                return path;
            } else {
                // The first pass repeats quality 100, then steps through 90, 80 … 10 and stops
                // after the quality-10 encoding, so the bytes written can still exceed 60 KB.
                while (baos.toByteArray().length > 60 * 1024) {// 循环判断如果压缩后图片是否大于指定大小,大于60K则继续压缩
                    baos.reset();// 重置baos即清空baos
                    bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
                    if (options <= 10) {
                        break;// 解决一个bug，无限循环的bug
                    }
                    options -= 10;// 每次都减少10
                }
                Random random = new Random();
                // A random suffix gives a new name under storageDir; the data written is the JPEG
                // bytes held in baos.
                output = storageDir + "/kaihu" + random.nextInt() + ".png";// 构造压缩后的文件名
            }
            OutputStream outStream = new FileOutputStream(output);
            try {
                baos.writeTo(outStream);
            } finally {
                outStream.close();
            }


        } catch (Exception e) {
            e.printStackTrace();
            output = "";
        }finally {
            if (baos != null) {
                try {
                    baos.flush();
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }
        return output;
    }

    /**
     * Same flow as compressImageForAccount, with the threshold passed as limit in KB (100 means
     * 102400 bytes). Once resizing has run, the result is written to a fresh file under storageDir
     * even when quality 100 already fits. Returns the original path when the file is already small
     * enough, the new path otherwise, or an empty string on any exception.
     */
    public static String compressImageToLimit(Activity activity, String path,long limit) {
        ByteArrayOutputStream baos = null;
        String output = "";
        try {
            File file = new File(path);
            long fileSize = getFileSize(file);
            if (fileSize <= limit*1024){
                return path;
            }
            DisplayMetrics metric = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
            float hh = metric.heightPixels;
            float ww = metric.widthPixels;

            BitmapFactory.Options newOpts = new BitmapFactory.Options();
            newOpts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, newOpts);
            newOpts.inJustDecodeBounds = false;
            int w = newOpts.outWidth;
            int h = newOpts.outHeight;
            int be = 1;
            if(w>ww||h>hh) {
                if (w >= h) {
                    be = (int) Math.pow(2.0d, Math.ceil(Math.log(w / ww) / Math.log(2.0d)));
                } else {
                    be = (int) Math.pow(2.0d, Math.ceil(Math.log(h / hh) / Math.log(2.0d)));
                }
            }
            newOpts.inSampleSize = be;// 设置采样率

            Bitmap bitmap = BitmapFactory.decodeFile(path, newOpts);

            int options = 100;
            baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            Random random = new Random();
            output = storageDir + "/ngwimage_" + random.nextLong() + ".png";// 构造压缩后的文件名
            if (baos.toByteArray().length < limit*1024) {// 压缩后的质量达到标准后
                OutputStream outStream = new FileOutputStream(output);
                try {
                    baos.writeTo(outStream);
                } finally {
                    outStream.close();
                }
                return  output;
            } else {
                // Quality repeats 100, then falls by 10 down to 10, after which the loop stops
                // whatever the size.
                while (baos.toByteArray().length > limit*1024) {// 循环判断如果压缩后图片是否大于指定大小
                    baos.reset();// 重置baos即清空baos
                    bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
                    if (options <= 10) {
                        break;// 解决一个bug，无限循环的bug
                    }
                    options -= 10;// 每次都减少10
                }
                OutputStream outStream = new FileOutputStream(output);
                try {
                    baos.writeTo(outStream);
                } finally {
                    outStream.close();
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
            output = "";
        }finally {
            if (baos != null) {
                try {
                    baos.flush();
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }
        return output;
    }

    /**
     * Appends the quote_share footer under currentBitmap and hands the result to
     * listener.imageLoadFinish. The return value is null on every path, so callers must use the
     * listener. isIndex is not read.
     */
    public static Bitmap shareImageWithQuote(Bitmap currentBitmap, boolean isIndex, final BitmapLoadListener listener) {
        if (currentBitmap == null){
            return null;
        }
        Bitmap newShareBt = null;
        Bitmap footerImg = BitmapFactory.decodeResource(MyApplication.getInstance().getResources(), R.drawable.quote_share);
        newShareBt = appendBitmapVertically(currentBitmap, footerImg);
        listener.imageLoadFinish(newShareBt);
        return null;
    }


    public static String uriToFilePath(Uri uri) {
        String path = Uri.decode(uri.toString());

        // check if the path is for external storage
        if (path.startsWith("file:////sdcard" + File.separator)) {
            return Environment.getExternalStorageDirectory().getPath() + File.separator + path.substring(("file:////sdcard" + File.separator).length());
        } else if (path.startsWith("file:////mnt/sdcard" + File.separator)) {
            return Environment.getExternalStorageDirectory().getPath() + File.separator + path.substring(("file:////mnt/sdcard" + File.separator).length());
        }

        return null;
    }
    public static Bitmap captureActivityScreen(Activity activity) {
        // Captures the decor view through its drawing cache; the view must already be measured,
        // since its measured width and height size the copy.
        View view = activity.getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bmp = view.getDrawingCache();

        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();

        Bitmap picBitmap = null;
        // The region is copied out before destroyDrawingCache, which releases the cache bitmap
        // that bmp points to.
        picBitmap = Bitmap.createBitmap(bmp, 0, 0, width, height);
        view.setDrawingCacheEnabled(false);
        view.destroyDrawingCache();
        return picBitmap;
    }

    public static Bitmap viewToBitmap(View view) {
        if (view == null){
            return null;
        }
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        // Re-measures the view at its current size and lays it out at its current position, so the
        // cache and the measured size agree before the copy.
        view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(view.getHeight(), View.MeasureSpec.EXACTLY));
        view.layout((int) view.getX(), (int) view.getY(), (int) view.getX() + view.getMeasuredWidth(), (int) view.getY()
                + view.getMeasuredHeight());

        Bitmap picBitmap = Bitmap.createBitmap(view.getDrawingCache(), 0, 0, view.getMeasuredWidth(),
                view.getMeasuredHeight());
        view.setDrawingCacheEnabled(false);
        view.destroyDrawingCache();
        return picBitmap;
    }

    /**
     * Maps EXIF orientation to clockwise degrees for rotateBitmap. Flips, transposes, a missing
     * tag, an empty path or a read error all give 0.
     */
    public static int readImageRotation(String path) {
        int degree = 0;
        if (StringUtils2.isEmpty(path)) {
            return 0;
        }
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return degree;
    }

    public static String getFileExtension(String path) {
        if (TextUtils.isEmpty(path)){
            return "";
        }
        // With no dot, lastIndexOf returns -1 and the whole path comes back; 'photo.jpg' gives
        // 'jpg'.
        return  path.substring(path.lastIndexOf(".") + 1);
    }

    /**
     * The size is read with available() on a new stream; a missing file reports 0, which the
     * compress methods treat as already small enough.
     */
    private static long getFileSize(File file) throws Exception {
        long size = 0;
        if (file.exists()) {
            FileInputStream fis = null;
            fis = new FileInputStream(file);
            try {
                size = fis.available();
            } finally {
                fis.close();
            }
        } else {
            return 0l;
        }
        return size;
    }

    /**
     * Scales footer to the width of bitmap and stacks it below. A 1080-wide bitmap with a 720x200
     * footer scales by 1.5 to 1080x300, making the canvas 300 pixels taller than bitmap.
     * scaleBitmap recycles the footer passed in when it makes a new one. The joined image is
     * re-encoded as JPEG through compressToSize with a 200 KB target, so transparency is lost.
     * Returns null when footer is null or recycled.
     */
    public static Bitmap appendBitmapVertically(Bitmap bitmap, Bitmap footer)
    {
        if(footer == null || footer.isRecycled()){
            return null;
        }
        // 以第一个图片的大小为基准
        int width = bitmap.getWidth() ;
        double scale = (double)width / footer.getWidth();

        footer = BitmapUtils2.scaleBitmap(footer, (float) scale);

        int height = bitmap.getHeight() + footer.getHeight();

        Bitmap combined = Bitmap.createBitmap(width,height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(combined);
        // The background is the night or day colour chosen by SKIN_MODE, and it shows through any
        // transparent pixels of the two images.
        canvas.drawColor(ContextCompat.getColor(MyApplication.getInstance(),1==MyApplication.SKIN_MODE?R.color.C9_skin_night:R.color.C9));
        canvas.drawBitmap(bitmap, 0, 0, null);
        canvas.drawBitmap(footer, 0, bitmap.getHeight(), null);

        int sumSize = 200;
        Bitmap bitmapTrue = BitmapUtils2.compressToSize(combined, sumSize);

        return bitmapTrue;
    }

    /**
     * 获取状态栏高度（像素），失败时返回0
     */
    public static int getStatusBarHeight() {
        Class<?> c = null;

        Object obj = null;

        Field field = null;

        int x = 0, sbar = 0;

        try {

            // Reads the internal resource id for status_bar_height by reflection, then resolves it
            // to pixels; any failure leaves sbar at 0.
            c = Class.forName("com.android.internal.R$dimen");

            obj = c.newInstance();

            field = c.getField("status_bar_height");

            x = (Integer) field.get(obj);

            sbar = MyApplication.getInstance().getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {

            e1.printStackTrace();

        }

        return sbar;

    }

    public static Bitmap nestedScrollViewToBitmap(NestedScrollView view) {
        if (view == null){
            return null;
        }
        // The height is the sum of child heights, so the bitmap covers the full scrollable
        // content, not just the visible area. With no children h stays 0, and createBitmap throws
        // IllegalArgumentException.
        int h = 0;
        for (int i = 0; i < view.getChildCount(); i++) {
            View child = view.getChildAt(i);
            h += child.getHeight();
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), h,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        int width = view.getWidth();
        return bitmap;
    }

    /**
     * Blocking HTTP request decoded straight from the response stream. Any exception, such as a
     * malformed URL or a connection failure, returns null, as does data BitmapFactory cannot
     * decode. The connection is disconnected in every case.
     */
    public static final Bitmap downloadBitmap(String url) {
        Bitmap result = null;
        HttpURLConnection connection = null;
        try {
            URL httpUrl = new URL(url);
            connection = (HttpURLConnection) httpUrl.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            try {
                result = BitmapFactory.decodeStream(input);
            } finally {
                input.close();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return result;
    }

    /**
     * Rotates about the origin with filtering. On success the input is recycled and must not be
     * used again. An OutOfMemoryError returns the input untouched, and if createBitmap hands back
     * the same object nothing is recycled.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int rotate) {
        Matrix matrix = new Matrix();
        matrix.postRotate(rotate);
        Bitmap ret = null;
        try {
            ret = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), matrix, true);
        } catch (java.lang.OutOfMemoryError e) {
            ret = null;
        }
        if (ret == null)
            ret = bitmap;

        if (bitmap != ret) {
            bitmap.recycle();
        }

        return ret;
    }

    /**
     * Scales both axes by scaling without filtering, so 0.5 turns 200x100 into 100x50. The
     * original is recycled unless createBitmap returned the same object.
     */
    public static Bitmap scaleBitmap(Bitmap originalImage, float scaling) {
        if (originalImage == null){
            return null;
        }
        int width = originalImage.getWidth();
        int height = originalImage.getHeight();
        Matrix matrix = new Matrix();
        // 放大缩小图片
        matrix.preScale(scaling, scaling);
        Bitmap newbm = Bitmap.createBitmap(originalImage, 0, 0, width, height,
                matrix, false);
        if (newbm.equals(originalImage)) {
            return newbm;
        }
        originalImage.recycle();
        return newbm;
    }

    /**
     * state 0 shows the closed arrow and makes p1 and p2 visible; state 1 shows the open arrow and
     * hides them. Any other state acts like 1 when cleanClose is false and changes nothing when it
     * is true. tv must be non-null, since its context is read before p1 and p2 are checked.
     */
    public static void updateArrowDrawable(int state, TextView tv, View p1, View p2, boolean cleanClose) {
        Drawable down = null;

        Context mContext = tv.getContext();

        if (p1 == null || p2 == null){
            return ;
        }

        if (state == 0) {
            down = mContext.getResources().getDrawable(R.drawable.stock_arrow_close);
            p1.setVisibility(View.VISIBLE);
            p2.setVisibility(View.VISIBLE);
        } else if (1 == state) {
            down = mContext.getResources().getDrawable(R.drawable.stock_arrow_open);
            p1.setVisibility(View.GONE);
            p2.setVisibility(View.GONE);
        }else if (!cleanClose){
            down = mContext.getResources().getDrawable(R.drawable.stock_arrow_open);
            p1.setVisibility(View.GONE);
            p2.setVisibility(View.GONE);
        }else {
            return;
        }
        // setCompoundDrawables needs bounds already set on the drawable, so its minimum size is
        // applied first.
        down.setBounds(0, 0, down.getMinimumWidth(), down.getMinimumHeight());
        tv.setCompoundDrawables(null, null, down, null);
    }

    /**
     * Same full-content capture as nestedScrollViewToBitmap for a plain ScrollView, without the
     * null check.
     */
    public static Bitmap scrollViewToBitmap(ScrollView ScrollView) {
        int h = 0;
        for (int i = 0; i < ScrollView.getChildCount(); i++) {
            View child = ScrollView.getChildAt(i);
            h += child.getHeight();
        }
        Bitmap bitmap = Bitmap.createBitmap(ScrollView.getWidth(), h,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        ScrollView.draw(canvas);
        return bitmap;
    }

}

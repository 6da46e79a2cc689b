/*
 * Static helpers that load image files into Bitmaps while keeping memory bounded, by downsampling
 * during decode with inSampleSize, by decoding as RGB_565, or by rescaling afterwards through
 * scaleBitmap, which decodeScaledStream and decodeLimitedWidth pass their decoded bitmap into.
 * Other helpers encode a Bitmap as JPEG bytes and translate between a MediaStore content URI and a
 * file path with content resolver queries. The methods share no state. Most catch their failures
 * and return null; getImagePathFromUri instead throws when its query gives no cursor.
 */
package util3;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;

import app.ui2.AppLog;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;

public class BitmapUtils3 {


    /**
     * 缩放图片
     *
     * @param bitmap      目标位图
     * @param scaleRation 缩放后的目标宽度
     * @return 缩放后的位图，失败时为 null
     */
    static public Bitmap scaleBitmap(Bitmap bitmap, int scaleRation) {
        try {
            if (bitmap == null) {
                return null;
            }
            int bmpW = bitmap.getWidth();
            int bmpH = bitmap.getHeight();
            float newWidth = scaleRation;
            // One factor taken from the width is applied to both axes, so the aspect ratio is
            // kept: a 2000x1000 bitmap with target 1080 gets scale 0.54 and becomes 1080x540. The
            // float division matters, because integer division would give 0 for any downscale.
            float scale = newWidth / bmpW;
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            // The final true turns on bilinear filtering for smoother results; the source bitmap
            // is not recycled, so the caller still owns it.
            return Bitmap.createBitmap(bitmap,
                    0, 0, bmpW, bmpH, matrix, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    static public Bitmap decodeSampledFile(String picarth, int width) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass decodes only the header to fill outWidth and outHeight without allocating
        // pixels; the second pass below decodes the pixels with the chosen sample size.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(picarth, options);
        // A width of 0 falls back to a target of 100.
        int targetSize = width == 0 ? 100 : width;
        int rebRate;

        // 按最长边计算采样率
        if (options.outWidth > options.outHeight &&
                options.outWidth > targetSize) {
            // Landscape images divide the longer side, the width, by the target: 4000x3000 with
            // target 1000 gives 4.
            rebRate = options.outWidth / targetSize;
        } else if ((options.outWidth < options.outHeight &&
                options.outHeight > targetSize) || options.outWidth > targetSize) {
            // Reached for portrait images taller than the target and also for square ones wider
            // than it, where height equals width; 1000x3000 with target 500 gives 6.
            rebRate = options.outHeight / targetSize;
        } else {
            rebRate = 1;
        }
        // Catches a non-positive rate from a zero or negative target; an unreadable file leaves
        // the bounds at -1 and already falls to 1 above.
        if (rebRate <= 0) {
            rebRate = 1;
        }
        // The decoder rounds values that are not a power of two down, so a rate of 6 decodes at a
        // quarter of each side.
        options.inSampleSize = rebRate;
        options.inJustDecodeBounds = false;
        Bitmap smallbtimap = null;
        try {
            smallbtimap = BitmapFactory.decodeFile(picarth, options);
        } catch (OutOfMemoryError e) {
            smallbtimap = null;
        }
        return smallbtimap;
    }

    static public byte[] bitmapToJpegBytes(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            // Quality 100 keeps the most detail at the largest size. A null bitmap throws
            // NullPointerException, which is caught and gives null.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] bytes = baos.toByteArray();
            return bytes;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                baos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 功能描述 : 缩放图片到指定宽度.
     *
     * @param pathName  file path of bitmap
     * @param totalSize 目标宽度
     * @return 缩放后的位图，失败时为 null
     */
    public static Bitmap decodeScaledStream(String pathName, int totalSize) {
        try {
            InputStream is = null;
            Bitmap bitmap = null;
            BitmapFactory.Options opts = null;
            try {
                opts = new BitmapFactory.Options();
                // RGB_565 stores 2 bytes per pixel and drops alpha, half of what ARGB_8888 needs,
                // but the file is still decoded at full resolution before any scaling.
                opts. inPreferredConfig = Bitmap.Config.RGB_565;
                opts. inPurgeable = true;
                opts. inInputShareable = true;
                is = new FileInputStream(pathName);
                bitmap = BitmapFactory.decodeStream(is, null, opts);
            } catch (Exception e) {
                // A failed open or decode leaves bitmap null, and scaleBitmap turns that into a
                // null result.
                e.printStackTrace();
            } finally {
                try {
                    if (is != null) {
                        is.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Rescales to exactly totalSize wide, so images narrower than that are enlarged.
            return scaleBitmap(bitmap, totalSize);
        }catch (OutOfMemoryError err){
            return null;
        }

    }

    /**
     * 功能描述 : 解码图片，宽度超过 1080 时缩放到 1080.
     *
     * @param pathName file path of bitmap
     * @return 解码后的位图，失败时为 null
     */
    public static Bitmap decodeLimitedWidth(String pathName) {
        try {
            InputStream is = null;
            Bitmap bitmap = null;
            BitmapFactory.Options opts = null;
            try {
                opts = new BitmapFactory.Options();
                opts.inPreferredConfig = Bitmap.Config.RGB_565;
                opts.inPurgeable = true;
                opts.inInputShareable = true;
                is = new FileInputStream(pathName);
                bitmap = BitmapFactory.decodeStream(is, null, opts);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (is != null) {
                        is.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Null here means the file could not be opened or decoded.
            if(bitmap==null){
                return null;
            }
            // Only images wider than 1080 are rescaled, keeping the aspect ratio: 3000x2000
            // becomes 1080x720. Narrower ones are returned as decoded.
            if(bitmap.getWidth()>1080){
                return scaleBitmap(bitmap, 1080);
            }else{
                return bitmap;
            }

        }catch (OutOfMemoryError err){
            return null;
        }

    }


    public static Bitmap decodeSampledStream(String pathName, int totalSize) {
        InputStream is = null;
        BitmapFactory.Options opts = null;
        try {
            opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            // A header-only pass to learn the width; an unreadable file leaves it at -1, which
            // falls into the first branch.
            BitmapFactory.decodeFile(pathName, opts);
            int width = opts.outWidth;
            // totalSize is used only for widths strictly between 1500 and 3000. Narrower images
            // are always sampled by 2, and wider ones ignore totalSize.
            int sampleSize = totalSize;
            if (width <= 1500) {
                sampleSize = 2;
            } else if (width >= 3000) {
                // Divides by 1080 and rounds up unless the remainder is at most 50: 4000 gives 3
                // with remainder 760, so 4, while 3240 gives exactly 3, which the decoder then
                // rounds down to 2.
                sampleSize = width / 1080;
                if (width % 1080 > 50) {
                    sampleSize++;
                }
            }
            opts.inSampleSize = sampleSize;
            opts.inJustDecodeBounds = false;

            opts. inPreferredConfig = Bitmap.Config.RGB_565;
            opts. inPurgeable = true;
            opts. inInputShareable = true;

            is = new FileInputStream(pathName);
            Bitmap bitmap = null;
            try {
                bitmap = BitmapFactory.decodeStream(is, null, opts);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (Exception e) {
            }
        }
        return null;
    }


    public static Bitmap decodeStreamWithSize(String pathName, int totalSize) {
        InputStream is = null;
        BitmapFactory.Options opts = null;
        try {
            opts = new BitmapFactory.Options();
            opts. inPreferredConfig = Bitmap.Config.RGB_565;
            opts. inPurgeable = true;
            opts. inInputShareable = true;
            // totalSize goes straight in as the sample size with no bounds pass, and values below
            // 1 decode at full size.
            opts.inSampleSize = totalSize;
            is = new FileInputStream(pathName);
            Bitmap bitmap = null;
            try {
                bitmap = BitmapFactory.decodeStream(is, null, opts);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    // reset 不受支持时仍需关闭流
                    try {
                        is.reset();
                    } catch (Exception e) {
                    }
                    is.close();
                }
            } catch (Exception e) {
            }
        }
        return null;
    }


    /**
     * 功能描述 :从拍照图片uri中解析出图片路径.
     */
    public static String getImagePathFromUri(Context context, Uri uri) {
        if (uri == null) {
            // The tagged debug messages only record how far the lookup got.
            AppLog.logDebugTagged("paizhao11", "111");
            return null;
        }
        AppLog.logDebugTagged("paizhao11", "222");
        String path = null;
        // A null projection returns every column, so the DATA column is looked up by name
        // afterwards.
        Cursor cursor = context.getContentResolver().query(uri, null, null,
                null, null);
        if (cursor == null) {
            AppLog.logDebugTagged("paizhao11", "333");
            // Unlike the other helpers, a null cursor is thrown to the caller rather than reported
            // as a null path.
            throw new IllegalArgumentException("Query on " + uri
                    + " returns null result.");
        }
        try {
            AppLog.logDebugTagged("paizhao11", "444");
            // A path is read only when the query matched exactly one row; zero or several rows
            // leave it null.
            if ((cursor.getCount() == 1) && cursor.moveToFirst()) {
                AppLog.logDebugTagged("paizhao11", "555");
                // getColumnIndexOrThrow throws if DATA is absent, and the catch below turns that
                // into a null path.
                path = cursor.getString(cursor
                        .getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                AppLog.logDebugTagged("paizhao11", "666");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            AppLog.logDebugTagged("paizhao11", "777");
            if (cursor != null) {
                cursor.close();
            }
        }
        AppLog.logDebugTagged("paizhao11", "888");
        return path;
    }


    /**
     * 通过图片路径变成ContentProvider的uri
     * @param imagePath 图片的完整路径
     */
    public static Uri getUriFromPath(Context context,String imagePath) {
        Cursor cursor = null;
        try{
            // Selects only the _ID of rows whose DATA column equals the given path, which is bound
            // as a selection argument.
            cursor = context.getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[] { MediaStore.Images.Media._ID },
                            MediaStore.Images.Media.DATA + "=? ",
                    new String[] { imagePath }, null);
            AppLog.logDebugTagged("paizhao00","111");
            if (cursor != null && cursor.moveToFirst()) {
                AppLog.logDebugTagged("paizhao00","222");
                // Takes the first matching row, so any later rows with the same path are ignored.
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                Uri baseUri = Uri.parse("content://media/external/images/media");
                AppLog.logDebugTagged("paizhao00","333");
                // The id is appended as one path segment, so id 42 gives the images base URI
                // ending in /42.
                return Uri.withAppendedPath(baseUri, "" + id);
            } else {
                // No match or a null cursor gives null; the finally block still closes any open
                // cursor before returning.
                return null;
            }
        }catch (Exception err){
            AppLog.logDebugTagged("paizhao00","000");
            err.printStackTrace();
        }finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }


}

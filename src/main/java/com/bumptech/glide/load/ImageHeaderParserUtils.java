/*
 * Asks a list of ImageHeaderParser instances, in order, for an image's orientation or type. It
 * reads from three kinds of source: a ParcelFileDescriptorRewinder, an InputStream or a
 * ByteBuffer. Each public method wraps its source in a small reader callback. Two private loops, d
 * for orientation and h for type, return the first answer other than -1 or UNKNOWN. Stream sources
 * are marked once and reset after every parser, so each parser reads from the same start.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

public final class ImageHeaderParserUtils {
    private interface OrientationReader {
        int a(ImageHeaderParser imageHeaderParser) throws IOException;
    }

    private interface TypeReader {
        ImageHeaderParser.ImageType a(ImageHeaderParser imageHeaderParser) throws IOException;
    }

    /**
     * Each parser gets its own buffered stream over a FileInputStream on the descriptor from
     * rewinder.a(). The finally block runs its two calls whether the parser returns or throws.
     */
    public static int a(List<ImageHeaderParser> list, final ParcelFileDescriptorRewinder rewinder, final ArrayPool options) throws IOException {
        return d(list, new OrientationReader() {
            public int a(ImageHeaderParser parser) throws IOException {
                RecyclableBufferedInputStream bufferedStream = null;
                try {
                    bufferedStream = new RecyclableBufferedInputStream(new FileInputStream(rewinder.a().getFileDescriptor()), options);
                    int orientation = parser.getOrientation(bufferedStream, options);
                    return orientation;
                } finally {
                    if (bufferedStream != null) {
                        bufferedStream.c();
                    }
                    rewinder.a();
                }
            }
        });
    }

    public static int b(List<ImageHeaderParser> list, InputStream is, ArrayPool options) throws IOException {
        InputStream bufferedStream;
        InputStream markedStream;
        // A null stream short-circuits to -1, the same value d returns when no parser finds an
        // orientation.
        if (is == null) {
            return -1;
        }
        // A stream that cannot mark is wrapped in a RecyclableBufferedInputStream that takes its
        // buffer from the array pool, so that mark and reset below work.
        if (is.markSupported()) {
            bufferedStream = is;
        } else {
            bufferedStream = new RecyclableBufferedInputStream(is, options);
        }
        // Each parser resets the stream to this mark after reading.
        bufferedStream.mark(5242880);
        markedStream = bufferedStream;
        return d(list, new OrientationReader() {
            public int a(ImageHeaderParser parser) throws IOException {
                try {
                    int orientation = parser.getOrientation(markedStream, options);
                    return orientation;
                } finally {
                    // Resetting in finally returns the stream to the mark even when a parser
                    // throws, before the exception leaves d.
                    markedStream.reset();
                }
            }
        });
    }

    public static int c(List<ImageHeaderParser> list, final ByteBuffer buffer, final ArrayPool options) throws IOException {
        // A null buffer gives -1 without consulting any parser.
        if (buffer == null) {
            return -1;
        }
        return d(list, new OrientationReader() {
            public int a(ImageHeaderParser parser) throws IOException {
                try {
                    int orientation = parser.getOrientation(buffer, options);
                    return orientation;
                } finally {
                    util.ByteBufferUtils.release(buffer);
                }
            }
        });
    }

    /**
     * Parsers are tried in list order and the first result other than -1 wins; for example,
     * results -1, 6, 3 return 6 and the third parser is never called. An empty list returns -1,
     * and an IOException from any parser ends the search.
     */
    private static int d(List<ImageHeaderParser> list, OrientationReader callback) throws IOException {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            int orientation = callback.a(list.get(i));
            if (orientation != -1) {
                return orientation;
            }
        }
        return -1;
    }

    /**
     * Uses the same file-descriptor handling as method a, but each parser reports an image type
     * instead of an orientation.
     */
    public static ImageHeaderParser.ImageType e(List<ImageHeaderParser> list, final ParcelFileDescriptorRewinder rewinder, final ArrayPool options) throws IOException {
        return h(list, new TypeReader() {
            public ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException {
                RecyclableBufferedInputStream bufferedStream = null;
                try {
                    bufferedStream = new RecyclableBufferedInputStream(new FileInputStream(rewinder.a().getFileDescriptor()), options);
                    ImageHeaderParser.ImageType type = parser.getType(bufferedStream);
                    return type;
                } finally {
                    if (bufferedStream != null) {
                        bufferedStream.c();
                    }
                    rewinder.a();
                }
            }
        });
    }

    public static ImageHeaderParser.ImageType f(List<ImageHeaderParser> list, InputStream is, ArrayPool options) throws IOException {
        InputStream bufferedStream;
        InputStream markedStream;
        // A null stream reports UNKNOWN, as h does when no parser recognises the data.
        if (is == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        if (is.markSupported()) {
            bufferedStream = is;
        } else {
            bufferedStream = new RecyclableBufferedInputStream(is, options);
        }
        // Each parser resets the stream to this mark after reading.
        bufferedStream.mark(5242880);
        markedStream = bufferedStream;
        return h(list, new TypeReader() {
            public ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException {
                try {
                    ImageHeaderParser.ImageType type = parser.getType(markedStream);
                    return type;
                } finally {
                    markedStream.reset();
                }
            }
        });
    }

    public static ImageHeaderParser.ImageType g(List<ImageHeaderParser> list, final ByteBuffer buffer) throws IOException {
        // A null buffer gives UNKNOWN without consulting any parser.
        if (buffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        return h(list, new TypeReader() {
            public ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException {
                try {
                    ImageHeaderParser.ImageType type = parser.getType(buffer);
                    return type;
                } finally {
                    util.ByteBufferUtils.release(buffer);
                }
            }
        });
    }

    /**
     * Mirrors d for types: parsers are tried in order until one returns anything other than
     * UNKNOWN, and the remaining parsers are skipped. An empty list returns UNKNOWN.
     */
    private static ImageHeaderParser.ImageType h(List<ImageHeaderParser> list, TypeReader callback) throws IOException {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser.ImageType type = callback.a(list.get(i));
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }
}

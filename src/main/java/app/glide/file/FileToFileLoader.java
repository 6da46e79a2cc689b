/*
 * A Glide decoder that turns a File into a resource holding that same File. It accepts every file
 * and ignores the requested width and height.
 */
package app.glide.file;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;

import java.io.File;

public class FileToFileLoader implements ResourceDecoder<File, File> {
    @Override
    public Resource<File> decode(File model, int width, int height, Options options) {
        return new FileLoadResource(model);
    }

    @Override
    public boolean handles(File file, Options options) {
        return true;
    }
}

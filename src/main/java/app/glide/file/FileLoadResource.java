/*
 * Wraps a File as a Glide resource that simply hands back the same File.
 */
package app.glide.file;

import com.bumptech.glide.load.resource.SimpleResource;

import java.io.File;

public class FileLoadResource extends SimpleResource<File> {
    public FileLoadResource(File data) {
        super(data);
    }
}

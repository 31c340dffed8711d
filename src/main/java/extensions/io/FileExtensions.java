package extensions.io;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

/** File helpers: a new empty temp file in a directory (java.io.File.createTempFile, unchecked). */
public final class FileExtensions {
    private FileExtensions() {
    }

    public static File createTempFile(String prefix, String suffix, File directory) {
        try {
            if (directory != null) directory.mkdirs();
            return File.createTempFile(prefix, suffix, directory);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}

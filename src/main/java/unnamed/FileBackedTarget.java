/*
 * Concrete FileEntry built from a File, adding no state or behaviour.
 */
package unnamed;

import java.io.File;

public final class FileBackedTarget extends FileEntry {
    public FileBackedTarget(File file) {
        super(file);
    }
}

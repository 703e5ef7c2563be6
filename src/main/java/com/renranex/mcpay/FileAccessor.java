/*
 * Implements FileOperations over java.io.File, mostly as thin wrappers that turn File's boolean
 * results into IOExceptions. The two open-for-write methods retry once after creating missing
 * parent directories.
 */
package com.renranex.mcpay;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public final class FileAccessor implements FileOperations {
    @Override
    public Sink openOrCreate(File file) throws FileNotFoundException {
        try {
            return FileStreams.openOrCreate(file);
        } catch (FileNotFoundException e) {
            // A first failure is taken as a missing parent directory; if the second attempt fails,
            // that exception reaches the caller.
            file.getParentFile().mkdirs();
            return FileStreams.openOrCreate(file);
        }
    }

    @Override
    public boolean exists(File file) {
        return file.exists();
    }

    @Override
    public RandomAccessSource openForRead(File file) throws FileNotFoundException {
        return FileStreams.openForRead(file);
    }

    @Override
    public Sink openOrCreateWriter(File file) throws FileNotFoundException {
        try {
            return FileStreams.openOrCreateWriter(file);
        } catch (FileNotFoundException e) {
            file.getParentFile().mkdirs();
            return FileStreams.openOrCreateWriter(file);
        }
    }

    @Override
    public void delete(File file) throws IOException {
        // A missing file is not an error: this only throws when the file still exists after the
        // delete attempt.
        if (!file.delete() && file.exists()) {
            throw new IOException(new StringBuilder().insert(0, StringResourcesC.decodeString("")).append(file).toString());
        }
    }

    @Override
    public long length(File file) {
        return file.length();
    }

    @Override
    public void deleteContents(File dir) throws IOException {
        File[] files;
        // listFiles returns null when dir is not a directory or can't be read.
        if ((files = dir.listFiles()) == null) {
            throw new IOException(new StringBuilder().insert(0, StringTableTwo.decodeString("")).append(dir).toString());
        } else {
            for (File file : files) {
                // Children are emptied before their own delete, because a non-empty directory
                // can't be deleted; dir itself is kept.
                if (file.isDirectory()) {
                    deleteContents(file);
                }
                if (!file.delete()) {
                    throw new IOException(new StringBuilder().insert(0, StringResourcesC.decodeString("")).append(file).toString());
                }
            }

        }
    }

    @Override
    public void move(File from, File to) throws IOException {
        // Clearing the target first keeps renameTo from failing on an existing file; if the rename
        // then fails, the old target is already gone.
        delete(to);
        if (!from.renameTo(to)) {
            throw new IOException(new StringBuilder().insert(0, StringTableTwo.decodeString("")).append(from).append(StringResourcesC.decodeString("")).append(to).toString());
        }
    }
}

/*
 * Directory-stream filter that accepts a path when its file name ends with a fixed decoded suffix
 * and, if the name collection is not empty, also appears in that collection.
 */
package com.renranex.mcpay;

import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Path;
import java.util.Collection;

public final class FileNameFilter implements DirectoryStream.Filter {

    public final Collection names;

    public boolean matches(Path candidate) {
        String fileName = candidate.getFileName().toString();

        if (fileName.endsWith(StringDecoder.decode(""))) {
            // An empty collection lets every name with the suffix through; otherwise the exact
            // file name must be a member.
            if (!names.isEmpty() && !names.contains(fileName)) {
                return false;
            }
            return true;
        }
        return false;
    }

    public FileNameFilter(Collection names) {
        this.names = names;
    }

    @Override
    public boolean accept(Object o) throws IOException {
        // The raw Filter type hands over an Object, so each entry is cast to Path before matching.
        return matches((Path) o);
    }
}

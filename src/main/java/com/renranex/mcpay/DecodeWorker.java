/*
 * Polls image URIs from a shared queue until it is empty and decodes barcodes in each image,
 * printing the results to standard output. Depending on the options it also writes the decoded
 * texts and a three-panel debug image next to the source. The format hints are built once in the
 * constructor and reused for every image. call() returns how many images produced results; an
 * image with none is reported and skipped.
 */
package com.renranex.mcpay;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.StringWriter;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

public final class DecodeWorker implements Callable {
    /**
     * ARGB ints: opaque black is 0xFF000000, red 0xFFFF0000 and white 0xFFFFFFFF.
     */
    private static final int BLACK = -16777216;
    private final CommandLineOptions config;
    private static final int RED = -65536;
    private final Queue queue;
    private final Map hints;
    private static final int WHITE = -1;

    private static Path resolveOutputPath(URI uri, String suffix) throws IOException {
        Path path;
        String base;
        String[] parts;
        // For this scheme the output goes into the source file's own directory; otherwise it goes
        // into a fixed directory resolved to its real path, named after the last segment of the
        // URI path.
        if (NameLookup.decryptString("").equals(uri.getScheme())) {
            path = Paths.get(uri);
            Path parent = path.getParent();
            base = path.getFileName().toString();
            path = parent;
        } else {
            path = Paths.get(StringDecoderC.decodeString("")).toRealPath();
            parts = uri.getPath().split(NameLookup.decryptString(""));
            base = parts[parts.length - 1];
        }
        // 46 is '.'. Requiring an index above 0 keeps a leading dot: "scan.png" becomes "scan"
        // plus the suffix, while ".png" becomes ".png" plus the suffix.
        int dotIndex = base.lastIndexOf(46);
        String outputName;
        if (dotIndex > 0) {
            outputName = base.substring(0, dotIndex) + suffix;
        } else {
            outputName = base + suffix;
        }
        return path.resolve(outputName);
    }

    // Writes a three-panel debug image: the source, the sampled rows and the full matrix.
    private static void renderTile(URI source, BufferedImage image, NbtHandle handle) throws IOException {
        // The panel width and height come from handle.getDepth() and handle.getCode().
        int width = handle.getDepth();
        int height = handle.getCode();
        // The three panels sit side by side: each output row holds 3*width pixels, and the panels
        // start at offsets 0, width and 2*width within that row.
        int[] buffer = new int[width * 3 * height];
        int[] rowBuffer = new int[width];
        for (int y = 0; y < height; y++) {
            // Copies the source pixels into the left panel, which assumes the image is at least
            // width by height.
            image.getRGB(0, y, width, 1, rowBuffer, 0, width);
            System.arraycopy(rowBuffer, 0, buffer, y * width * 3, width);
        }
        // The row object is reused across rows; getRecord() may refill it or return another.
        BarcodeRow row = new BarcodeRow(width);
        for (int y = 0; y < height; y++) {
            int offset;
            try {
                row = handle.getRecord(y, row);
                offset = y * width * 3 + width;
            } catch (RowException ignored) {
                offset = y * width * 3 + width;
                Arrays.fill(buffer, offset, offset + width, RED);
                continue;
            }
            for (int x = 0; x < width; x++) {
                buffer[offset + x] = row.isSet(x) ? BLACK : WHITE;
            }
        }
        // The first RowException stops the right panel; the rows left unfilled stay 0, which is
        // transparent in the ARGB image.
        try {
            for (int y = 0; y < height; y++) {
                PixelSource matrix = handle.getHandle();
                int offset = y * width * 3 + width * 2;
                for (int x = 0; x < width; x++) {
                    buffer[offset + x] = matrix.isDark(x, y) ? BLACK : WHITE;
                }
            }
        } catch (RowException ignored) {
        }
        writeImage(width * 3, height, buffer, source, StringDecoderC.decodeString(""));
    }

    @Override
    public Integer call() throws IOException {
        int count = 0;
        URI source;
        // poll() returns null once the queue is empty, which ends this worker.
        while ((source = (URI) queue.poll()) != null) {
            BarcodeResult[] results = decode(source, hints);
            // A null result means nothing was found, so the image is not counted and no text file
            // is written.
            if (results != null) {
                count++;
                if (config.dumpResults) {
                    writeLines(source, results);
                }
            }
        }
        return count;
    }

    public DecodeWorker(CommandLineOptions config, Queue queue) {
        this.config = config;
        this.queue = queue;
        this.hints = config.buildFormatMap();
    }

    private static void writeLines(URI source, BarcodeResult... results) throws IOException {
        Collection lines = new ArrayList();
        int resultCount = results.length;
        for (int i = 0; i < resultCount; i++) {
            lines.add(results[i].getText());
        }
        Files.write(resolveOutputPath(source, NameLookup.decryptString("")), lines, StandardCharsets.UTF_8);
    }

    private static void writeImage(int width, int height, int[] buffer, URI source, String suffix) throws IOException {
        // Type 2 is BufferedImage.TYPE_INT_ARGB.
        BufferedImage image = new BufferedImage(width, height, 2);
        image.setRGB(0, 0, width, height, buffer, 0, width);
        Path outputPath = resolveOutputPath(source, suffix);
        try {
            // ImageIO.write returns false when no writer exists for the format; that case and an
            // IOException are both only reported, so the worker goes on to the next image.
            if (!ImageIO.write(image, StringDecoderC.decodeString(""), outputPath.toFile())) {
                System.err.println(NameLookup.decryptString("") + outputPath);
            }
        } catch (IOException e) {
            System.err.println(StringDecoderC.decodeString("") + outputPath);
        }
    }

    private BarcodeResult[] decode(URI source, Map options) throws IOException {
        BufferedImage image = ImageSource.load(source);
        ImageCrop imageCrop;
        if (config.crops == null) {
            imageCrop = new ImageCrop(image);
        } else {
            // The four crop values are passed to ImageCrop in list order; the list must hold at
            // least four Integers.
            imageCrop = new ImageCrop(image, (Integer) config.crops.get(0), (Integer) config.crops.get(1), (Integer) config.crops.get(2), (Integer) config.crops.get(3));
        }
        NbtHandle handle = new NbtHandle(new PixelReader(imageCrop));
        // The debug image is written before decoding, so it exists even when decoding fails.
        if (config.dumpBlackPoint) {
            renderTile(source, image, handle);
        }
        Decoder decoder = new Decoder();
        BarcodeResult[] results;
        try {
            if (config.multi) {
                results = new MultiDecoder(decoder).decodeMultiple(handle, options);
            } else {
                results = new BarcodeResult[]{decoder.decodeSingle(handle, options)};
            }
        } catch (RowException ignored) {
            System.out.println(source + NameLookup.decryptString(""));
            return null;
        }
        if (config.brief) {
            System.out.println(source + StringDecoderC.decodeString(""));
        } else {
            StringWriter writer = new StringWriter();
            for (BarcodeResult result : results) {
                Route route = RouteResolver.route(result);
                // Each result gets one line with its format, route start and end, and text,
                // followed by its point count and coordinates.
                writer.write(source + NameLookup.decryptString("") + result.getFormat() + StringDecoderC.decodeString("") + route.getStart() + NameLookup.decryptString("") + result.getText() + StringDecoderC.decodeString("") + route.getEnd() + NameLookup.decryptString(""));
                Point2[] points = result.getPoints();
                int pointCount = points.length;
                writer.write(new StringBuilder().insert(0, StringDecoderC.decodeString("")).append(pointCount).append(NameLookup.decryptString("")).toString());
                for (int i = 0; i < pointCount; i++) {
                    Point2 point = points[i];
                    // Null points are skipped; a newline follows every point except the one at the
                    // last index.
                    if (point != null) {
                        writer.write(new StringBuilder().insert(0, StringDecoderC.decodeString("")).append(i).append(NameLookup.decryptString("")).append(point.getX()).append(',').append(point.getY()).append(')').toString());
                        if (i != pointCount - 1) {
                            writer.write(10);
                        }
                    }
                }
                writer.write(10);
            }
            System.out.println(writer);
        }
        return results;
    }
}

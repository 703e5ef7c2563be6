/*
 * Maps a fixed, ordered list of field names to list positions, both when reading and when
 * collecting. Reading pads a ValueList to the name count, then for each entry the scanner reports,
 * reads a string, long, double or general value and stores it at the index the scanner matched
 * against the precomputed name hashes. Collecting looks each name up in a source object, in name
 * order. The hashes array is built once in the constructor and stays parallel to names, so index i
 * always refers to the same field in both.
 */
package com.renranex.mcpay;

import java.util.ArrayList;
import java.util.List;

public final class ArrayFieldCodec implements FieldCodec {

    private final String[] names;
    private final long[] hashes;

    /**
     * Hashes are computed once here, so each read compares against stored values rather than
     * hashing the names again.
     */
    public ArrayFieldCodec(String[] names) {
        this.names = names;

        this.hashes = new long[names.length];
        for (int i = 0; i < hashes.length; ++i) {
            hashes[i] = Hashing.hash(names[i]);
        }
    }

    @Override
    public void readInto(CodecContext context, JsonReader reader, ValueSlot hint) {
        JsonScanner scanner = (JsonScanner) reader.scanner;
        final ValueList array;
        if (hint.value == null) {
            hint.value = array = new ValueList();
        } else {
            array = (ValueList) hint.value;
        }

        // Padding with nulls lets set(index, value) succeed for any index below names.length; a
        // list that is already long enough is left as it is.
        for (int i = array.size(); i < hashes.length; ++i) {
            array.add(null);
        }

        do {
            final int index = scanner.nextIndex(hashes);

            // Any scanner state other than 3 ends the loop before a value is read or stored.
            if (scanner.state != 3) {

                break;
            }

            // 按当前标记类型读取值
            Object value;
            switch (scanner.currentType()) {
                case 2: {
                    value = scanner.readString();
                    scanner.advance(16);
                }
                break;
                case 3: {
                    value = scanner.readLong();
                    scanner.advance(16);
                }
                break;
                case 4: {
                    value = scanner.readDouble();
                    scanner.advance(16);
                }
                break;

                default: {
                    value = reader.readValue();
                }
                break;
            }

            array.set(index, value);
            // A current type of 16 after a value keeps the loop going; any other type ends
            // reading.
            if (scanner.currentType() != 16) {
                break;
            }
        } while (true);
    }

    @Override
    public Object collectValues(CodecContext context, Object previous, Object source) {
        // The result holds exactly one entry per name, in the same order as names.
        List data = new ArrayList(names.length);
        for (int i = 0; i < names.length; ++i) {
            data.add(
                    context.lookupValue(source, names[i], hashes[i])
            );
        }
        return data;
    }
}

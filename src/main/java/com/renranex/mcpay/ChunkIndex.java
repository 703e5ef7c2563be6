package com.renranex.mcpay;

/**
 * Maps a logical offset onto a list of chunks given by their offsets and lengths.
 */
public final class ChunkIndex implements ChunkStore {
    private int[] lengths;
    private long[] offsets;

    public long getTotalLength() {
        long sum = 0;
        for (int i : this.lengths) {
            sum += (long) i;
        }
        return sum;
    }

    public ChunkIndex(long[] offsets, int[] lengths) {
        this.offsets = offsets.clone();
        this.lengths = lengths.clone();
    }

    // Fills the cursor with the chunk position for the offset, or -1/-1 past the end
    @Override
    // ChunkStore
    public void locate(long offset, int len, Cursor cursor) {
        long remaining = offset;
        int count = this.lengths.length;
        for (int i = 0; i < count; i++) {
            int chunkLength = this.lengths[i];
            if (remaining < ((long) chunkLength)) {
                cursor.setPosition(this.offsets[i] + remaining);
                cursor.setCount(Math.min(chunkLength - ((int) remaining), len));
                return;
            }
            remaining -= (long) chunkLength;
        }
        cursor.setPosition(-1L);
        cursor.setCount(-1);
    }

    // Returns the chunk position for the offset, or null past the end
    @Override
    // ChunkStore
    public Cursor locate(long offset, int len) {
        long remaining = offset;
        int count = this.lengths.length;
        for (int i = 0; i < count; i++) {
            int chunkLength = this.lengths[i];
            if (remaining < ((long) chunkLength)) {
                return new Cursor(this.offsets[i] + remaining, Math.min(chunkLength - ((int) remaining), len));
            }
            remaining -= (long) chunkLength;
        }
        return null;
    }

}

package com.renranex.mcpay;

import java.util.List;

/**
 * ResourceEntry
 */
public final class ResourceEntry {

    private final List entries;
    private final String comment;
    private final int length;
    private final int offset;
    private final String name;
    private final byte[] data;
    private int bitLength;
    private Integer firstIndex;
    private Integer lastIndex;
    private Object attachment;

    /**
     * Check if valid boolean.
     *
     * @return the boolean
     */
    public boolean isValid() {
        return this.length >= 0 && this.offset >= 0;
    }

    /**
     * Instantiates a new Resource entry.
     *
     * @param data    the data
     * @param name    the name
     * @param entries the entries
     * @param comment the comment
     */
    public ResourceEntry(byte[] data, String name, List entries, String comment) {
        this(data, name, entries, comment, -1, -1);
    }

    /**
     * Instantiates a new Resource entry.
     *
     * @param data    the data
     * @param name    the name
     * @param entries the entries
     * @param comment the comment
     * @param offset  the offset
     * @param length  the length
     */
    public ResourceEntry(byte[] data, String name, List entries, String comment, int offset,
                  int length) {

        this.data = data;
        bitLength = data == null ? 0 : data.length * 8;
        this.name = name;
        this.entries = entries;
        this.comment = comment;
        this.offset = offset;
        this.length = length;
    }

    /**
     * Gets name.
     *
     * @return 返回 name
     */
    public String getName() {
        return this.name;
    }

    /**
     * Gets first index.
     *
     * @return 返回 first index
     */
    public Integer getFirstIndex() {
        return firstIndex;
    }

    /**
     * Gets last index.
     *
     * @return 返回 last index
     */
    public Integer getLastIndex() {
        return lastIndex;
    }

    /**
     * Gets attachment.
     *
     * @return 返回 attachment
     */
    public Object getAttachment() {
        return attachment;
    }

    /**
     * Gets bit length.
     *
     * @return 返回 bit length
     */
    public int getBitLength() {
        return bitLength;
    }

    /**
     * Sets first index.
     *
     * @param firstIndex the first index
     */
    public void setFirstIndex(Integer firstIndex) {
        this.firstIndex = firstIndex;
    }

    /**
     * Sets last index.
     *
     * @param lastIndex the last index
     */
    public void setLastIndex(Integer lastIndex) {
        this.lastIndex = lastIndex;
    }

    /**
     * Sets bit length.
     *
     * @param bitLength the bit length
     */
    public void setBitLength(int bitLength) {
        this.bitLength = bitLength;
    }

    /**
     * Gets comment.
     *
     * @return 返回 comment
     */
    public String getComment() {
        return comment;
    }

    /**
     * Gets list.
     *
     * @return 返回 list
     */
    public List getEntries() {
        return this.entries;
    }

    /**
     * Sets attachment.
     *
     * @param attachment the attachment
     */
    public void setAttachment(Object attachment) {
        this.attachment = attachment;
    }

    /**
     * Gets data.
     *
     * @return 返回 data
     */
    public byte[] getData() {
        return data;
    }

    /**
     * Gets length.
     *
     * @return 返回 length
     */
    public int getLength() {
        return length;
    }

    /**
     * Gets offset.
     *
     * @return 返回 offset
     */
    public int getOffset() {
        return offset;
    }

    // Decodes an obfuscated string using a key built from the calling method and class names.
    public static String decryptString(String inputString) {
        StackTraceElement stackTrace = new RuntimeException().getStackTrace()[1];
        String key = new StringBuffer(stackTrace.getClassName()).insert(0, stackTrace.getMethodName()).toString();
        int lastKeyIndex = key.length() - 1;
        int unusedValue = 5 << 4 ^ (2 ^ 5);
        int stringLength = inputString.length();
        char[] resultCharArray = new char[stringLength];
        int secondMask = (3 ^ 5) << 4 ^ 1 << 1;
        int firstMask = 5 << 4 ^ 4 << 1;
        int keyIndex = lastKeyIndex;
        int index = stringLength - 1;
        while (index >= 0) {
            resultCharArray[index] = (char) (firstMask ^ (inputString.charAt(index) ^ key.charAt(keyIndex)));
            index--;
            if (index < 0) {
                break;
            }
            resultCharArray[index] = (char) (secondMask ^ (inputString.charAt(index) ^ key.charAt(keyIndex)));
            index--;
            keyIndex--;
            if (keyIndex < 0) {
                keyIndex = lastKeyIndex;
            }
        }
        return new String(resultCharArray);
    }
}

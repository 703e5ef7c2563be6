/*
 * Defines a singleton javax.imageio metadata format whose elements are described through a static
 * Hashtable filled once when the class loads. The constructor sets a CHILD_POLICY_ALL root and
 * points the resource bundle base name at this class's name plus a suffix. It then adds six empty
 * elements whose parent names come from lookup. canNodeAppear accepts only names that are keys in
 * the table, whatever the image type.
 */
package com.renranex.mcpay;

import java.util.Hashtable;

import javax.imageio.ImageTypeSpecifier;
import javax.imageio.metadata.IIOMetadataFormat;
import javax.imageio.metadata.IIOMetadataFormatImpl;

/**
 * 资源元数据格式类，扩展自 IIOMetadataFormatImpl，通过查找表定义元数据元素。
 */
public final class ResourceMetadataFormat extends IIOMetadataFormatImpl
{
    /**
     * 资源基础名称，指向对应的资源包。
     */
    public String resourceBaseName = this.getClass().getName()
            + DeflaterImageStream.decodeString("");

    // Single instance variable
    private static ResourceMetadataFormat instance = null;

    /**
     * If two put calls produce equal keys, the later value replaces the earlier one.
     */
    private static Hashtable lookupTable = new Hashtable();
    static {
        lookupTable.put(NamedRunnable.decodeString(""), DeflaterImageStream.decodeString(""));
        lookupTable.put(NamedRunnable.decodeString(""), DeflaterImageStream.decodeString(""));
        lookupTable.put(NamedRunnable.decodeString(""), DeflaterImageStream.decodeString(""));
        lookupTable.put(NamedRunnable.decodeString(""), DeflaterImageStream.decodeString(""));
        lookupTable.put(NamedRunnable.decodeString(""), DeflaterImageStream.decodeString(""));
        lookupTable.put(NamedRunnable.decodeString(""), DeflaterImageStream.decodeString(""));
    }

    @Override
    public boolean canNodeAppear(String elementName,
                                 ImageTypeSpecifier imageType)
    {
        // An unknown name yields null and so false. A null name makes Hashtable.get throw
        // NullPointerException.
        if (this.lookup(elementName) == null)
            return false;
        return true;
    }

    private void addDefaultElements()
    {
        // If lookup returns null for a parent name, addElement throws IllegalArgumentException, so
        // every parent key must resolve to an element already defined.
        this.addElement(NamedRunnable.decodeString(""),
                this.lookup(DeflaterImageStream.decodeString("")),
                IIOMetadataFormat.CHILD_POLICY_EMPTY);
        this.addElement(NamedRunnable.decodeString(""),
                this.lookup(DeflaterImageStream.decodeString("")),
                IIOMetadataFormat.CHILD_POLICY_EMPTY);
        this.addElement(NamedRunnable.decodeString(""),
                this.lookup(DeflaterImageStream.decodeString("")),
                IIOMetadataFormat.CHILD_POLICY_EMPTY);
        this.addElement(NamedRunnable.decodeString(""),
                this.lookup(DeflaterImageStream.decodeString("")),
                IIOMetadataFormat.CHILD_POLICY_EMPTY);
        this.addElement(NamedRunnable.decodeString(""),
                this.lookup(DeflaterImageStream.decodeString("")),
                IIOMetadataFormat.CHILD_POLICY_EMPTY);
        this.addElement(NamedRunnable.decodeString(""),
                this.lookup(DeflaterImageStream.decodeString("")),
                IIOMetadataFormat.CHILD_POLICY_EMPTY);
    }

    public ResourceMetadataFormat()
    {
        // CHILD_POLICY_ALL requires the root to hold every child element exactly once, in the
        // defined order.
        super(NamedRunnable.decodeString(""),
                CHILD_POLICY_ALL);

        // Field initializers run after super returns, so resourceBaseName is already set at this
        // point.
        this.setResourceBaseName(resourceBaseName);

        this.addDefaultElements();
    }

    public static synchronized ResourceMetadataFormat getInstance()
    {
        if (instance == null)
            instance = new ResourceMetadataFormat();
        return instance;
    }

    /**
     * A name missing from the table gives null.
     */
    public String lookup(String resourceNodeName)
    {
        return (String) lookupTable.get(resourceNodeName);
    }
}

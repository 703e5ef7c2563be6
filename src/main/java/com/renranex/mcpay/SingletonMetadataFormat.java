/*
 * Image I/O metadata format that is built once and shared. getInstance creates it lazily under
 * synchronization, and the constructor fills the inherited element and data-node maps.
 * canNodeAppear returns false for every element and image type.
 */
package com.renranex.mcpay;

import javax.imageio.ImageTypeSpecifier;
import javax.imageio.metadata.IIOMetadataFormat;

public final class SingletonMetadataFormat extends MetadataFormatBase {
    private static SingletonMetadataFormat instance = null;

    @Override
    public boolean canNodeAppear(
        String elementName, ImageTypeSpecifier imageType) 
    {
        return false;
    }

    public synchronized static IIOMetadataFormat getInstance() {
        if (instance == null) {
            instance = new SingletonMetadataFormat();
        }

        return instance;
    }

    private SingletonMetadataFormat() {
        rootName = "";
        formatName = MetadataNameDecoder.decodeString("");
        
        // One element lists a child name and the other a parent name, and both use this empty
        // array for their other list.
        String[] objectValue = new String[0];
        String[] childNames = {NodeNameDecoder.decodeString("")};
        ElementInfo element = new ElementInfo(childNames, objectValue, 1);
        elementMap.put(MetadataNameDecoder.decodeString(""), element);
        String[] parentNames = {NodeNameDecoder.decodeString("")};
        ElementInfo element1 = new ElementInfo(objectValue, parentNames, 0);
        elementMap.put(MetadataNameDecoder.decodeString(""), element1);
        DataNode child = new DataNode();
        child.minOccurs = 0;
        // minOccurs 0 together with unbounded lets the node be absent or repeat without limit.
        child.unbounded = true;
        dataNodeMap.put(NodeNameDecoder.decodeString(""), child);
    }
}

/*
 * Defines a lazily created, shared IIOMetadataFormat for the javax.imageio metadata API. The
 * private constructor registers a fixed tree of elements and attributes under a root whose child
 * policy is CHILD_POLICY_SOME. canNodeAppear accepts every element for any image type, so the tree
 * is never pruned by image kind.
 */
package com.renranex.mcpay;

import java.util.Arrays;

import javax.imageio.ImageTypeSpecifier;
import javax.imageio.metadata.IIOMetadataFormat;
import javax.imageio.metadata.IIOMetadataFormatImpl;

public final class ImageMetadataFormat2 extends IIOMetadataFormatImpl {
    /**
     * Null until the first getInstance call. The method is synchronized, so concurrent first calls
     * still build only one format.
     */
    private static IIOMetadataFormat instance = null;

    public static synchronized IIOMetadataFormat getInstance() {
        if (instance == null) {
            instance = new ImageMetadataFormat2();
        }

        return instance;
    }

    private ImageMetadataFormat2() {
        // The second argument 2 is IIOMetadataFormat.CHILD_POLICY_SOME, so the root may hold any
        // subset of its registered children.
        super(MessageText.decodeString(""), 2);
        // Child policy 0 (CHILD_POLICY_EMPTY) means this element takes attributes but no child
        // elements. The same holds for the elements added at the two other policy-0 calls.
        this.addElement(NodeText.decodeString(""), MessageText.decodeString(""), 0);
        // A required string attribute (data type 0) whose only legal values are those in
        // MetadataValues.rootAttributeValues, with no default.
        this.addAttribute(NodeText.decodeString(""), MessageText.decodeString(""), 0, true, (String)null, Arrays.asList(MetadataValues.rootAttributeValues));
        this.addElement(NodeText.decodeString(""), MessageText.decodeString(""), 0);
        // This overload declares a required integer attribute (data type 2) bounded by the given
        // minimum and maximum, with both ends inclusive. Each of the similar calls below follows
        // the same pattern.
        this.addAttribute(NodeText.decodeString(""), MessageText.decodeString(""), 2, true, (String)null, NodeText.decodeString(""), MessageText.decodeString(""), true, true);
        this.addAttribute(NodeText.decodeString(""), MessageText.decodeString(""), 2, true, (String)null, NodeText.decodeString(""), MessageText.decodeString(""), true, true);
        this.addAttribute(NodeText.decodeString(""), MessageText.decodeString(""), 2, true, (String)null, NodeText.decodeString(""), MessageText.decodeString(""), true, true);
        this.addAttribute(NodeText.decodeString(""), MessageText.decodeString(""), 2, true, (String)null, NodeText.decodeString(""), MessageText.decodeString(""), true, true);
        // The min/max overload sets CHILD_POLICY_REPEAT, so this element must have between 2 and
        // 256 children.
        this.addElement(NodeText.decodeString(""), MessageText.decodeString(""), 2, 256);
        // A required integer attribute restricted to the values listed in
        // MetadataValues.entryAttributeValues.
        this.addAttribute(NodeText.decodeString(""), MessageText.decodeString(""), 2, true, (String)null, Arrays.asList(MetadataValues.entryAttributeValues));
        this.addAttribute(NodeText.decodeString(""), MessageText.decodeString(""), 2, true, (String)null, NodeText.decodeString(""), MessageText.decodeString(""), true, true);
        // An optional boolean attribute with no default value, because hasDefaultValue is false.
        this.addBooleanAttribute(NodeText.decodeString(""), MessageText.decodeString(""), false, false);
        this.addElement(NodeText.decodeString(""), MessageText.decodeString(""), 0);
        this.addAttribute(NodeText.decodeString(""), MessageText.decodeString(""), 2, true, (String)null, NodeText.decodeString(""), MessageText.decodeString(""), true, true);
        this.addAttribute(NodeText.decodeString(""), MessageText.decodeString(""), 2, true, (String)null, NodeText.decodeString(""), MessageText.decodeString(""), true, true);
        this.addAttribute(NodeText.decodeString(""), MessageText.decodeString(""), 2, true, (String)null, NodeText.decodeString(""), MessageText.decodeString(""), true, true);
        this.addAttribute(NodeText.decodeString(""), MessageText.decodeString(""), 2, true, (String)null, NodeText.decodeString(""), MessageText.decodeString(""), true, true);
    }

    /**
     * Returning true for every name and image type keeps every element in the tree available.
     */
    @Override
    public boolean canNodeAppear(String elementName, ImageTypeSpecifier imageType) {
        return true;
    }
}

/*
 * Presents a MetadataSource as a javax.imageio metadata tree node whose children are built only
 * when first needed. The constructor immediately copies the definition's type and name into
 * attributes, and for array-backed sources also the item class names. Every override that
 * navigates or changes children first calls ensureBuilt. For array-backed sources the children are
 * the nodes of the child sources. Otherwise they describe the source's values, either as one node
 * of byte numbers for kind 7 or as a container with one node per value.
 */
package com.renranex.mcpay;

import java.util.Arrays;
import java.util.List;

import javax.imageio.metadata.IIOMetadataNode;

import org.w3c.dom.Node;

public final class LazyMetadataNode
	extends IIOMetadataNode {
	private MetadataSource source;
	private Boolean built = Boolean.valueOf(false);
	/**
	 * True when the source's info is an ArrayInfo; this decides both the node name and how
	 * children are built.
	 */
	private boolean isDirectory;

	@Override
	public Node getNextSibling() {
		ensureBuilt();
		return super.getNextSibling();
	}

	@Override
	public Node appendChild(Node newChild) {
		if (newChild == null)
			throw new IllegalArgumentException(ElemNames.decodeString(""));

		// Calls super.insertBefore directly, so ensureBuilt, which appends children itself, does
		// not call back into itself before the built flag is set.
		return super.insertBefore(newChild, null);
	}

	@Override
	public Node insertBefore(Node newChild, Node refChild) {
		ensureBuilt();
		return super.insertBefore(newChild, refChild);
	}

	@Override
	public Node getPreviousSibling() {
		ensureBuilt();
		return super.getPreviousSibling();
	}

	public LazyMetadataNode(MetadataSource source) {
		super(nodeNameFor(source));
		this.isDirectory = source.getInfo() instanceof ArrayInfo;
		this.source = source;
		BaseDefinition localBaseDefinition = source.getDefinition();
		int i = localBaseDefinition.getType();
		String str = localBaseDefinition.getName();
		if (this.isDirectory) {
			if (i != 0)
				setAttribute(AttrNames.decodeString(""),
						Integer.toString(i));

			if (str != null)
				setAttribute(ElemNames.decodeString(""), str);

			Item[] arrayOfItem;
			if ((arrayOfItem = ((ArrayInfo) source.getInfo()).getItems()) != null) {
				String itemClassNames = "";
				int j;
				// Joins item class names with a separator placed only between entries, so items of
				// classes A and B give A, separator, B.
				for (int k = j = 0; k < arrayOfItem.length; j = ++k) {
					itemClassNames = new StringBuilder().insert(0, itemClassNames)
							.append(arrayOfItem[j].getClass().getName()).toString();
					if (j != arrayOfItem.length - 1) {
						itemClassNames = new StringBuilder().insert(0, itemClassNames)
								.append(AttrNames.decodeString("")).toString();
					}
				}
				setAttribute(ElemNames.decodeString(""), itemClassNames);
			}
		} else {
			setAttribute(AttrNames.decodeString(""),
					Integer.toString(i));

			setAttribute(ElemNames.decodeString(""), str);
		}
	}

	@Override
	public Node replaceChild(Node newChild, Node oldChild) {
		ensureBuilt();
		return super.replaceChild(newChild, oldChild);
	}

	@Override
	public Node getLastChild() {
		ensureBuilt();
		return super.getLastChild();
	}

	/**
	 * If building throws, built stays unset and the next access tries to build again.
	 */
	private synchronized void ensureBuilt() {
		if (this.built == Boolean.TRUE)
			return;

		if (this.isDirectory) {
			ArrayInfo localArrayInfo;
			MetadataSource[] arrayOfMetadataSource;
			if ((arrayOfMetadataSource = (localArrayInfo = (ArrayInfo) this.source.getInfo()).getChildren()) != null) {
				List localList = Arrays.asList(localArrayInfo
						.getItems());
				int i = arrayOfMetadataSource.length;
				int k;
				for (int j = k = 0; j < i; j = ++k) {
					MetadataSource localMetadataSource = arrayOfMetadataSource[k];
					LogHandler.resolveInto(localMetadataSource
							.getName(), localList);

					Node localNode;
					// Child sources whose toNode returns null are skipped.
					if ((localNode = localMetadataSource.toNode()) != null) {
						appendChild(localNode);
					}
				}
			}
		} else {
			int i = this.source.getChildCount();
			if (this.source.getKind() == 7) {
				IIOMetadataNode localIIOMetadataNode2 = new IIOMetadataNode(
						AttrNames.decodeString(""));

				byte[] arrayOfByte = this.source.getBytes();
				StringBuffer values = new StringBuffer();
				int j;
				// Reads getChildCount bytes, so the byte array must hold at least that many.
				// Masking with 0xFF prints each byte as 0 to 255, so bytes 1 and -1 become 1,
				// separator, 255.
				for (int k = j = 0; k < i; k = ++j) {
					values.append(Integer.toString(arrayOfByte[j] & 0xFF));

					if (j < i - 1)
						values.append(ElemNames.decodeString(""));
				}

				localIIOMetadataNode2.setAttribute(
						AttrNames.decodeString(""), values.toString());

				appendChild(localIIOMetadataNode2);
			} else {
				IIOMetadataNode localIIOMetadataNode1 = new IIOMetadataNode(
						ElemNames.decodeString("")
								+ MetadataSource.nameOf(this.source.getKind())
								+ AttrNames.decodeString(""));

				BaseDefinition localBaseDefinition = this.source
						.getDefinition();
				int j;
				for (int k = j = 0; k < i; k = ++j) {
					IIOMetadataNode localIIOMetadataNode3 = new IIOMetadataNode(
							ElemNames.decodeString("")
									+ MetadataSource
											.nameOf(this.source.getKind()));

					localIIOMetadataNode3.setAttribute(
							AttrNames.decodeString(""),
							this.source.getValue(j));

					String str;
					// The extra attribute is added only when the definition has a lookup, the
					// source has indices, and the lookup for this value's index is non-null.
					if ((localBaseDefinition.hasLookup())
							&& (this.source.hasIndices())
							&& ((str = localBaseDefinition
									.lookup(this.source.getIndex(j))) != null)) {
						localIIOMetadataNode3.setAttribute(
								ElemNames.decodeString(""), str);
					}

					localIIOMetadataNode1.appendChild(localIIOMetadataNode3);
				}

				appendChild(localIIOMetadataNode1);
			}
		}

		this.built = Boolean.TRUE;
	}

	@Override
	public Node removeChild(Node oldChild) {
		ensureBuilt();
		return super.removeChild(oldChild);
	}

	@Override
	public Node getFirstChild() {
		ensureBuilt();
		return super.getFirstChild();
	}

	@Override
	public boolean hasChildNodes() {
		ensureBuilt();
		return super.hasChildNodes();
	}

	@Override
	public Node cloneNode(boolean deep) {
		ensureBuilt();
		return super.cloneNode(deep);
	}

	private static String nodeNameFor(MetadataSource source) {
		if (source.getInfo() instanceof ArrayInfo)
			return AttrNames.decodeString("");

		return ElemNames.decodeString("");
	}

	@Override
	public int getLength() {
		ensureBuilt();
		return super.getLength();
	}
}

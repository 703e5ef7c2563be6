/*
 * Describes one fixed metadata tree for the javax.imageio API as a lazily created singleton whose
 * constructor builds the whole tree once. Each block adds an element under a named parent with its
 * child policy or child-count bounds, then that element's attributes: ranged integers, enumerated
 * values, booleans, plain strings and one byte-array object value. Every element, parent,
 * attribute and bound name comes from a decodeString call, so the returned strings decide the
 * tree's shape. The calls must run in this order, because IIOMetadataFormatImpl rejects a child
 * whose parent is not yet defined and an attribute whose element is not yet defined.
 */
package com.renranex.mcpay;

import java.util.Arrays;

import javax.imageio.ImageTypeSpecifier;
import javax.imageio.metadata.IIOMetadataFormat;
import javax.imageio.metadata.IIOMetadataFormatImpl;

/**
 * 图像元数据格式的单例实现，定义元数据节点树中的元素与属性。
 *
 * @see IIOMetadataFormatImpl 元数据格式实现基类
 */
public final class ImageMetadataFormat extends IIOMetadataFormatImpl {
	/**
	 * Shared by all callers and stays null until the first getInstance call builds the format.
	 */
	private static IIOMetadataFormat instance = null;

	/**
	 * 初始化图像元数据格式，构建完整的节点树结构。
	 */
	private ImageMetadataFormat() {
		// The root uses CHILD_POLICY_SOME, so each child defined under it may be present or absent
		// but must keep the defined order.
		super(NodeStrings.decodeString(""), IIOMetadataFormat.CHILD_POLICY_SOME);

		{
			// CHILD_POLICY_EMPTY means this element takes no child nodes and carries only the
			// attributes added right after it.
			this.addElement(MathUtil.decodeString(""), NodeStrings.decodeString(""), IIOMetadataFormat.CHILD_POLICY_EMPTY);

			// Required integer with no default, checked against a min-max range in which both ends
			// count as valid. The bounds are passed as strings and read against the integer data
			// type.
			this.addAttribute(MathUtil.decodeString(""), NodeStrings.decodeString(""), // attribute
					IIOMetadataFormat.DATATYPE_INTEGER, // integer dataType
					true, // required
					null, // No default value
					MathUtil.decodeString(""), NodeStrings.decodeString("") // min, maxValue
					, true, true); // minInclusive, maxInclusive

			this.addAttribute(MathUtil.decodeString(""),
					NodeStrings.decodeString(""), IIOMetadataFormat.DATATYPE_INTEGER, true, null,
					MathUtil.decodeString(""), NodeStrings.decodeString(""), true, true);

			this.addAttribute(MathUtil.decodeString(""),
					NodeStrings.decodeString(""), IIOMetadataFormat.DATATYPE_INTEGER, true, null,
					MathUtil.decodeString(""), NodeStrings.decodeString(""), true, true);

			this.addAttribute(MathUtil.decodeString(""),
					NodeStrings.decodeString(""), IIOMetadataFormat.DATATYPE_INTEGER, true, null,
					MathUtil.decodeString(""), NodeStrings.decodeString(""), true, true);

			// Boolean attributes are enumerated as TRUE and FALSE. Passing false for
			// hasDefaultValue leaves this one without a default, so the second false is ignored.
			this.addBooleanAttribute(MathUtil.decodeString(""),
					NodeStrings.decodeString(""), false, false);
		}

		// between 2 and 256 children
		this.addElement(MathUtil.decodeString(""), NodeStrings.decodeString(""), 2, 256);

		// The permitted values come from ChildNames.names through Arrays.asList.
		// IIOMetadataFormatImpl rejects this call if that array is empty or holds a null entry.
		this.addAttribute(MathUtil.decodeString(""), NodeStrings.decodeString(""), // attribute
				IIOMetadataFormat.DATATYPE_INTEGER, // type integer
				true, // required
				null, // No default value
				Arrays.asList(ChildNames.names)); // list of permissible values

		// Same TRUE/FALSE attribute with no default, here attached to the element that holds 2 to
		// 256 children.
		this.addBooleanAttribute(MathUtil.decodeString(""),
				NodeStrings.decodeString(""), false, false);

		{
			// Another empty element whose four required integer attributes each carry an inclusive
			// range.
			this.addElement(MathUtil.decodeString(""),
					NodeStrings.decodeString(""), IIOMetadataFormat.CHILD_POLICY_EMPTY);

			this.addAttribute(MathUtil.decodeString(""),
					NodeStrings.decodeString(""), IIOMetadataFormat.DATATYPE_INTEGER, true, null,
					MathUtil.decodeString(""), NodeStrings.decodeString(""), true, true);

			this.addAttribute(MathUtil.decodeString(""),
					NodeStrings.decodeString(""), IIOMetadataFormat.DATATYPE_INTEGER, true, null,
					MathUtil.decodeString(""), NodeStrings.decodeString(""), true, true);

			this.addAttribute(MathUtil.decodeString(""),
					NodeStrings.decodeString(""), IIOMetadataFormat.DATATYPE_INTEGER, true, null,
					MathUtil.decodeString(""), NodeStrings.decodeString(""), true, true);

			this.addAttribute(MathUtil.decodeString(""),
					NodeStrings.decodeString(""), IIOMetadataFormat.DATATYPE_INTEGER, true, null,
					MathUtil.decodeString(""), NodeStrings.decodeString(""), true, true);
		}

		{
			this.addElement(MathUtil.decodeString(""),
					NodeStrings.decodeString(""), IIOMetadataFormat.CHILD_POLICY_EMPTY);

			// String attribute limited to the entries of AttributeValues.values, under the same
			// non-empty, no-null rule as the list above.
			this.addAttribute(MathUtil.decodeString(""),
					NodeStrings.decodeString(""), IIOMetadataFormat.DATATYPE_STRING, true,
					null, Arrays.asList(AttributeValues.values)); // list of permissible values

			this.addBooleanAttribute(MathUtil.decodeString(""),
					NodeStrings.decodeString(""), false, false);

			this.addBooleanAttribute(MathUtil.decodeString(""),
					NodeStrings.decodeString(""), false, false);

			// Integer range attributes follow the two boolean flags on the same element.
			this.addAttribute(MathUtil.decodeString(""),
					NodeStrings.decodeString(""), IIOMetadataFormat.DATATYPE_INTEGER, true, null,
					MathUtil.decodeString(""), NodeStrings.decodeString(""), true, true);

			this.addAttribute(MathUtil.decodeString(""),
					NodeStrings.decodeString(""), IIOMetadataFormat.DATATYPE_INTEGER, true, null,
					MathUtil.decodeString(""), NodeStrings.decodeString(""), true, true);

		}

		{
			// The empty element with the most attributes: seven required integers, each with
			// inclusive bounds.
			this.addElement(MathUtil.decodeString(""),
					NodeStrings.decodeString(""), IIOMetadataFormat.CHILD_POLICY_EMPTY);

			this.addAttribute(MathUtil.decodeString(""),
					NodeStrings.decodeString(""), IIOMetadataFormat.DATATYPE_INTEGER, true, null,
					MathUtil.decodeString(""), NodeStrings.decodeString(""), true, true);

			this.addAttribute(MathUtil.decodeString(""),
					NodeStrings.decodeString(""), IIOMetadataFormat.DATATYPE_INTEGER, true, null,
					MathUtil.decodeString(""), NodeStrings.decodeString(""), true, true);

			this.addAttribute(MathUtil.decodeString(""),
					NodeStrings.decodeString(""), IIOMetadataFormat.DATATYPE_INTEGER, true, null,
					MathUtil.decodeString(""), NodeStrings.decodeString(""), true, true);

			this.addAttribute(MathUtil.decodeString(""),
					NodeStrings.decodeString(""), IIOMetadataFormat.DATATYPE_INTEGER, true, null,
					MathUtil.decodeString(""), NodeStrings.decodeString(""), true, true);

			this.addAttribute(MathUtil.decodeString(""),
					NodeStrings.decodeString(""), IIOMetadataFormat.DATATYPE_INTEGER, true, null,
					MathUtil.decodeString(""), NodeStrings.decodeString(""), true, true);

			this.addAttribute(MathUtil.decodeString(""),
					NodeStrings.decodeString(""), IIOMetadataFormat.DATATYPE_INTEGER, true, null,
					MathUtil.decodeString(""), NodeStrings.decodeString(""), true, true);

			this.addAttribute(MathUtil.decodeString(""),
					NodeStrings.decodeString(""), IIOMetadataFormat.DATATYPE_INTEGER, true, null,
					MathUtil.decodeString(""), NodeStrings.decodeString(""), true, true);
		}

		{
			// at least one child
			this.addElement(MathUtil.decodeString(""),
					NodeStrings.decodeString(""), 1, Integer.MAX_VALUE);

			// This empty element belongs to the parent just above, which needs at least one child.
			// It takes two required string attributes and a byte-array user object of any length,
			// including zero.
			this.addElement(MathUtil.decodeString(""),
					NodeStrings.decodeString(""),
					IIOMetadataFormat.CHILD_POLICY_EMPTY);

			this.addAttribute(MathUtil.decodeString(""),
					NodeStrings.decodeString(""), IIOMetadataFormat.DATATYPE_STRING,
					true, null);

			this.addAttribute(MathUtil.decodeString(""),
					NodeStrings.decodeString(""), IIOMetadataFormat.DATATYPE_STRING,
					true, null);

			// byte array object value of any length
			this.addObjectValue(MathUtil.decodeString(""),
					byte.class, 0, Integer.MAX_VALUE);
		}

		// Here the element name comes from NodeStrings and the parent from MathUtil, the reverse
		// of the calls above. At least one child is required, with no practical upper limit.
		this.addElement(NodeStrings.decodeString(""), MathUtil.decodeString(""), 1,
				Integer.MAX_VALUE);

		this.addElement(NodeStrings.decodeString(""), MathUtil.decodeString(""),
				IIOMetadataFormat.CHILD_POLICY_EMPTY);

		// Required string attribute with no default value.
		this.addAttribute(NodeStrings.decodeString(""), MathUtil.decodeString(""),
				IIOMetadataFormat.DATATYPE_STRING, true, null);
	}

	/**
	 * 获取图像元数据格式的单例实例。
	 * 确保只创建一个 ImageMetadataFormat 实例。
	 * @return 图像元数据格式实例
	 */
	public static synchronized IIOMetadataFormat getInstance() {
		// The method is synchronized, so concurrent first calls still build only one instance.
		if (instance == null) {
			instance = new ImageMetadataFormat();
		}
		// Every later call returns the same object.
		return instance;
	}

	/**
	 * 判断指定名称的节点是否可以出现。
	 * 对于图像元数据格式，所有节点都可以出现。
	 * @param elementName 节点名称
	 * @param imageType 图像类型规范
	 * @return 始终返回 true
	 */
	@Override
	public boolean canNodeAppear(String elementName, ImageTypeSpecifier imageType) {
		// No element is limited to particular image types.
		return true; // tags are general, no restriction;
	}

}

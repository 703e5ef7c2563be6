package com.renranex.mcpay;

import java.util.List;

/**
 * 元数据节点类，保存一个属性的注解、访问器和取得的值。
 */
public final class MetadataNode {

    private boolean root;

    private PropertyAnnotation annotation;

    private List values = null;
    private NodeLink sibling;

    public Object value;
    public PropertyAccessor accessor;

    private Object firstValue = null;

    /**
     * 设置节点是否为根节点。
     * @param metadataNode 目标节点
     * @param b 是否为根节点
     * @return 设置的值
     */
    public static boolean setRoot(final MetadataNode metadataNode, final boolean b) {
        return (metadataNode.root = b);
    }

    /**
     * 获取节点的属性注解。
     * @param metadataNode 目标节点
     * @return 属性注解
     */
    public static PropertyAnnotation getAnnotation(final MetadataNode metadataNode) {
        return metadataNode.annotation;
    }

    /**
     * 设置节点的属性注解。
     * @param metadataNode 目标节点
     * @param annotation 属性注解
     * @return 设置的属性注解
     */
    public static PropertyAnnotation setAnnotation(
            final MetadataNode metadataNode, final PropertyAnnotation annotation) {
        return metadataNode.annotation = annotation;
    }

    /**
     * 设置节点的值列表。
     * @param metadataNode 目标节点
     * @param values 值列表
     * @return 设置的值列表
     */
    public static List setValues(final MetadataNode metadataNode, final List values) {
        return metadataNode.values = values;
    }

    /**
     * 向节点添加值。存在值列表时加入列表，否则只允许设置一次单值。
     * @param v 要添加的值
     * @throws DecodeException 如果单值已被设置
     */
    public void addValue(Object v) {
        if (values != null) {
            values.add(v);
        } else {
            if (firstValue == null) {
                firstValue = v;
                accessor.setValue(value, firstValue);
            } else {
                throw new DecodeException(StringInternPool.decryptString("")
                        + firstValue + MessageStrings.decodeString("")
                        + v + StringInternPool.decryptString(""));
            }
        }
    }

    /**
     * 获取节点的兄弟节点链接。
     * @param metadataNode 目标节点
     * @return 兄弟节点链接
     */
    public static NodeLink getSibling(final MetadataNode metadataNode) {
        return metadataNode.sibling;
    }

    /**
     * 构造一个新的元数据节点。
     */
    public MetadataNode() {
        this.root = true;
    }

    /**
     * 设置节点的兄弟节点链接。
     * @param metadataNode 目标节点
     * @param sibling 兄弟节点链接
     * @return 设置的兄弟节点链接
     */
    public static NodeLink setSibling(final MetadataNode metadataNode, final NodeLink sibling) {
        return metadataNode.sibling = sibling;
    }

    /**
     * 检查节点是否为根节点。
     * @param metadataNode 目标节点
     * @return 如果是根节点则返回 true，否则返回 false
     */
    public static boolean isRoot(final MetadataNode metadataNode) {
        return metadataNode.root;
    }
}

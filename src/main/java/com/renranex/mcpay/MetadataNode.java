package com.renranex.mcpay;

import java.util.List;

/**
 * 元数据节点类，用于表示和管理元数据树结构中的节点。
 */
public final class MetadataNode {

    private boolean root;

    private PropertyAnnotation parent;

    private List children = null;
    private NodeLink sibling;

    public Object value;
    public PropertyAccessor listener;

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
     * 获取节点的父节点注解。
     * @param metadataNode 目标节点
     * @return 父节点注解
     */
    public static PropertyAnnotation getParent(final MetadataNode metadataNode) {
        return metadataNode.parent;
    }

    /**
     * 设置节点的父节点注解。
     * @param metadataNode 目标节点
     * @param parent 父节点注解
     * @return 设置的父节点注解
     */
    public static PropertyAnnotation setParent(
            final MetadataNode metadataNode, final PropertyAnnotation parent) {
        return metadataNode.parent = parent;
    }

    /**
     * 设置节点的子节点列表。
     * @param metadataNode 目标节点
     * @param children 子节点列表
     * @return 设置的子节点列表
     */
    public static List setChildren(final MetadataNode metadataNode, final List children) {
        return metadataNode.children = children;
    }

    /**
     * 向节点添加值。存在子节点列表时加入列表，否则只允许设置一次单值。
     * @param v 要添加的值
     * @throws DecodeException 如果单值已被设置
     */
    public void addValue(Object v) {
        if (children != null) {
            children.add(v);
        } else {
            if (firstValue == null) {
                firstValue = v;
                listener.setValue(value, firstValue);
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
     * @param parent 目标节点
     * @param sibling 兄弟节点链接
     * @return 设置的兄弟节点链接
     */
    public static NodeLink setSibling(final MetadataNode parent, final NodeLink sibling) {
        return parent.sibling = sibling;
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

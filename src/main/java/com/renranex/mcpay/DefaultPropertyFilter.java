/*
 * Decides whether a property at a given path is kept. Null objects, and objects outside an
 * optional required type, always pass. Excluded paths are rejected, as are nodes nested deeper
 * than a positive maximum depth. Any other path passes when the include set is empty or contains
 * it. The include and exclude sets are returned live, so callers can change them after
 * construction.
 */
package com.renranex.mcpay;

import java.util.HashSet;
import java.util.Set;

public class DefaultPropertyFilter implements PropertyFilter {
    private final Set includes = new HashSet();
    private final Set excludes = new HashSet();
    private final Class requiredType;
    private int maxDepth = 0;

    public DefaultPropertyFilter(String... includes) {
        // A null required type means every non-null object is filtered by path.
        this((Class)null, includes);
    }

    public Class getRequiredType() {
        return this.requiredType;
    }

    public Set getIncludes() {
        return this.includes;
    }

    public DefaultPropertyFilter(Class requiredType, String... includes) {
        this.requiredType = requiredType;
        String[] names = includes;
        int count = includes.length;

        // Null entries are skipped, so they never make the include set non-empty or turn on
        // include filtering.
        for(int index = 0; index < count; ++index) {
            String include = names[index];
            if (include != null) {
                this.includes.add(include);
            }
        }

    }

    public Set getExcludes() {
        return this.excludes;
    }

    public void setMaxDepth(int maxDepth) {
        this.maxDepth = maxDepth;
    }

    @Override
    public boolean accept(FilterContext filterContext, Object object, String path) {
        if (object == null) {
            return true;
        } else if (this.requiredType != null && !this.requiredType.isInstance(object)) {
            return true;
        } else if (this.excludes.contains(path)) {
            return false;
        } else {
            // Depth counts the context node and each of its ancestors. With maxDepth 2, a node
            // that has a grandparent reaches depth 3 and is rejected. A maxDepth of zero or less
            // turns the check off.
            if (this.maxDepth > 0) {
                int depth = 0;
                Node2 node = filterContext.node;

                while(node != null) {
                    ++depth;
                    if (depth > this.maxDepth) {
                        return false;
                    }

                    node = node.parent;
                }
            }

            return this.includes.size() == 0 || this.includes.contains(path);
        }
    }

    public int getMaxDepth() {
        return this.maxDepth;
    }
}

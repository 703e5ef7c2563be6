/*
 * Tests whether a named value looked up on an item is one of a fixed set of strings, with the
 * result optionally inverted.
 */
package com.renranex.mcpay;

public final class NameFilter implements Matcher {
    private final boolean negated;
    private final String[] names;
    private final String name;
    private final long nameHash;

    @Override
    public boolean matches(EvalContext context, Object rootObject, Object currentObject, Object item) {
        Object value = context.lookup(item, this.name, this.nameHash);
        String[] candidates = this.names;
        int count = candidates.length;
        int index;
        for (index = 0; index < count; ++index) {
            String candidate = candidates[index];
            // The identity check lets a null candidate match a null value; equals covers the other
            // strings.
            if (candidate == value) {
                return !this.negated;
            }

            if (candidate != null) {
                if (candidate.equals(value)) {
                    return !this.negated;
                }
                continue;
            }
        }

        // No candidate matched, so the result is false unless negated.
        return this.negated;
    }

    public NameFilter(String name, String[] names, boolean negated) {
        super();
        this.name = name;
        // The hash is computed once here so every matches call reuses it for the lookup.
        this.nameHash = NumberConverter.hashName(name);
        this.names = names;
        this.negated = negated;
    }
}

/*
 * Selects elements by a fixed set of indices, either by pruning a parsed list in place (extract)
 * or by collecting items from an object in the given index order (eval).
 */
package com.renranex.mcpay;

import java.util.Arrays;
import java.util.List;

// Path segment that selects the elements at the given indices
public final class IndexSelector implements PathSegment {
    private final int[] indices;

    @Override
    public void extract(PathEvaluator path, ParserState parser, PathContext context) {
        Object current;
        if (context.eval && (current = parser.currentValue()) instanceof List) {
            int[] copy = new int[this.indices.length];
            System.arraycopy(this.indices, 0, copy, 0, copy.length);
            // Sorting the copy lets binarySearch work below and makes copy[0] the smallest index,
            // while the stored order stays intact for eval.
            Arrays.sort(copy);
            boolean nonNegative = copy[0] >= 0;
            List list = (List) current;
            // Any negative index skips pruning and falls through to the
            // UnsupportedOperationException, as does a non-list value or eval being off.
            if (nonNegative) {
                // Remove from the end every position that is not selected
                for (int i = list.size() - 1; i >= 0; i--) {
                    // Walking backwards keeps the positions still to visit unshifted; e.g.
                    // [a,b,c,d] with indices {2,0}, sorted to {0,2}, drops 3 then 1, leaving [a,c]
                    // in list order.
                    if (Arrays.binarySearch(copy, i) < 0) {
                        list.remove(i);
                    }
                }
                context.object = list;
                return;
            }
        }
        throw new UnsupportedOperationException();
    }

    @Override
    public Object eval(PathEvaluator path, Object rootObject, Object currentObject) {
        // Unlike extract, results follow the indices as given, duplicates included, and each index
        // goes to getArrayItem unchanged.
        List result = new ResultList(this.indices.length);
        for (int i = 0; i < this.indices.length; i++) {
            result.add(path.getArrayItem(currentObject, this.indices[i]));
        }
        return result;
    }

    public IndexSelector(int[] indices) {
        this.indices = indices;
    }

}

package com.renranex.mcpay;

/**
 * Maps a source value to a target representation within a given context.
 */
public interface ValueMapper {

    /**
     * Transforms the supplied value into the target representation.
     *
     * @param propertyValue the value to transform
     * @param context       the context of this mapping request
     * @return the mapped value
     */
    MappedValue map(SourceValue propertyValue, MappingContext context);
}

package com.renranex.mcpay;

/**
 * ProtocolParser
 */
public final class ProtocolParser extends UrlUtils {
    /**
     * Route parsed url result.
     *
     * @param result the result
     * @return the parsed url result, or null if the prefix does not match
     */
    @Override
    public ParsedUrlResult route(BarcodeResult result) {
        String path = getPath(result);
        if (!path.startsWith(StringDecoderF.decryptString(""))
                && !path.startsWith(StringDecoderE.decryptString(""))) {
            return null;
        }
        String normalized = path;

        if (path.startsWith(StringDecoderF.decryptString(""))) {
            normalized = new StringBuilder().append(StringDecoderE.decryptString(""))
                    .append(path.substring(4)).toString();
        }
        int queryIndex;
        String target;
        if ((queryIndex = path.indexOf(63, 4)) < 0) {
            target = path.substring(4);
        } else {
            target = path.substring(4, queryIndex);
        }
        return new ParsedUrlResult(target, normalized, null);
    }
}

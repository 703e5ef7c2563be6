/*
 * Holds a name pattern paired with a pin string, which is split into a hash-algorithm label and
 * decoded hash bytes. The constructor derives canonicalHostname from the pattern, and matchesName
 * tests a candidate name against it. equals, hashCode and toString work only from the pattern, the
 * algorithm label and the hash.
 */
package com.renranex.mcpay;

public final class MemberReference {
    public final String canonicalHostname;
    public final String hashAlgorithm;
    public final String pattern;
    public final ByteString hash;
    private static final String DEFAULT_NAME = PayRequestBuilder.decodeString("");

    @Override
    public boolean equals(Object object) {
        // canonicalHostname is left out because it is derived from pattern.
        if (!(object instanceof MemberReference)
            || !this.pattern.equals(((MemberReference) object).pattern)
            || !this.hashAlgorithm.equals(((MemberReference) object).hashAlgorithm)
            || !this.hash.equals(((MemberReference) object).hash)) {
            return false;
        }
        return true;
    }

    public MemberReference(String pattern, String pin) {
        super();
        this.pattern = pattern;
        // A pattern with the leading prefix loses it before encoding, so both branches build a
        // descriptor from the remaining text with the same fixed decoded string in front.
        this.canonicalHostname = pattern.startsWith(Route.decodeString("")) ? DescriptorEncoder.encode(new StringBuilder().insert(0, PayRequestBuilder.decodeString("")).append(pattern.substring(Route.decodeString("").length())).toString()).toDescriptor() : DescriptorEncoder.encode(new StringBuilder().insert(0, PayRequestBuilder.decodeString("")).append(pattern).toString()).toDescriptor();
        // The pin's prefix picks the algorithm label and the rest is base64-decoded; a pin
        // matching neither prefix throws.
        if (pin.startsWith(Route.decodeString(""))) {
            this.hashAlgorithm = PayRequestBuilder.decodeString("");
            this.hash = ByteString.decodeBase64(pin.substring(Route.decodeString("").length()));
        } else if (pin.startsWith(PayRequestBuilder.decodeString(""))) {
            this.hashAlgorithm = Route.decodeString("");
            this.hash = ByteString.decodeBase64(pin.substring(PayRequestBuilder.decodeString("").length()));
        } else {
            throw new IllegalArgumentException(new StringBuilder().insert(0, Route.decodeString("")).append(pin).toString());
        }

        // A null decode result also throws IllegalArgumentException quoting the pin.
        if (this.hash != null) {
            return;
        }

        throw new IllegalArgumentException(new StringBuilder().insert(0, PayRequestBuilder.decodeString("")).append(pin).toString());
    }

    public boolean matchesName(String candidate) {
        if (this.pattern.startsWith(Route.decodeString(""))) {
            // compare only the part after the first '.'
            int dotIndex = candidate.indexOf(46);
            // With the prefix, only the text after the first '.' must equal canonicalHostname,
            // case-sensitively: candidate "a.b.c" has dotIndex 1 and compares "b.c". With no dot,
            // indexOf gives -1 and the whole candidate is compared.
            if (candidate.length() - dotIndex - 1 == this.canonicalHostname.length() && candidate.regionMatches(false, dotIndex + 1, this.canonicalHostname, 0, this.canonicalHostname.length())) {
                return true;
            }

            return false;
        }

        return candidate.equals(this.canonicalHostname);
    }

    @Override
    public int hashCode() {
        return (((17 * 31 + this.pattern.hashCode()) * 31 + this.hashAlgorithm.hashCode()) * 31 + this.hash.hashCode());
    }

    @Override
    public String toString() {
        return new StringBuilder().insert(0, this.hashAlgorithm).append(this.hash.base64()).toString();
    }
}

package com.renranex.mcpay;

public final class MemberReference {
    public final String descriptor;
    public final String name;
    public final String owner;
    public final ByteString type;
    private static final String DEFAULT_NAME = PayRequestBuilder.decodeString("");

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof MemberReference)
            || !this.owner.equals(((MemberReference) object).owner)
            || !this.name.equals(((MemberReference) object).name)
            || !this.type.equals(((MemberReference) object).type)) {
            return false;
        }
        return true;
    }

    public MemberReference(String ownerPattern, String memberPattern) {
        super();
        this.owner = ownerPattern;
        this.descriptor = ownerPattern.startsWith(Route.decodeString("")) ? DescriptorEncoder.encode(new StringBuilder().insert(0, PayRequestBuilder.decodeString("")).append(ownerPattern.substring(Route.decodeString("").length())).toString()).toDescriptor() : DescriptorEncoder.encode(new StringBuilder().insert(0, PayRequestBuilder.decodeString("")).append(ownerPattern).toString()).toDescriptor();
        if (memberPattern.startsWith(Route.decodeString(""))) {
            this.name = PayRequestBuilder.decodeString("");
            this.type = ByteString.decodeBase64(memberPattern.substring(Route.decodeString("").length()));
        } else if (memberPattern.startsWith(PayRequestBuilder.decodeString(""))) {
            this.name = Route.decodeString("");
            this.type = ByteString.decodeBase64(memberPattern.substring(PayRequestBuilder.decodeString("").length()));
        } else {
            throw new IllegalArgumentException(new StringBuilder().insert(0, Route.decodeString("")).append(memberPattern).toString());
        }

        if (this.type != null) {
            return;
        }

        throw new IllegalArgumentException(new StringBuilder().insert(0, PayRequestBuilder.decodeString("")).append(memberPattern).toString());
    }

    public boolean matchesName(String candidate) {
        if (this.owner.startsWith(Route.decodeString(""))) {
            // compare only the part after the first '.'
            int dotIndex = candidate.indexOf(46);
            if (candidate.length() - dotIndex - 1 == this.descriptor.length() && candidate.regionMatches(false, dotIndex + 1, this.descriptor, 0, this.descriptor.length())) {
                return true;
            }

            return false;
        }

        return candidate.equals(this.descriptor);
    }

    @Override
    public int hashCode() {
        return (((17 * 31 + this.owner.hashCode()) * 31 + this.name.hashCode()) * 31 + this.type.hashCode());
    }

    @Override
    public String toString() {
        return new StringBuilder().insert(0, this.name).append(this.type.base64()).toString();
    }
}

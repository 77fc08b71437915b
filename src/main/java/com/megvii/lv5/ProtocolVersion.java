/*
 * Value type for a protocol name with major and minor numbers. Equality compares all three fields.
 * It prints as name/major.minor, so proto, 1, 2 prints proto/1.2.
 */
package com.megvii.lv5;

import java.io.Serializable;

public class ProtocolVersion implements Serializable, Cloneable {
    public final int major;
    public final int minor;
    public final String protocol;

    /**
     * Each argument is passed through an SdkUtils check, and the value that check returns is
     * stored.
     */
    public ProtocolVersion(String protocol, int major, int minor) {
        this.protocol = SdkUtils.checkNotNull(protocol, "Protocol name");
        this.major = SdkUtils.checkNotNegative(major, "Protocol minor version");
        this.minor = SdkUtils.checkNotNegative(minor, "Protocol minor version");
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ProtocolVersion)) {
            return false;
        }
        ProtocolVersion protocolVersion = (ProtocolVersion) obj;
        if (this.protocol.equals(protocolVersion.protocol) && this.major == protocolVersion.major && this.minor == protocolVersion.minor) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Equal versions give equal hashes. For major 1 and minor 2 the hash is the name's hash
        // XOR 100000 XOR 2.
        return (this.protocol.hashCode() ^ (this.major * 100000)) ^ this.minor;
    }

    @Override
    public String toString() {
        return this.protocol + '/' + Integer.toString(this.major) + '.' + Integer.toString(this.minor);
    }
}

/*
 * Immutable header name and value pair whose text form MessageFormatter builds as "name: value".
 */
package com.megvii.inaidcard.ocr;

import java.io.Serializable;

public final class BasicNameValue implements NameValue, Cloneable, Serializable {

    private static final long serialVersionUID = -5427236326487562174L;

    private final String name;
    private final String value;

    public BasicNameValue(final String name, final String value) {
        // The name goes through a LicenseManager check. The value is stored as given and may be
        // null, which formats as "name: " with nothing after it.
        this.name = LicenseManager.checkNotNull(name, "Name"); //$NON-NLS-1$
        this.value = value;
    }

    @Override
    public final String getName() {
        return this.name;
    }

    @Override
    public final String getValue() {
        return this.value;
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public final String toString() {
        return MessageFormatter.INSTANCE.formatHeader(null, this).toString();
    }

}

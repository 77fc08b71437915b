/*
 * Ordered list of header pairs that keeps duplicates and drops null entries.
 */
package com.megvii.inaidcard.ocr;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class HeaderList implements Cloneable, Serializable {

    private static final long serialVersionUID = 2608834160639271617L;

    private final List<NameValue> headers;

    public HeaderList() {
        super();
        this.headers = new ArrayList<NameValue>(16);
    }

    public final void addHeader(NameValue header) {
        if (header == null)
            return;
        this.headers.add(header);
    }


    @Override
    public final Object clone() throws CloneNotSupportedException {
        // Object.clone copies the list reference, so the clone and the original share one list.
        HeaderList clone = (HeaderList) super.clone();
        return clone;
    }

    @Override
    public final String toString() {
        return this.headers.toString();
    }

    public final NameValue[] getHeaders() {

        // Returns a new array on each call, so changing it leaves the list untouched.
        return this.headers.toArray(new NameValue[this.headers.size()]);
    }

}

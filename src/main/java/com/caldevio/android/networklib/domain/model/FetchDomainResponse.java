/*
 * Response envelope: the ResponseStatus fields plus a body whose backupHost carries the
 * DomainList.
 */
package com.caldevio.android.networklib.domain.model;

import java.io.Serializable;

public class FetchDomainResponse extends ResponseStatus implements Serializable {
    public Body body;

    public class Body implements Serializable {
        public DomainList backupHost;
    }
}

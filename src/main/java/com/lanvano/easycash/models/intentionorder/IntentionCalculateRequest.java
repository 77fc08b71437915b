/*
 * Serializable request wrapping a single principal string in a private field with no accessor.
 */
package com.lanvano.easycash.models.intentionorder;

import java.io.Serializable;

public class IntentionCalculateRequest implements Serializable {

    private String principal;

    public IntentionCalculateRequest(String principal) {
        this.principal = principal;
    }
}

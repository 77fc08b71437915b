/*
 * Field-less event type whose presence alone is the signal; it holds no data.
 */
package com.lanvano.idnbaselib.model.events;

public class RefreshCreditAmount {
    public RefreshCreditAmount() {
    }
}

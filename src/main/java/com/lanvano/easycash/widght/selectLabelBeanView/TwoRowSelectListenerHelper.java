/*
 * Holds a static register method that accepts a TwoRowSelectCompanion view listener and has an
 * empty body.
 */
package com.lanvano.easycash.widght.selectLabelBeanView;

public final class TwoRowSelectListenerHelper {

    public static void register(TwoRowSelectCompanion.TwoRowSelectViewListener listener) {
    }
}

/*
 * Stand-in for the project's fork of Android-PickerView (com.bigkoo.pickerview, not served): the
 * result of an options picker. Written from the project's callers; not the real library.
 */
package com.bigkoo.pickerview;

import android.view.View;

public interface OptionPickerViewCallback {
    /**
     * The confirm button was pressed with these positions (-1 for a column not shown).
     */
    void onOptionsSelect(View v, int options1, int option2, int options3);

    /**
     * The cancel button was pressed.
     */
    void onCancel(View v);
}

/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview, not served): an item a picker shows.
 * Written from the project's callers; not the real library.
 */
package com.bigkoo.pickerview.model;

public interface IPickerViewData {
    String getPickerViewText();
}

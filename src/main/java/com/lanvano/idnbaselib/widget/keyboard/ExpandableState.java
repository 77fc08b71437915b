/*
 * Lists the four positions of the keypad slide used by MoneyKeyboard: two at rest and two in
 * motion, with the moving ones set from animator start callbacks.
 */
package com.lanvano.idnbaselib.widget.keyboard;

enum ExpandableState {
    COLLAPSED, COLLAPSING, EXPANDED, EXPANDING
}

/*
 * A checked exception with no members of its own, marked deprecated.
 */
package tech.almerix.android.browser.blankMonitor;

@Deprecated
public class YqdWebViewException extends Exception {
}

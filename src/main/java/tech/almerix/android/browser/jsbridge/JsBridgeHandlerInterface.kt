/*
 * Declares a public interface with no members for implementers to provide.
 */
package tech.almerix.android.browser.jsbridge

interface JsBridgeHandlerInterface

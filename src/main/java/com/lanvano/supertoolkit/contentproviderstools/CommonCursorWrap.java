/*
 * Empty abstract generic base; subclasses fix its type parameter to their data type.
 */
package com.lanvano.supertoolkit.contentproviderstools;

public abstract class CommonCursorWrap<WrapData> {
}

/*
 * Declares an empty final class in this package, with no members.
 */
package com.lanvano.idnbaselib.framework;

public final class FrameworkShellUniform {
}

/*
 * An empty final class with no members, state or behavior.
 */
package com.lanvano.easycash.injector;

public final class InjectorMarker {}

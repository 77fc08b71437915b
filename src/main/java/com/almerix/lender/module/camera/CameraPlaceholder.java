/*
 * Declares an empty final class with no fields, methods or behaviour.
 */
package com.almerix.lender.module.camera;

public final class CameraPlaceholder {
}

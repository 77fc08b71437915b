package com.lanvano.supertoolkit.resourcetools;

/**
 * <p>resouce 相关 tools </p>
 */
public final class ResourceToolsMarker {
}

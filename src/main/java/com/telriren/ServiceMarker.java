package com.telriren;

/**
 * Empty marker interface. It declares no methods, so implementing it adds no behaviour.
 */
public interface ServiceMarker {
}

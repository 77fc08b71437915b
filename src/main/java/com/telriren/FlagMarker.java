package com.telriren;

/**
 * Declares no members, so implementing it adds no obligations.
 */
public interface FlagMarker {
}

package com.lanvano.easycash.appconfig;

/**
 * Intentionally empty.
 */

public final class ConfigPlaceholder {

}

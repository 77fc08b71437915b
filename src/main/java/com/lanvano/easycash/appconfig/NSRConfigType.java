/*
 * Gson TypeToken capturing NSRConfig as a concrete type for parsing.
 */
package com.lanvano.easycash.appconfig;

import com.google.gson.reflect.TypeToken;
import com.lanvano.easycash.business.nsrender.NSRConfig;

final class NSRConfigType extends TypeToken<NSRConfig> {
}

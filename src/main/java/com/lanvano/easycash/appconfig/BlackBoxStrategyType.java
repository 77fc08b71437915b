/*
 * Gson TypeToken that captures BlackBoxStrategy as a concrete type for parsing.
 */
package com.lanvano.easycash.appconfig;

import com.google.gson.reflect.TypeToken;
import com.lanvano.easycash.models.BlackBoxStrategy;

final class BlackBoxStrategyType extends TypeToken<BlackBoxStrategy> {
}

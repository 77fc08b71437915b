/*
 * Gson TypeToken capturing LoanRequestSequenceConfig as a concrete type for parsing.
 */
package com.lanvano.easycash.appconfig;

import com.google.gson.reflect.TypeToken;
import com.lanvano.easycash.models.LoanRequestSequenceConfig;

final class LoanRequestSequenceConfigType extends TypeToken<LoanRequestSequenceConfig> {
}

/*
 * Gson TypeToken capturing LoginAndRegisterExpConfig as a concrete type for parsing.
 */
package com.lanvano.easycash.appconfig;

import com.google.gson.reflect.TypeToken;
import com.lanvano.easycash.account.model.LoginAndRegisterExpConfig;

final class LoginAndRegisterExpConfigType extends TypeToken<LoginAndRegisterExpConfig> {
}

/*
 * Gson TypeToken capturing UploadImageCompressionSize as a concrete type for parsing.
 */
package com.lanvano.easycash.appconfig;

import com.google.gson.reflect.TypeToken;
import com.lanvano.easycash.models.UploadImageCompressionSize;

final class UploadImageCompressionSizeType extends TypeToken<UploadImageCompressionSize> {
}

/*
 * Popup payload wrapping a ProductChangeInfo. A nested hand-written deserializer reads only
 * productChangeInfo from a JSON object and returns null for any other kind of element, and isValid
 * reports whether that field was filled.
 */
package com.lanvano.easycash.models.marketmessage.details.popupinfo;

import com.google.common.reflect.TypeToken;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanvano.easycash.models.CommonDeserializer;
import com.lanvano.easycash.models.marketmessage.details.ProductChangeInfo;
import com.lanvano.idnbaselib.utils.GsonUtil;

import java.lang.reflect.Type;

public class ProductChangePopupInfo extends MarketPopupInfo {
    public ProductChangeInfo productChangeInfo;

    /**
     * Only presence is tested, so a ProductChangeInfo whose strings are all null still counts as
     * valid.
     */
    public boolean isValid() {
        return productChangeInfo != null;
    }

    public static class ProductChangeInfoDeserializer extends CommonDeserializer<ProductChangePopupInfo> {
        @Override
        public ProductChangePopupInfo businessDeserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            if (!json.isJsonObject()) {
                return null;
            }

            ProductChangePopupInfo info = new ProductChangePopupInfo();
            JsonObject jsonObject = json.getAsJsonObject();

            // The value is a string holding JSON, parsed by the shared Gson; without the key the
            // field stays null and isValid returns false.
            if (jsonObject.has("productChangeInfo")) {
                info.productChangeInfo = GsonUtil.getGson().fromJson(jsonObject.get("productChangeInfo").getAsString(),
                        new TypeToken<ProductChangeInfo>() {
                        }.getType());
            }

            return info;
        }
    }
}

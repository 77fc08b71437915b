/*
 * Response holding one config property with its metadata. The property has id, key, group and
 * value, and the metadata has revision number, description, encryption flag and value type.
 */
package com.lanvano.idnbaselib.model.response;

import androidx.annotation.Keep;

import com.lanvano.idnbaselib.model.IdnBaseResult;

@Keep
public class ConfigCenterGrayResponse extends IdnBaseResult {
    /**
     * No isSuccess override adds a body check here, unlike the other response types.
     */
    public ConfigCenterGrayBody body;

    @Keep
    public static class ConfigCenterGrayBody{
        public Property property;
        public PropertyMeta propertyMeta;
    }

    @Keep
    public static class PropertyMeta{
        /**
         * Boxed Integer, so it can be null when no revision number is set, unlike the primitive
         * isEncrypted.
         */
        public Integer revNum;
        public String desc;
        public boolean isEncrypted;
        public String valType;
    }


    @Keep
    public static class Property{
        public String id;
        public String key;
        public String group;
        public String value;
    }

}

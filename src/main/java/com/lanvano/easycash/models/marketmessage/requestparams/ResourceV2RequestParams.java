/*
 * Builds the request body for a resource query from a list of types and an extraParams map. Every
 * constructor first gives the map a default triggerSource of OTHER, then adds a scene name and
 * caller-supplied entries where given. Later writes win, so caller entries override both the
 * default trigger source and the scene.
 */
package com.lanvano.easycash.models.marketmessage.requestparams;

import com.lanvano.easycash.models.ResourceLimitTriggerSource;
import com.lanvano.easycash.models.marketmessage.MarketScenePage;
import com.lanvano.supertoolkit.customtools.CollectionUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResourceV2RequestParams {

    public List<String> types;
    /**
     * Initialized here, which runs before any constructor body, so the map already exists when
     * makeSureDefaultTriggerSource is called.
     */
    public Map<String, Object> extraParams = new HashMap<>();

    public ResourceV2RequestParams(List<String> types) {
        this.types = types;
        makeSureDefaultTriggerSource();
    }

    /**
     * Adds triggerSource only when the key is absent, so a value already present is kept.
     */
    private void makeSureDefaultTriggerSource() {
        if (extraParams == null) {
            extraParams = new HashMap<>();
        }

        if (!extraParams.containsKey("triggerSource")) {
            extraParams.put("triggerSource", ResourceLimitTriggerSource.OTHER.name());
        }
    }

    public ResourceV2RequestParams(List<String> types, MarketScenePage scene) {
        this.types = types;
        makeSureDefaultTriggerSource();
        // scene must be non-null here, because name() is called on it directly.
        extraParams.put("scene", scene.name());
    }

    public ResourceV2RequestParams(List<String> types, Map<String, Object> extraParams) {
        this.types = types;
        makeSureDefaultTriggerSource();

        // Copied after the default is set, so a caller triggerSource replaces OTHER; an empty map
        // leaves only the default.
        if (!CollectionUtils.isEmpty(extraParams)) {
            this.extraParams.putAll(extraParams);
        }
    }

    public ResourceV2RequestParams(List<String> types, MarketScenePage scene, Map<String, Object> extraParams) {
        this.types = types;
        makeSureDefaultTriggerSource();

        if (scene != null) {
            this.extraParams.put("scene", scene.name());
        }

        // Example: scene S with extras {scene: T} ends with scene T, because putAll runs after the
        // scene put.
        if (!CollectionUtils.isEmpty(extraParams)) {
            this.extraParams.putAll(extraParams);
        }
    }
}

/*
 * Sends lender tracking events with extra properties: each method starts from the event's base
 * JSON, adds its own fields and logs through ThirdPartEventUtils under the event name, passing the
 * activity and fragment along.
 */
package com.almerix.lender.module.utils;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.almerix.lender.module.maintab.model.ProductsBean;
import com.almerix.lender.module.traderecord.model.DebtProductType;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;

import org.json.JSONObject;

public class SensorTrackEventUtil {

    public static void trackWithMarketPlace(Activity activity, Fragment fragment, SensorTrackEvent eventKey, String marketPlace) {
        try {
            final JSONObject jsonObject = eventKey.getTrackEventObj();
            // With org.json, a null marketPlace removes the key rather than storing null.
            jsonObject.put("mkt_place_id", marketPlace);
            ThirdPartEventUtils.logAlmerixEventWithParams(activity, fragment, eventKey.getEventName(), null, jsonObject);
        } catch (Exception e) {
            // Failures are caught and handed to DevUtil.throwIfDebug instead of propagating to the
            // caller.
            DevUtil.throwIfDebug(e);
        }
    }

    public static void logProductCommonEvent(Activity activity, Fragment fragment, SensorTrackEvent eventKey, @NonNull ProductsBean bean) {
        try {
            final JSONObject jsonObject = eventKey.getTrackEventObj();
            jsonObject.put("financing_product_id", bean.id);
            // The type code comes from DebtProductType's current state, not from the bean.
            jsonObject.put("financing_product_type", DebtProductType.getCurrentDebtProductTypeCode());
            ThirdPartEventUtils.logAlmerixEventWithParams(activity, fragment, eventKey.getEventName(), null, jsonObject);
        } catch (Exception e) {
            DevUtil.throwIfDebug(e);
        }
    }
}

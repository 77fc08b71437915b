/*
 * Response for app resource info that carries a list of back-button popups for the order page.
 * isSuccess adds body checks to the base result. Body.getBackButtonPopup then picks the popup to
 * use.
 */
package com.lanvano.easycash.models.response;

import androidx.annotation.Nullable;

import com.lanvano.easycash.models.NoProguard;
import com.lanvano.easycash.models.datiandlg.Detail;
import com.lanvano.idnbaselib.model.IdnBaseResult;
import com.lanvano.supertoolkit.customtools.CollectionUtils;

import java.io.Serializable;
import java.util.List;

@NoProguard
public class AppResourceInfoResponse extends IdnBaseResult {


    public Body body;

    @Override
    public boolean isSuccess() {
        return super.isSuccess()
                && body != null
                && body.appResourceInfo != null;
    }

    public class Body {
        public AppResourceInfo appResourceInfo;

        @Nullable
        public OrderPageBackButtonPopup getBackButtonPopup() {
            if (!CollectionUtils.isEmpty(appResourceInfo.orderPageBackButtonPopup)) {
                return appResourceInfo.orderPageBackButtonPopup.get(0);
            } else {
                return null;
            }
        }
    }

    public class AppResourceInfo implements Serializable {
        public List<OrderPageBackButtonPopup> orderPageBackButtonPopup;
    }

    public class OrderPageBackButtonPopup implements Serializable {
        public String resourceType;
        public int resourceId;
        public Detail detail;
    }
}

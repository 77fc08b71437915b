/*
 * Carries the server's pre-check of a mobile number: whether a password exists, the next page, and
 * the notification and SDK choices. isSuccess is true only when the base result succeeds and a
 * body is present.
 */
package com.lanvano.idnbaselib.model;

import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.caldevio.android.bananalibrary.models.NoProguard;

import java.io.Serializable;
import java.util.List;

@NoProguard
public class MobileNumberPreCheckResponse extends IdnBaseResult {

    @Override
    public boolean isSuccess() {
        return super.isSuccess() && body != null;
    }

    public Body body;

    @NoProguard
    public static class Body implements Serializable {

        public boolean hasPassword;
        public String nextPage;
        public String notifyType;//sdk配置类型 "WhatsApp、SMS"
        public boolean waOtpSDKEnable;
        public SdkType selectedSDKType;
        public List<SdkType> sdkTypeList;//sdk类型
        //是否展示营销协议弹窗
        public boolean showingMarketingProtocolPopup;
        public String ipRegisterProvider;
        public boolean needReadSmsCode;

        /**
         * The selected type wins. Otherwise the list is used only if it holds exactly one entry,
         * so a null, empty or two-item list gives null.
         */
        public SdkType jumpToSdkType(){
            if(selectedSDKType!=null) {
                return selectedSDKType;
            } else if(CollectionUtils.isEmpty(sdkTypeList)||sdkTypeList.size()!=1){
                return null;
            } else{
                return sdkTypeList.get(0);
            }
        }
    }

}

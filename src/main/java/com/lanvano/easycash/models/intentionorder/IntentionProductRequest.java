/*
 * Request that submits the chosen intention products together with the display strategy, scene,
 * payment method and credential, verification code and certificate info. It also carries optional
 * flags for another intention and for accepting a lower principal or a daily product. The short
 * constructor delegates to the full one with both acceptance flags null.
 */
package com.lanvano.easycash.models.intentionorder;

import androidx.annotation.Nullable;

import com.caldevio.android.bananalibrary.models.NoProguard;

import java.io.Serializable;
import java.util.List;

@NoProguard
public class IntentionProductRequest implements Serializable {

    public String displayStrategy;
    public List<IntentionProduct> intentionProductList;
    public String certificateInfo;

    /**
     * Boxed Boolean so that null stays distinct from false; the same holds for the two acceptance
     * flags below.
     */
    @Nullable
    public Boolean otherIntention;
    public String verificationCode;

    public String scene;
    public String paymentMethod;
    public String paymentCredentialId;

    public Boolean lowerPrincipalAcceptable;
    public Boolean dailyProductAcceptable;

    /**
     * Delegates to the full constructor with null for lowerPrincipalAcceptable and
     * dailyProductAcceptable, so both stay unset rather than false.
     */
    public IntentionProductRequest(String scene,
                                   String paymentMethod,
                                   String paymentCredentialId,
                                   String displayStrategy,
                                   List<IntentionProduct> intentionProductList,
                                   @Nullable Boolean otherIntention,
                                   @Nullable String verificationCode,
                                   @Nullable String certificateInfo) {
        this(scene, paymentMethod, paymentCredentialId, displayStrategy, intentionProductList, otherIntention, verificationCode, certificateInfo, null, null);
    }

    /**
     * Assigns each argument directly to its field; the product list reference is stored as given,
     * so later changes to that list show through this request.
     */
    public IntentionProductRequest(String scene,
                                   String paymentMethod,
                                   String paymentCredentialId,
                                   String displayStrategy,
                                   List<IntentionProduct> intentionProductList,
                                   @Nullable Boolean otherIntention,
                                   @Nullable String verificationCode,
                                   @Nullable String certificateInfo, Boolean lowerPrincipalAcceptable, Boolean dailyProductAcceptable) {
        this.scene = scene;
        this.paymentMethod = paymentMethod;
        this.paymentCredentialId = paymentCredentialId;
        this.displayStrategy = displayStrategy;
        this.intentionProductList = intentionProductList;
        this.otherIntention = otherIntention;
        this.lowerPrincipalAcceptable = lowerPrincipalAcceptable;
        this.dailyProductAcceptable = dailyProductAcceptable;

        this.certificateInfo = certificateInfo;
        this.verificationCode = verificationCode;
    }
}

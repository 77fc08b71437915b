/*
 * A home card title, given by type, together with its text. The constant names are lower camel
 * case, and any lookup by name must match that exact spelling.
 */
package com.almerix.lender.module.maintab.model;

import com.caldevio.android.bananalibrary.models.NoProguard;

import java.io.Serializable;

@NoProguard
public class CardTitleBean implements Serializable {
    @NoProguard
    public enum CardTitleType {
        guideCard,
        noviceProduct,
        product,
        buildConfidence,
        operationalData
    }

    public CardTitleType cardTitle;
    public String cardContent;
}

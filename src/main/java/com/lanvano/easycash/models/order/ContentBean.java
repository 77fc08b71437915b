package com.lanvano.easycash.models.order;

import java.io.Serializable;

/**
 * A division title shown above one instalment of the bill list (InstalmentListBody.indexToContentMap).
 */
public class ContentBean implements Serializable {
    public String title;
}

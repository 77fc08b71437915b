/*
 * Serializable holder for the scene and product id of a retain-dialog request, both kept as
 * strings.
 */
package com.lanvano.easycash.models.retaindialog;

import java.io.Serializable;

public class RetainDialogInfoFromH5 implements Serializable {

    //scene:场景 productId：产品id
    public String scene;
    public String productId;
}

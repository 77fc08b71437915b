/*
 * Serializable wrapper that carries a single business check result object.
 */
package com.lanvano.easycash.models.home;

import com.lanvano.idnbaselib.model.sign.BizCheckResultInfo;

import java.io.Serializable;

public class OrderInfo implements Serializable {
    public BizCheckResultInfo bizCheckInfo;
}

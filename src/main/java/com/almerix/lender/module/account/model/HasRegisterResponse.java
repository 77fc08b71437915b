/*
 * Response model whose whole body is one boolean, parsed beside the inherited result fields.
 */
package com.almerix.lender.module.account.model;

import com.lanvano.idnbaselib.model.IdnBaseResult;
import com.caldevio.android.bananalibrary.models.NoProguard;

@NoProguard
public class HasRegisterResponse extends IdnBaseResult {

    public boolean body;
}

/*
 * A response whose body is a list of SecureCheckAspect; it keeps the base success rule, so a null
 * list can still succeed.
 */
package com.lanvano.idnbaselib.model;

import com.lanvano.idnbaselib.account.secure.SecureCheckAspect;
import com.caldevio.android.bananalibrary.models.NoProguard;

import java.util.List;

@NoProguard
public class CashListResponse extends IdnBaseResult {
    public List<SecureCheckAspect> body;
}

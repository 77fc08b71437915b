/*
 * Carries a security check step: a content string and a list of SecureCheckAspect entries.
 * isSuccess is not overridden here, so body may be null.
 */
package com.lanvano.idnbaselib.model;

import com.lanvano.idnbaselib.account.secure.SecureCheckAspect;
import com.caldevio.android.bananalibrary.models.NoProguard;

import java.io.Serializable;
import java.util.List;

@NoProguard
public class SecureStepResponse extends IdnBaseResult {

    public Body body;

    @NoProguard
    public static class Body implements Serializable{

        //"PIN, PASSWORD"
        public String content;

        public List<SecureCheckAspect> aspects;
    }
}

/*
 * A response for choosing an account migration. It carries a masked identity number and name, a
 * description, and the texts for the migrate option and the keep-original option.
 */
package com.lanvano.idnbaselib.model;

import com.caldevio.android.bananalibrary.models.NoProguard;

import java.io.Serializable;

@NoProguard
public class ChooseMigrateResponse extends IdnBaseResult {

    public Body body;

    @NoProguard
    public static class Body implements Serializable {
        public String maskedIdentityNumber; //掩码的身份证号
        public String maskedName; //掩码的姓名
        public String content; //描述文案
        public String migrateTitle; //迁移标题
        public String migrateContent; //迁移文案
        public String keepOriginContent; //保留原账户的文案
    }

    @Override
    public boolean isSuccess() {
        // Success needs the base status code and a non-null body; each text field inside the body
        // may still be null.
        return super.isSuccess() && body != null;
    }
}

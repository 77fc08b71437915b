/*
 * Holds the real-name verification result: the status, the step it reached, and on failure a
 * message and the names of the fields that failed. isSuccess needs both the base success flag and
 * a non-null body.
 */
package com.almerix.lender.module.rdl.model;

import com.lanvano.idnbaselib.model.IdnBaseResult;
import com.caldevio.android.bananalibrary.models.NoProguard;

import java.io.Serializable;
import java.util.List;

@NoProguard
public class RealNameVerificationResponseV2 extends IdnBaseResult {
    public RealNameVerificationInfoV2 body;

    @Override
    public boolean isSuccess() {
        return super.isSuccess() & body != null;
    }

    @NoProguard
    public static class RealNameVerificationInfoV2 implements Serializable {
        //当前认证的状态
        public EKycStatus status;

        //当前认证的步骤
        public AuthStep authStep;

        //认证失败的时候错误消息
        public String errorMessage;

        //认证失败错误的字段
        public List<String> errorFields;
    }

    @NoProguard
    public enum EKycStatus {
        SUCCESS,
        FAILED,
        NEED_MODIFY
    }

    @NoProguard
    public enum AuthStep {
        UPLOAD_IDENTITY,//认证KTP
        UPLOAD_LIVING_INFO,//补充身份信息
    }

    /**
     * 认证失败错误的字段
     */
    @NoProguard
    public enum ErrorFields {
        IDENTITY_NUMBER,//身份证
        NAME,//姓名
        EMAIL,//邮箱
    }
}

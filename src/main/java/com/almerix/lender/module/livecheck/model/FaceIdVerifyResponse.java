/*
 * Gson-mapped data holder for a verify response: time used, request id and two nested Result
 * objects. The nested Thresholds class maps three float values whose JSON keys can't be Java field
 * names.
 */
package com.almerix.lender.module.livecheck.model;

import com.google.gson.annotations.SerializedName;
import com.caldevio.android.bananalibrary.models.NoProguard;

@NoProguard
public class FaceIdVerifyResponse {

    public int time_used;

    public String request_id;

    public Result result_faceid;

    public Result result_idcard;
    public class Result {
    }

    public class Thresholds {

        @SerializedName("1e-3")
        public float le_3;

        @SerializedName("1e-4")
        public float le_4;

        @SerializedName("1e-5")
        public float le_5;

    }
}

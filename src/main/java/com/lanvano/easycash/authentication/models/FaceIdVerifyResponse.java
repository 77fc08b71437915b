/*
 * Gson-mapped face-verification reply with a request id, a time value, two Result objects and a
 * nested Thresholds type of float fields.
 */
package com.lanvano.easycash.authentication.models;

import com.google.gson.annotations.SerializedName;
import com.caldevio.android.bananalibrary.models.NoProguard;

@NoProguard
public class FaceIdVerifyResponse {
    public String request_id;
    public int time_used;
    public Result result_idcard;
    public Result result_faceid;
    public class Thresholds
    {
        /**
         * These JSON keys begin with a digit, which a Java field name cannot, so the fields carry
         * le_ names.
         */
        @SerializedName("1e-3")
        public float le_3;
        @SerializedName("1e-4")
        public float le_4;
        @SerializedName("1e-5")
        public float le_5;
    }

    public class Result
    {
    }
}

/*
 * Target type for parsing a JSON object that has an imageBest string field.
 */
package com.lanvano.idnbaselib.model.live;

import com.caldevio.android.bananalibrary.models.NoProguard;

import java.io.Serializable;

@NoProguard
public class FaceImageResult implements Serializable {
    public String imageBest;
}

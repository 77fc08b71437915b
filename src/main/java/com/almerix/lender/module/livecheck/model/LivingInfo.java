/*
 * Data holder pairing a list of living image names with a delta string; the list starts out empty,
 * not null.
 */
package com.almerix.lender.module.livecheck.model;

import com.caldevio.android.bananalibrary.models.NoProguard;

import java.util.ArrayList;
import java.util.List;

@NoProguard
public class LivingInfo {
    public List<String> livingImageList = new ArrayList<>();
    public String delta;
}

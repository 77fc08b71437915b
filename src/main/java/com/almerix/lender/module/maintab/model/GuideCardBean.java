package com.almerix.lender.module.maintab.model;

import com.caldevio.android.bananalibrary.models.NoProguard;

import java.io.Serializable;

/**
 * Home guide card with its text, button, link and background. Its isFinished flag is read by
 * HomeResponse.Body.isNoviceGuideUnFinished.
 */
@NoProguard
public class GuideCardBean implements Serializable {
    public String cardContent, btnContent, linkUrl, backgroundUrl;
    public boolean isFinished;
}

/*
 * Tracks a scene's first-open and used flags plus a nullable scene name and nullable response
 * config body.
 */
package com.lanvano.easycash.models;

import androidx.annotation.Nullable;

import com.lanvano.easycash.models.response.SceneConfigResponse;

public class SceneConfig {
    public boolean isFirstOpenApp;
    public boolean isUsed;
    @Nullable
    public String alScene;
    @Nullable
    public SceneConfigResponse.Body config;
}

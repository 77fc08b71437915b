/*
 * Immutable model for a backup-host payload: an experiment result string plus a list of HostData,
 * with Gson mapping the JSON keys named in the annotations onto the two fields.
 */
package com.caldevio.android.networklib.domain.model;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class DomainList implements Serializable {
    @SerializedName("experimentResult")
    private final String experimentResult;

    @SerializedName("backupHostList")
    private final List<HostData> backupHostList;

    public DomainList(String experimentResult, List<HostData> backupHostList) {
        this.experimentResult = experimentResult;
        this.backupHostList = backupHostList;
    }

    /**
     * Returns the stored list itself, which may be null, so callers share it and can change it.
     */
    public List<HostData> getBackupHostList() {
        return backupHostList;
    }

    public String getExperimentResult() {
        return experimentResult;
    }

    @NonNull
    @Override
    public String toString() {
        return "DomainList{" +
                "experimentResult='" + experimentResult + '\'' +
                ", backupHostList=" + backupHostList +
                '}';
    }
}

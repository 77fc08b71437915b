/*
 * Serializable holder of a resource type and id, with a detail that is always typed as
 * CompleteInformationDetail.
 */
package com.lanvano.easycash.models.marketmessage;

import androidx.annotation.Keep;

import com.lanvano.easycash.models.home.CompleteInformationDetail;

import java.io.Serializable;

@Keep
public class ResourceH5CollectInfo  implements Serializable{

    public String resourceType,resourceId;
    public CompleteInformationDetail detail;

}

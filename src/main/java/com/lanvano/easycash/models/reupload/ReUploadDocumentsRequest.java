/*
 * Serializable request body carrying the ReUploadDocumentsInfo entries that are sent together.
 */
package com.lanvano.easycash.models.reupload;

import java.io.Serializable;
import java.util.List;

public class ReUploadDocumentsRequest implements Serializable {

    public List<ReUploadDocumentsInfo> documents;
}

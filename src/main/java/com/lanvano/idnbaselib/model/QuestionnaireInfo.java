/*
 * Holds one user questionnaire entry: ids, created and updated times, the related type and id,
 * status, value and event type.
 */
package com.lanvano.idnbaselib.model;

import com.caldevio.android.bananalibrary.models.NoProguard;

import java.io.Serializable;

@NoProguard
public class QuestionnaireInfo implements Serializable {

  public long id;
  public long timeCreated;
  public long timeUpdated;
  public String relatedType;
  public String status;
  public long relatedId;
  public String value;
  public long questionnaireId;
  public String eventType;
}

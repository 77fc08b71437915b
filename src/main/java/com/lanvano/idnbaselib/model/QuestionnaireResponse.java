/*
 * Wraps a user questionnaire. isSuccess needs a body, but the userQuestionnaire inside it may
 * still be null.
 */
package com.lanvano.idnbaselib.model;

import com.caldevio.android.bananalibrary.models.NoProguard;

@NoProguard
public class QuestionnaireResponse extends IdnBaseResult {

  @Override
  public boolean isSuccess() {
    return super.isSuccess() && body != null;
  }

  public QuestionnaireBean body;

  @NoProguard
  public class QuestionnaireBean {

    public QuestionnaireInfo userQuestionnaire;
  }
}

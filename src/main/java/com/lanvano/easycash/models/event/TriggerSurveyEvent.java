/*
 * Event object carrying a satisfaction-survey scene; the constructor stores the scene reference
 * unchanged, null included.
 */
package com.lanvano.easycash.models.event;

import com.lanvano.easycash.models.survey.UserSatisfactionSurveyScene;

public class TriggerSurveyEvent {

    public UserSatisfactionSurveyScene scene;

    public TriggerSurveyEvent(UserSatisfactionSurveyScene scene) {
        this.scene = scene;
    }
}

/*
 * Pairs trigger option keys with the follow-up questions that Question.reprocessing attaches to
 * those options.
 */
package com.lanvano.easycash.models;

import java.io.Serializable;
import java.util.List;

public class RelationQuestion implements Serializable {
    public List<String> triggerOptionKeys;
    public List<Question> questions;
}

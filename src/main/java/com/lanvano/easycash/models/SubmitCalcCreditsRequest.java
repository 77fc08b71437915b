/*
 * Serializable holder of a single flag, submitFromUser, which defaults to false.
 */
package com.lanvano.easycash.models;

import java.io.Serializable;

public class SubmitCalcCreditsRequest implements Serializable {

    public boolean submitFromUser;

}

/*
 * Response whose body is a list of labels, with no extra success check.
 */
package com.lanvano.easycash.models.response;

import com.lanvano.easycash.models.LabelBean;
import com.lanvano.idnbaselib.model.IdnBaseResult;

import java.util.ArrayList;

public class LoanUseResponse extends IdnBaseResult {

    public ArrayList<LabelBean> body;

}

/*
 * Income source options as a LabelBean list, with the inherited success check unchanged.
 */
package com.lanvano.easycash.models.response;

import com.lanvano.easycash.models.LabelBean;
import com.lanvano.idnbaselib.model.IdnBaseResult;

import java.util.ArrayList;

public class SourceOfIncomeResponse extends IdnBaseResult {

    public ArrayList<LabelBean> body;
}

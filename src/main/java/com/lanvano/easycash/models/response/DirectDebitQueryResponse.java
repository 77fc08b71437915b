/*
 * Response whose body is the direct-debit bank data; isSuccess is not overridden.
 */
package com.lanvano.easycash.models.response;

import com.lanvano.idnbaselib.model.IdnBaseResult;

public class DirectDebitQueryResponse extends IdnBaseResult {
    public DirectDebitBankBean body;
}

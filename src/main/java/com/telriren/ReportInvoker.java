/*
 * Turns a black-box string and a data class into a ReportResult.
 */
package com.telriren;

public interface ReportInvoker {

    ReportResult invoke(String blackBox, Class<?> dataClass) throws SignException;

}

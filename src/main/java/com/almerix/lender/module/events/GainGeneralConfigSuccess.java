/*
 * Empty class with no state; only its type carries any meaning.
 */
package com.almerix.lender.module.events;

public class GainGeneralConfigSuccess {
}

/*
 * Empty class with no fields; only its type carries any meaning.
 */
package com.almerix.lender.module.events;

public class CloseSignEvent {

}

/*
 * Has no fields or methods, so its type is its whole content.
 */
package com.almerix.lender.module.events;

public class EventTopUpSuccess {
}

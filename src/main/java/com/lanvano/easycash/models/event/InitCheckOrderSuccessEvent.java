/*
 * Empty marker event; receivers react to its type, since it holds no fields.
 */
package com.lanvano.easycash.models.event;

public class InitCheckOrderSuccessEvent {
}

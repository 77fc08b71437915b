/*
 * Empty event type; posting an instance is the whole message, with no data attached.
 */
package com.lanvano.easycash.models.event;

public class GainGeneralConfigSuccess {
}

/*
 * Holds two size values as strings, one per uploaded ID-image kind, with no parsing.
 */
package com.lanvano.easycash.models;

public class UploadImageCompressionSize {
    public String id_card;
    public String hand_held_id_card;
}

/*
 * Generic interface with no methods; ExtraDataAdapter uses OnItemClickListener, not this type.
 */
package com.lanvano.easycash.authentication.tongduncollection;

interface ItemClickListener<T> {

}

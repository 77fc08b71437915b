/*
 * Empty nested Type and Event interfaces group web event constants.
 */
package com.lanvano.easycash.business.webevent;

public interface WebEventConstant {
  interface Type {

  }

  interface Event {

  }
}

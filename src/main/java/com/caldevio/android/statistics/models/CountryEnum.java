/*
 * Country codes; StatisticsConfig.setCountry stores the chosen constant's name.
 */
package com.caldevio.android.statistics.models;

/**
 * 国家枚举
 */
public enum CountryEnum {
  CN,
  IDN,
  BRA,
  INDIA,
  PHI,
  MEX,
  POL,
  THA
}

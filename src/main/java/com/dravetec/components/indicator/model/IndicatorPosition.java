/*
 * Two placement choices for an indicator: DEFAULT or BOTTOM.
 */
package com.dravetec.components.indicator.model;

public enum IndicatorPosition {
  DEFAULT,
  BOTTOM
}

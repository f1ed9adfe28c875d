package com.dravetec.components.cta.model;

import com.dravetec.components.icon.model.IconModel;

/**
 * What a call-to-action shows: its action icon, and whether its content is HD-dashed (then its
 * badge shows that icon with the HD caption). Being final, it cannot be subclassed.
 */
public final class CtaModel {
  private final boolean isHdDashed;
  private final IconModel ctaActionIcon;

  public CtaModel(boolean isHdDashed, IconModel ctaActionIcon) {
    this.isHdDashed = isHdDashed;
    this.ctaActionIcon = ctaActionIcon;
  }

  public boolean isHdDashed() {
    return isHdDashed;
  }

  public IconModel getCtaActionIcon() {
    return ctaActionIcon;
  }
}

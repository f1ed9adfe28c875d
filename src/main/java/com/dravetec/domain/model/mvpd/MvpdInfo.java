/*
 * Immutable holder of one MVPD's id, name, brand status, enabled flag, logo URL and default or
 * hidden flags, all set once by the constructor. The constructor takes id first, which differs
 * from the order the fields are declared in. isDefault and isHidden have no getters and are read
 * through their public fields.
 */
package com.dravetec.domain.model.mvpd;

public final class MvpdInfo {

  public final String name;
  public final MvpdBrandInfo status;
  /**
   * Boxed Boolean, so it can be null as well as true or false; unboxing a null value throws.
   */
  public final Boolean enabled;
  public final String id;
  public final String logoUrl;
  public final boolean isDefault;
  public final boolean isHidden;
  public MvpdInfo(final String id, final String name, final MvpdBrandInfo status, final Boolean enabled, final String logoUrl, final boolean isDefault, final boolean isHidden) {
    this.id = id;
    this.name = name;
    this.status = status;
    this.enabled = enabled;
    this.logoUrl = logoUrl;
    this.isDefault = isDefault;
    this.isHidden = isHidden;
  }

  public String getName() {
    return this.name;
  }

  public MvpdBrandInfo getStatus() {
    return this.status;
  }

  public Boolean getEnabled() {
    return this.enabled;
  }

  public String getId() {
    return this.id;
  }

  public String getLogoUrl() {
    return this.logoUrl;
  }
}

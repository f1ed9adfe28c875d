package com.dravetec.components.network_badge;

import androidx.lifecycle.LiveData;

import com.dravetec.components.network_badge.model.NetworkBadgeModel;

/**
 * Network badge state.
 */
public interface NetworkBadgeStatus {

  /**
   * Set show/hide behavior of the badge.
   *
   * @param visibility Show/hide the badge
   *
   * @see #getVisible()
   */
  void setVisible(boolean visibility);

  /**
   * Observable visibility of the badge.
   *
   * @see #setVisible(boolean)
   */
  LiveData<Boolean> getVisible();

  /**
   * Badge model.
   *
   * @return Badge model.
   */
  NetworkBadgeModel getModel();
}

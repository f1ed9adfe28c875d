/*
 * Builds a SubscriptionTitles from nine title keys read from AmcnResources, putting an empty
 * string wherever resources is null or a key yields null.
 */
package com.dravetec.compose_layout.subscription.model;

import com.dravetec.core.message.AmcnResources;

public final class SubscriptionTitlesFactory {
  /**
   * Extract subscription titles as SubscriptionTitles from AmcnResources.
   *
   * @param resources application m15 resources
   *
   * @return Titles with the extracted texts or empty strings.
   */
  public static final SubscriptionTitles createTitles(AmcnResources resources) {
    // The constructor takes nine strings by position, so the keys must stay in this order: expiry,
    // renewal, billed-through and manage, then the five store labels. A null resources skips every
    // lookup and gives nine empty strings.
    return new SubscriptionTitles(
        orEmpty(resources != null
            ? resources.getTitleM15("subscription_expires")
            : null),
        orEmpty(resources != null
            ? resources.getTitleM15("subscription_renews")
            : null),
        orEmpty(resources != null
            ? resources.getTitleM15("subscription_billed_through")
            : null),
        orEmpty(resources != null
            ? resources.getTitleM15("subscription_manage")
            : null),
        orEmpty(resources != null
            ? resources.getTitleM15("subscription_store_apple")
            : null),
        orEmpty(resources != null
            ? resources.getTitleM15("subscription_store_google")
            : null),
        orEmpty(resources != null
            ? resources.getTitleM15("subscription_store_amazon")
            : null),
        orEmpty(resources != null
            ? resources.getTitleM15("subscription_store_roku")
            : null),
        orEmpty(resources != null
            ? resources.getTitleM15("subscription_store_stripe")
            : null)
    );
  }

  /**
   * Maps null to an empty string and passes any other value through, including blank ones.
   */
  private static String orEmpty(String value) {
    return value == null ? "" : value;
  }
}

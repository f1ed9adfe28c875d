/*
 * Five store constants, each holding a fixed lowercase name string that getName returns unchanged.
 */
package com.dravetec.compose_layout.subscription.mappings;

public enum SubscriptionStore {
  APPLE_STORE("apple"),
  GOOGLE_STORE("google"),
  AMAZON_STORE("amazon"),
  ROKU_STORE("roku"),
  STRIPE_STORE("stripe");

  private final String storeName;

  SubscriptionStore(String name) {
    this.storeName = name;
  }

  public final String getName() {
    return this.storeName;
  }
}

// Stand-in for the OneTrust headless SDK (not served by any registry): consent UI events.
package com.lansano.otpublishers.headless.Public;

public abstract class OTEventListener {
    public void onShowBanner() {}

    public void onHideBanner() {}

    public void onBannerClickedAcceptAll() {}

    public void onBannerClickedRejectAll() {}

    public void onShowPreferenceCenter() {}

    public void onHidePreferenceCenter() {}

    public void onPreferenceCenterAcceptAll() {}

    public void onPreferenceCenterRejectAll() {}

    public void onPreferenceCenterConfirmChoices() {}

    public void onShowVendorList() {}

    public void onHideVendorList() {}

    public void onVendorConfirmChoices() {}

    public void allSDKViewsDismissed(String interactionType) {}

    public void onPreferenceCenterPurposeConsentChanged(String purposeId, int status) {}

    public void onPreferenceCenterPurposeLegitimateInterestChanged(String purposeId, int status) {}

    public void onVendorListVendorConsentChanged(String vendorId, int status) {}

    public void onVendorListVendorLegitimateInterestChanged(String vendorId, int status) {}
}

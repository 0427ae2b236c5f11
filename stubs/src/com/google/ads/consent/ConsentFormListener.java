/*
 * Stand-in for Google's ad-consent SDK (an ad service, not rebuilt here).
 */
package com.google.ads.consent;

/** Told how loading and showing a consent form went. */
public interface ConsentFormListener {
    void onConsentFormLoaded();

    void onConsentFormOpened();

    void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree);

    void onConsentFormError(String errorDescription);
}

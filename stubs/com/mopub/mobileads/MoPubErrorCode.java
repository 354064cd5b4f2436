// Stand-in for the MoPub SDK's MoPubErrorCode (not served by any registry): why an ad failed.
package com.mopub.mobileads;

/**
 * Unlike MoPub's, this enum has no constants.
 */
public enum MoPubErrorCode {
}

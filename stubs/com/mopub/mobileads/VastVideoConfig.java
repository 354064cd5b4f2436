// Stand-in for the MoPub SDK's VastVideoConfig (not served by any registry): where a video ad's
// media file was saved on disk.
package com.mopub.mobileads;

public class VastVideoConfig {
    private String diskMediaFileUrl;

    public String getDiskMediaFileUrl() {
        // Never set in this stub, so this always returns null; MoPub's config has a setter for it.
        return diskMediaFileUrl;
    }
}

/*
 * Groups three sub-settings bound from the keys in, smartads and reward; each one is null when its
 * key is absent.
 */
package app.model.network.config.among;

import com.google.gson.annotations.SerializedName;

public class AmongConfig {

    @SerializedName("in")
    public InAppConfig inApp;

    @SerializedName("smartads")
    public SmartAdsConfig smartAds;

    @SerializedName("reward")
    public RewardConfig reward;
}

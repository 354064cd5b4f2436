/*
 * Mutable native ad settings; layoutId -1 is what NativeAdLayout.setStyles treats as unset.
 */
package app.ads.nativestyle;

public class AdStyle {
    public AdSize size = AdSize.Medium;
    public AdTheme theme = AdTheme.Light;
    public AdPlacement place = AdPlacement.Normal;
    public int backgroundColor;
    public int layoutId = -1;
}

/*
 * Base LinearLayout for native ad views that settles an AdStyle before any subclass builds its
 * content. The programmatic constructor uses a given style, or falls back to medium size, light
 * theme and the light background color. The XML constructor reads size, theme, placement, custom
 * layout and color from the SmartAdsAttrs attributes. Both constructors also cache the inflater
 * and the PrefsHelper singleton for subclasses; adLoader is not assigned here.
 */
package app.ads.nativestyle;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import app.callbacks.AdLoader;
import app.util.PrefsHelper;
import com.dranofen.fakecall2020.R;

public abstract class BaseNativeAdView extends LinearLayout {
    public AdStyle style;
    public LayoutInflater inflater;
    public PrefsHelper adPrefs;
    public AdLoader adLoader;
    public Context context;

    /**
     * A null adStyle gets a fresh default whose backgroundColor is set explicitly, because AdStyle
     * leaves that field at 0.
     */
    public BaseNativeAdView(Context context, AdStyle adStyle) {
        super(context);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        adPrefs = PrefsHelper.getInstance(context);
        if(adStyle != null){
            this.style = adStyle;
        }else {
            this.style = new AdStyle();
            this.style.layoutId = -1;
            this.style.size = AdSize.Medium;
            this.style.theme = AdTheme.Light;
            this.style.backgroundColor = getContext().getResources().getColor(R.color.native_bg_color_light);
        }
    }

    /**
     * attrs is null when the view is built without XML, which gives the same defaults as the other
     * constructor, with placement Normal.
     */
    public BaseNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        adPrefs = PrefsHelper.getInstance(context);
        this.style = new AdStyle();
        if(attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SmartAdsAttrs);
             // Missing attributes default to 1 (Medium) and 0 (Light); any other stored value
             // makes fromValue throw.
             this.style.size = AdSize.fromValue(a.getInt(R.styleable.SmartAdsAttrs_sm_adsSize, 1));
             this.style.theme = AdTheme.fromValue(a.getInt(R.styleable.SmartAdsAttrs_sm_theme, 0));
            AdPlacement[] values = AdPlacement.values();
            for (AdPlacement v:values) {
                // The placement attribute is read again for each constant. The first match sets
                // place and the rest of the style and returns early, so code after the loop runs
                // only when nothing matched.
                if(v.value == a.getInt(R.styleable.SmartAdsAttrs_sm_adsPlace, 0)){
                    this.style.place = v;
                    this.style.layoutId = a.getResourceId(R.styleable.SmartAdsAttrs_sm_small_ads_layout, -1);
                    // An explicit sm_color wins; otherwise the theme picks the color, e.g. Dark
                    // gives native_bg_color_dark.
                    if(a.hasValue(R.styleable.SmartAdsAttrs_sm_color)){
                        this.style.backgroundColor = a.getColor(R.styleable.SmartAdsAttrs_sm_color,getContext().getResources()
                                .getColor(R.color.native_bg_color_light));
                    }else {
                        if (this.style.theme == AdTheme.Dark) {
                            this.style.backgroundColor = getContext().getResources().getColor(R.color.native_bg_color_dark);
                        } else {
                            this.style.backgroundColor = getContext().getResources().getColor(R.color.native_bg_color_light);
                        }
                    }
                    a.recycle();
                    return;
                }
            }
            // Reached only when sm_adsPlace is not 0, 1 or 2.
            throw new IllegalArgumentException();
        }else{
            this.style.size = AdSize.Medium;
            this.style.theme = AdTheme.Light;
            this.style.place = AdPlacement.Normal;
            this.style.backgroundColor = getContext().getResources().getColor(R.color.native_bg_color_light);
            this.style.layoutId = -1;
        }
    }
}

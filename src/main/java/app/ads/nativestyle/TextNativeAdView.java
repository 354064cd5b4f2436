/*
 * Abstract native ad view that recolors the standard text views of an inflated ad layout to match
 * the theme in the style resolved by BaseNativeAdView.
 */
package app.ads.nativestyle;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dranofen.fakecall2020.R;

public abstract class TextNativeAdView extends BaseNativeAdView {
    /**
     * Medium layout by default; the field is public and non-final, so it can be pointed at another
     * layout resource.
     */
    public int layoutRes = R.layout.native_layout_medium;

    public TextNativeAdView(Context context, AdStyle adStyle) {
        super(context, adStyle);
    }
    /**
     * root must contain the primary, sponsored label, secondary and cta views, because they are
     * used without null checks; only the body view may be missing.
     */
    public void applyTextColors(View root){
        TextView headlineTv = root.findViewById(R.id.primary);
        TextView sponsoredLabel = root.findViewById(R.id.native_ad_sponsored_label);
        TextView advertiser = root.findViewById(R.id.secondary);
        TextView cta = root.findViewById(R.id.cta);
        TextView body = root.findViewById(R.id.body);



        // Every theme other than Light, which here means Dark, takes the dark palette.
        if (style.theme == AdTheme.Light) {
            headlineTv.setTextColor(getContext().getResources().getColor(R.color.native_text_title_light));
            advertiser.setTextColor(getContext().getResources().getColor(R.color.native_text_title_2_light));
            sponsoredLabel.setTextColor(getContext().getResources().getColor(R.color.native_text_sponsored_light));
            cta.setTextColor(getContext().getResources().getColor(R.color.native_cta_text_color_light));
            if (body != null) {
                body.setTextColor(getContext().getResources().getColor(R.color.native_text_body_light));
            }
        } else {
            headlineTv.setTextColor(getContext().getResources().getColor(R.color.native_text_title_dark));
            advertiser.setTextColor(getContext().getResources().getColor(R.color.native_text_title_2_dark));
            sponsoredLabel.setTextColor(getContext().getResources().getColor(R.color.native_text_sponsored_dark));
            cta.setTextColor(getContext().getResources().getColor(R.color.native_cta_text_color_dark));
            if (body != null) {
                body.setTextColor(getContext().getResources().getColor(R.color.native_text_body_dark));
            }
        }


    }
}

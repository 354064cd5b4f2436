/*
 * FrameLayout that hosts a Google Mobile Ads UnifiedNativeAdView built from a given layout
 * resource and binds one UnifiedNativeAd to it. The constructor inflates the layout into the ad
 * view, looks up the text, rating, icon and call-to-action views by id, and puts a new MediaView
 * into the media container when the layout has one. setNativeAd copies the ad's assets into those
 * views and registers each with the ad view before attaching the ad. setStyles recolors the text
 * for the theme. Both methods rely on the views found in the constructor.
 */
package app.ads.nativeview;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import app.ads.nativestyle.AdStyle;
import app.ads.nativestyle.AdTheme;

import com.dranofen.fakecall2020.R;

public class NativeAdLayout extends FrameLayout {
    public AdConfigHolder config;
    public AdStyle style;
    public Context context;
    public UnifiedNativeAdView adView;

    public int layoutRes;

    public MediaView mediaView;
    public TextView headlineView;
    public TextView sponsoredLabel;
    public TextView storeView;
    public TextView bodyView;
    public RatingBar ratingBar;
    public View iconContainer;
    public TextView ctaView;
    public ImageView iconView;




    public NativeAdLayout(Context context, AdStyle style, int layoutRes) {
        super(context);
        this.context = context;
        this.layoutRes = layoutRes;

        this.style = style;

        adView = new UnifiedNativeAdView(context);

        // The adaptive medium layout fills the parent in both directions; every other layout wraps
        // its height.
        if (layoutRes == R.layout.native_layout_medium_adaptive) {
            addView(adView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            addView(adView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true the layout becomes a child of adView, so the findViewById calls
        // below search inside it.
        inflater.inflate(layoutRes,adView,true);

        headlineView = adView.findViewById(R.id.primary);

        sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        // The sponsored label is hidden for every ad, and nothing here shows it again.
        sponsoredLabel.setVisibility(GONE);


        storeView= adView.findViewById(R.id.secondary);
        // bodyView may be null in layouts without a body, and later code checks for that. The
        // rating bar, icon container, CTA and secondary views are used without checks, so the
        // layout must provide them.
        bodyView = adView.findViewById(R.id.body);
        ratingBar = adView.findViewById(R.id.ratingBar);
        iconContainer = adView.findViewById(R.id.myLayoutIconContainer);

        ctaView = adView.findViewById(R.id.cta);
        iconView = adView.findViewById(R.id.native_ad_icon_image);

        // Outline clipping, available from Lollipop, trims the icon to the shape of the
        // container's background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            iconContainer.setClipToOutline(true);
        }


        RelativeLayout mediaViewContainer = adView.findViewById(R.id.myLayoutMediaViewContainer);
        // Without a media container, mediaView stays null and setNativeAd registers that null.
        if (mediaViewContainer != null) {
            mediaViewContainer.removeAllViews();

            mediaView = new MediaView(context);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );

            mediaViewContainer.addView(mediaView, layoutParams);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * The secondary line shows one source, chosen in order: the store, then the advertiser, then
     * the price. The chosen text view is registered under the matching asset role.
     */
    public void setNativeAd(UnifiedNativeAd nativeAd) {
        String store = nativeAd.getStore();
        String advertiser = nativeAd.getAdvertiser();
        String headline = nativeAd.getHeadline();
        String body = nativeAd.getBody();
        String cta = nativeAd.getCallToAction();
        Double starRating = nativeAd.getStarRating();
        NativeAd.Image icon = nativeAd.getIcon();
        String price = nativeAd.getPrice();

        adView.setCallToActionView(ctaView);
        adView.setHeadlineView(headlineView);
        adView.setMediaView(mediaView);
        storeView.setVisibility(View.VISIBLE);
        String tmpstore = nativeAd.getStore();
        String tmpAdv = nativeAd.getAdvertiser();
        // The store is used only when it is set and the advertiser is empty; e.g. store "S" with
        // advertiser "A" falls through to the advertiser branch.
        boolean isStoreAvailable = !TextUtils.isEmpty(tmpstore) && TextUtils.isEmpty(tmpAdv);
        if(isStoreAvailable){
            adView.setStoreView(storeView);
        }
        else if(!TextUtils.isEmpty(advertiser)){
            store = advertiser;
            adView.setAdvertiserView(storeView);
        }
        else if (!TextUtils.isEmpty(price)) {
            store = price;
            adView.setPriceView(storeView);
        } else {
            // With none of the three, the secondary line stays visible but blank, and no asset
            // role is registered for it.
            store = "";
        }

        headlineView.setText(headline);
        ctaView.setText(cta);

        //  Show the star rating if available.
        if (starRating != null && starRating > 0) {
            // A null or zero rating hides the bar and leaves it unregistered; 4.5 is shown as 4.5f
            // stars.
            ratingBar.setVisibility(VISIBLE);
            ratingBar.setRating(starRating.floatValue());
            adView.setStarRatingView(ratingBar);
        }else {
            ratingBar.setVisibility(GONE);

        }
        storeView.setText(store);
        storeView.setVisibility(View.VISIBLE);


        // A missing icon hides the whole container, not only the image.
        if (icon != null) {
            iconContainer.setVisibility(VISIBLE);
            iconView.setImageDrawable(icon.getDrawable());

        } else {
            iconContainer.setVisibility(GONE);
        }


        if (bodyView != null) {
            bodyView.setText(body);
            adView.setBodyView(bodyView);
        }

        // The ad is attached last, after every asset view has been registered.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Applies the theme's text colors only when style.layoutId is -1, so a custom layout keeps its
     * own colors. The layoutId comes from the constructor's style, but the theme comes from
     * config.style, so config and its style must be non-null.
     */
    public void setStyles(AdConfigHolder config){
        this.config = config;

        if(style.layoutId == -1) {
            if (config.style.theme == AdTheme.Light) {

                this.headlineView.setTextColor(context.getResources().getColor(R.color.native_text_title_light));
                if(bodyView!= null)
                    this.bodyView.setTextColor(context.getResources().getColor(R.color.native_text_body_light));
                this.storeView.setTextColor(context.getResources().getColor(R.color.native_text_title_2_light));
                this.ctaView.setTextColor(context.getResources().getColor(R.color.native_cta_text_color_light));
           }
            else{
                this.headlineView.setTextColor(context.getResources().getColor(R.color.native_text_title_dark));
                if(bodyView!= null)
                    this.bodyView.setTextColor(context.getResources().getColor(R.color.native_text_body_dark));
                storeView.setTextColor(context.getResources().getColor(R.color.native_text_title_2_dark));
                this.ctaView.setTextColor(context.getResources().getColor(R.color.native_cta_text_color_dark));
            }
        }
        invalidate();
        requestLayout();

    }
}

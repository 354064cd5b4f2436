/*
 * Handles a successful image load. The bitmap is first stored in the loader's cache under the key.
 * The batched request waiting on that key is then taken out of the in-flight map and given the
 * bitmap, and batchResponse delivers it.
 */
package app.volley.image;

import android.graphics.Bitmap;

import com.mopub.volley.Response;
import com.mopub.volley.toolbox.ImageLoader;

/**
 * Bitmap loading listener, which is invoked when loading succeeds.
 */
public class BitmapLoadListener implements Response.Listener<Bitmap> {

    public final ImageLoader loader;
    public final String cacheKey;

    public BitmapLoadListener(ImageLoader loader, String cacheKey) {
        this.loader = loader;
        this.cacheKey = cacheKey;
    }

    @Override
    public void onResponse(Bitmap response) {
        loader.cache.putBitmap(cacheKey, response);
        ImageLoader.BatchedImageRequest pending = loader.inFlightRequests.remove(cacheKey);
        // With no batch in flight for the key, only the cache is updated.
        if (pending != null) {
            pending.responseBitmap = response;
            loader.batchResponse(cacheKey, pending);
        }
    }
}

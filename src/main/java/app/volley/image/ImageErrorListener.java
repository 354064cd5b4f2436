/*
 * Handles a failed image load. The batched request for the key is taken out of the in-flight map
 * and given the error, and batchResponse delivers it. Nothing is put in the cache on this path.
 */
package app.volley.image;

import com.mopub.volley.Response;
import com.mopub.volley.VolleyError;
import com.mopub.volley.toolbox.ImageLoader;

/**
 * Bitmap loading error listener, which is invoked when loading fails.
 */
public class ImageErrorListener implements Response.ErrorListener {

    public final ImageLoader loader;
    public final String cacheKey;

    public ImageErrorListener(ImageLoader loader, String cacheKey) {
        this.loader = loader;
        this.cacheKey = cacheKey;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ImageLoader.BatchedImageRequest pending = loader.inFlightRequests.remove(cacheKey);
        // With no batch in flight for the key, the error is dropped.
        if (pending != null) {
            pending.setError(error);
            loader.batchResponse(cacheKey, pending);
        }
    }
}

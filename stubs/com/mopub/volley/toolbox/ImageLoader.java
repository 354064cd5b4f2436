// Stand-in for the Volley copy inside the MoPub SDK (not served by any registry): loads images,
// caches them and tells every caller that waits on the same key.
package com.mopub.volley.toolbox;

import android.graphics.Bitmap;

import com.mopub.volley.Response;
import com.mopub.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ImageLoader {
    public interface ImageCache {
        void putBitmap(String url, Bitmap bitmap);
    }

    public interface ImageListener extends Response.ErrorListener {
        void onResponse(Bitmap bitmap);
    }

    /** The bitmap cache. */
    public ImageCache cache;
    /** The loads in flight, by cache key. */
    public final HashMap<String, BatchedImageRequest> inFlightRequests = new HashMap<>();

    /** Tells each listener of the batch its result. */
    public void batchResponse(String cacheKey, BatchedImageRequest batch) {
        for (ImageListener listener : batch.listeners) {
            if (batch.error != null) {
                listener.onErrorResponse(batch.error);
            } else {
                listener.onResponse(batch.responseBitmap);
            }
        }
    }

    /** The callers waiting on one load. */
    public static class BatchedImageRequest {
        public final List<ImageListener> listeners = new ArrayList<>();
        public Bitmap responseBitmap;
        private VolleyError error;

        public void setError(VolleyError error) {
            this.error = error;
        }
    }
}

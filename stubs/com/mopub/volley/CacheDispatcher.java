// Stand-in for the Volley copy inside the MoPub SDK (not served by any registry): hands requests
// that missed the cache on to the network queue.
package com.mopub.volley;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class CacheDispatcher {
    /** The network queue. */
    public final BlockingQueue<Request<?>> networkQueue = new LinkedBlockingQueue<>();
}

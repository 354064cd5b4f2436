/*
 * Hands one request to the dispatcher's network queue when run. If the thread is interrupted
 * during put, the request is not queued.
 */
package app.volley.cache;

import com.mopub.volley.CacheDispatcher;
import com.mopub.volley.Request;

/**
 * Puts a request into the dispatcher's queue.
 */
public class CachePutTask implements Runnable {

    public final Request<?> request;
    public final CacheDispatcher dispatcher;

    public CachePutTask(CacheDispatcher dispatcher, Request<?> request) {
        this.dispatcher = dispatcher;
        this.request = request;
    }

    @Override
    public void run() {
        try {
            dispatcher.networkQueue.put(request);
        } catch (InterruptedException e) {
            // Catching the exception clears the interrupt status, so it is set again for code
            // further up the thread.
            Thread.currentThread().interrupt();
        }
    }
}

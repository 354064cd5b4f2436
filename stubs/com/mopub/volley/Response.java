// Stand-in for the Volley copy inside the MoPub SDK (not served by any registry): the listeners a
// request's result or error goes to.
package com.mopub.volley;

public class Response<T> {
    public interface Listener<T> {
        void onResponse(T response);
    }

    public interface ErrorListener {
        void onErrorResponse(VolleyError error);
    }
}

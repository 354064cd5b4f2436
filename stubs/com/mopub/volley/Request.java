// Stand-in for the Volley copy inside the MoPub SDK (not served by any registry): a network request.
package com.mopub.volley;

public abstract class Request<T> {
}

// Stand-in for the Volley copy inside the MoPub SDK (not served by any registry): a failed request.
package com.mopub.volley;

public class VolleyError extends Exception {
}

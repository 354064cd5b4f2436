/*
 * Mutable holder for one OkHttpClient reference, which is null until a caller assigns it.
 */
package app.model.network;

import okhttp3.OkHttpClient;

public class ClientHolder {
    public OkHttpClient client;
}

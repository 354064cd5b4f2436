package app.data.remote.api;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The more-apps service's client. Its address is a setting: the system property
 * "apps.service.url", this machine when unset.
 */
public final class ApiClient {
    private static ApiClient instance;

    public final AppsApi api;

    private ApiClient(String baseUrl) {
        api = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(AppsApi.class);
    }

    /**
     * Synchronized so two first callers cannot build two clients.
     */
    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            // Read only on the first call; later changes to the property are not seen. Retrofit
            // needs a base URL ending in "/".
            instance = new ApiClient(System.getProperty("apps.service.url", "http://localhost/"));
        }
        return instance;
    }
}

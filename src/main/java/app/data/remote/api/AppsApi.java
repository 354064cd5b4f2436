/*
 * Declares the more-apps service's single GET call, which Retrofit sends to "apps" with app_id,
 * data and sign as query parameters.
 */
package app.data.remote.api;

import app.model.network.response.AppsResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The more-apps service.
 */
public interface AppsApi {
    @GET("apps")
    Call<AppsResponseBody> getApps(@Query("app_id") String appId, @Query("data") String data, @Query("sign") String sign);
}

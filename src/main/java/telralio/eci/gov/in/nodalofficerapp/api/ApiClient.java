package telralio.eci.gov.in.nodalofficerapp.api;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The portal client, made on first use and kept until logout drops it.
 */
public class ApiClient {

    public static Retrofit retrofit = null;

    /**
     * The system property portal.url, when set, replaces the scheme, host and port of the base
     * url and keeps its path.
     */
    public static Retrofit getClient(String baseUrl) {
        if (retrofit == null) {
            String portal = System.getProperty("portal.url");
            if (portal != null) {
                baseUrl = baseUrl.replaceFirst("^https?://[^/]+", portal);
            }
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl.endsWith("/") ? baseUrl : baseUrl + "/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}

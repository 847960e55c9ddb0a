/*
 * Every call to callGamerelatedApi or getLoginAndSignup builds a new OkHttp client and Retrofit
 * instance and reads the redirect property at that moment, so a property set later still takes
 * effect for clients built afterwards.
 */
package com.app.androidappMatka365.api;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the API clients. When the system property "backend.address" is set (host:port), every
 * request goes there over plain http, whatever host the code names; unset, the code's own
 * addresses are used.
 */
public class ApiUtils {
    /**
     * Relative paths such as "playgame" resolve against this, giving BASE_URL plus "playgame";
     * Retrofit requires the base to end with a slash.
     */
    public static final String BASE_URL = "https://games.example/api/";

    public static AllGameRelatedApi callGamerelatedApi() {
        return getClient().create(AllGameRelatedApi.class);
    }

    public static LoginAndSignup getLoginAndSignup() {
        return getClient().create(LoginAndSignup.class);
    }

    private static Retrofit getClient() {
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        final String backend = System.getProperty("backend.address");
        if (backend != null && !backend.isEmpty()) {
            // HttpUrl.get throws IllegalArgumentException on a malformed value; a value with no
            // port gets 80, the http default.
            final HttpUrl target = HttpUrl.get("http://" + backend + "/");
            client.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    // Only scheme, host and port change while path and query are kept, so a
                    // request for /api/playgame goes to /api/playgame on the property's host.
                    HttpUrl redirected = chain.request().url().newBuilder()
                            .scheme("http").host(target.host()).port(target.port()).build();
                    return chain.proceed(chain.request().newBuilder().url(redirected).build());
                }
            });
        }
        return new Retrofit.Builder().baseUrl(BASE_URL).client(client.build())
                .addConverterFactory(GsonConverterFactory.create()).build();
    }
}

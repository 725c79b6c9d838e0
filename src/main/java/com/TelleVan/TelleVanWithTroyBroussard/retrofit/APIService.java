/*
 * Creates two Retrofit clients on first use, caches them, and hands out RetrofitAPI proxies from
 * them. generateBaseUrl uses a fixed staging base URL, and getBaseUrl uses the URL from Constants.
 * getInstance shares one APIService, so each Retrofit is built once and then reused. Both clients
 * get their OkHttp setup from getClient.
 */
package com.TelleVan.TelleVanWithTroyBroussard.retrofit;

import com.TelleVan.TelleVanWithTroyBroussard.utils.Constants;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class APIService {
    public final String socketUrl = "https://cms.lms-platform.example/";
    public final String webHost = "https://cms.lms-platform.example/index.php/api/";

    private static APIService apiService;
    private Retrofit retrofitDynamic = null;
    public Retrofit retrofit = null;

    /**
     * Creates the shared instance on the first call and returns that same instance afterwards.
     */
    public static APIService getInstance() {
        if (apiService == null) {
            apiService = new APIService();
        }
        return apiService;
    }

    public RetrofitAPI generateBaseUrl() {
        if (retrofitDynamic == null) {
            retrofitDynamic = new Retrofit.Builder().baseUrl("https://cmsstaging.lms-platform.example/index.php/api/").addConverterFactory(GsonConverterFactory.create()).client(getClient()).build();
        }
        // create makes a new proxy on each call, but the Retrofit and its OkHttp client underneath
        // are reused.
        return retrofitDynamic.create(RetrofitAPI.class);
    }

    public RetrofitAPI getBaseUrl() {
        if (retrofit == null) {
            // The Constants base URL is read only when this Retrofit is first built, so later
            // changes to it do not reach the cached client.
            retrofit = new Retrofit.Builder().baseUrl(Constants.getInstance().getBaseUrl()).addConverterFactory(GsonConverterFactory.create()).client(getClient()).build();
        }
        return retrofit.create(RetrofitAPI.class);
    }

    public APIService() {
    }

    private OkHttpClient getClient() {
        // Each call builds a separate OkHttpClient, so the two Retrofit instances do not share
        // connections.
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // Request/response bodies may carry credentials, so only request lines are logged
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        httpClient.addInterceptor(logging);
        // Connect and read each time out after 20 seconds; a slower server makes the call fail
        // with a timeout exception.
        httpClient.connectTimeout(20, TimeUnit.SECONDS);
        httpClient.readTimeout(20, TimeUnit.SECONDS);
        return httpClient.build();
    }
}

/*
 * Builds the Retrofit client that implements ApiService, pairing the caller's OkHttpClient with a
 * fixed root URL and Gson parsing.
 */
package com.lorrizo.network;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetroClient {

    /**
     * The server's base address; the system property lorrizo.server points the app at another one.
     */
    public static final String SERVER = System.getProperty("lorrizo.server", "http://203.0.113.10");

    private static final String ROOT_URL = SERVER + "/ShopApi/webservice_v1/v1/";

    private static Retrofit getRetrofitInstance(OkHttpClient okHttpClient) {
        return new Retrofit.Builder()
                .baseUrl(ROOT_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build();
    }

    public static ApiService getApiService(OkHttpClient okHttpClient) {
        return getRetrofitInstance(okHttpClient).create(ApiService.class);
    }
}

package com.lorrizo.network;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetroClient {

    private static final String ROOT_URL = "http://203.0.113.10/ShopApi/webservice_v1/v1/";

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

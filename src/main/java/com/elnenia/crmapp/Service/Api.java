package com.elnenia.crmapp.Service;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit client for the app's REST server. The base address is read from the system property
 * {@value #BASE_URL_PROPERTY}, with a localhost default.
 */
public class Api {

    public static final String BASE_URL_PROPERTY = "crmapp.api.url";
    public static final String DEFAULT_BASE_URL = "http://localhost:8080/";

    private static ApiInterface client;
    private static String clientBaseUrl;

    /**
     * Built again only when the base address setting changes. Callbacks are posted to the main
     * looper, so screens may touch their views from them.
     */
    public static synchronized ApiInterface getClient() {
        String baseUrl = System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
        if (client == null || !baseUrl.equals(clientBaseUrl)) {
            client = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                    .build()
                    .create(ApiInterface.class);
            clientBaseUrl = baseUrl;
        }
        return client;
    }
}

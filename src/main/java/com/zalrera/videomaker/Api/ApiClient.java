/*
 * Builds one shared Retrofit instance on a single OkHttpClient with long timeouts and a Gson
 * converter. The instance is created lazily on the first getClient call, and that same instance is
 * returned afterwards.
 */
package com.zalrera.videomaker.Api;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

        private static Retrofit retrofit = null;
        private static final OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(1, TimeUnit.MINUTES)
                .readTimeout(600, TimeUnit.SECONDS)
                .writeTimeout(650, TimeUnit.SECONDS)
                .build();

        public static Retrofit getClient(String baseURL) {
            // Only the first call's baseURL is used; later calls get the cached instance whatever
            // URL they pass.
            if (retrofit==null) {
                retrofit = new Retrofit.Builder()
                        .client(okHttpClient)
                        .baseUrl(baseURL)
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();
            }
            return retrofit;
        }

    }

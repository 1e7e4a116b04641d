/*
 * Declares one Retrofit GET call whose full URL is supplied per call through @Url. It sends
 * Authorization and key headers and parses a ResponseData wrapping a list of effects.
 */
package com.zalrera.videomaker.Api;

import com.zalrera.videomaker.GetsetClass.EffectGetsetClass;
import com.zalrera.videomaker.Service.ResponseData;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Url;

public interface VideoStatusService {
        @GET
        Call<ResponseData<List<EffectGetsetClass>>> getEffectsList(@Url String url, @Header("Authorization") String token, @Header("key") String key);
    }

/*
 * Creates the VideoStatusService proxy from the shared Retrofit client for the given base URL.
 */
package com.zalrera.videomaker.Api;

public class ApiUtils {
        private ApiUtils() {}
        public static VideoStatusService getAPIService(String BASE_URL) {

            return ApiClient.getClient(BASE_URL).create(VideoStatusService.class);

        }
    }

/*
 * Builds a Retrofit client for the clinic backend. It runs on an OkHttp client that logs full
 * traffic with password values masked, appends fixed skey and product_id query parameters to every
 * request it sends, and stores cookies in memory. The base URL comes from the api.base.url system
 * property, with a built-in default. The Retrofit object is cached in a static field on the first
 * call, so later calls return that first instance and the OkHttp client they build is discarded.
 */
package com.prisario.koseconnect.network;

import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import timber.log.Timber;

public class RetrofitApiManager {
    private static Retrofit retrofitPrisaRio = null;

    public static Retrofit getClient() {

        CookieManager cookieManager = new CookieManager();
        // ACCEPT_ALL stores cookies from any host, not only from the server that sent them, which
        // is the CookieManager default.
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
        // Create logging interceptor
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(message -> Timber.tag("OkHttp").d(maskPassword(message)));
        // BODY level logs headers and whole request and response bodies, which is why each message
        // passes through maskPassword first. This interceptor is added before the two below, so
        // the logged request does not yet carry the skey and product_id added after it.
        loggingInterceptor.level(HttpLoggingInterceptor.Level.BODY);

        // Build OkHttpClient
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(80, TimeUnit.SECONDS)
                .connectTimeout(80, TimeUnit.SECONDS)
                .writeTimeout(80, TimeUnit.SECONDS)
                .addInterceptor(loggingInterceptor)
                .addInterceptor(chain -> {
                    Request originalRequest = chain.request();
                    HttpUrl originalHttpUrl = originalRequest.url();
                    // addQueryParameter appends rather than replaces, so a service method that
                    // already passes its own skey query sends two skey values.
                    HttpUrl newHttpUrl = originalHttpUrl.newBuilder().addQueryParameter("skey", "YOUR_SKEY").build();
                    Request.Builder builder = originalRequest.newBuilder().url(newHttpUrl);
                    Request newRequest = builder.build();
                    return chain.proceed(newRequest);
                })
                .addInterceptor(chain -> {
                    Request originalRequest = chain.request();
                    HttpUrl originalHttpUrl = originalRequest.url();
                    // This runs after the skey interceptor, so the final URL ends in
                    // "...&skey=...&product_id=38".
                    HttpUrl newHttpUrl = originalHttpUrl.newBuilder().addQueryParameter("product_id", "38").build();
                    Request.Builder builder = originalRequest.newBuilder().url(newHttpUrl);
                    Request newRequest = builder.build();

                    return chain.proceed(newRequest);
                })
                .cookieJar(new JavaNetCookieJar(cookieManager))
                .protocols(Arrays.asList(Protocol.HTTP_2, Protocol.HTTP_1_1)).build();

        // Only the first call builds the Retrofit instance, and its client, cookies and base URL
        // stay fixed after that.
        if (retrofitPrisaRio == null) {
            retrofitPrisaRio = new Retrofit.Builder()
                    .baseUrl(System.getProperty("api.base.url", "https://backend.example/clinic/api/"))
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofitPrisaRio;
    }

    /**
     * Masks the value of any password query parameter, case-insensitively, up to the next & or
     * whitespace. For example, "a=1&password=abc&b=2" becomes "a=1&password=****&b=2". A password
     * at the very start of a message has no leading ? or & and is left as is. A null message is
     * returned as null.
     */
    private static String maskPassword(String message) {
        if (message == null) {
            return null;
        }
        return message.replaceAll("(?i)([?&]password=)[^&\\s]*", "$1****");
    }
}

/*
 * Builds the Retrofit clients for the school's web API. The base URL is a setting: the "BaseURL"
 * preference when one is stored, else the base_url string resource, which points at this machine.
 * Plain-text answers go through the scalars converter, everything else through Gson; callbacks
 * run on the main thread, where the screens update their views.
 */
package com.dalbenia.kkel.services;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dalbenia.kkel.R;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ApiClient {

    public static String getBaseUrl(Context context) {
        return context.getSharedPreferences("", Context.MODE_PRIVATE)
                .getString("BaseURL", context.getString(R.string.base_url));
    }

    /**
     * Client whose every request carries the app's fixed Accept header.
     */
    public static Retrofit getClientWithStaticHeader(Context context) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .header("Accept", "application/json").build()))
                .build();
        return getClient(context, client);
    }

    public static Retrofit getClient(Context context) {
        return getClient(context, new OkHttpClient());
    }

    private static Retrofit getClient(Context context, OkHttpClient client) {
        return new Retrofit.Builder()
                .baseUrl(getBaseUrl(context))
                .client(client)
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}

package com.pelterel.sundheebvalikaattii

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitClient {

    /**
     * The course server's address is a setting (system property api.base.url); by default it is
     * the server on this machine.
     */
    private val baseUrl: String = System.getProperty("api.base.url", "http://localhost:8089/")

    /**
     * Built on first use, so api.base.url must be set before the first call. Later changes to the
     * property are not seen.
     */
    val apiService: ApiService by lazy {
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiService::class.java)
    }
}

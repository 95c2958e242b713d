/*
 * Declares the server endpoints as Retrofit suspend functions. Every call is a GET that sends all
 * of its inputs as query parameters. Each returns a Response wrapping a model, so an HTTP error
 * status reaches the caller as a value to check with isSuccessful, not as an exception. Every call
 * except the version check also carries the device id.
 */
package com.pelterel.sundheebvalikaattii

import com.pelterel.sundheebvalikaattii.model.AssignCourseResponse
import com.pelterel.sundheebvalikaattii.model.CourseResponse
import com.pelterel.sundheebvalikaattii.model.LoginResponse
import com.pelterel.sundheebvalikaattii.model.ProfileResponse
import com.pelterel.sundheebvalikaattii.model.SubCourseResponse
import com.pelterel.sundheebvalikaattii.model.VersionResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface ApiService {
    /**
     * The user name and password travel as query parameters of a GET request, so they are part of
     * the request URL.
     */
    @GET("api/Login")
    suspend fun login(
        @Query("UserName") userName: String,
        @Query("Password") password: String,
        @Query("DeviceId") deviceId: String
    ): Response<LoginResponse>
    @GET("api/Student")
    suspend fun getProfile(
        @Query("UserName") userName: String,
        @Query("DeviceId") deviceId: String
    ): Response<ProfileResponse>
    @GET("api/Master/AssignCourse")
    suspend fun getAssignedCourses(
        @Query("StudentId") studentId: Int,
        @Query("DeviceId") deviceId: String
    ): Response<AssignCourseResponse>
    @GET("api/Master/CourseVideoList")
    suspend fun getCourseVideos(
        @Query("StudentId") studentId: Int,
        @Query("DeviceId") deviceId: String,
        @Query("CourseId") courseId: Int,
        @Query("SubCourseId") subCourseId: Int
    ): Response<CourseResponse>

    /**
     * Unlike the other endpoints, these query keys start with a lower-case letter. Retrofit sends
     * them exactly as written here.
     */
    @GET("api/Master/AssignCourseModel")
    suspend fun getSubCourses(
        @Query("studentId") studentId: Int,
        @Query("deviceId") deviceId: String,
        @Query("courseId") courseId: Int
    ): Response<SubCourseResponse>
    /**
     * This is the only call that takes no arguments and sends no device id.
     */
    @GET("api/Version")
    suspend fun getVersion(): Response<VersionResponse>
}

/*
 * Keeps the logged-in student's session (student id, device id, user name, a logged-in flag and a
 * document-print flag) in one preferences store, reached through a single process-wide instance.
 * The store is encrypted with an AES-256-GCM master key. If building it throws, plain private
 * preferences under the same name are used instead and wiped first. saveLoginSession writes every
 * key in one edit, each getter reads one key back with a fixed default, and clearSession empties
 * the store.
 */
package com.pelterel.sundheebvalikaattii

import android.content.Context
import android.content.SharedPreferences

import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

class SessionManager private constructor(context: Context) {

    /**
     * Any exception from building the key or the encrypted store ends up in the catch. The
     * fallback is cleared, so every getter returns its default and the user reads as logged out.
     */
    private val prefs: SharedPreferences = try {
        val masterKey = MasterKey.Builder(context)
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build()

        EncryptedSharedPreferences.create(
            context,
            PREFS_NAME,
            masterKey,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    } catch (e: Exception) {
        e.printStackTrace()
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).also {
            // Clear broken prefs and fallback
            it.edit().clear().apply()
        }
    }

    /**
     * A null documentPrint is stored as false, so all five keys are written on every save. apply()
     * updates memory at once and writes to disk in the background.
     */
    fun saveLoginSession(studentId: Int, deviceId: String, userName: String, documentPrint: Boolean? = null) {
        prefs.edit()
            .putInt(KEY_STUDENT_ID, studentId)
            .putString(KEY_DEVICE_ID, deviceId)
            .putString(KEY_USER_NAME, userName)
            .putBoolean(KEY_IS_LOGGED_IN, true)
            .putBoolean(KEY_DOCUMENT_PRINT, documentPrint ?: false)
            .apply()
    }

    /**
     * Returns -1 when no session has been saved or after clearSession.
     */
    fun getStudentId(): Int = prefs.getInt(KEY_STUDENT_ID, -1)

    fun getDeviceId(): String? = prefs.getString(KEY_DEVICE_ID, null)

    fun getUserName(): String? = prefs.getString(KEY_USER_NAME, null)

    fun isLoggedIn(): Boolean = prefs.getBoolean(KEY_IS_LOGGED_IN, false)

    fun getDocumentPrint(): Boolean = prefs.getBoolean(KEY_DOCUMENT_PRINT, false)
    /**
     * Removes every key, including the logged-in flag, so isLoggedIn() returns false afterwards.
     */
    fun clearSession() {
        prefs.edit().clear().apply()
    }

    companion object {
        private const val PREFS_NAME = "user_session_prefs"
        private const val KEY_STUDENT_ID = "student_id"
        private const val KEY_DEVICE_ID = "device_id"
        private const val KEY_USER_NAME = "user_name"
        private const val KEY_IS_LOGGED_IN = "is_logged_in"
        private const val KEY_DOCUMENT_PRINT = "document_print"

        @Volatile private var instance: SessionManager? = null

        /**
         * Double-checked locking: the volatile read skips the lock once an instance exists, and
         * the second check inside synchronized stops two threads from both constructing one. Only
         * the application context is kept, so no activity is held.
         */
        fun getInstance(context: Context): SessionManager =
            instance ?: synchronized(this) {
                instance ?: SessionManager(context.applicationContext).also { instance = it }
            }
    }
}

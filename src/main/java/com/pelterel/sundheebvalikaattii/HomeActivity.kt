/*
 * Runs the signed-in screen, built around a navigation host with a drawer, a bottom bar and a
 * custom toolbar (a title plus one icon that acts as menu or back), and retitles that toolbar
 * whenever the destination changes. The student id and device id come from the launching intent,
 * and getStudentInfo joins them with the session's document print for callers. On create and on
 * each resume it asks the server for its API version in a lifecycle-scoped coroutine, skipping the
 * request when offline. A missing or different version raises a single non-cancelable alert that
 * clears the session and closes the app's activities.
 */
package com.pelterel.sundheebvalikaattii

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import androidx.navigation.ui.setupWithNavController
import com.pelterel.sundheebvalikaattii.databinding.ActivityHomeBinding
import com.pelterel.sundheebvalikaattii.model.StudentInfo
import com.pelterel.sundheebvalikaattii.utils.NetworkMonitor
import kotlinx.coroutines.launch

class HomeActivity : AppCompatActivity() {

    private lateinit var binding: ActivityHomeBinding
    private lateinit var drawerLayout: DrawerLayout
    private lateinit var navController: NavController
    private lateinit var appBarConfiguration: AppBarConfiguration

    private var networkMonitor: NetworkMonitor? = null
    /**
     * Set on the first mismatch alert and never reset, so repeated checks from onResume show at
     * most one alert per activity instance.
     */
    private var versionDialogShown = false
    /**
     * Stays -1 when the launching intent has no student_id extra, just as deviceId stays empty
     * without device_id.
     */
    private var studentId: Int = -1
    private var deviceId: String = ""

    companion object {
        private const val TAG = "HomeActivity"
        /**
         * Compared case-insensitively with the server's apiVersion, so "1.0" matches and "1.1"
         * does not.
         */
        private const val CURRENT_API_VERSION = "1.0"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHomeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        drawerLayout = binding.drawerLayout
        studentId = intent.getIntExtra("student_id", -1)
        deviceId = intent.getStringExtra("device_id") ?: ""

        Log.d(TAG, "Received studentId: $studentId, deviceId: $deviceId")

        networkMonitor = NetworkMonitor(this)
        // networkMonitor must be assigned first, or the check only logs a warning and returns; the
        // first onResume repeats the check, so a fresh launch sends two requests.
        checkApiVersion()

        // Must run before the drawer and bottom-bar setup, because both read the lateinit
        // navController.
        setupNavigationComponent()
        setupNavigationDrawer()
        setupBottomNavigation()
    }

    override fun onResume() {
        super.onResume()
        checkApiVersion()
    }

    /**
     * Only the first child of the nav host is checked; on HomeFragment, Back asks for confirmation
     * instead of leaving.
     */
    override fun onBackPressed() {
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
        val currentFragment = navHostFragment?.childFragmentManager?.fragments?.firstOrNull()

        if (currentFragment is HomeFragment) {
            showExitDialog()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Rebuilt on every call, so the document print reflects whatever the session holds at that
     * moment.
     */
    fun getStudentInfo(): StudentInfo {
        val session = SessionManager.getInstance(this)
        val documentPrint = session.getDocumentPrint()
        return StudentInfo(
            studentId = studentId,
            deviceId = deviceId,
            documentPrint = documentPrint
        )
    }

    private fun setupNavigationComponent() {
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navController = navHostFragment.navController

        val topLevelDestinations = setOf(
            R.id.homeFragment,
            R.id.profileFragment,
            R.id.aboutUsFragment
        )

        // The three listed destinations count as top level and get no up arrow, and the drawer
        // becomes the layout that NavigationUI opens.
        appBarConfiguration = AppBarConfiguration.Builder(topLevelDestinations)
            .setOpenableLayout(drawerLayout)
            .setFallbackOnNavigateUpListener { false }
            .build()
    }

    private fun setupNavigationDrawer() {
        // The icon opens the drawer only on home and acts as Back everywhere else, matching the
        // icon that updateUIForDestination sets.
        binding.ivMenuIcon.setOnClickListener {
            val currentDestination = navController.currentDestination
            if (currentDestination?.id == R.id.homeFragment) {
                drawerLayout.openDrawer(GravityCompat.START)
            } else {
                navController.navigateUp()
            }
        }

        val navigationView = binding.navigationView
        NavigationUI.setupWithNavController(navigationView, navController)
    }

    private fun setupBottomNavigation() {
        val bottomNav = binding.bottomNav
        bottomNav.setupWithNavController(navController)

        // NavController also sends the current destination when the listener is added, so the
        // toolbar is set right away.
        navController.addOnDestinationChangedListener { _, destination, _ ->
            updateUIForDestination(destination.id)
        }
    }

    private fun updateUIForDestination(destinationId: Int?) {
        // Destinations not listed here keep whatever title, icon and lock mode were set last.
        when (destinationId) {
            R.id.homeFragment -> updateUIForHome()
            R.id.profileFragment -> updateUIForSpecialFragment(getString(R.string.profile), R.drawable.ic_arrow_back)
            R.id.aboutUsFragment -> updateUIForSpecialFragment(getString(R.string.about_us), R.drawable.ic_arrow_back)
            // The title is always the fixed text "Chapters", not the course name passed in the
            // bundle.
            R.id.chapterFragment -> updateUIForChapterFragment("Chapters")
        }
    }

    /**
     * The action is defined from homeFragment, so calling this while another destination is
     * current makes Navigation throw.
     */
    fun navigateToChapterFragment(courseName: String) {
        val bundle = Bundle()
        bundle.putString("course_name", courseName)
        navController.navigate(R.id.action_homeFragment_to_chapterFragment, bundle)
    }

    private fun updateUIForChapterFragment(subjectTitle: String) {
        binding.tvhome.text = subjectTitle
        binding.ivMenuIcon.setImageResource(R.drawable.ic_arrow_back)
        // The chapter screen hides the bottom bar, and the drawer is unlocked only on home.
        binding.bottomNav.visibility = View.GONE
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
    }

    private fun updateUIForSpecialFragment(title: String, iconRes: Int) {
        binding.tvhome.text = title
        binding.ivMenuIcon.setImageResource(iconRes)
        binding.bottomNav.visibility = View.VISIBLE
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
    }

    private fun updateUIForHome() {
        binding.tvhome.text = getString(R.string.home)
        binding.ivMenuIcon.setImageResource(R.drawable.ic_menu)
        binding.bottomNav.visibility = View.VISIBLE
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
    }

    private fun performLogout() {
        val sessionManager = SessionManager.getInstance(this)
        sessionManager.clearSession()

        val intent = Intent(this, MainActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        finish()
    }

    override fun onSupportNavigateUp(): Boolean {
        // Lets the navigation graph and its top-level set handle Up first, using the activity's
        // default only when that returns false.
        return NavigationUI.navigateUp(navController, appBarConfiguration) || super.onSupportNavigateUp()
    }

    private fun showExitDialog() {
        AlertDialog.Builder(this)
            .setTitle("Exit App")
            .setMessage("Are you sure you want to exit?")
            .setPositiveButton("Exit") { _, _ ->
                finish()
            }
            .setNegativeButton("Cancel", null)
            .show()
    }

    private fun checkApiVersion() {
        if (networkMonitor == null) {
            Log.w(TAG, "NetworkMonitor not initialized")
            return
        }

        if (!networkMonitor!!.isInternetAvailable()) {
            Log.d(TAG, "No internet, skipping version check")
            return
        }

        // Tied to the activity lifecycle, so a pending request is cancelled on destroy; any
        // exception is only logged and shows no alert.
        lifecycleScope.launch {
            try {
                val response = RetrofitClient.apiService.getVersion()

                if (!response.isSuccessful) {
                    Log.w(TAG, "Version check HTTP failed: ${response.code()}")
                    return@launch
                }

                val body = response.body()
                val statusCode = body?.statusResult?.code
                val serverVersion = body?.result?.versionInfo?.apiVersion

                // Any code other than 100, including a missing body, ends the check quietly
                // without an alert.
                if (statusCode != 100) {
                    Log.w(TAG, "Version check failed: status code = $statusCode")
                    return@launch
                }

                // A null or empty server version counts as a mismatch, so "" triggers the generic
                // update message.
                if (serverVersion.isNullOrEmpty() || !serverVersion.equals(CURRENT_API_VERSION, ignoreCase = true)) {
                    showVersionMismatchDialog(serverVersion)
                    Log.d(TAG, "Version mismatch: Server=$serverVersion, App=$CURRENT_API_VERSION")
                } else {
                    Log.d(TAG, "API version matches: $serverVersion")
                }

            } catch (e: Exception) {
                Log.e(TAG, "Version check error: ${e.message}", e)
            }
        }
    }

    private fun showVersionMismatchDialog(serverVersion: String?) {
        // The flag is set before the alert is shown, so a second check that finishes while the
        // alert is open does not stack another one.
        if (versionDialogShown) return
        versionDialogShown = true

        val message = if (!serverVersion.isNullOrEmpty()) {
            "A new version ($serverVersion) is available. Your current version ($CURRENT_API_VERSION) is outdated. Please update to continue."
        } else {
            "A new version of this app is available. Please update to continue."
        }

        // The alert cannot be dismissed; OK clears the session and finishAffinity closes every
        // activity in this task.
        DialogUtils.showSystemAlert(
            context = this,
            title = "Update Required",
            message = message,
            positiveText = "OK",
            onPositiveClick = {
                SessionManager.getInstance(this).clearSession()
                finishAffinity()
            },
            cancelable = false
        )
    }
}

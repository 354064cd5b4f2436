/*
 * Hosts the drawer-based navigation screen and receives the results of pickers launched on behalf
 * of the fragments it shows. pickContact and pickImage either open a system picker or ask for
 * permissions. A grant comes back through onRequestPermissionsResult, which reruns the picker or
 * calls into the current fragment. A picker result comes back through onActivityResult, which
 * writes the chosen contact or image into the visible FragmentCallInfo. Both callbacks take the
 * current screen as the first child of the nav host fragment and act only when it is the expected
 * type, and onCreate also reloads or reuses the ad and starts FakeCallService.
 */
package com.dranofen.fakecall2020.ui

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.ContactsContract
import android.provider.MediaStore
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import androidx.navigation.ui.navigateUp
import analytics.AppCenterWrapper
import com.dranofen.fakecall2020.R.id as ViewIds
import app.prefs.AppConstants
import app.ui.DrawerDestinationListener
import com.google.android.material.navigation.NavigationView
import com.google.android.material.textfield.TextInputEditText
import com.dranofen.fakecall2020.R
import com.dranofen.fakecall2020.service.FakeCallService
import com.dranofen.fakecall2020.ui.call.CallingActivity
import com.dranofen.fakecall2020.ui.callinfo.FragmentCallInfo
import com.dranofen.fakecall2020.ui.home.HomeFragment
import com.dranofen.fakecall2020.ui.voiceandringtone.VoiceFragment
import app.dialog.SimpleAlertDialog
import lib.common.helper.share.ShareHelper
import app.host.AdCallbackFirst
import app.host.AdCallbackSecond
import app.host.BaseActivity
import app.device.hasPermissions
import lib.message.MessageToast

class MainActivity : BaseActivity() {
    lateinit var appBarConfiguration: AppBarConfiguration
    /**
     * Set only from the "FROM_NOTI" extra in onCreate; when true, startup opens the settings
     * destination instead of home.
     */
    var fromNotification = false
    lateinit var navController: NavController
    var exitDialog: SimpleAlertDialog? = null

    /**
     * Results are applied only while a FragmentCallInfo is the shown destination; other screens,
     * cancelled picks and unknown request codes leave everything unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val fragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
        // The shown destination is taken as the first child fragment of the nav host.
        val callInfo = fragment?.let { f -> f.childFragmentManager.fragments[0] }
        if (callInfo is FragmentCallInfo) {
            when (requestCode) {
                PICK_CONTACT_REQUEST -> if (resultCode == Activity.RESULT_OK) {
                    // A result without a data Uri does nothing.
                    data!!.data?.let { d ->
                        val c = callInfo.mainActivity!!.managedQuery(d, null, null, null, null)
                        // An empty cursor leaves both the name and phone fields unchanged.
                        if (c != null && c.moveToFirst()) {
                            val id = c.getString(c.getColumnIndexOrThrow(ContactsContract.Contacts._ID))
                            val hasNumber = c.getString(c.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))
                            // The phone lookup runs only when HAS_PHONE_NUMBER is "1"; otherwise
                            // only the name field is filled.
                            if ("1".equals(hasNumber, ignoreCase = true)) {
                                // Selects the Phone rows whose CONTACT_ID equals the picked
                                // contact's _ID, for example "contact_id = 42"; only the first
                                // returned row is read, so a contact with several numbers fills in
                                // just one of them.
                                val numbers = callInfo.mainActivity!!.contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + id, null, null)!!
                                numbers.moveToFirst()
                                val number = numbers.getString(numbers.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                                numbers.close()
                                callInfo.parentView.findViewById<TextInputEditText>(ViewIds.myEditTextPhone).setText(number)
                            }
                            val name = c.getString(c.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME))
                            callInfo.parentView.findViewById<TextInputEditText>(ViewIds.myEditTextName).setText(name)
                        }
                    }
                }

                PICK_IMAGE_REQUEST -> if (resultCode == Activity.RESULT_OK) {
                    data!!.data?.let {
                        // Asks the provider for the DATA column of the picked image so a file path
                        // can be stored in newImagePath.
                        val proj = arrayOf(MediaStore.Images.Media.DATA)
                        val cursor = callInfo.mainActivity!!.contentResolver.query(it, proj, null, null, null)
                        if (cursor != null) {
                            cursor.moveToFirst()
                            val colIndex = cursor.getColumnIndex(proj[0])
                            // If the provider has no DATA column (index -1), newImagePath keeps
                            // its old value and a retry toast is shown, but the thumbnail is still
                            // refreshed after the cursor closes.
                            if (colIndex >= 0) {
                                callInfo.newImagePath = cursor.getString(colIndex)
                            } else {
                                MessageToast.of(callInfo.mainActivity!!).show(callInfo.getString(R.string.msg_unsuccessful_try_again))
                            }
                            cursor.close()
                            callInfo.updateThumbnail()
                        } else {
                            MessageToast.of(callInfo.mainActivity!!).show(callInfo.getString(R.string.msg_unsuccessful_try_again))
                        }
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_main)
        // check from notification
        intent.extras?.let { fromNotification = it.getBoolean("FROM_NOTI") }

        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        val drawerLayout: DrawerLayout = findViewById(R.id.drawer_layout)
        val navView: NavigationView = findViewById(R.id.nav_view)
        navController = findNavController(R.id.nav_host_fragment)
        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        appBarConfiguration = AppBarConfiguration(setOf(R.id.nav_home, R.id.nav_settings, R.id.nav_history, R.id.nav_game, R.id.nav_policy), drawerLayout)
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration)
        NavigationUI.setupWithNavController(navView, navController)
        navController.addOnDestinationChangedListener(DrawerDestinationListener(drawerLayout))
        // Runs after the controller is bound to the toolbar and drawer, so the action bar reflects
        // the settings destination.
        if (fromNotification) {
            navController.navigate(R.id.nav_settings, null, null)
        }

        // A loaded ad older than 600000 ms by loadedTime is reloaded with AdCallbackFirst, and a
        // newer one leads straight to showUpdateOrSuggestion; if none is loaded, a load starts
        // with AdCallbackSecond. For example, an ad loaded 700000 ms ago is reloaded.
        if (appLovinWrapper.isLoaded) {
            if (System.currentTimeMillis() - appLovinWrapper.loadedTime > 600000L) {
                appLovinWrapper.callback = AdCallbackFirst(this)
                appLovinWrapper.load()
            } else {
                showUpdateOrSuggestion()
            }
        } else {
            appLovinWrapper.callback = AdCallbackSecond(this)
            appLovinWrapper.load()
        }
        // start service
        startFakeCallService()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.main, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.action_share) {
            // The shared link is the application_url string with the package name appended.
            ShareHelper.getInstance(context)!!.shareApp(getString(R.string.application_url) + packageName)
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // A request counts as granted only if results came back and every entry is granted; an
        // empty result array or any denial shows the grant_permission toast instead.
        if (grantResults.isNotEmpty() && grantResults.all { p -> p == PackageManager.PERMISSION_GRANTED }) {
            // All request are permitted
            when (requestCode) {
                // 102 and 134 are the codes that pickContact and pickImage request with, so a
                // grant reruns the picker, which now passes its permission check.
                102 -> pickContact()
                134 -> pickImage()
                // The other codes call into the current destination and do nothing if a different
                // fragment is shown; 135 and 138 differ only in the flag passed to
                // navigateAfterAd.
                135 -> {
                    val fragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
                    val homeFragment = fragment?.let { f -> f.childFragmentManager.fragments[0] }
                    if (homeFragment is HomeFragment) {
                        homeFragment.navigateAfterAd(false)
                    }
                }
                136 -> {
                    val fragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
                    val voiceFragment = fragment?.let { f -> f.childFragmentManager.fragments[0] }
                    if (voiceFragment is VoiceFragment) {
                        voiceFragment.setRecordCallback()
                    }
                }
                138 -> {
                    val fragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
                    val homeFragment = fragment?.let { f -> f.childFragmentManager.fragments[0] }
                    if (homeFragment is HomeFragment) {
                        homeFragment.navigateAfterAd(true)
                    }
                }
            }
        } else {
            MessageToast.of(context).show(getString(R.string.grant_permission))
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        val navController = findNavController(R.id.nav_host_fragment)
        // Up first goes through the navigation graph with the top-level set from onCreate, and
        // falls back to the default behaviour when the graph cannot go up.
        return (navController.navigateUp(appBarConfiguration) || super.onSupportNavigateUp())
    }

    /**
     * Opens the contact picker when READ_CONTACTS_PERMISSIONS are held; otherwise it requests them
     * with code 102, and onRequestPermissionsResult calls this method again on a grant.
     */
    fun pickContact() {
        if (hasPermissions(*AppConstants.READ_CONTACTS_PERMISSIONS)) {
            val contactPickerIntent = Intent(
                Intent.ACTION_PICK,
                ContactsContract.Contacts.CONTENT_URI
            )
            startActivityForResult(contactPickerIntent, PICK_CONTACT_REQUEST)
        } else {
            ActivityCompat.requestPermissions(this, AppConstants.READ_CONTACTS_PERMISSIONS, 102)
        }
    }

    fun pickImage() {
        if (hasPermissions(*AppConstants.STORAGE_PERMISSIONS)) {
            val intent = Intent(Intent.ACTION_PICK)
            intent.type = "image/*"
            intent.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/jpeg", "image/png"))
            startActivityForResult(intent, PICK_IMAGE_REQUEST)
        } else {
            // The grant for code 134 calls pickImage again from onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, AppConstants.STORAGE_PERMISSIONS, 134)
        }
    }

    fun previewCall() {
        val b = Bundle()
        b.putBoolean("Data", true)
        val i = Intent(context, CallingActivity::class.java)
        i.putExtras(b)
        startActivity(i)
        // The Preview_Call event is recorded after CallingActivity is started.
        AppCenterWrapper.trackEvent("Preview_Call")
    }

    fun startFakeCallService() {
        val fakeCall = Intent(this, FakeCallService::class.java)
        // Called on every onCreate, so each recreation of this activity calls startService again.
        startService(fakeCall)
    }

    companion object {
        /**
         * These codes are for startActivityForResult and are matched only in onActivityResult,
         * apart from the permission request codes.
         */
        private const val PICK_CONTACT_REQUEST = 1
        private const val PICK_IMAGE_REQUEST = 3
    }
}

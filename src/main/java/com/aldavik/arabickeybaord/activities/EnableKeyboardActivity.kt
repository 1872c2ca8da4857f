/*
 * Asks the user to enable this keyboard and advances once the system reports it enabled. On
 * Android M and later, onCreate shows a non-cancelable dialog when storage or camera permission is
 * missing, and its OK button is handed to RequestPermissionsClickListener. Tapping the animated
 * prompt runs a Dexter check of the same three permissions. If all are granted, it opens the input
 * method settings screen. If any is permanently denied, it opens this app's details settings. Each
 * time the window regains focus, the enabled input method list is checked for this package; on a
 * match the activity starts ChooseKeyboardActivity and finishes.
 */
package com.aldavik.arabickeybaord.activities

import android.Manifest
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.Window
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.ads.AdManager
import app.launch.RequestPermissionsClickListener
import com.arabickeyboard.arabiclanguage.keyboard.easytyping.R
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener

class EnableKeyboardActivity : AppCompatActivity(), View.OnClickListener {
    lateinit var enableKeyboardText: AppCompatTextView
    /**
     * Stays null unless a permission was missing at creation on Android M or later.
     */
    @JvmField var permissionDialog: Dialog? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_enablekeyboard)
        getWindow().statusBarColor = ContextCompat.getColor(this@EnableKeyboardActivity, R.color.colorHeader)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The dialog appears when any of the three permissions is denied.
            if (ContextCompat.checkSelfPermission(
                    applicationContext,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(
                    applicationContext,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(applicationContext,
                    Manifest.permission.CAMERA
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                permissionDialog = Dialog(this@EnableKeyboardActivity)
                permissionDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
                // The dialog cannot be dismissed with back or an outside touch.
                permissionDialog!!.setCancelable(false)
                permissionDialog!!.setContentView(R.layout.dialog_permission)
                if (permissionDialog!!.window != null) {
                    // A transparent window background lets the dialog layout's own background show
                    // on its own.
                    permissionDialog!!.window!!.setBackgroundDrawable(
                        ColorDrawable(Color.TRANSPARENT)
                    )
                }
                permissionDialog!!.findViewById<AppCompatTextView>(R.id.tvOk)?.setOnClickListener(
                    RequestPermissionsClickListener(this@EnableKeyboardActivity)
                )
                permissionDialog!!.show()
            }
        }
        enableKeyboardText = findViewById(R.id.tvEnableKeyboard)
        enableKeyboardText.setOnClickListener(this@EnableKeyboardActivity)
        // The prompt text is animated to draw attention to the tap target.
        val button_anim = AnimationUtils.loadAnimation(applicationContext, R.anim.buttonanim)
        enableKeyboardText.animation = button_anim
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Only request code 124 is inspected. At most one toast is shown, because the loop breaks
        // at the first denied entry; for example, results of granted, denied, denied give one
        // toast.
        if (requestCode == 124) {
            for (i in permissions.indices) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(
                        this@EnableKeyboardActivity,
                        getString(R.string.required_permission),
                        Toast.LENGTH_SHORT
                    )
                        .show()
                    break
                }
            }
        }
        // super is called for every request code, including 124.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onBackPressed() {
        finish()
    }

    override fun onClick(view: View?) {
        if (view?.id == R.id.tvEnableKeyboard) {
            // Opens the input method settings only when all three permissions are granted.
            Dexter.withContext(this@EnableKeyboardActivity)
                .withPermissions(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
                )
                .withListener(object : MultiplePermissionsListener {
                    override fun onPermissionsChecked(multiplePermissionsReport: MultiplePermissionsReport) {
                        if (multiplePermissionsReport.areAllPermissionsGranted()) {
                            // There is no onActivityResult here. The return from settings is
                            // detected through onWindowFocusChanged instead.
                            startActivityForResult(
                                Intent(getString(R.string.for_input_method_setting)),
                                REQUEST_CODE
                            )
                        }
                        if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied) {
                            try {
                                val intent =
                                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                // The details-screen URI is a string-resource prefix followed by
                                // the hard-coded package name. If no activity can handle it, the
                                // fallback opens the general applications settings list.
                                val uri = Uri.parse(
                                    getString(R.string.app_pack_open)+
                                            "com.arabickeyboard.arabiclanguage.keyboard.easytyping"
                                )
                                intent.data = uri
                                startActivity(intent)
                            } catch (e: ActivityNotFoundException) {
                                val intent =
                                    Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS)
                                startActivity(intent)
                            }
                        }
                    }

                    override fun onPermissionRationaleShouldBeShown(
                        list: List<PermissionRequest>?,
                        permissionToken: PermissionToken
                    ) {
                        // Continues the request instead of showing a rationale, so the system
                        // permission prompt still appears.
                        permissionToken.continuePermissionRequest()
                    }
                }).check()
        }
    }

    override fun onResume() {
        super.onResume()
        val banner = findViewById<LinearLayout>(R.id.banner_container)
        val noSpace = findViewById<TextView>(R.id.txtNoSpace)
        AdManager.INSTANCE.showBanner(this, banner, noSpace)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            val imm =
                getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // The list of enabled input methods is turned into one string and searched for the
            // package name as a substring. Any enabled entry whose text contains it counts as a
            // match.
            val enabledIME = imm.enabledInputMethodList.toString()
            if (enabledIME.contains(packageName)) {
                val intent = Intent(applicationContext, ChooseKeyboardActivity::class.java)
                startActivity(intent)
                // Finishing here keeps this screen out of the back stack once the keyboard is
                // enabled.
                finish()
            }
        }
    }

    companion object {
        /**
         * The request code passed to startActivityForResult for the settings screen.
         */
        const val REQUEST_CODE = 0
    }
}

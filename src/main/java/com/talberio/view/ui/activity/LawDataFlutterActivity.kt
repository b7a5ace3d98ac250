/*
 * Hosts a Flutter screen whose engine comes from a CalraTro object created with
 * "materialListPage", and forwards launch extras and local broadcasts to that object. onCreate
 * registers two LocalBroadcastManager receivers and then passes every intent extra to
 * sendInitData. A "startTrial" broadcast calls startTrial, and a "canUpload" broadcast calls
 * setUploadAllowed. onDestroy closes the object and unregisters both receivers. The extras are
 * lazy, so each is read from the launching intent when first accessed.
 */
package com.talberio.view.ui.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import calratro.CalraTro
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine

class LawDataFlutterActivity : FlutterActivity() {

    private val userName by lazy { intent.getStringExtra("userName") }
    private val userRole: String? by lazy { intent.getStringExtra("userRole") }
    private val mainRole: String? by lazy { intent.getStringExtra("mainRole") }
    private val caseId: String? by lazy { intent.getStringExtra("caseId") }
    private val trialId: String? by lazy { intent.getStringExtra("trialId") }
    private val userId: String? by lazy { intent.getStringExtra("userId") }
    private val trialCode: String? by lazy { intent.getStringExtra("trialCode") }
    private val cutOffTime: String? by lazy { intent.getStringExtra("cutOffTime") }
    private val caseName: String? by lazy { intent.getStringExtra("caseName") }
    private val openTime: String? by lazy { intent.getStringExtra("openTime") }
    private val caseCode: String? by lazy { intent.getStringExtra("caseCode") }
    private val isForTrial: Boolean by lazy { intent.getBooleanExtra("isForTrial", false) }
    private val noUploadPermission: Boolean by lazy { intent.getBooleanExtra("noUploadPermission", false) }
    private val isForCase: Boolean by lazy { intent.getBooleanExtra("isForCase", false) }
    private val isForSupEvidence: Boolean by lazy { intent.getBooleanExtra("isForSupEvidence", false) }
    /**
     * Defaults to "1" when the extra is absent, so unlike the other string extras this one is
     * never null.
     */
    private val caseModality: String by lazy { intent.getStringExtra("caseModality") ?: "1" }
    private val refreshToken: String? by lazy { intent.getStringExtra("refreshToken") }
    private val oauthType: String? by lazy { intent.getStringExtra("oauthType") }

    /**
     * One lazily created instance both supplies the engine and receives every later call from this
     * activity.
     */
    private val bridge: CalraTro by lazy {
        CalraTro(this, "materialListPage")
    }

    /**
     * Returning the CalraTro engine means the Flutter UI runs on the same object that the
     * receivers and onCreate talk to.
     */
    override fun provideFlutterEngine(context: Context): FlutterEngine {
        return bridge.engine
    }

    private val startTrialReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            bridge.startTrial()
        }
    }

    private val canUploadReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // A null intent or a missing "canUpload" extra both give false, which disallows
            // uploads.
            bridge.setUploadAllowed(intent?.getBooleanExtra("canUpload", false) == true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The receivers are registered before the init data is sent and stay registered until
        // onDestroy unregisters them.
        LocalBroadcastManager.getInstance(this).registerReceiver(startTrialReceiver, IntentFilter("startTrial"))
        LocalBroadcastManager.getInstance(this).registerReceiver(canUploadReceiver, IntentFilter("canUpload"))
        // The arguments are positional, so this order must match sendInitData's parameters.
        // Swapping two String? values would still compile but would pass wrong data.
        bridge.sendInitData(
            userName,
            userRole,
            mainRole,
            caseId,
            trialId,
            userId,
            trialCode,
            cutOffTime,
            caseName,
            isForTrial,
            noUploadPermission,
            openTime,
            isForCase,
            caseCode,
            caseModality,
            refreshToken,
            oauthType,
            isForSupEvidence
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        bridge.close()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(startTrialReceiver)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(canUploadReceiver)
    }
}

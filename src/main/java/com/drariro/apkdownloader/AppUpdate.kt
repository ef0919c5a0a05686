/*
 * Starts an immediate in-app update through the Play Core library when the store reports one.
 */
package com.drariro.apkdownloader

import android.app.Activity
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability

/**
 * Request code under which the update flow reports its result to the activity.
 */
private const val UPDATE_REQUEST_CODE = 100

/**
 * Asks the store whether an update is out and, when an immediate one is allowed, starts its flow.
 * Without the store the request fails quietly.
 */
fun checkForAppUpdate(activity: Activity, appUpdateManager: AppUpdateManager = AppUpdateManagerFactory.create(activity)) {
    // The check is asynchronous; when it fails, no update is out or only a flexible one is
    // allowed, nothing happens.
    appUpdateManager.appUpdateInfo.addOnSuccessListener { info ->
        if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
            appUpdateManager.startUpdateFlowForResult(
                info, activity, AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE), UPDATE_REQUEST_CODE
            )
        }
    }
}

/*
 * Handles a successful app-update info request. When Play reports an update available and the
 * immediate update type is allowed, it starts the update flow from the main activity. If the
 * flow's intent cannot be sent, it logs the message instead of rethrowing, and in every other case
 * it does nothing.
 */
package app.activity.flow;

import kotlin.jvm.internal.Intrinsics;
import android.content.IntentSender;
import android.util.Log;


import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateOptions;

import com.beldato.screencastforandroid.ui.activity.MainActivity;

import com.google.android.gms.tasks.OnSuccessListener;

public final class AppUpdateSuccessListener implements OnSuccessListener {
    public final AppUpdateManager appUpdateManager;
    public final MainActivity activity;

    public AppUpdateSuccessListener(AppUpdateManager appUpdateManager, MainActivity mainActivity) {
        this.appUpdateManager = appUpdateManager;
        this.activity = mainActivity;
    }

    @Override
    public final void onSuccess(Object obj) {
        AppUpdateManager appUpdateManager = this.appUpdateManager;
        MainActivity activity = this.activity;
        // The cast assumes the task result is always an AppUpdateInfo.
        AppUpdateInfo result = (AppUpdateInfo)obj;
        // Each check throws NullPointerException carrying the given label if its value is null.
        Intrinsics.checkNotNull(appUpdateManager, "$appUpdateManager");
        Intrinsics.checkNotNull(activity, "this$0");
        Intrinsics.checkNotNull(result, "result");
        // 2 is UpdateAvailability.UPDATE_AVAILABLE, so no update, an unknown state or an update
        // already in progress skip the flow.
        if (result.updateAvailability() == 2) {
            // 1 is AppUpdateType.IMMEDIATE, so when only flexible updates are allowed nothing
            // starts.
            if (result.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(1))) {
                try {
                    // The outcome reaches the activity's result callback under request code 1000.
                    appUpdateManager.startUpdateFlowForResult(result, 1, activity, 1000);
                } catch (IntentSender.SendIntentException sendIntentException) {
                    Log.i("TLogs", "configure: " + sendIntentException.getMessage());
                }
            }
        }

    }
}

package app.activity.flow;

import android.content.IntentSender;
import android.util.Log;

import app.util.ParamChecks;

import appupdate.UpdateInfo;
import appupdate.UpdateManager;
import appupdate.UpdateOptions;

import com.beldato.screencastforandroid.ui.activity.MainActivity;

import tasks.SuccessListener;

public final class AppUpdateSuccessListener implements SuccessListener {
    public final UpdateManager appUpdateManager;
    public final MainActivity activity;

    public AppUpdateSuccessListener(UpdateManager appUpdateManager, MainActivity mainActivity) {
        this.appUpdateManager = appUpdateManager;
        this.activity = mainActivity;
    }

    @Override
    public final void onSuccess(Object obj) {
        UpdateManager appUpdateManager = this.appUpdateManager;
        MainActivity activity = this.activity;
        // The cast assumes the task result is always an UpdateInfo.
        UpdateInfo result = (UpdateInfo)obj;
        ParamChecks.checkNotNull(appUpdateManager, "$appUpdateManager");
        ParamChecks.checkNotNull(activity, "this$0");
        ParamChecks.checkNotNull(result, "result");
        // The update flow starts only when availability is 2 and an intent exists for type 1;
        // otherwise the result is dropped.
        if (result.availability == 2) {
            Object updateIntent = result.intentFor(UpdateOptions.ofType(1));
            if ((updateIntent == null ? 0 : 1) != 0) {
                try {
                    appUpdateManager.startUpdateFlow(result, activity);
                } catch (IntentSender.SendIntentException sendIntentException) {
                    Log.i("TLogs", "configure: " + sendIntentException.getMessage());
                }
            }
        }

    }
}

package com.beldato.screencastforandroid.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import app.activity.flow.PermissionDialogClickListener;
import app.connect.AppSettingsClickListener;
import app.connect.PermissionCancelListener;
import app.connect.PermissionDenyListener;
import app.connect.PermissionDismissListener;
import com.beldato.screencastforandroid.R;
import permission.ConsentInfoProvider;

/**
 * A see-through activity that asks for runtime permissions on behalf of code that has no activity
 * of its own (the floating tools run in services). {@link #check} starts it only for permissions
 * not granted yet; the handler hears how it ended.
 */
public class PermissionsActivity extends Activity {
    public static final String EXTRA_PERMISSIONS = "permissions";
    public static final int RC_PERMISSION = 6937;
    public static final int RC_SETTINGS = 6739;

    /** The handler of the request in progress. */
    public static ConsentInfoProvider handler;

    /** The permissions asked for that were not granted when the request began. */
    public ArrayList<String> requestedPermissions;

    public static void check(Context context, String[] permissions, ConsentInfoProvider permissionHandler) {
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            permissionHandler.onPermissionsGranted();
            return;
        }
        handler = permissionHandler;
        Intent intent = new Intent(context, PermissionsActivity.class)
                .putStringArrayListExtra(EXTRA_PERMISSIONS, missing)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestedPermissions = getIntent().getStringArrayListExtra(EXTRA_PERMISSIONS);
        if (requestedPermissions == null || requestedPermissions.isEmpty() || handler == null) {
            finish();
            return;
        }
        boolean rationale = false;
        for (String permission : requestedPermissions) {
            rationale |= shouldShowRequestPermissionRationale(permission);
        }
        if (rationale) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.permission_required)
                    .setMessage(R.string.permission_rationale)
                    .setPositiveButton(android.R.string.ok, new PermissionDialogClickListener(this, 1))
                    .setNegativeButton(android.R.string.cancel, new PermissionDialogClickListener(this, 1))
                    .setOnCancelListener(new PermissionCancelListener(this))
                    .show();
        } else {
            requestPermissions(asPermissionArray(requestedPermissions), RC_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != RC_PERMISSION) {
            return;
        }
        ArrayList<String> denied = deniedPermissions();
        if (denied.isEmpty()) {
            onPermissionGranted();
            return;
        }
        requestedPermissions = denied;
        boolean askAgain = false;
        for (String permission : denied) {
            askAgain |= shouldShowRequestPermissionRationale(permission);
        }
        if (askAgain) {
            onPermissionDenied();
        } else {
            // "Don't ask again": only the app's settings page can grant it now.
            new AlertDialog.Builder(this)
                    .setTitle(R.string.permission_required)
                    .setMessage(R.string.permission_settings)
                    .setPositiveButton(R.string.open_settings, new AppSettingsClickListener(this))
                    .setNegativeButton(android.R.string.cancel, new PermissionDenyListener(this))
                    .setOnCancelListener(new PermissionDismissListener(this))
                    .show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SETTINGS) {
            if (deniedPermissions().isEmpty()) {
                onPermissionGranted();
            } else {
                onPermissionDenied();
            }
        }
    }

    private ArrayList<String> deniedPermissions() {
        ArrayList<String> denied = new ArrayList<>();
        for (String permission : requestedPermissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    public String[] asPermissionArray(ArrayList<String> permissions) {
        return permissions.toArray(new String[0]);
    }

    /** The rationale was turned down. */
    public void onRequestDeclined() {
        onPermissionDenied();
    }

    public void onPermissionDenied() {
        ConsentInfoProvider permissionHandler = handler;
        handler = null;
        finish();
        if (permissionHandler != null) {
            permissionHandler.onPermissionsDenied(getApplicationContext(), requestedPermissions);
        }
    }

    private void onPermissionGranted() {
        ConsentInfoProvider permissionHandler = handler;
        handler = null;
        finish();
        if (permissionHandler != null) {
            permissionHandler.onPermissionsGranted();
        }
    }
}

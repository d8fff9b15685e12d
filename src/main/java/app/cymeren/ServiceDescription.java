/*
 * Wraps the settings parsed for one service so that it can be described and launched. The
 * constructor copies the scalar values and keeps references to the config's three lists.
 * getDescriptor builds a new CallbackService from them on every call. close starts the owning
 * package through a named activity, a named service or its default launcher intent.
 */
package app.cymeren;

import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.u0_2;

import app.discovery.Described;

import d6.Log2;
import d6.Strings;

import java.util.ArrayList;

import k5.ServiceConfig;

import app.device.AccessLevel;
import app.device.CallbackService;
import app.device.SecurityLevel;
import app.device.ServiceFlags;

import vn.ProtoField;

public final class ServiceDescription implements Described {
    public final ArrayList accessLevels;
    public final String description;
    public final ArrayList flags;
    public final Context context;
    public final String packageName;
    public final String serviceId;
    public final ArrayList securities;
    public final String startAction;
    public final String startService;
    public final Short version;

    public ServiceDescription(ServiceConfig serviceConfig) {
        this.serviceId = serviceConfig.serviceId;
        this.accessLevels = serviceConfig.accessLevels;
        this.securities = serviceConfig.securities;
        this.flags = serviceConfig.flags;
        this.version = serviceConfig.version;
        this.description = Strings.normalize(serviceConfig.appData, "ServiceDescription");
        this.startAction = serviceConfig.startAction;
        this.startService = serviceConfig.startService;
        this.context = serviceConfig.context;
        this.packageName = serviceConfig.packageName;
    }

    @Override
    public final String getName() {
        // Reads serviceId from a freshly built descriptor, where getDescriptor copies it from this
        // object's serviceId field.
        return getDescriptor().serviceId;
    }

    @Override
    public final void close() {
        String action = this.startAction;
        String targetPackage = this.packageName;
        // startAction takes priority over startService, and each is used as a class name inside
        // packageName, not as an intent action.
        if (action != null || this.startService != null) {
            if (action != null) {
                Log2.info("ServiceDescription", android.support.v4.media.c_2.c("Launching ").append(targetPackage)
                        .append(" with custom action launch ").append(this.startAction).toString(), null);
                Intent intent = new Intent();
                // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which Android requires when an
                // activity is started from a context that is not an activity.
                intent.addFlags(268435456);
                intent.setClassName(targetPackage, this.startAction);
                this.context.startActivity(intent);
                return;
            }
            Log2.info("ServiceDescription", android.support.v4.media.c_2.c("Launching ").append(targetPackage)
                    .append(" with custom service launch ").append(this.startService).toString(), null);
            Intent intent2 = new Intent();
            intent2.addFlags(268435456);
            intent2.setClassName(targetPackage, this.startService);
            // Only reached when startAction is null and startService is set.
            this.context.startService(intent2);
            return;
        }
        Log2.info("ServiceDescription", android.support.v4.media.c_2.c("Launching ").append(targetPackage)
                .append(" with default launch intent").toString(), null);
        // Returns null when the package has no launcher activity; nothing is launched in that
        // case.
        Intent launchIntentForPackage = this.context.getPackageManager().getLaunchIntentForPackage(targetPackage);
        if (launchIntentForPackage != null) {
            this.context.startActivity(launchIntentForPackage);
        }
    }

    @Override
    public final CallbackService getDescriptor() {
        CallbackService callbackService = new CallbackService();
        callbackService.serviceId = this.serviceId;
        // An empty list skips its setter, so the descriptor's access levels, security levels or
        // flags are left untouched.
        if (this.accessLevels.size() != 0) {
            ArrayList accessLevelList = this.accessLevels;
            callbackService.setAccessLevels(u0_2.s((ProtoField[]) accessLevelList.toArray(new AccessLevel[accessLevelList.size()])));
        }
        if (this.securities.size() != 0) {
            ArrayList securityList = this.securities;
            callbackService.setSecurityLevels(u0_2.s((ProtoField[]) securityList.toArray(new SecurityLevel[securityList.size()])));
        }
        if (this.flags.size() != 0) {
            ArrayList flagList = this.flags;
            ServiceFlags[] flagArray = (ServiceFlags[]) flagList.toArray(new ServiceFlags[flagList.size()]);
            callbackService.flags = u0_2.s(flagArray);
            // Marks the flags field as set
            callbackService.isSet[2] = true;
        }
        Short serviceVersion = this.version;
        // The version is set on the descriptor only when the config supplied one.
        if (serviceVersion != null) {
            callbackService.setVersion(serviceVersion);
        }
        callbackService.description = this.description;
        return callbackService;
    }

    @Override
    public final String getAddress() {
        // The package name serves as this service's address.
        return this.packageName;
    }
}

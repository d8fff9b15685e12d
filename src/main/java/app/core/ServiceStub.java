/*
 * Binder stub that decodes incoming transactions by code, reads their Parcelable and primitive
 * arguments in a fixed order, and hands them to ServiceImpl. Every handled case reaches
 * ServiceImpl by casting this, so a subclass must be a ServiceImpl. Codes 1, 2, 4, 5, 6, 13 and 19
 * validate the caller's metadata or package, schedule a task and reply at once with no result. The
 * remaining handled codes call ServiceImpl directly, and those that return something write a list,
 * string or byte array after writeNoException.
 */
package app.core;

import android.os.Bundle;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import app.binder.BinderStub;
import app.binder.ParcelHelper;
import app.checks.ArgumentChecks;
import app.core2.EventLogTask;
import app.events.PackageEventTask;
import app.jobs.ServiceInfoTask;
import app.media.FetchTask;
import app.media.UserPropertyTask;
import app.playback.AppMetadataTask;

public abstract class ServiceStub extends BinderStub implements RemoteService {

    public ServiceStub() {
        super("com.google.android.gms.measurement.internal.IMeasurementService");
    }

    @Override
    public final boolean handleTransaction(int code, Parcel parcel, Parcel reply) {
        // flag is shared by codes 7, 14 and 15, each setting it from a nonzero int; it starts
        // false on every call.
        boolean flag = false;
        switch (code) {
            case 1: {
                ImageCropCoroutine event = (ImageCropCoroutine) ParcelHelper.readParcelable(parcel, ImageCropCoroutine.CREATOR);
                AppMetadata metadata = (AppMetadata) ParcelHelper.readParcelable(parcel, AppMetadata.CREATOR);
                ParcelHelper.ensureFullyRead(parcel);
                ServiceImpl service = (ServiceImpl) this;
                // The event is null-checked before the metadata, and the EventLogTask is only
                // queued: the reply is written without waiting for it to run.
                Objects.requireNonNull(event, "null reference");
                service.checkAppMetadata(metadata);
                service.schedule(new EventLogTask(service, event, metadata));
                reply.writeNoException();
                return true;
            }
            case 2: {
                // Same pattern as code 1, but for a user property queued as a UserPropertyTask.
                UserProperty property = (UserProperty) ParcelHelper.readParcelable(parcel, UserProperty.CREATOR);
                AppMetadata metadata = (AppMetadata) ParcelHelper.readParcelable(parcel, AppMetadata.CREATOR);
                ParcelHelper.ensureFullyRead(parcel);
                ServiceImpl service = (ServiceImpl) this;
                Objects.requireNonNull(property, "null reference");
                service.checkAppMetadata(metadata);
                service.schedule(new UserPropertyTask(service, property, metadata));
                reply.writeNoException();
                return true;
            }
            case 4: {
                AppMetadata metadata = (AppMetadata) ParcelHelper.readParcelable(parcel, AppMetadata.CREATOR);
                ParcelHelper.ensureFullyRead(parcel);
                ServiceImpl service = (ServiceImpl) this;
                service.checkAppMetadata(metadata);
                service.schedule(new AppMetadataTask(service, metadata));
                reply.writeNoException();
                return true;
            }
            case 5: {
                ImageCropCoroutine event = (ImageCropCoroutine) ParcelHelper.readParcelable(parcel, ImageCropCoroutine.CREATOR);
                String packageName = parcel.readString();
                // The second string is read only to keep the parcel position in step with the
                // writer; its value is dropped.
                parcel.readString();
                ParcelHelper.ensureFullyRead(parcel);
                ServiceImpl service = (ServiceImpl) this;
                Objects.requireNonNull(event, "null reference");
                // Code 5 identifies the caller by package name instead of metadata: the name must
                // be non-empty and pass checkCaller before the PackageEventTask is queued.
                ArgumentChecks.checkNotEmpty(packageName);
                service.checkCaller(packageName, true);
                service.schedule(new PackageEventTask(service, event, packageName));
                reply.writeNoException();
                return true;
            }
            case 6: {
                AppMetadata metadata = (AppMetadata) ParcelHelper.readParcelable(parcel, AppMetadata.CREATOR);
                ParcelHelper.ensureFullyRead(parcel);
                ServiceImpl service = (ServiceImpl) this;
                service.checkAppMetadata(metadata);
                service.schedule(new FetchTask(service, metadata, 1, null));
                reply.writeNoException();
                return true;
            }
            case 7: {
                AppMetadata metadata = (AppMetadata) ParcelHelper.readParcelable(parcel, AppMetadata.CREATOR);
                if (parcel.readInt() != 0) {
                    flag = true;
                }
                ParcelHelper.ensureFullyRead(parcel);
                ServiceImpl service = (ServiceImpl) this;
                service.checkAppMetadata(metadata);
                String appId = metadata.appId;
                ArgumentChecks.checkNotNull(appId);
                // Code 7 blocks the binder thread until the scheduled query finishes, because
                // future.get() waits for its result.
                Future future = service.runtime.scheduler().submit(new UserPropertiesQuery(service, appId));
                ArrayList result = null;
                try {
                    List stored = (List) future.get();
                    ArrayList filtered = new ArrayList<>(stored.size());
                    for (StoredUserProperty property : (List<StoredUserProperty>) stored) {
                        // Reserved properties are only returned when all were asked for.
                        if (!flag && PropertyRules.isReserved(property.name)) {
                            continue;
                        }
                        filtered.add(new UserProperty(property));
                    }
                    result = filtered;
                } catch (InterruptedException | ExecutionException e) {
                    // On interruption or a query failure, the error is logged with an obscured app
                    // id and result stays null. writeTypedList then writes a null list instead of
                    // failing the transaction.
                    service.runtime.logger().error.log("Failed to get user properties. appId", ServiceLogger.obscure(metadata.appId), e);
                }
                reply.writeNoException();
                reply.writeTypedList(result);
                return true;
            }
            case 9: {
                ImageCropCoroutine event = (ImageCropCoroutine) ParcelHelper.readParcelable(parcel, ImageCropCoroutine.CREATOR);
                String name = parcel.readString();
                ParcelHelper.ensureFullyRead(parcel);
                // getEventBytes runs synchronously, and its array is written straight to the
                // reply.
                byte[] bytes = ((ServiceImpl) this).getEventBytes(event, name);
                reply.writeNoException();
                reply.writeByteArray(bytes);
                return true;
            }
            case 10: {
                // The long timestamp precedes the three strings, matching logTimedEvent's argument
                // order.
                long timestamp = parcel.readLong();
                String first = parcel.readString();
                String second = parcel.readString();
                String third = parcel.readString();
                ParcelHelper.ensureFullyRead(parcel);
                ((ServiceImpl) this).logTimedEvent(timestamp, first, second, third);
                reply.writeNoException();
                return true;
            }
            case 11: {
                AppMetadata metadata = (AppMetadata) ParcelHelper.readParcelable(parcel, AppMetadata.CREATOR);
                ParcelHelper.ensureFullyRead(parcel);
                // Code 11 replies with the app instance id as a string.
                String appInstanceId = ((ServiceImpl) this).getAppInstanceId(metadata);
                reply.writeNoException();
                reply.writeString(appInstanceId);
                return true;
            }
            case 12: {
                ServiceInfo info = (ServiceInfo) ParcelHelper.readParcelable(parcel, ServiceInfo.CREATOR);
                AppMetadata metadata = (AppMetadata) ParcelHelper.readParcelable(parcel, AppMetadata.CREATOR);
                ParcelHelper.ensureFullyRead(parcel);
                ((ServiceImpl) this).logEvent(info, metadata);
                reply.writeNoException();
                return true;
            }
            case 13: {
                ServiceInfo info = (ServiceInfo) ParcelHelper.readParcelable(parcel, ServiceInfo.CREATOR);
                ParcelHelper.ensureFullyRead(parcel);
                ServiceImpl service = (ServiceImpl) this;
                Objects.requireNonNull(info, "null reference");
                // Code 13 carries no metadata. The ServiceInfo must have a non-null property and a
                // non-empty package name that passes checkCaller, and a copy, not the received
                // object, is scheduled.
                ArgumentChecks.checkNotNull(info.property);
                ArgumentChecks.checkNotEmpty(info.packageName);
                service.checkCaller(info.packageName, true);
                ServiceInfo copy = new ServiceInfo(info);
                service.schedule(new ServiceInfoTask(service, copy, 5, null));
                reply.writeNoException();
                return true;
            }
            case 14: {
                String first = parcel.readString();
                String second = parcel.readString();
                ClassLoader classLoader = ParcelHelper.classLoader;
                // The int flag sits between the two strings and the metadata, so the read order is
                // string, string, int, metadata.
                if (parcel.readInt() != 0) {
                    flag = true;
                }
                AppMetadata metadata = (AppMetadata) ParcelHelper.readParcelable(parcel, AppMetadata.CREATOR);
                ParcelHelper.ensureFullyRead(parcel);
                List userProperties = ((ServiceImpl) this).getUserPropertiesFiltered(first, second, flag, metadata);
                reply.writeNoException();
                reply.writeTypedList(userProperties);
                return true;
            }
            case 15: {
                String first = parcel.readString();
                String second = parcel.readString();
                String third = parcel.readString();
                ClassLoader classLoader = ParcelHelper.classLoader;
                // Code 15 reads three strings and then the flag; no metadata is read.
                if (parcel.readInt() != 0) {
                    flag = true;
                }
                ParcelHelper.ensureFullyRead(parcel);
                List userPropertiesByUserId = ((ServiceImpl) this).getConditionalUserPropertiesFiltered(first, second, third, flag);
                reply.writeNoException();
                reply.writeTypedList(userPropertiesByUserId);
                return true;
            }
            case 16: {
                String first = parcel.readString();
                String second = parcel.readString();
                AppMetadata metadata = (AppMetadata) ParcelHelper.readParcelable(parcel, AppMetadata.CREATOR);
                ParcelHelper.ensureFullyRead(parcel);
                List userVisibleAttributeKeys = ((ServiceImpl) this).getConditionalUserProperties(first, second, metadata);
                reply.writeNoException();
                reply.writeTypedList(userVisibleAttributeKeys);
                return true;
            }
            case 17: {
                String first = parcel.readString();
                String second = parcel.readString();
                String third = parcel.readString();
                ParcelHelper.ensureFullyRead(parcel);
                List conditionalUserProperties = ((ServiceImpl) this).getUserProperties(first, second, third);
                reply.writeNoException();
                reply.writeTypedList(conditionalUserProperties);
                return true;
            }
            case 18: {
                AppMetadata metadata = (AppMetadata) ParcelHelper.readParcelable(parcel, AppMetadata.CREATOR);
                ParcelHelper.ensureFullyRead(parcel);
                ((ServiceImpl) this).initialize(metadata);
                reply.writeNoException();
                return true;
            }
            case 19: {
                Bundle bundle = (Bundle) ParcelHelper.readParcelable(parcel, Bundle.CREATOR);
                AppMetadata metadata = (AppMetadata) ParcelHelper.readParcelable(parcel, AppMetadata.CREATOR);
                ParcelHelper.ensureFullyRead(parcel);
                ServiceImpl service = (ServiceImpl) this;
                service.checkAppMetadata(metadata);
                String appId = metadata.appId;
                // Consent updates are keyed by metadata.appId, which must be non-null after the
                // metadata check; the Bundle itself is not checked before scheduling.
                ArgumentChecks.checkNotNull(appId);
                service.schedule(new ConsentUpdateTask(service, appId, bundle));
                reply.writeNoException();
                return true;
            }
            case 20: {
                AppMetadata metadata = (AppMetadata) ParcelHelper.readParcelable(parcel, AppMetadata.CREATOR);
                ParcelHelper.ensureFullyRead(parcel);
                ((ServiceImpl) this).resetAnalyticsData(metadata);
                reply.writeNoException();
                return true;
            }
            // Codes 3 and 8, like any other unlisted code, return false with nothing read or
            // written.
            default:
                return false;
        }
    }
}

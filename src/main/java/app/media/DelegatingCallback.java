/*
 * Provides one callback object that plays several roles, chosen by the constructor. The
 * DeregisterServiceArgs constructor sends a name/value pair to the device and tracks the reply
 * task. The mime-type constructor acts as a single-track sample reader, and the generic
 * constructor serves event forwarding (kind 2), format forwarding and instance providing. The
 * untyped fields first, second and third hold whatever the role needs and are cast back in each
 * method. In the reader role, onTrackSetup must run before onSampleData, because it stores the
 * clock in second and the output in third.
 */
package app.media;

import android.content.Context;
import android.os.Parcel;
import android.os.RemoteException;

import app.core2.Checks;
import app.core2.EventCallback;
import app.core2.EventReceiver;
import app.core2.EventSource;
import app.core2.FormatListener;
import app.core2.MediaClock;
import app.core2.OutputFactory;
import app.core2.PayloadReader;
import app.core2.Platform;
import app.core2.SampleBuffer;
import app.core2.SampleOutput;
import app.core2.SectionReader;
import app.core2.TrackFormat;
import app.core2.TrackFormatBuilder;
import app.core2.TrackIdGenerator;
import app.util.ChannelProxy;
import app.util.ParcelWriter;
import cast.internal.CastClient;
import cast.internal.CastDeviceControllerProxy;
import common.BaseClient;
import inject.InstanceProvider;
import remote.RemoteCall;
import tasks.TaskSource;

public final class DelegatingCallback implements RemoteCall, SectionReader, EventCallback, PayloadReader, InstanceProvider {

    /**
     * The kind is fixed at construction; only accept branches on it, and the other methods assume
     * their role from what the fields hold.
     */
    public final int kind;
    public Object first;
    public Object second;
    public Object third;

    public DelegatingCallback(DeregisterServiceArgs deregisterServiceArgs, String name, String value) {
        this.kind = 0;
        this.first = deregisterServiceArgs;
        this.second = name;
        this.third = value;
    }

    /**
     * In the reader role, first holds the current TrackFormat, and second and third stay null
     * until onTrackSetup.
     */
    public DelegatingCallback(String mimeType) {
        this.kind = 1;
        TrackFormatBuilder builder = new TrackFormatBuilder();
        builder.mimeType = mimeType;
        this.first = new TrackFormat(builder);
    }

    public DelegatingCallback(Object obj, Object obj2, Object obj3, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override
    public final Object get() {
        // Each of the three fields must be a provider, and the first must also be a ContextHolder;
        // a new service object is built on every call.
        Context context = ((services.ContextHolder) ((InstanceProvider) this.first)).getContext();
        Object store = ((InstanceProvider) this.second).get();
        Object scheduler = ((InstanceProvider) this.third).get();
        return new services.ContextBoundService(context, (services.StoreService) store, (services.SchedulerService) scheduler);
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 2: {
                EventSource source = (EventSource) this.first;
                String name = (String) this.second;
                String value = (String) this.third;
                ((EventReceiver) obj).onEvent(source, name, value);
                return;
            }
            // Any kind other than 2 treats second as a TrackFormat and the argument as a
            // FormatListener.
            default: {
                TrackFormat format = (TrackFormat) this.second;
                ((FormatListener) obj).onFormat(format);
                return;
            }
        }
    }

    @Override
    public final void writeResult(Object obj, Object obj2) throws RemoteException {
        DeregisterServiceArgs args = (DeregisterServiceArgs) this.first;
        String name = (String) this.second;
        String value = (String) this.third;
        BaseClient client = (CastClient) obj;
        TaskSource taskSource = (TaskSource) obj2;
        // The connection is checked before anything is written, so a disconnected state stops the
        // call before a parcel is sent.
        args.checkConnected();
        ChannelProxy proxy = (CastDeviceControllerProxy) client.getService();
        Parcel data = proxy.obtainParcel();
        data.writeString(name);
        data.writeString(value);
        ParcelWriter.writeOptional(data, null);
        // This is a one-way send with code 14; the task stored below is completed later, outside
        // this method.
        proxy.sendOneway(14, data);
        // Only one task is pending at a time: under the shared lock, an older task is failed with
        // status 2477 before the new one takes its place.
        synchronized (args.lock) {
            if (args.pendingTask != null) {
                args.failPendingTask(2477);
            }
            args.pendingTask = taskSource;
        }
    }

    @Override
    public final void onSampleData(SampleBuffer buffer) {
        // Throws if onTrackSetup has not yet supplied the clock.
        Checks.requireNotNull((MediaClock) this.second);
        int sdkLevel = Platform.SDK_LEVEL;
        MediaClock clock = (MediaClock) this.second;
        long timestamp;
        // Both clock fields are read under the clock's lock, so a concurrent update cannot mix an
        // old timestamp with a new offset.
        synchronized (clock) {
            long last = clock.lastTimestamp;
            // A stored last timestamp is shifted by the clock's offset; otherwise the clock's
            // first timestamp is used.
            timestamp = last != -9223372036854775807L ? last + clock.offset : clock.firstTimestamp();
        }
        long offset = ((MediaClock) this.second).timestampOffset();
        // The value -9223372036854775807 is treated as an unknown time, and a sample that arrives
        // while either value is unknown is dropped.
        if (!(timestamp == -9223372036854775807L || offset == -9223372036854775807L)) {
            TrackFormat format = (TrackFormat) this.first;
            // A changed offset rebuilds the format and pushes it to the output first, so the
            // sample below is written under the new format.
            if (offset != format.subsampleOffset) {
                TrackFormatBuilder builder = format.toBuilder();
                builder.subsampleOffset = offset;
                TrackFormat updated = new TrackFormat(builder);
                this.first = updated;
                ((SampleOutput) this.third).setFormat(updated);
            }
            // The sample size is the unread part of the buffer: position 10 and limit 74 write 64
            // bytes, and the metadata carries the same size.
            int limit = buffer.limit;
            int position = buffer.position;
            ((SampleOutput) this.third).writeData(buffer, limit - position);
            ((SampleOutput) this.third).writeMetadata(timestamp, 1, limit - position, 0, null);
        }
    }

    @Override
    public final void onTrackSetup(MediaClock mediaClock, OutputFactory outputFactory, TrackIdGenerator idGenerator) {
        this.second = mediaClock;
        // nextId advances the generator, so currentId returns a fresh id for this track's output.
        idGenerator.nextId();
        SampleOutput output = outputFactory.createOutput(idGenerator.currentId(), 5);
        this.third = output;
        // The output gets the initial format before any sample data can reach it.
        output.setFormat((TrackFormat) this.first);
    }
}

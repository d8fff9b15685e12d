/*
 * Keeps three untyped fields whose meaning depends on the constructor. They can be string maps for
 * register and getIndex, a base directory with a shared read-write lock and file lock for one
 * name, or providers resolved in get. Each method casts the fields to what it needs, so it works
 * only on an instance built by the matching constructor. register and getIndex need the
 * no-argument constructor, getReadLock the name-based one, and get the three-provider one.
 */
package app.core2;

import android.content.Context;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Holds three objects whose meaning depends on the constructor used:
 * name mappings, lock tables or provider dependencies.
 */
public final class LockRegistry implements ValueConsumer, inject.InstanceProvider {
    public final Object first;
    public final Object second;
    public final Object third;

    public LockRegistry(Object first, Object second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object get() {
        // All three providers are resolved again on each call. The third must also implement
        // ContextProvider, or the cast fails.
        Object initializer = ((inject.InstanceProvider) this.first).get();
        service.ServiceBackend backend = (service.ServiceBackend) ((inject.InstanceProvider) this.second).get();
        Context context = ((service.ContextProvider) (inject.InstanceProvider) this.third).getContext();
        return new service.ContextBoundService((service.ServiceConfig) initializer, context);
    }

    public LockRegistry(ComponentArgs input) {
        this.first = (HostComponent) input.owner;
        this.second = (Context) input.context;
        this.third = (WeakReference) input.reference;
    }

    public LockRegistry() {
        this.first = new HashMap();
        this.second = new HashMap();
        this.third = new HashMap();
    }

    public LockRegistry(scheduling.Scheduler scheduler, records.RecordWriter recordWriter) {
        this.first = scheduler;
        this.second = recordWriter;
        this.third = new ConcurrentHashMap();
    }

    /**
     * Locks are looked up in, or added to, the caller's maps, so every registry built from the
     * same maps and name shares one read-write lock and one file lock. The read-write lock is
     * fair, so waiting threads acquire it roughly in arrival order.
     */
    public LockRegistry(String name, config.DirectoryProvider ioProvider, Map readWriteLocks, Map fileLocks) {
        this.first = (File) ioProvider.baseDir;
        ReadWriteLock lock;
        if (readWriteLocks.containsKey(name)) {
            lock = (ReadWriteLock) readWriteLocks.get(name);
        } else {
            lock = new ReentrantReadWriteLock(true);
            readWriteLocks.put(name, lock);
        }
        this.second = lock;
        Lock fileLock;
        if (fileLocks.containsKey(name)) {
            fileLock = (Lock) fileLocks.get(name);
        } else {
            // The file lock is backed by a file in the base directory, named from the resource
            // name with a ".lock" suffix.
            File file = new File((File) this.first, text.Strings.concat(name, ".lock"));
            fileLock = new locks.FileBackedLock(file);
            fileLocks.put(name, fileLock);
        }
        this.third = fileLock;
    }

    public LockRegistry(DependencyContainer koin) {
        common.ParameterChecks.checkNotNullParameter(koin, "_koin");
        this.first = koin;
        this.second = new ConcurrentHashMap();
        this.third = new HashSet();
    }

    /**
     * Fills the forward map from resource to file, the reverse map from file to resource, and the
     * key map. Registering a resource again overwrites its forward entry and key but leaves the
     * old reverse entry in place.
     */
    public final LockRegistry register(String resourceName, String fileName, int lockKey) {
        ((Map) this.first).put(resourceName, fileName);
        ((Map) this.second).put(fileName, resourceName);
        ((Map) this.third).put(resourceName, lockKey);
        return this;
    }

    public final int getIndex(String resourceKey) {
        // Unknown keys yield 0, so a missing key cannot be told apart from one registered with key
        // 0.
        Integer index = (Integer) ((Map) this.third).get(resourceKey);
        return index != null ? index : 0;
    }

    @Override
    public final void accept(Object object) {
        // The argument is only cast, so anything other than a PendingState throws
        // ClassCastException.
        PendingState mockState = (PendingState) object;
    }

    public final Lock getReadLock() {
        return ((ReadWriteLock) this.second).readLock();
    }
}

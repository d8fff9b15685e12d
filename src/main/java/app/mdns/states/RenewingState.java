/*
 * mDNS renewing task that keeps announced records refreshed. It starts in ANNOUNCED rather than a
 * numbered step and sends the host and service answers at the default TTL, like the announcer.
 * Each step advances the state, and the task cancels itself once the state is no longer announced.
 * It starts no follow-up task, and it sends nothing while the engine is canceling or canceled.
 */
package app.mdns.states;

import java.io.IOException;
import java.util.Iterator;
import java.util.logging.Logger;

import dnsconstants.ServiceState;
import mdns.CacheEntry;
import mdns.MdnsEngine;
import mdns.ServiceEntry;
import mdns.ToastUtils;

public final class RenewingState extends StateTask {
    static {
        Logger.getLogger(RenewingState.class.getName());
    }

    public RenewingState(MdnsEngine engine) {
        super(engine, StateTask.defaultTtl);
        // Starting at ANNOUNCED is what lets advance keep renewing for as long as next stays
        // announced.
        associate(this.state = ServiceState.ANNOUNCED);
    }

    @Override
    public final CacheEntry addAnswers(CacheEntry cacheEntry) throws IOException {
        CacheEntry outgoing = cacheEntry;
        // The host answers use the same true flag as announcing, and each addAnswer result feeds
        // the next call.
        Iterator it = this.engine.localHost.answers(true, this.ttl).iterator();
        while (it.hasNext()) {
            outgoing = addAnswer(outgoing, null, (ToastUtils) it.next());
        }
        return outgoing;
    }

    @Override
    public final CacheEntry addAnswersForQuery(ServiceEntry info, CacheEntry cacheEntry) throws IOException {
        CacheEntry outgoing = cacheEntry;
        Iterator it = info.answers(this.ttl, this.engine.localHost).iterator();
        while (it.hasNext()) {
            outgoing = addAnswer(outgoing, null, (ToastUtils) it.next());
        }
        return outgoing;
    }

    @Override
    public final void advance() {
        this.state = this.state.next();
        // Leaving the announced state ends renewing without starting another task.
        if (!this.state.isAnnounced()) {
            cancel();
        }
    }

    @Override
    public final boolean canSend() {
        if (this.engine.isCanceling() || this.engine.isCanceled()) {
            return false;
        }
        return true;
    }

    @Override
    public final CacheEntry createMessage() {
        return new CacheEntry(33792);
    }

    @Override
    public final String describe() {
        StringBuilder stringBuilder = new StringBuilder("Renewer(");
        MdnsEngine engine = this.engine;
        return androidx.activity.e_2.a(stringBuilder, engine != null ? engine.name : "", ")");
    }

    @Override
    public final boolean cancel() {
        removeAssociation();
        // The association is removed before the base cancel runs, matching the other tasks.
        return super.cancel();
    }

    @Override
    public final String getStateName() {
        return "renewing";
    }

    @Override
    public final void sendNow() {
        this.engine.recover();
    }

    @Override
    public final String toString() {
        return describe() + " state: " + this.state;
    }
}

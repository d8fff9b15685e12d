/*
 * mDNS canceling task. From CANCELING_1, it sends the same host and service answers as the
 * announcer, but built with a TTL of 0. Each step advances the state until it is no longer a
 * canceling state, and then the task cancels itself. Unlike the other tasks, it keeps sending
 * while the engine is canceling or canceled.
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

public final class CancelingState extends StateTask {
    static {
        Logger.getLogger(CancelingState.class.getName());
    }

    public CancelingState(MdnsEngine engine) {
        // A TTL of 0 in mDNS records tells listeners to drop those records.
        super(engine, 0);
        associate(this.state = ServiceState.CANCELING_1);
    }

    @Override
    public final CacheEntry addAnswers(CacheEntry cacheEntry) throws IOException {
        CacheEntry outgoing = cacheEntry;
        // Records are threaded through addAnswer, with each returned message used for the next
        // record.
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
        // No follow-up task starts when canceling ends, unlike announcing and probing.
        if (!this.state.isCanceling()) {
            cancel();
        }
    }

    @Override
    public final boolean canSend() {
        // Always true, so these zero-TTL records still go out after the engine reports canceling
        // or canceled.
        return true;
    }

    @Override
    public final CacheEntry createMessage() {
        return new CacheEntry(33792);
    }

    @Override
    public final String describe() {
        StringBuilder stringBuilder = new StringBuilder("Canceler(");
        MdnsEngine engine = this.engine;
        return androidx.activity.e_2.a(stringBuilder, engine != null ? engine.name : "", ")");
    }

    @Override
    public final boolean cancel() {
        removeAssociation();
        return super.cancel();
    }

    @Override
    public final String getStateName() {
        return "canceling";
    }

    @Override
    public final void sendNow() {
        // Like the other tasks, it defers an immediate send to the engine's recover.
        this.engine.recover();
    }

    @Override
    public final String toString() {
        return describe() + " state: " + this.state;
    }
}

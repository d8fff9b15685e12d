/*
 * mDNS announcing task. Starting from ANNOUNCING_1, it fills each outgoing message with the local
 * host's answers, or a service's answers, at the default TTL, and moves the state on after each
 * step. Once the state leaves stage 2, it cancels itself and has the engine's task starter start a
 * renewer, handing announcing over to renewing. It sends nothing while the engine is canceling or
 * canceled. The constructor associates the state with the engine, and cancel removes that
 * association.
 */
package app.mdns.states;

import java.io.IOException;
import java.util.Iterator;
import java.util.Objects;
import java.util.logging.Logger;

import dnsconstants.ServiceState;
import mdns.CacheEntry;
import mdns.MdnsEngine;
import mdns.ServiceEntry;
import mdns.TaskStarter;
import mdns.ToastUtils;

public final class AnnouncingState extends StateTask {
    static {
        Logger.getLogger(AnnouncingState.class.getName());
    }

    public AnnouncingState(MdnsEngine engine) {
        super(engine, StateTask.defaultTtl);
        associate(this.state = ServiceState.ANNOUNCING_1);
    }

    @Override
    public final CacheEntry addAnswers(CacheEntry cacheEntry) throws IOException {
        CacheEntry outgoing = cacheEntry;
        // Each addAnswer call returns the message used for the next record, so the returned
        // message replaces the one passed in.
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
        boolean announcing;
        this.state = this.state.next();
        // Stage 2 covers the announcing steps, so the first state outside it ends announcing.
        if (this.state.stage == 2) {
            announcing = true;
        } else {
            announcing = false;
        }
        if (!announcing) {
            // Cancel runs first, removing this task's association before the renewer starts.
            cancel();
            MdnsEngine engine = this.engine;
            Objects.requireNonNull(engine);
            TaskStarter.Provider.getInstance().starterFor(engine).startRenewer();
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
        // Uses the same value as the renewing and canceling tasks, unlike probing, which passes 0.
        return new CacheEntry(33792);
    }

    @Override
    public final String describe() {
        StringBuilder stringBuilder = new StringBuilder("Announcer(");
        MdnsEngine engine = this.engine;
        // Falls back to an empty name when the engine is null.
        return androidx.activity.e_2.a(stringBuilder, engine != null ? engine.name : "", ")");
    }

    @Override
    public final boolean cancel() {
        removeAssociation();
        return super.cancel();
    }

    @Override
    public final String getStateName() {
        return "announcing";
    }

    @Override
    public final void sendNow() {
        // Delegates to the engine's recover instead of sending from this task.
        this.engine.recover();
    }

    @Override
    public final String toString() {
        return describe() + " state: " + this.state;
    }
}

/*
 * mDNS probing task. Starting at PROBING_1, each message asks an ANY question for the host name,
 * or for a service's qualified name, and adds the records it means to claim as authoritative
 * answers. Probing repeats while the state stays in stage 1. When the state leaves stage 1, the
 * task cancels itself and the engine starts the announcer. Probe messages are created with 0
 * rather than 33792, and sending stops while the engine is canceling or canceled.
 */
package app.mdns.states;

import java.io.IOException;
import java.util.Iterator;
import java.util.logging.Logger;

import dnsconstants.RecordClass;
import dnsconstants.RecordType;
import dnsconstants.ServiceState;
import mdns.CacheEntry;
import mdns.MdnsEngine;
import mdns.RegistrarListener;
import mdns.ServiceEntry;
import mdns.ToastUtils;

public final class ProbingState extends StateTask {
    static {
        Logger.getLogger(ProbingState.class.getName());
    }

    public ProbingState(MdnsEngine engine) {
        super(engine, StateTask.defaultTtl);
        associate(this.state = ServiceState.PROBING_1);
    }

    // probing asks about the host name and claims its records as authoritative answers
    @Override
    public final CacheEntry addAnswers(CacheEntry cacheEntry) throws IOException {
        CacheEntry outgoing = cacheEntry;
        outgoing.addQuestion(RegistrarListener.newQuestion(this.engine.localHost.hostName, RecordType.TYPE_ANY, RecordClass.CLASS_IN, false));
        // Passes false where the announcing, renewing and canceling tasks pass true.
        Iterator it = this.engine.localHost.answers(false, this.ttl).iterator();
        while (it.hasNext()) {
            outgoing = addAuthoritativeAnswer(outgoing, (ToastUtils) it.next());
        }
        return outgoing;
    }

    @Override
    public final CacheEntry addAnswersForQuery(ServiceEntry info, CacheEntry cacheEntry) throws IOException {
        // For a service, it claims only a service record built from priority, weight, port and
        // host name, not the full answer set the other tasks send. The question is appended first.
        return addAuthoritativeAnswer(appendQuestion(cacheEntry, RegistrarListener.newQuestion(info.getQualifiedName(), RecordType.TYPE_ANY, RecordClass.CLASS_IN, false)), new ToastUtils.ServiceRecord(info.getQualifiedName(), RecordClass.CLASS_IN, false, this.ttl, info.priority, info.weight, info.port, this.engine.localHost.hostName));
    }

    @Override
    public final void advance() {
        this.state = this.state.next();
        // The expression is 1 only when stage is 1, so any other stage ends probing.
        if ((this.state.stage == 1 ? 1 : 0) == 0) {
            cancel();
            // Cancel comes before the announcer starts, so this task's association is removed
            // first.
            this.engine.startAnnouncer();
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
        // The 0 here differs from the 33792 used by the answer-sending tasks.
        return new CacheEntry(0);
    }

    @Override
    public final String describe() {
        StringBuilder stringBuilder = new StringBuilder("Prober(");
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
        return "probing";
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

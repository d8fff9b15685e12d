/*
 * Holds two untyped slots whose meaning depends on the constructor and on which callback runs.
 * Each callback casts them to the types it needs: d reads first as a ku, and g reads a
 * SessionClient and a String. g sends the string as call 5, then keeps the task only if no
 * exclusive task is pending.
 */
package app.media;

import android.os.Parcel;
import android.os.RemoteException;

import app.core2.ae2;
import app.core2.gb1;
import app.core2.ht;
import app.core2.ku;
import app.core2.kw0;
import app.core2.w10;
import app.core2.xx;

public final class PairHolder implements la.n_2, p9.c_2, kw0 {
    public Object first;
    public Object second;

    public PairHolder (Object obj) {
        this.first = obj;
        this.second = Thread.currentThread();
    }

    @Override
    public final void d(ia.r_2 result) {
        try {
            ((ku) this.first).u(result.b());
        } catch (RemoteException e) {
            w10.e("", e);
        }
    }

    @Override
    public final void g(Object obj, Object obj2) {
        SessionClient session = (SessionClient) this.first;
        String str = (String) this.second;
        rb.j_2 task = (rb.j_2) obj2;
        session.checkConnected();
        ga.j_2 proxy = (ga.j_2) ((ga.l0_2) obj).E();
        Parcel parcel = proxy.B();
        parcel.writeString(str);
        proxy.I2(5, parcel);
        // The call is sent before the lock is taken, so a rejected second caller has still sent
        // its string. The first pending task is kept, and later ones get statusException(2001)
        // through a.
        synchronized (session.exclusiveLock) {
            if (session.exclusiveTask != null) {
                task.a(SessionClient.statusException(2001));
            } else {
                session.exclusiveTask = task;
            }
        }
    }

    @Override
    public final void e_5(Object obj) {
        ae2 value = ((ae2) obj);
    }

    public PairHolder (ku kuVar, ht htVar) {
        this.first = kuVar;
        this.second = htVar;
    }

    public PairHolder (gb1 gb1Var, xx xxVar) {
        // The order is reversed here: the gb1 goes into second and the xx into first.
        this.second = gb1Var;
        this.first = xxVar;
    }

    public PairHolder (Object obj, Object obj2) {
        this.first = obj;
        this.second = obj2;
    }

    public PairHolder () {
    }

}

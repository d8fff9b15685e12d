/*
 * Holds up to three untyped values tagged by type, which each callback reads differently. For type
 * 3 they are an hb.a_2 in first, a clone of it in second and a list of hb.a_2 in items, and clone
 * copies them deeply. g instead reads them as a SessionClient, a String and LaunchOptions.
 */
package app.media;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

import app.core2.ae2;
import app.core2.kw0;
import app.core2.wh0;

public final class TypedHolder implements la.n_2, wh0, kw0 {
    public final int type;
    public Object first;
    public Object second;
    public final Object items;

    @Override
    public final Object clone() throws CloneNotSupportedException {
        switch (this.type) {
            case 3: {
                hb.a_2 clone = ((hb.a_2) this.first).clone();
                // The new holder gets second as a clone of this clone, not a copy of this.second.
                // It starts with an empty list, which the loop fills with a clone of each item.
                TypedHolder typedHolder = new TypedHolder(clone);
                for (hb.a_2 entry : (List<hb.a_2>) this.items) {
                    ((List) typedHolder.items).add(entry.clone());
                }
                return typedHolder;
            }
            default:
                return super.clone();
        }
    }

    @Override
    public final void g(Object obj, Object obj2) {
        SessionClient session = (SessionClient) this.first;
        String str = (String) this.second;
        LaunchOptions options = (LaunchOptions) this.items;
        rb.j_2 task = (rb.j_2) obj2;
        session.checkConnected();
        ga.j_2 proxy = (ga.j_2) ((ga.l0_2) obj).E();
        Parcel parcel = proxy.B();
        parcel.writeString(str);
        cb.x_2.c(parcel, options);
        proxy.I2(13, parcel);
        // Unlike the exclusive task, the newest task wins here: a pending one is failed with code
        // 2477 and then replaced.
        synchronized (session.replaceLock) {
            if (session.replaceableTask != null) {
                session.failReplaceableTask(2477);
            }
            session.replaceableTask = task;
        }
    }

    @Override
    public final void e_5(Object obj) {
        ae2 value = ((ae2) obj);
    }

    public TypedHolder (hb.a_2 source) {
        this.type = 3;
        this.first = source;
        this.second = source.clone();
        this.items = new ArrayList();
    }

    public TypedHolder (Object obj, Object obj2, Object obj3, int i) {
        this.type = i;
        this.first = obj;
        this.second = obj2;
        this.items = obj3;
    }

    public TypedHolder () {
        this.type = 3;
        this.first = new hb.a_2("", 0L, null);
        this.second = new hb.a_2("", 0L, null);
        this.items = new ArrayList();
    }

}

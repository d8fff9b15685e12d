/*
 * Adapter whose one payload field holds a different object depending on how it was built: a set or
 * map, a breadcrumb event receiver, a caption list, or objects cast to dc1, fb.e_2, kd2, qd_2 or
 * ca1. Each callback casts payload to the type it expects, so an instance only works through the
 * methods that match its payload. For breadcrumbs, d stores the receiver and g passes each event
 * to it as "$A$:" plus a JSON string.
 */
package app.libversion;

import android.os.Bundle;
import android.util.Log;

import fb.b1_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import l9.r_2;

import n9.o0;

import org.json.JSONException;
import org.json.JSONObject;

import app.core2.ca1;
import app.core2.d3_2;
import app.core2.dc1;
import app.core2.fj_2;
import app.core2.g31;
import app.core2.g61;
import app.core2.gb1;
import app.core2.hb1;
import app.core2.kc2;
import app.core2.kd2;
import app.core2.kw0;
import app.core2.l1_2;
import app.core2.li0;
import app.core2.op0;
import app.core2.qd_2;
import app.core2.r40;
import app.core2.rd_2;
import app.core2.rl1;
import app.core2.tb_2;
import app.core2.vf0;
import app.core2.wn1;
import app.core2.xo1;
import app.core2.yn1;

public final class AnalyticsEventBridge implements li0, hb1, g31, kw0, b1_2, wd.b_2, xd.b_2 {
    public final int type;
    public Object payload;

    /**
     * Set lazily by LibraryVersionComponent with double-checked locking; volatile lets readers
     * that skip the lock see the fully built object.
     */
    public static volatile AnalyticsEventBridge instance;

    public AnalyticsEventBridge(Object payload, int type) {
        this.type = type;
        this.payload = payload;
    }

    /**
     * E.g. "purchase" with value=5 becomes {"name":"purchase","parameters":{"value":5}}; an empty
     * bundle gives empty parameters, and a value JSONObject rejects throws JSONException to the
     * caller.
     */
    public static String buildEventJson(String eventName, Bundle bundle) throws JSONException {
        JSONObject json = new JSONObject();
        JSONObject jsonParams = new JSONObject();

        for (String key : bundle.keySet()) {
            jsonParams.put(key, bundle.get(key));
        }

        json.put("name", eventName);
        json.put("parameters", jsonParams);

        return json.toString();
    }

    @Override
    public final void a_6() {
        // Clears D under the same dc1 monitor that f holds while setting and starting D, so the
        // two cannot interleave.
        synchronized ((dc1) this.payload) {
            ((dc1) this.payload).D = null;
        }
    }

    @Override
    public final Object b() {
        return new tb_2(((fb.e_2) this.payload).w);
    }

    @Override
    public final void d(xd.a_2 receiver) {
        this.payload = receiver;
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Registered Firebase Analytics event receiver for breadcrumbs", null);
        }
    }

    @Override
    public final void e_5(Object obj) {
        // Type 4 hands the qd_2 payload to the argument's H0; every other type passes the kd2
        // payload's i.d to the argument's o.
        switch (this.type) {
            case 4:
                qd_2 target = (qd_2) this.payload;
                ((rd_2) obj).H0(target);
                return;
            default:
                kd2 source = (kd2) this.payload;
                int i = kc2.X;
                ((r40) obj).o(source.i.d);
                return;
        }
    }

    @Override
    public final void f(Object obj) {
        synchronized ((dc1) this.payload) {
            ((dc1) this.payload).D = (op0) obj;
            // The z value is copied into the new op0 only when the M2 flag reads true, and always
            // before b() runs on it.
            if (((Boolean) r_2.d.c.a(fj_2.M2)).booleanValue()) {
                ((op0) obj).r.a = ((dc1) this.payload).z;
            }
            ((dc1) this.payload).D.b();
        }
    }

    @Override
    public final void g(String str, Bundle bundle) {
        xd.a_2 receiver = (xd.a_2) this.payload;
        // Until d registers a receiver, payload is null here and events are dropped; a
        // serialization failure is logged, not rethrown.
        if (receiver != null) {
            try {
                receiver.a("$A$:" + AnalyticsEventBridge.buildEventJson(str, bundle));
            } catch (JSONException e) {
                Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", null);
            }
        }
    }

    // Collects CEA-608/708 caption formats from descriptor 134; other descriptors are skipped.
    public final java.util.List parseClosedCaptions(o0 data) {
        // Descriptors are a tag byte, a length byte, then the body; nextPosition is fixed before
        // the body, so f gets the same end point whether or not the tag was parsed.
        g61 byteArray = new g61((byte[]) data.d);

        java.util.List closedCaptions = (java.util.List)this.payload;
        while (byteArray.c - byteArray.b > 0) {
            int type = byteArray.m();
            int length = byteArray.m();
            int nextPosition = byteArray.b + length;
            // Each tag 134 replaces the result, so the last one wins; with none, the payload list
            // is returned.
            if (type == 134) {
                ArrayList closedCaptionList = new ArrayList();
                // Low five bits are the entry count, e.g. 0xE2 gives 2.
                int count = byteArray.m() & 31;

                for (int i = 0; i < count; i++) {
                    String language = byteArray.y(3, rl1.c);
                    int serviceNumber = byteArray.m();
                    // E.g. 0x85 has bit 7 set, giving CEA-708 with service 0x85 & 63 = 5; 0x15
                    // gives CEA-608 with 1.
                    boolean isDtvcc = (serviceNumber & 128) != 0;
                    String mimeType;
                    int codecType;

                    if (isDtvcc) {
                        codecType = serviceNumber & 63;
                        mimeType = "application/cea-708";
                    } else {
                        mimeType = "application/cea-608";
                        codecType = 1;
                    }

                    byte someByte = (byte) byteArray.m();
                    byteArray.g(1);
                    List<byte[]> initData = null;
                    if (isDtvcc) {
                        // For 708 entries, bit 6 becomes a one-byte init data array of 1 or 0; 608
                        // entries keep null.
                        byte flagByte = (someByte & 64) != 0 ? (byte) 1 : 0;
                        initData = Collections.singletonList(new byte[] { flagByte });
                    }

                    l1_2 builder = new l1_2();
                    builder.j = mimeType;
                    builder.c = language;
                    builder.B = codecType;
                    builder.l = initData;

                    closedCaptionList.add(new d3_2(builder));
                }
                closedCaptions = closedCaptionList;
            }

            byteArray.f(nextPosition);
        }
        return closedCaptions;
    }

    public AnalyticsEventBridge(List closedCaptions) {
        this.type = 3;
        this.payload = closedCaptions;
    }

    public AnalyticsEventBridge() {
        this.type = 3;
        wn1 ignored = yn1.w;
        this.payload = xo1.z;
    }

    /**
     * Type 1 gets a HashMap, type 9 leaves payload null, and any other type gets a HashSet; the
     * second argument is never read.
     */
    public AnalyticsEventBridge(int i, android.support.v4.media.a_2 a2) {
        this.type = i;
        switch (i) {
            case 1:
                this.payload = new HashMap();
                return;
            case 9:
                return;
            default:
                this.payload = new HashSet();
                return;
        }
    }

    @Override
    public final vf0 c(gb1 gb1) {
        return ((ca1) this.payload).c(gb1);
    }
}

/*
 * Builds a fixed object graph for banner ads in one constructor pass, storing every node in a
 * public field so later nodes and callers can reach it. Most nodes take fields built earlier as
 * constructor arguments, so the assignment order inside the constructor is a dependency order.
 * Nodes are grouped into string- or enum-keyed maps (LinkedHashMap-backed ya2 and xa2 builders)
 * and into bb2 sets made of an element list plus a collection list. Some nodes are wrapped by
 * ta2.c, and the stored db2 results are read later through b(). The four overridden methods either
 * create a new per-call object from the shared context and self, or read one stored provider and
 * cast the result.
 */
package app.core2;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

/**
 * Dependency graph that wires the providers, handler maps and renderer sets used for banner ads.
 */
public final class AdComponent2 extends rc0 {

    /**
     * Lets the constructor pass the component itself to nodes: it is wrapped by va2.a into
     * selfInstance and t1, and it is handed to k80 and p80 in createRenderer and createSession.
     */
    public final AdComponent2 self = this;
    /**
     * Source of most shared inputs; nearly every node below reads one or more of its fields (i, j,
     * o, s, R, k0 and others), so it must be assigned before any of them.
     */
    public final f80 context;
    public final qi0 a;
    public final xf0 b;
    public final tk0 c;
    /**
     * These fields are not final, but in the shown code only the constructor assigns them, each
     * one once.
     */
    public db2 f;
    public te0 g;
    public qt0 h;
    public db2 i;
    public db2 j;
    public va2 k;
    public db2 l;
    public db2 m;
    public eg0 n;
    public db2 o;
    public db2 p;
    public db2 q;
    public db2 r;
    public db2 s;
    public db2 t;
    public db2 u;
    public kr0 v;
    public ia0 w;
    public db2 x;
    public fk0 y;
    /**
     * These two providers are placed into map B under af1.SIGNALS and af1.RENDERER, in that order.
     */
    public db2 signalsProvider;
    public db2 rendererProvider;

    /**
     * Two-entry map built from the LinkedHashMap in the constructor; tq0 C reads it together with
     * j.
     */
    public ya2 B;

    public tq0 C;

    public db2 D;

    public bb2 E;

    public db2 F;

    public bb2 G;

    public db2 H;

    public db2 I;

    public ck0 J;

    public db2 K;

    public yw0 L;

    public dx0 M;

    public ix0 N;

    public ox0 O;

    public db2 P;

    public bb2 Q;

    public ff1 R;

    public db2 S;

    public db2 T;

    public pt0 U;

    public db2 V;

    public db2 W;

    public pb0 X;

    public fe0 Y;

    public zb0 Z;

    public q31 a0;

    /**
     * One-element set holding cb.q1_2.y, shared by c0, j0 and m0, so it must exist before those
     * three are built.
     */
    public bb2 b0_3;

    public l41 c0;

    public db2 d0;

    public db2 e0;

    public cg0 f0;

    public w41 g0;

    public ck_2 h0;

    public ff0 i0;

    public a00 j0;
    public pm0 k0;
    public fk0 l0;
    public na0 m0;

    public ag0 n0;
    public bm0 o0;
    public p90 p0;
    public ef0 q0;
    public ia0 r0;
    public l41 s0;

    public oj0 t0;

    public db2 u0;

    public eb0 v0;

    public if0 w0;

    public l70 x0;

    public ih0 y0;

    public ve0 z0;

    public ra0 A0;

    public ze0 B0;

    public bm0 C0;

    public db2 D0;

    public ko0 E0;

    public p90 F0;

    public va2 G0;

    public ra0 H0;

    public ze0 I0;

    public l41 J0;

    public xe0 K0;

    public l71 L0;

    public cf0 M0;

    public ad0 N0;

    public xq0 O0;

    public ra0 P0;

    public if0 Q0;

    /**
     * Set of 38 nodes built by r0Builder; a81 T0 reads it, and T0 feeds uf0 U0.
     */
    public bb2 R0;

    public db2 S0;

    public a81 T0;

    public uf0 U0;

    public mx0 V0;

    public db2 W0;

    public db2 X0;

    public bb2 Y0;

    public db2 Z0;

    public cu0 a1_3;

    /**
     * The two handlers from here to setInspectorServerDataHandler make up map d1; the seven that
     * follow make up map l1, and m1 joins both maps.
     */
    public final na0 setAppMeasurementNpaHandler;

    public final ia0 setInspectorServerDataHandler;

    public final ya2 d1;

    public final pa0 setCookieHandler;

    public final la0 setRenderInBrowserHandler;

    public final db2 contentUrlOptedOutSettingHandler;

    public final t9.s_2 contentVerticalOptedOutSettingHandler;

    public final n90 setAppMeasurementConsentConfigHandler;

    public final fa0 setInspectorGestureHandler;

    public final ra0 setTestModeHandler;

    public final ya2 l1;

    public final y90 m1;

    public final z01 n1;

    public final db2 o1;

    public final db2 p1;

    public final dg0 q1;

    public final db2 r1;

    public final db2 s1;

    public final va2 t1;

    public final jz0 u1;

    public final w11 v1;

    public final uc0 rtbRendererBanner;

    public final db2 x1;

    public final kd0 y1;

    public final db2 z1;

    public final db2 A1;

    public final cz0 B1;

    public final oz0 firstPartyDelayBannerRenderer;
    public final sc0 firstPartyRendererBanner;
    public final vc0 E1;
    public final fg0 F1;

    public final l21 G1;

    public final ui0 H1;
    public final vk0 I1;
    public final db2 J1;
    public final s01 recursiveRendererBanner;
    public final t9.j_2 L1;
    public final b21 thirdPartyRendererBanner;
    public final tc0 recursiveRendererSwitcher;
    public final k21 O1;
    public final o01 customRenderer;
    /**
     * Seven-entry renderer map keyed by names such as "RtbRendererBanner"; R1 wraps it, R1 feeds
     * S1, and S1 feeds B2.
     */
    public final ya2 bannerRenderers;
    public final db2 R1;
    public final c11 S1;
    public final ue0 T1;

    public final db2 U1;

    public final bb2 V1;

    public final db2 W1;

    public final va2 X1;
    public final ku0 Y1;
    public final rw0 Z1;
    public final fw0 a2;
    public final yu0 b2;
    public final rt0 c2;
    public final nt0 d2;
    public final yt0 e2;
    public final ab2 f2;

    public final te0 g2;
    public final db2 h2;
    public final db2 i2;
    public final db2 j2;
    public final db2 k2;
    public final gf0 l2;
    public final h90 m2;
    public final mf0 n2;
    public final mu0 o2;
    public final db2 p2;

    public final db2 q2;

    public final bb2 r2;
    public final sh0 s2;
    public final pu0 t2;
    public final tv0 u2;
    public final iv0 v2;
    public final mv0 w2;

    public final rv0 x2;

    public final lw0 y2;

    public final cv0 z2;
    public final pv0 A2;

    public final db2 B2;
    public final oo0 C2;

    public final zg0 D2;
    public final n70 E2;

    public final tc0 F2;

    public final ti0 G2;
    public final bg0 H2;
    public final m70 I2;

    public final db2 J2;

    public final if0 K2;

    public final ih0 L2;

    public final re0 M2;

    public final db2 N2;

    public final yq0 O2;

    public final si0 P2;
    public final t9.h_2 Q2;
    public final q70 R2;
    public final j90 S2;
    public final db2 T2;
    public final db2 U2;
    public final db2 V2;
    public final db2 W2;

    public final j70 X2;
    public final xq0 Y2;

    public final i90 Z2;

    public final bb2 a3;

    public final db2 b3;
    public final ee0 c3;
    public final wi0 d3;

    public final n90 e3;

    public final uk0 f3;

    public final ve0 g3;

    public final id0 h3;
    public final t9.s_2 i3;
    public final vi0 j3;
    public final jd0 k3;

    public final oj0 l3;
    public final wk0 m3;
    public final f70 n3;

    public final bb2 o3;

    public final db2 p3;

    public final p70 q3;

    public final ri0 r3;

    public AdComponent2(f80 context, yb0 yb, tk0 c, nb.z0_2 z0_, qc.e_2 e_, a1.a_2 a_, com.bumptech.glide.manager.b_2 b_, qi0 a, xf0 b, nb.m0_2 m0_, j21 j1, hd0 hd, lb1 lb, sa1 sa) {

        // The four plain inputs are stored first, because many later nodes read context and the
        // module objects a, b and c through these fields.
        this.context = context;
        this.a = a;
        this.b = b;
        this.c = c;


        // The trailing integer differs between constructions of one class with different argument
        // lists (ff0 is built here with 4, below with 1 and 2), so keep each value paired with its
        // argument list when editing.
        this.f = ta2.c(new ff0(context.i, context.i0, 4));
        this.g = new te0(e_, this.f, 3);
        this.h = new qt0(context.i);
        this.i = ta2.c(nb.w0_2.x);
        hj_2 qkArgument = b0.l_2.e;
        db2 jProvider = ta2.c(new qk0(context.i, this.h, context.j, qkArgument, this.i, 1));
        this.j = jProvider;

        // va2.c returns a ua2, which is cast to va2; if the returned object were not a va2, the
        // cast would throw ClassCastException during construction.
        ua2 lbInstance = va2.c(lb);
        this.k = (va2) lbInstance;
        db2 lProvider = ta2.c(new k70(this.j, lbInstance, 2));
        this.l = lProvider;
        this.m = ta2.c(new ff0(lProvider, a1.a_2.x, 1));
        // n is passed to a large share of the later nodes (p, x, a0, d0, g0, s0, U0, a1_3, B1, B2
        // and more), so it must be built before any of them.
        this.n = new eg0(b);
        this.o = ta2.c(dg.a_2.o0);
        // p depends on n and o and is reused by q, F, g0 and a1_3, so those must stay after this
        // line.
        var pProvider = ta2.c(new br0(context.A, context.i0, this.n, this.o, cb.q1_2.y));
        this.p = pProvider;
        this.q = ta2.c(new bm0(pProvider, context.A, 2));
        this.r = ta2.c(new fa0(this.i, 2));
        this.s = ta2.c(new ve0(this.r, context.p, context.i0, 2));
        this.t = ta2.c(new xq0(this.q, a1.a_2.x, this.s, 0));

        var uProvider = ta2.c(new ze0(context.j0, context.V, 2));
        this.u = uProvider;
        this.v = new kr0(b_, uProvider);
        this.w = new ia0(a, 3);
        var xProvider = ta2.c(new lb0(context.R, this.n, this.o, 3));
        this.x = xProvider;
        this.y = new fk0(xProvider, a1.a_2.x, 3);
        this.signalsProvider = ta2.c(nb.g0_2.x);
        this.rendererProvider = ta2.c(cb.i6_2.x);
        int mapMarker = ya2.b;
        // The map is sized for two entries by d7.c_2.n(2), and LinkedHashMap keeps insertion
        // order, so SIGNALS comes before RENDERER.
        AbstractMap serviceMap = new LinkedHashMap<>(d7.c_2.n(2));
        // requireNonNull throws NullPointerException with the message "provider" before a null
        // provider can be put into the map; the same guard protects the handler map below.
        Objects.requireNonNull(this.signalsProvider, "provider");
        serviceMap.put(af1.SIGNALS, this.signalsProvider);
        Objects.requireNonNull(this.rendererProvider, "provider");
        serviceMap.put(af1.RENDERER, this.rendererProvider);
        this.B = new ya2(serviceMap);
        // C combines j and map B, and it feeds D, which then enters the collection list of set Q.
        this.C = new tq0(this.j, this.B);
        this.D = ta2.c(new ze0(a1.a_2.x, this.C, 1));
        var setMarker = bb2.c;
        // eElements is sized 2 and receives exactly two entries, while the collection list stays
        // empty; set E then goes into F together with p.
        List eElements = new ArrayList<>(2);
        List eCollections = Collections.emptyList();
        eElements.add(bi.j_2.z);
        eElements.add(nb.m0_2.w);
        this.E = new bb2(eElements, eCollections);
        this.F = ta2.c(new lb0(this.p, this.E, context.s, 2));
        List gElements = new ArrayList<>(1);
        List gCollections = Collections.emptyList();
        gElements.add(hb.r2_2.z);
        this.G = new bb2(gElements, gCollections);
        this.H = ta2.c(new ge0(this.G, this.r, 4));

        this.I = ta2.c(new yq0(this.F, a1.a_2.x, this.H, 0));
        this.J = new ck0(b_, this.u, 1);
        this.K = ta2.c(ik.e_2.b);

        // L, M, N and O form a chain that ends in P; M is also reused later by mx0 V0, so it must
        // remain assigned before V0.
        this.L = new yw0(context.i);
        this.M = new dx0(this.L, context.r);
        this.N = new ix0(this.M, context.k0);
        this.O = new ox0(this.K, this.N);
        this.P = ta2.c(new ze0(this.O, a1.a_2.x, 3));

        List qElements = new ArrayList<>(2);
        List qCollections = new ArrayList<>(2);
        qCollections.add(this.D);
        qElements.add(this.I);
        qCollections.add(this.J);
        qElements.add(this.P);
        this.Q = new bb2(qElements, qCollections);
        this.R = new ff1(this.Q);
        // S wraps the ff1 built over Q and is one of the most shared nodes: W, the RTB,
        // third-party and custom renderers, S1, w2, A2 and B2 all take it.
        this.S = ta2.c(new mb0(a1.a_2.x, this.context.o, this.R, 1));

        // T depends only on b and context.i and is shared by U, V, W, c0, l0, E0, L0,
        // setCookieHandler, u1, z1, A1, B1, L1, customRenderer and c2.
        this.T = ta2.c(new zf0(b, context.i, 0));
        this.U = new pt0(this.T);
        this.V = ta2.c(new bm0(this.T, this.U, 3));

        this.W = ta2.c(new df0(this.S, this.T, 2));
        this.X = new pb0(a1.a_2.x, 4);
        this.Y = new fe0(this.X, context.o, 4);
        this.Z = new zb0(yb);

        this.a0 = new q31(context.l0, context.i, this.n, this.Z);
        List b0Elements = new ArrayList<>(1);
        List b0Collections = Collections.emptyList();
        b0Elements.add(cb.q1_2.y);
        this.b0_3 = new bb2(b0Elements, b0Collections);
        this.c0 = new l41(this.Z, this.T, this.b0_3, 2);
        this.d0 = ta2.c(new ve0(context.s, context.i0, this.n, 0));
        this.e0 = ta2.c(new xe0(context.s, this.d0, 0));
        this.f0 = new cg0(this.e0);
        this.g0 = new w41(this.f0, context.z, this.e0, this.f, this.n, this.p);
        this.h0 = new ck_2(context.n0, this.n, context.i, context.h0, 1);
        this.i0 = new ff0(context.s, this.n, 2);
        this.j0 = new a00(a1.a_2.x, context.i, this.b0_3, 2);
        this.k0 = new pm0(a1.a_2.x, context.v, context.J, context.o0, 1);
        this.l0 = new fk0(this.T, a1.a_2.x, 4);
        this.m0 = new na0(this.b0_3, 1);
        this.n0 = new ag0(b);
        this.o0 = new bm0(a1.a_2.x, this.n0, 6);
        this.p0 = new p90(context.i, a1.a_2.x, 3);
        this.q0 = new ef0(this.U, this.V, 3);
        this.r0 = new ia0(this.k, 2);
        this.s0 = new l41(this.n, context.j, context.i0, 0);
        this.t0 = new oj0(a1.a_2.x, context.i, 5);
        this.u0 = ta2.c(new a00(context.W, context.i, a1.a_2.x, 1));
        this.v0 = new eb0(this.u0, a1.a_2.x, 5);
        this.w0 = new if0(a1.a_2.x, context.i, context.j, 4);
        this.x0 = new l70(a1.a_2.x, context.i, 1);
        this.y0 = new ih0(a1.a_2.x, 2);
        this.z0 = new ve0(context.K, a1.a_2.x, context.i, 3);
        this.A0 = new ra0(a1.a_2.x, 4);
        this.B0 = new ze0(a1.a_2.x, context.r0, 4);
        this.C0 = new bm0(a1.a_2.x, context.h0, 4);
        this.D0 = ta2.c(new ca0(context.v, 1));
        this.E0 = new ko0(a1.a_2.x, context.o, cb.q1_2.y, context.x, this.T, this.n, this.D0, context.v, context.E, 1);
        this.F0 = new p90(a1.a_2.x, context.i, 4);
        ua2 saInstance = va2.c(sa);
        this.G0 = (va2) saInstance;
        this.H0 = new ra0(saInstance, 3);
        this.I0 = new ze0(this.i, this.o, 5);
        this.J0 = new l41(context.L, this.n, cb.q1_2.y, 1);
        this.K0 = new xe0(a1.a_2.x, context.R, 3);
        this.L0 = new l71(context.o, cb.q1_2.y, this.T, this.n, context.V);
        this.M0 = new cf0(a1.a_2.x, this.n, 2);
        g70 ctxI = context.i;
        db2 ctxH0 = context.h0;
        db2 ctxO = context.o;
        this.N0 = new ad0(ctxI, ctxH0, ctxO, a1.a_2.x, 1);
        this.O0 = new xq0(a1.a_2.x, this.n, context.g0, 1);


        this.P0 = new ra0(context.i, 2);
        this.Q0 = new if0(context.i, a1.a_2.x, this.n, 3);
        // The builder arguments 37 and 1 match the calls that follow: one h call for Y, then 37 i
        // calls from a0 through Q0. The final set R0 therefore holds 38 nodes, including
        // context.n0 and context.q0.
        b5.g_2 r0Builder = new b5.g_2(37, 1);
        r0Builder.h(this.Y);
        r0Builder.i(this.a0);
        r0Builder.i(this.c0);
        r0Builder.i(this.g0);
        r0Builder.i(this.h0);
        r0Builder.i(this.i0);
        r0Builder.i(this.j0);
        r0Builder.i(this.k0);
        r0Builder.i(this.l0);
        r0Builder.i(this.m0);
        r0Builder.i(this.o0);
        r0Builder.i(this.p0);
        r0Builder.i(this.q0);
        r0Builder.i(this.r0);
        r0Builder.i(this.s0);
        r0Builder.i(this.t0);
        r0Builder.i(this.v0);
        r0Builder.i(this.w0);
        r0Builder.i(this.context.n0);
        r0Builder.i(this.x0);
        r0Builder.i(this.context.q0);
        r0Builder.i(this.y0);
        r0Builder.i(this.z0);
        r0Builder.i(this.A0);
        r0Builder.i(this.B0);
        r0Builder.i(this.C0);
        r0Builder.i(this.E0);
        r0Builder.i(this.F0);
        r0Builder.i(this.H0);
        r0Builder.i(this.I0);
        r0Builder.i(this.J0);
        r0Builder.i(this.K0);
        r0Builder.i(this.L0);
        r0Builder.i(this.M0);
        r0Builder.i(this.N0);
        r0Builder.i(this.O0);
        r0Builder.i(this.P0);
        r0Builder.i(this.Q0);
        // j() finishes the builder; R0 has to be built before T0 because a81 takes it.
        this.R0 = r0Builder.j();

        this.S0 = ta2.c(new ji0(this.context.I, 2));

        // T0 combines context.i, R0, S0 and context.a0_3; it feeds U0, so S0 must be assigned
        // before this line.
        this.T0 = new a81(context.i, this.R0, this.S0, context.a0_3);

        // U0 takes ten earlier nodes, including S, U, V, W, h, i, T0 and n, and is used twice: by
        // V0 here and directly by B2.
        this.U0 = new uf0(this.S, context.j, this.U, this.h, this.V, this.W, context.k0, this.i, this.T0, this.n);
        this.V0 = new mx0(context.i, this.U0, this.K, this.M, context.k0);
        // W0 wraps V0 and feeds both X0, which goes into set Y0, and W2 near the end of the
        // constructor.
        this.W0 = ta2.c(new oj0(this.V0, context.k0, 4));
        this.X0 = ta2.c(new eb0(this.W0, a1.a_2.x, 3));

        // Y0 holds five elements (g, m, t, y, X0) and two collection entries (v and w); the list
        // capacities 5 and 2 match those counts.
        List y0Elements = new ArrayList<>(5);
        List y0Collections = new ArrayList<>(2);
        y0Elements.add(this.g);
        y0Elements.add(this.m);
        y0Elements.add(this.t);
        y0Collections.add(this.v);
        y0Collections.add(this.w);
        y0Elements.add(this.y);
        y0Elements.add(this.X0);
        this.Y0 = new bb2(y0Elements, y0Collections);

        // Z0 pairs a with Y0 and is what getCacheProvider reads; oz0 and c11 also take it, so it
        // must precede them.
        this.Z0 = ta2.c(new te0(a, this.Y0, 2));

        // a1_3 needs S0 and p, both assigned above; it becomes the first argument of B2.
        this.a1_3 = new cu0(context.V, context.i, context.j, this.n, cb.q1_2.y, this.S0, this.p);

        // The NPA handler reads context.s0 and the inspector-server-data handler reads context.R;
        // both are built before the map that holds them.
        var npaSource = context.s0;
        this.setAppMeasurementNpaHandler = new na0(npaSource, 0);
        this.setInspectorServerDataHandler = new ia0(context.R, 0);
        // Two-entry insertion-ordered map keyed by "setAppMeasurementNPA" and
        // "setInspectorServerData"; it is wrapped as d1 and later combined with l1.
        AbstractMap handlerMap = new LinkedHashMap<>(d7.c_2.n(2));
        Objects.requireNonNull(this.setAppMeasurementNpaHandler, "provider");
        handlerMap.put("setAppMeasurementNPA", this.setAppMeasurementNpaHandler);
        Objects.requireNonNull(this.setInspectorServerDataHandler, "provider");
        handlerMap.put("setInspectorServerData", this.setInspectorServerDataHandler);
        this.d1 = new ya2(handlerMap);

        this.setCookieHandler = new pa0(this.T, 0);
        this.setRenderInBrowserHandler = new la0(context.r0, 0);
        this.contentUrlOptedOutSettingHandler = ta2.c(new ca0(context.k0, 0));
        this.contentVerticalOptedOutSettingHandler = new t9.s_2(context.k0, 1);
        this.setAppMeasurementConsentConfigHandler = new n90(context.i, 1);
        this.setInspectorGestureHandler = new fa0(context.R, 0);
        this.setTestModeHandler = new ra0(context.R, 0);
        // The capacity 7 matches the seven c calls that follow, one per string key from
        // "setCookie" to "setTestMode"; g() then finishes map l1.
        xa2 handlerBuilder = new xa2(7);
        handlerBuilder.c("setCookie", this.setCookieHandler);
        handlerBuilder.c("setRenderInBrowser", this.setRenderInBrowserHandler);
        handlerBuilder.c("contentUrlOptedOutSetting", this.contentUrlOptedOutSettingHandler);
        handlerBuilder.c("contentVerticalOptedOutSetting", this.contentVerticalOptedOutSettingHandler);
        handlerBuilder.c("setAppMeasurementConsentConfig", this.setAppMeasurementConsentConfigHandler);
        handlerBuilder.c("setInspectorGesture", this.setInspectorGestureHandler);
        handlerBuilder.c("setTestMode", this.setTestModeHandler);
        this.l1 = handlerBuilder.g();
        // m1 joins both handler maps, d1 and l1, and is passed on to B2.
        this.m1 = new y90(this.d1, this.l1);

        // n1 feeds p1 together with o1; p1 is reused by s1, the recursive banner renderer and S1,
        // so this chain has to come before all three.
        this.n1 = new z01(context.t0, context.u, context.a0_3, context.p);
        this.o1 = ta2.c(new rd0(this.o, 3));
        this.p1 = ta2.c(new d11(context.s, this.n1, this.o1, context.Z));
        this.q1 = new dg0(b);

        this.r1 = ta2.c(nb.m0_2.x);


        this.s1 = ta2.c(new lg1(this.p1, context.j, this.f0, context.z, this.T, this.q1, this.r1, context.s, context.W));
        // va2.a wraps the component itself; jz0, cz0, oz0, j_2 and o01 receive that wrapper
        // instead of a fully built graph, since the constructor is still running at this point.
        ua2 selfInstance = va2.a(this.self);
        this.t1 = (va2) selfInstance;
        this.u1 = new jz0(this.T, selfInstance);
        this.v1 = new w11(this.D0);
        this.rtbRendererBanner = new uc0(this.S, context.l0, this.u1, this.v1);
        this.x1 = ta2.c(new ck_2(context.i, context.o, context.u0, this.S0, 0));
        this.y1 = new kd0(hd);
        this.z1 = ta2.c(new eq0(this.T, context.W, this.x1, context.j, context.X, this.j, this.y1));
        this.A1 = ta2.c(new lb0(this.T, context.j, this.n, 1));

        // B1 is shared by the delay renderer and sc0, so it must be built before both; the delay
        // renderer in turn becomes an argument of sc0.
        this.B1 = new cz0(selfInstance, this.T, context.q, this.z1, this.n, this.A1);
        this.firstPartyDelayBannerRenderer = new oz0(selfInstance, this.B1, this.Z0, context.o);
        this.firstPartyRendererBanner = new sc0(this.n, this.firstPartyDelayBannerRenderer, this.B1, 0);
        this.E1 = new vc0(this.n);
        this.F1 = new fg0(b);
        this.G1 = new l21(j1);
        this.H1 = new ui0(a);
        this.I1 = new vk0(c);
        this.J1 = ta2.c(new jd0(hd, 0));
        this.recursiveRendererBanner = new s01(context.V, this.F1, this.G1, this.H1, this.I1, this.y1, this.Z, this.J1, this.p1);
        this.L1 = new t9.j_2(this.T, this.t1, context.q, 2);
        this.thirdPartyRendererBanner = new b21(this.S, context.l0, context.v0, this.L1);
        // The switcher takes E1, the recursive banner renderer and the third-party renderer, so
        // all three must already exist at this line.
        this.recursiveRendererSwitcher = new tc0(this.E1, this.recursiveRendererBanner, this.thirdPartyRendererBanner, 0);
        this.O1 = new k21(j1);
        this.customRenderer = new o01(this.T, this.t1, this.S, context.l0, this.O1, 1);
        // The capacity 7 matches the seven c calls; the seven keys name the renderer nodes built
        // just above, and g() produces bannerRenderers.
        xa2 rendererBuilder = new xa2(7);
        rendererBuilder.c("RtbRendererBanner", this.rtbRendererBanner);
        rendererBuilder.c("FirstPartyRendererBanner", this.firstPartyRendererBanner);
        rendererBuilder.c("RecursiveRendererSwitcher", this.recursiveRendererSwitcher);
        rendererBuilder.c("ThirdPartyRendererBanner", this.thirdPartyRendererBanner);
        rendererBuilder.c("FirstPartyDelayBannerRenderer", this.firstPartyDelayBannerRenderer);
        rendererBuilder.c("CustomRenderer", this.customRenderer);
        rendererBuilder.c("RecursiveRendererBanner", this.recursiveRendererBanner);
        this.bannerRenderers = rendererBuilder.g();
        // R1 wraps the renderer map so that c11 S1 can receive it alongside p1, Z0, s1, o1 and S0.
        this.R1 = ta2.c(new rd0(this.bannerRenderers, 0));
        this.S1 = new c11(
                context.i,
                this.S,
                this.p1,
                this.Z0,
                this.s1,
                context.Z,
                this.R1,
                context.o,
                this.o1,
                this.S0
        );
        this.T1 = new ue0(z0_, this.e0, 0);
        this.U1 = ta2.c(new xe0(this.l, a1.a_2.x, 1));
        List v1Elements = new ArrayList<>(2);
        List v1Collections = Collections.emptyList();
        v1Elements.add(this.T1);
        v1Elements.add(this.U1);
        this.V1 = new bb2(v1Elements, v1Collections);
        this.W1 = ta2.c(new ji0(this.V1, 0));
        this.X1 = (va2) va2.c(null);
        this.Y1 = new ku0(this.context.i);
        this.Z1 = new rw0(this.context.x0);
        this.a2 = new fw0(context.i, context.w0, this.Z1, context.y0, context.I);
        this.b2 = new yu0(this.Y1, this.a2, context.I, context.i, context.j);
        this.c2 = new rt0(this.T);

        this.d2 = new nt0(this.c2, this.a2);
        this.e2 = new yt0(context.i, this.n, this.d2, context.o, this.K, this.S0);

        // The builder receives a single entry, e2, so f2 holds one node; pu0 t2 pairs it with s2.
        za2 f2Builder = ab2.a();
        f2Builder.c(this.e2);
        this.f2 = f2Builder.g();

        this.g2 = new te0(z0_, this.e0, 0);
        this.h2 = ta2.c(new ge0(this.l, a1.a_2.x, 3));
        this.i2 = ta2.c(new lf0(context.i, this.n, context.j, context.k0, context.J, context.I));


        this.j2 = ta2.c(new mf0(this.i2));

        this.k2 = ta2.c(new gf0(this.q, a1.a_2.x, this.s, 2));

        this.l2 = new gf0(b_, this.u);

        this.m2 = new h90(a, 1);

        this.n2 = new mf0(this.x, a1.a_2.x);

        this.o2 = new mu0(context.i, context.K);

        this.p2 = ta2.c(new ef0(this.o2, a1.a_2.x, 2));

        this.q2 = ta2.c(new id0(hd, 0));

        // The arguments 7 and 2 match the seven i calls (g2, h2, j2, k2, n2, p2, q2) and the two h
        // calls (l2, m2) that follow; sh0 s2 wraps the resulting set.
        b5.g_2 r2Builder = bb2.a(7, 2);
        r2Builder.i(this.g2);
        r2Builder.i(this.h2);
        r2Builder.i(this.j2);
        r2Builder.i(this.k2);
        r2Builder.h(this.l2);
        r2Builder.h(this.m2);
        r2Builder.i(this.n2);
        r2Builder.i(this.p2);
        r2Builder.i(this.q2);
        this.r2 = r2Builder.j();
        this.s2 = new sh0(this.r2);

        this.t2 = new pu0(this.f2, this.s2);

        this.u2 = new tv0(context.i, context.o);
        this.v2 = new iv0(this.u2);
        this.w2 = new mv0(this.v2, this.S);

        this.x2 = new rv0(context.i, context.o);

        this.y2 = new lw0(context.i, context.z0, context.A0, this.Z1);

        this.z2 = new cv0(this.x2, this.y2);

        this.A2 = new pv0(this.s2, this.z2, this.S, this.n, context.j, context.I, this.S0, context.i);

        // B2 gathers thirteen earlier nodes, from a1_3 through A2, so every one of them must
        // already be assigned here; getBannerRenderer reads this provider.
        this.B2 = ta2.c(new qe0(
                this.a1_3,
                this.n,
                this.S,
                this.m1,
                this.S1,
                this.W1,
                this.X1,
                this.b2,
                this.U0,
                this.t2,
                this.o1,
                this.w2,
                this.A2
                ));

        // Like v, J and l2, this node takes b_ together with u, and the same pairing recurs in F2,
        // K2, O2, Y2 and g3; u must be assigned before any of them.
        this.C2 = new oo0(b_, this.u);

        this.D2 = new zg0(a, 1);

        this.E2 = new n70(z0_, this.e0, 2);

        this.F2 = new tc0(b_, this.u);

        this.G2 = new ti0(a, 0);

        this.H2 = new bg0(b);

        this.I2 = new m70(z0_, this.e0, 1);

        this.J2 = ta2.c(new s70(this.l, a1.a_2.x, 1));

        this.K2 = new if0(b_, this.u);

        this.L2 = new ih0(a, 4);

        this.M2 = new re0(z0_, this.e0, 0);

        this.N2 = ta2.c(new bm0(this.l, a1.a_2.x, 1));

        this.O2 = new yq0(b_, this.u);

        this.P2 = new si0(a, 0);

        this.Q2 = new t9.h_2(a, 1);

        this.R2 = new q70(a, 3);

        this.S2 = new j90(a, 2);

        this.T2 = ta2.c(new se0(z0_, this.e0, 0));
        this.U2 = ta2.c(new fe0(this.l, a1.a_2.x, 3));
        this.V2 = ta2.c(new if0(this.q, a1.a_2.x, this.s, 1));
        this.W2 = ta2.c(new ye0(this.W0, a1.a_2.x, 2));

        this.X2 = new j70(a, 1);

        this.Y2 = new xq0(b_, this.u);

        this.Z2 = new i90(a, 1);

        // The arguments 0 and 2 match the two h calls for Y2 and Z2; la0 b3 wraps the finished set
        // a3.
        b5.g_2 a3Builder = bb2.a(0, 2);
        a3Builder.h(this.Y2);
        a3Builder.h(this.Z2);
        this.a3 = a3Builder.j();

        this.b3 = ta2.c(new la0(this.a3, 1));

        this.c3 = new ee0(a, 4);

        this.d3 = new wi0();

        this.e3 = new n90(a, 5);

        this.f3 = new uk0(c);

        this.g3 = new ve0(b_, this.u);

        this.h3 = new id0(a, 1);

        this.i3 = new t9.s_2(a, 4);

        this.j3 = new vi0(a);

        this.k3 = new jd0(a, 1);

        this.l3 = new oj0(this.x, a1.a_2.x, 3);

        this.m3 = new wk0(c);


        this.n3 = new f70(a, 1);

        // This builder is sized for one h call, n3; o3 then feeds fa0 p3.
        b5.g_2 o3Builder = bb2.a(0, 1);
        o3Builder.h(this.n3);
        this.o3 = o3Builder.j();

        this.p3 = ta2.c(new fa0(this.o3, 1));
        this.q3 = new p70(a, 2);
        this.r3 = new ri0(a, 0);
    }


    /**
     * Each call builds a new k80 that receives this component's context and self, so every
     * renderer created shares the nodes built in the constructor.
     */
    @Override
    public final o9.b_2 createRenderer(p2.o_2 adModule, gc0 rendererModule) {
        return new k80(this.context, this.self, adModule, rendererModule);
    }

    /**
     * Like createRenderer, each call returns a new p80 that receives the shared context and self
     * along with the two per-call modules.
     */
    @Override
    public final p80 createSession(p2.o_2 adModule, m20 sessionModule) {
        return new p80(this.context, this.self, adModule, sessionModule);
    }

    /**
     * Reads provider B2 through b() and casts the result to pe0; if the provider returned another
     * type, the cast would throw ClassCastException.
     */
    @Override
    public final pe0 getBannerRenderer() {
        Object renderer = this.B2.b();
        return (pe0) renderer;
    }

    /**
     * Reads provider Z0, which is built from a and set Y0, and casts the result to kg0; a value of
     * another type would throw ClassCastException.
     */
    @Override
    public final kg0 getCacheProvider() {
        Object cacheProvider = this.Z0.b();
        return (kg0) cacheProvider;
    }
}

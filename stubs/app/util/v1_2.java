package app.util;

/** Stand-in under the R8 name the decompiled code calls: kotlin.jvm.internal.Intrinsics (see cb.v1_2). */
public class v1_2 extends cb.v1_2 {
}

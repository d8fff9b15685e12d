package app.injection;

/**
 * Retained component contract, joining the lifecycle and builder interfaces.
 */
public abstract class RetainedComponentBase implements fh.a_2, dagger.hilt.android.internal.managers.a_2.a_3,
    dagger.hilt.android.internal.managers.c_2.c_3, kh.a_2 {
}

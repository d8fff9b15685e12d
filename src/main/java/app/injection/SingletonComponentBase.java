package app.injection;

/**
 * Singleton component contract, including application injection.
 */
public abstract class SingletonComponentBase implements AppInjector, gh.a_2.a_3,
    dagger.hilt.android.internal.managers.c_2.a_2, kh.a_2 {
}

package app.core2;

/**
 * A shared, stateless matcher that accepts only levels 0 and 1. Every other int, negatives
 * included, does not match.
 */
public final class SingleLevelChecker implements IntMatcher {

    public static final SingleLevelChecker INSTANCE = new SingleLevelChecker();

    @Override
    public final boolean matches(int level) {
        return level == 0 || level == 1;
    }
}

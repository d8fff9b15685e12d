/*
 * Shared NumberCheck that accepts exactly the values 0 through 4, so 4 passes while 5 and -1 are
 * rejected.
 */
package app.core2;

public final class FirstFiveCheck implements NumberCheck {
    public static final FirstFiveCheck INSTANCE = new FirstFiveCheck();

    @Override
    public final boolean accepts(int value) {
        return value == 0
                || value == 1
                || value == 2
                || value == 3
                || value == 4;
    }
}

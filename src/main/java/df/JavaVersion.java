/*
 * Reads the java.version system property once, when the class loads, into MAJOR_VERSION; it
 * handles both the legacy "1.x" form and the plain "x.y" form, and uses 6 when no number can be
 * read.
 */
package df;

public final class JavaVersion {
    public static final int MAJOR_VERSION;

    static {
        String property = System.getProperty("java.version");
        int i2 = -1;
        try {
            String[] split = property.split("[._]");
            i2 = Integer.parseInt(split[0]);
            // Legacy form: "1.8.0_292" splits into [1, 8, 0, 292], so the second part, 8, is the
            // major version.
            if (i2 == 1 && split.length > 1) {
                i2 = Integer.parseInt(split[1]);
            }
        } catch (NumberFormatException unused) {
            i2 = -1;
        }
        // The fallback keeps only the leading digits, so "17-ea" fails the split parse but yields
        // 17 here.
        if (i2 == -1) {
            try {
                StringBuilder sb = new StringBuilder();
                for (int i3 = 0; i3 < property.length(); i3++) {
                    char charAt = property.charAt(i3);
                    if (!Character.isDigit(charAt)) {
                        break;
                    }
                    sb.append(charAt);
                }
                i2 = Integer.parseInt(sb.toString());
            } catch (NumberFormatException unused2) {
            }
        }
        MAJOR_VERSION = i2 != -1 ? i2 : 6;
    }
}

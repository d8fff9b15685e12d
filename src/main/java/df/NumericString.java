/*
 * Wraps numeric text as a Number, keeping the string as given and parsing it again on every
 * conversion call; equality and hashing follow the text, so "1" and "1.0" are different values.
 */
package df;

import java.math.BigDecimal;

public final class NumericString extends Number {
    public final String text;

    public NumericString(String str) {
        this.text = str;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NumericString)) {
            return false;
        }
        NumericString numericString = (NumericString) obj;
        String str = this.text;
        String str2 = numericString.text;
        return str == str2 || str.equals(str2);
    }

    @Override // java.lang.Number
    public final int intValue() {
        try {
            return Integer.parseInt(this.text);
        } catch (NumberFormatException unused) {
            try {
                return (int) Long.parseLong(this.text);
            } catch (NumberFormatException unused2) {
                return new BigDecimal(this.text).intValue();
            }
        }
    }

    @Override // java.lang.Number
    public final long longValue() {
        try {
            return Long.parseLong(this.text);
        } catch (NumberFormatException unused) {
            return new BigDecimal(this.text).longValue();
        }
    }

    @Override // java.lang.Number
    public final double doubleValue() {
        // Non-numeric text throws NumberFormatException, and there is no fallback here.
        return Double.parseDouble(this.text);
    }

    @Override // java.lang.Number
    public final float floatValue() {
        return Float.parseFloat(this.text);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return this.text.hashCode();
    }

    @Override // java.lang.Object
    public final String toString() {
        return this.text;
    }
}

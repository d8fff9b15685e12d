/*
 * Runs the standard RC4 key schedule on the given key and starts both indexes at zero.
 */
package app.core2;

/**
 * `Rc4State`
 * Internal state container for the RC4 stream cipher (S-box, I, J).
 */
public final class Rc4State {
    public final byte[] state = new byte[256];
    public int x;
    public int y;

    public Rc4State(final byte[] key) {
        byte tmp;
        int i;
        int j2;
        for (i = 0; i < 256; i++) {
            this.state[i] = (byte) i;
        }
        j2 = 0;
        for (i = 0; i < 256; i++) {
            tmp = this.state[i];
            // Masking with 0xFF keeps the index in 0..255 despite signed bytes. An empty key
            // throws ArithmeticException from the modulo.
            j2 = (key[i % key.length] + tmp + j2) & 0xFF;
            this.state[i] = this.state[j2];
            this.state[j2] = tmp;
        }
        this.x = 0;
        this.y = 0;
    }
}

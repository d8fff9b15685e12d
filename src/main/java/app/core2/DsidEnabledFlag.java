/*
 * Config flag for the dsid consent key, defaulting to TRUE, with source 1.
 */
package app.core2;

public final class DsidEnabledFlag extends ConfigFlag {
    public DsidEnabledFlag() {
        super("gads:consent:gmscore:dsid:enabled", Boolean.TRUE, 1);
    }
}

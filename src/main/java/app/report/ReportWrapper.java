/*
 * Holds one xf.c_2 report, created new by the constructor; the public field can be replaced.
 */
package app.report;

public final class ReportWrapper {
 public xf.c_2 report;

    public ReportWrapper(){ this.report = new xf.c_2();}
}

// Stand-in for the RAS logging toolkit's trace logger, which no registry serves.
package com.ibm.ras;

/**
 * Writes to System.err the records whose type the mask in the property ras.traceMask holds.
 */
public class RASTraceLogger extends RASLogger {
  public RASTraceLogger(String name) {
    super(name);
  }

  public boolean isLoggable(long type) {
    return (Long.getLong("ras.traceMask", 0L).longValue() & type) != 0;
  }

  public void entry(long type, Object obj, String method) {
    trace(type, obj, method, "Entry");
  }

  public void exit(long type, Object obj, String method) {
    trace(type, obj, method, "Exit");
  }

  public void trace(long type, Object obj, String method, String text) {
    if (isLoggable(type)) {
      System.err.println(name + " " + method + " " + text);
    }
  }
}

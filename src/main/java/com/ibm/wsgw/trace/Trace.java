package com.ibm.wsgw.trace;

import com.ibm.ras.RASMessageLogger;
import com.ibm.ras.RASTraceLogger;

/**
 * Creates the loggers of the gateway's classes.
 */
public class Trace {

  /**
   * Creates a trace logger named after the organization, product, component and class.
   */
  public static RASTraceLogger createRASTraceLogger(String org, String prod, String comp,
      Class cls, String desc) {
    return new RASTraceLogger(loggerName(org, prod, comp, cls));
  }

  /**
   * Creates a message logger named as above, bound to its message file.
   */
  public static RASMessageLogger createRASMessageLogger(String org, String prod, String comp,
      Class cls, String messageFile) {
    return new RASMessageLogger(loggerName(org, prod, comp, cls), messageFile);
  }

  static String loggerName(String org, String prod, String comp, Class cls) {
    return org + "." + prod + "." + comp + "." + cls.getName();
  }
}

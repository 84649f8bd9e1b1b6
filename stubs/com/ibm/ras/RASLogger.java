// Stand-in for the RAS logging toolkit's base logger, which no registry serves.
package com.ibm.ras;

/**
 * A logger with a name.
 */
public class RASLogger {
  protected String name;

  public RASLogger(String name) {
    this.name = name;
  }
}

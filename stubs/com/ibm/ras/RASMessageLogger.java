// Stand-in for the RAS logging toolkit's message logger, which no registry serves.
package com.ibm.ras;

/**
 * A logger bound to its message file.
 */
public class RASMessageLogger extends RASLogger {
  protected String messageFile;

  public RASMessageLogger(String name, String messageFile) {
    super(name);
    this.messageFile = messageFile;
  }
}

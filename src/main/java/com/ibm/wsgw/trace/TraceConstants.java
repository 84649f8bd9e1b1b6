package com.ibm.wsgw.trace;

/**
 * The constants of the gateway's tracing, shared by the classes that implement it.
 */
public interface TraceConstants {
}

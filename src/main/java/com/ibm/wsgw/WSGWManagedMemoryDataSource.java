package com.ibm.wsgw;

import java.io.IOException;
import java.io.InputStream;

import org.apache.axis.attachments.ManagedMemoryDataSource;

/**
 * The managed memory source behind the attachments that the gateway hands on.
 */
public class WSGWManagedMemoryDataSource extends ManagedMemoryDataSource {

  public WSGWManagedMemoryDataSource(InputStream ss, int maxCached, String contentType,
      boolean readall) throws IOException {
    super(ss, maxCached, contentType, readall);
  }
}

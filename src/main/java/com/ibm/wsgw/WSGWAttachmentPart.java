package com.ibm.wsgw;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An attachment's bytes and its MIME headers.
 */
public class WSGWAttachmentPart {
  private byte[] attachment;
  private Map mimeHeaders = new LinkedHashMap();

  public WSGWAttachmentPart(byte[] attachment) {
    this.attachment = attachment;
  }

  public byte[] getAttachment() {
    return attachment;
  }

  /**
   * Adds a MIME header, replacing one of the same name.
   */
  public void addMimeHeader(String name, String value) {
    mimeHeaders.put(name, value);
  }

  public Map getAllMimeHeaders() {
    return mimeHeaders;
  }

  /**
   * Returns the value of the Content-Type header, or null.
   */
  public String getContentType() {
    return (String) mimeHeaders.get("Content-Type");
  }
}

// Stand-in for the invocation framework's attachment part, which no registry serves.
package org.apache.wsif.attachments;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.activation.DataHandler;

/**
 * A DataHandler with named String properties.
 */
public class WSIFAttachmentPart {
  private DataHandler dataHandler;
  private Map properties;

  public WSIFAttachmentPart(DataHandler dataHandler, Map properties) {
    this.dataHandler = dataHandler;
    this.properties = new LinkedHashMap(properties);
  }

  public DataHandler getDataHandler() {
    return dataHandler;
  }

  public Iterator getPropertyIterator() {
    return properties.keySet().iterator();
  }

  public String getProperty(String name) {
    return (String) properties.get(name);
  }
}

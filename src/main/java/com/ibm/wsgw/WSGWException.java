package com.ibm.wsgw;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * A failure of the gateway. Its message is the key's text in the gateway's message bundle,
 * formatted with the arguments.
 */
public class WSGWException extends Exception {

  public WSGWException(long type, String key, Object[] args) {
    super(MessageFormat.format(
        ResourceBundle.getBundle("com.ibm.wsgw.ras.WSGWMessages").getString(key), args));
  }
}

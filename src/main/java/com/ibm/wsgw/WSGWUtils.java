package com.ibm.wsgw;

import com.ibm.ras.RASLogger;
import com.ibm.ras.RASMessageLogger;
import com.ibm.ras.RASTraceLogger;
import com.ibm.wsgw.trace.Trace;
import com.ibm.wsgw.trace.TraceConstants;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.servlet.ServletContext;

import org.apache.axis.attachments.ManagedMemoryDataSource;
import org.apache.wsif.attachments.WSIFAttachmentPart;

/**
 * Common utility methods. 
 */
public class WSGWUtils implements TraceConstants {

  public static final String copyright =
      " Materials - Property of IBM    (c) Copyright IBM Corp. 2001, 2002 All Rights Reserved.    US Government Users Restricted Rights - Use, duplication or    disclosure restricted by GSA ADP Schedule Contract with    IBM Corp.    ";

  private static final RASTraceLogger m_traceLogger =
      Trace.createRASTraceLogger("IBM", "WebSphere", "WebServices Gateway",
          loadClassByName("com.ibm.wsgw.WSGWUtils"),
          "WebServices Gateway Trace Loggers");
  private static final RASMessageLogger m_msgLogger =
      Trace.createRASMessageLogger("IBM", "WebSphere", "WebServices Gateway",
          loadClassByName("com.ibm.wsgw.WSGWUtils"),
          "com.ibm.wsgw.ras.WSGWMessages");

  /**
   * Returns a File object which maps to the filename passed in. If the file is an absolute, it
   * simply creates a File object and returns it. Otherwise, if the context passed in is not null,
   * uses the servlet context to determine the actual path to the string and then constructs a file
   * object from this information.
   */
  public static File getFileFromNameAndContext(String fileName, ServletContext context) {
    File file = new File(fileName);

    // If this is not an absolute path, and we have a servlet context,
    // try using the servlet context to get the real path of the file.
    if (!file.isAbsolute() && context != null) {
      // getRealPath can return null, for example when the context cannot map the path. The
      // relative File is then kept and resolves against the process working directory.
      String realFileName = context.getRealPath(fileName);
      if (realFileName != null) {
        file = new File(realFileName);
      }
    }
    return file;
  }

  /**
   * Converts the WSGW Attachment to a WSIF Attachment
   * 
   * @param gap
   *            WSGW Attachment
   * @return WSIF
   * @exception WSGWException
   *                if can't perform conversion
   */
  public static WSIFAttachmentPart wsgw2WSIFAttachmentPart(WSGWAttachmentPart gap) throws WSGWException {
    // The guard avoids building trace calls when level 4 tracing is off.
    if (m_traceLogger.isLoggable(4L)) {
      m_traceLogger.entry(4L, null, "WSGW2WSIFAttachmentPart");
    }

    WSIFAttachmentPart ap = null;
    try {
      DataHandler dh = null;
      WSGWManagedMemoryDataSource ds = null;
      ByteArrayInputStream attachmentIS = new ByteArrayInputStream(gap.getAttachment());
      String mimeType = gap.getContentType();
      ds = new WSGWManagedMemoryDataSource(attachmentIS, Integer.MAX_VALUE-2, mimeType, true);
      dh = new DataHandler(ds);

      // Convert the header information
      ap = new WSIFAttachmentPart(dh, gap.getAllMimeHeaders());
    } catch (Exception e) {
      // Any failure, including a null part, surfaces as a WSGWException. The exit trace is then
      // not written.
      throw new WSGWException(4L, "WSGW0026E_key", new Object[] { e });
    }

    if (m_traceLogger.isLoggable(4L)) {
      m_traceLogger.exit(4L, null, "WSGW2WSIFAttachmentPart");
    }

    return ap;
  }

  /**
   * Converts the DataHandler to a WSGW Attachment
   * 
   * @param dh
   *            DataHandler
   * @return WSGW
   * @exception WSGWException
   *                if can't perform conversion
   */
  public static WSGWAttachmentPart dataHandler2WSGWAttachmentPart(DataHandler dh) throws WSGWException {
    if (m_traceLogger.isLoggable(4L)) {
      m_traceLogger.entry(4L, null, "dataHandler2WSGWAttachmentPart");
    }

    WSGWAttachmentPart wsgwattach = null;
    try {
      //get DataHandler input stream
      InputStream is = dh.getInputStream();
      byte[] bBuff = readAll(is);

      wsgwattach = new WSGWAttachmentPart(bBuff);

      //close input stream
      is.close();

      // The source is deleted only after its bytes have been copied into the new part, so the
      // returned part does not depend on it.
      DataSource ds = dh.getDataSource();
      if (ds != null) {
        if (ds instanceof ManagedMemoryDataSource) {
          if (m_traceLogger.isLoggable(16L)) {
            m_traceLogger.trace(16L, null, "dataHandler2WSGWAttachmentPart",
                "About to call delete method on ManagedMemory DataSource");
          }
          ((ManagedMemoryDataSource) ds).delete();
        }
      }
    } catch (Exception e) {
      // This method reports failures under its own message key, unlike the two WSIF conversions.
      throw new WSGWException(4L, "WSGW0148E_key", new Object[] { e });
    }

    if (m_traceLogger.isLoggable(4L)) {
      m_traceLogger.exit(4L, null, "dataHandler2WSGWAttachmentPart");
    }

    return wsgwattach;
  }

  /**
   * Converts the WSIF Attachment to a WSGW Attachment
   * 
   * @param wap
   *            WSIF Attachment
   * @return WSGW
   * @exception WSGWException
   *                if can't perform conversion
   */
  public static WSGWAttachmentPart wsif2WSGWAttachmentPart(WSIFAttachmentPart wap) throws WSGWException {
    if (m_traceLogger.isLoggable(4L)) {
      m_traceLogger.entry(4L, null, "WSIF2WSGWAttachmentPart");
    }

    WSGWAttachmentPart wsgwattach = null;
    try {
      DataHandler dh = wap.getDataHandler();
      //get DataHandler input stream
      InputStream is = dh.getInputStream();
      byte[] bBuff = readAll(is);
      is.close();

      wsgwattach = new WSGWAttachmentPart(bBuff);

      // Convert the header information
      for (Iterator namesIterator = wap.getPropertyIterator(); namesIterator.hasNext();) {
        String name = (String) namesIterator.next();
        String value = wap.getProperty(name);
        wsgwattach.addMimeHeader(name, value);
        if (m_traceLogger.isLoggable(16L)) {
          m_traceLogger.trace(16L, null, "WSIF2WSGWAttachmentPart",
              "Copy Header " + name + " " + value);
        }
      }
      // Deleted after both the bytes and the headers have been copied, for the same reason as in
      // dataHandler2WSGWAttachmentPart.
      DataSource ds = dh.getDataSource();
      if (ds != null) {
        if (ds instanceof ManagedMemoryDataSource) {
          if (m_traceLogger.isLoggable(16L)) {
            m_traceLogger.trace(16L, null, "WSIF2WSGWAttachmentPart",
                "About to call delete method on ManagedMemory DataSource");
          }
          ((ManagedMemoryDataSource) ds).delete();
        }
      }
    } catch (Exception e) {
      throw new WSGWException(4L, "WSGW0026E_key", new Object[] { e });
    }

    if (m_traceLogger.isLoggable(4L)) {
      m_traceLogger.exit(4L, null, "WSIF2WSGWAttachmentPart");
    }

    return wsgwattach;
  }
  
  /**
   * Reads the stream to its end; available() may tell less than it holds.
   */
  private static byte[] readAll(InputStream is) throws IOException {
    byte[] bBuff = new byte[4096];
    ByteArrayOutputStream bos = new ByteArrayOutputStream();
    for (int n; (n = is.read(bBuff)) != -1;) {
      bos.write(bBuff, 0, n);
    }
    return bos.toByteArray();
  }

  /**
   * Checked failure is rethrown as an Error because the static field initializers that call this
   * cannot throw checked exceptions. A missing class then fails class initialization.
   */
  static Class loadClassByName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }  
}

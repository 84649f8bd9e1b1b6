package com.ibm.wsgw;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.servlet.ServletContext;

import org.apache.wsif.attachments.WSIFAttachmentPart;

/**
 * Calls WSGWUtils on a file, as its callers do. Arguments: the web root, the file
 * name and, optionally, the content type.
 */
public class Example {

  public static void main(String[] args) throws Exception {
    File file = WSGWUtils.getFileFromNameAndContext(args[1], context(args[0]));
    System.out.println("File: " + file);
    try {
      WSGWAttachmentPart part =
          WSGWUtils.dataHandler2WSGWAttachmentPart(new DataHandler(new FileDataSource(file)));
      System.out.println("Read: " + part.getAttachment().length + " bytes");
      part.addMimeHeader("Content-Type", args.length > 2 ? args[2] : "application/octet-stream");
      part.addMimeHeader("Content-ID", "<" + file.getName() + ">");

      WSIFAttachmentPart wsif = WSGWUtils.wsgw2WSIFAttachmentPart(part);
      System.out.println("WSIF part: " + wsif.getDataHandler().getContentType() + " "
          + wsif.getProperty("Content-ID"));

      part = WSGWUtils.wsif2WSGWAttachmentPart(wsif);
      System.out.println("WSGW part: " + part.getContentType() + " " + part.getAllMimeHeaders()
          + " " + part.getAttachment().length + " bytes");
    } catch (WSGWException e) {
      System.out.println(e.getMessage());
    }
  }

  /**
   * The servlet container's part: a context whose getRealPath maps a name under the web root,
   * or maps nothing when there is no web root.
   */
  static ServletContext context(final String webRoot) {
    return (ServletContext) Proxy.newProxyInstance(Example.class.getClassLoader(),
        new Class[] { ServletContext.class }, new InvocationHandler() {
          public Object invoke(Object proxy, Method method, Object[] args) {
            return webRoot == null || !method.getName().equals("getRealPath") ? null
                : new File(webRoot, (String) args[0]).getPath();
          }
        });
  }
}

/*
 * Unit tests of the WSGWUtils conversions between WSGW attachment parts, WSIF attachment parts and
 * DataHandlers, and of its file-name lookup. Each test builds input with the private helpers, runs
 * one conversion, then checks the bytes, the MIME headers or the message id of the WSGWException.
 * The last test sends System.err to a buffer and sets ras.traceMask to check the trace output,
 * then restores both.
 */
package com.ibm.wsgw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.SequenceInputStream;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;

import org.apache.axis.attachments.ManagedMemoryDataSource;
import org.apache.wsif.attachments.WSIFAttachmentPart;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;

public class WSGWUtilsTest {

  private static WSGWAttachmentPart part() {
    WSGWAttachmentPart gap = new WSGWAttachmentPart("<a/>".getBytes());
    gap.addMimeHeader("Content-Type", "text/xml");
    gap.addMimeHeader("Content-ID", "<a>");
    return gap;
  }

  private static String read(InputStream is) throws IOException {
    // This works only when available() reports every byte, as it does for the single-array streams
    // these tests read.
    byte[] b = new byte[is.available()];
    is.read(b);
    return new String(b);
  }

  /** A handler whose stream, as a pipe may, shows less available than it holds. */
  private static DataHandler twoParts() {
    // The name is never opened because getInputStream is overridden. A SequenceInputStream's
    // available() reports only its current stream, so this one shows 4 of its 8 bytes, and a
    // converter that trusts available() would return "<a/>" instead of "<a/><b/>".
    return new DataHandler(new FileDataSource("") {
      public InputStream getInputStream() {
        return new SequenceInputStream(new ByteArrayInputStream("<a/>".getBytes()),
            new ByteArrayInputStream("<b/>".getBytes()));
      }
    });
  }

  private static void assertFails(String id, ThrowingRunnable conversion) {
    // The message is the bundle text for the key, so this expects that text to begin with the id
    // and a colon.
    assertTrue(assertThrows(WSGWException.class, conversion).getMessage().startsWith(id + ": "));
  }

  @Test
  public void resolvesFileNames() {
    String abs = new File("a.xml").getAbsolutePath();
    // An absolute name is kept as it is. A relative one is resolved through getRealPath under the
    // web root, or stays relative when there is no web root or no context.
    assertEquals(new File(abs), WSGWUtils.getFileFromNameAndContext(abs, Example.context("/w")));
    assertEquals(new File("/w/a.xml"),
        WSGWUtils.getFileFromNameAndContext("a.xml", Example.context("/w")));
    assertEquals(new File("a.xml"),
        WSGWUtils.getFileFromNameAndContext("a.xml", Example.context(null)));
    assertEquals(new File("a.xml"), WSGWUtils.getFileFromNameAndContext("a.xml", null));
  }

  @Test
  public void convertsWSGWToWSIF() throws Exception {
    WSIFAttachmentPart wap = WSGWUtils.wsgw2WSIFAttachmentPart(part());
    assertEquals("text/xml", wap.getDataHandler().getContentType());
    assertEquals("<a/>", read(wap.getDataHandler().getInputStream()));
    assertEquals("text/xml", wap.getProperty("Content-Type"));
    assertEquals("<a>", wap.getProperty("Content-ID"));
    assertFails("WSGW0026E", () -> WSGWUtils.wsgw2WSIFAttachmentPart(null));
  }

  @Test
  public void convertsDataHandlerToWSGW() throws Exception {
    ManagedMemoryDataSource ds = new ManagedMemoryDataSource(
        new ByteArrayInputStream("<a/>".getBytes()), 1024, "text/xml", true);
    WSGWAttachmentPart gap = WSGWUtils.dataHandler2WSGWAttachmentPart(new DataHandler(ds));
    assertEquals("<a/>", new String(gap.getAttachment()));
    // The conversion is expected to consume the managed memory source, so reading it again throws
    // IOException.
    assertThrows(IOException.class, () -> ds.getInputStream());
    gap = WSGWUtils.dataHandler2WSGWAttachmentPart(twoParts());
    assertEquals("<a/><b/>", new String(gap.getAttachment()));
    assertFails("WSGW0148E", () -> WSGWUtils.dataHandler2WSGWAttachmentPart(
        new DataHandler(new FileDataSource("no-such-file"))));
  }

  @Test
  public void convertsWSIFToWSGWAndFreesTheSource() throws Exception {
    WSIFAttachmentPart wap = WSGWUtils.wsgw2WSIFAttachmentPart(part());
    WSGWAttachmentPart gap = WSGWUtils.wsif2WSGWAttachmentPart(wap);
    assertEquals("<a/>", new String(gap.getAttachment()));
    assertEquals(part().getAllMimeHeaders(), gap.getAllMimeHeaders());
    gap = WSGWUtils.wsif2WSGWAttachmentPart(
        new WSIFAttachmentPart(twoParts(), gap.getAllMimeHeaders()));
    assertEquals("<a/><b/>", new String(gap.getAttachment()));
    // wap's source is deleted, so a second copy fails.
    assertFails("WSGW0026E", () -> WSGWUtils.wsif2WSGWAttachmentPart(wap));
  }

  @Test
  public void tracesWhenTheMaskHoldsTheType() throws Exception {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    PrintStream err = System.err;
    System.setErr(new PrintStream(out, true));
    try {
      WSIFAttachmentPart wap = WSGWUtils.wsgw2WSIFAttachmentPart(part());
      assertEquals("", out.toString());
      // The mask is read on every isLoggable call, so only the second conversion is traced. With
      // no property the mask is 0, which the empty-output check before it relies on.
      System.setProperty("ras.traceMask", "20");
      WSGWUtils.wsif2WSGWAttachmentPart(wap);
    } finally {
      System.setErr(err);
      // Clearing the property keeps tracing off for the tests that follow.
      System.clearProperty("ras.traceMask");
    }
    String[] lines = out.toString().split("\\R");
    String[] expected = { "Entry", "Copy Header Content-Type text/xml", "Copy Header Content-ID <a>",
        "About to call delete method on ManagedMemory DataSource", "Exit" };
    assertEquals(expected.length, lines.length);
    for (int i = 0; i < lines.length; i++) {
      // Each line starts with the logger's name, so only the method name and the text are matched.
      assertTrue(lines[i], lines[i].endsWith("WSGWUtils WSIF2WSGWAttachmentPart " + expected[i]));
    }
  }
}

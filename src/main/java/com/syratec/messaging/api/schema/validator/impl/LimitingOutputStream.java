/*
 * Discards everything written to it and only counts the bytes, failing once the count passes the
 * limit, so a serialization can be measured and cut short early.
 */
package com.syratec.messaging.api.schema.validator.impl;

import java.io.IOException;
import java.io.OutputStream;

public class LimitingOutputStream extends OutputStream {

  private final int maxBytes;
  private int bytesWritten;

  public LimitingOutputStream(int maxBytes) {
    this.maxBytes = maxBytes;
  }

  private void checkLimit() throws LimitExceededIOException {
    // Strict comparison: with maxBytes 10, exactly 10 bytes pass and the eleventh throws, and the
    // count is already updated when it throws.
    if (bytesWritten > maxBytes) {
      throw new LimitExceededIOException();
    }
  }

  @Override
  public void write(int b) throws IOException {
    bytesWritten++;
    checkLimit();
  }

  @Override
  public void write(byte[] b) throws IOException {
    bytesWritten += b.length;
    checkLimit();
  }

  @Override
  public void write(byte[] b, int off, int len) throws IOException {
    bytesWritten += len;
    checkLimit();
  }

  public int getBytesWritten() {
    return bytesWritten;
  }
}

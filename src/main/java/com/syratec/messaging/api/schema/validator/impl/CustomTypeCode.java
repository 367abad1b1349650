/*
 * Error type for the custom serialized-size check, with a code and a two-placeholder message
 * format that the size validator fills with the value's path and the byte limit.
 */
package com.syratec.messaging.api.schema.validator.impl;

import com.networknt.schema.ErrorMessageType;

import java.text.MessageFormat;

public enum CustomTypeCode implements ErrorMessageType {

  MAX_SER_SIZE(
      "MAXSERSIZE.0001",
      new MessageFormat("{0}: Object size is greater than {1} bytes"));

  private final String errorCode;
  private final MessageFormat messageFormat;

  CustomTypeCode(String errorCode, MessageFormat messageFormat) {
    this.errorCode = errorCode;
    this.messageFormat = messageFormat;
  }

  @Override
  public String getErrorCode() {
    return errorCode;
  }

  @Override
  public MessageFormat getMessageFormat() {
    return messageFormat;
  }
}

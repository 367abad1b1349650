/*
 * Holds one validation result: the path of the failing element, a readable message, a message
 * bundle key and that key's arguments.
 */
package com.syratec.messaging.api.schema.validator;

public class ValidationMessage {

  private final String path;
  private final String message;
  private final String messageBundleKey;
  /**
   * Stored and returned as the very array passed in, so changes made through getArguments show in
   * this message.
   */
  private final String[] arguments;

  public ValidationMessage(String path, String message, String messageBundleKey,
      String[] arguments) {
    this.path = path;
    this.message = message;
    this.messageBundleKey = messageBundleKey;
    this.arguments = arguments;
  }

  public String getPath() {
    return path;
  }

  public String getMessage() {
    return message;
  }

  public String getMessageBundleKey() {
    return messageBundleKey;
  }

  public String[] getArguments() {
    return arguments;
  }
}

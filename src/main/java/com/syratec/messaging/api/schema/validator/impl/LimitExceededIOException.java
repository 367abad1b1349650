/*
 * Signals that the byte limit of a counting output stream was exceeded.
 */
package com.syratec.messaging.api.schema.validator.impl;

import java.io.IOException;

class LimitExceededIOException extends IOException {

  private static final long serialVersionUID = 4436520166854561092L;
}

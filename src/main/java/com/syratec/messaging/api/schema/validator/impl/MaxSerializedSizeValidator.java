/*
 * Checks one JSON value against a byte limit by serializing it into a LimitingOutputStream, which
 * keeps no output and throws as soon as the limit is passed. A passing value or a null node gives
 * an empty set, and an oversized value gives exactly one MAX_SER_SIZE message.
 */
package com.syratec.messaging.api.schema.validator.impl;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.networknt.schema.AbstractJsonValidator;
import com.networknt.schema.ValidationMessage;

import java.io.IOException;
import java.util.Collections;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MaxSerializedSizeValidator extends AbstractJsonValidator {

  private static final Logger LOGGER = LoggerFactory.getLogger(MaxSerializedSizeValidator.class);
  private final ObjectMapper objectMapper;
  private final int maxSize;

  protected MaxSerializedSizeValidator(String keyword, ObjectMapper objectMapper, int maxSize) {
    super(keyword);
    this.objectMapper = objectMapper;
    this.maxSize = maxSize;
  }

  @Override
  public Set<ValidationMessage> validate(JsonNode node, JsonNode rootNode, String at) {
    if (node != null) {
      try {
        objectMapper.writer()
            .writeValue(new LimitingOutputStream(maxSize), node);
      } catch (LimitExceededIOException e) {
        // This catch must come before IOException, its superclass; the path and the limit fill the
        // message's two placeholders.
        return Collections.singleton(
            buildValidationMessage(CustomTypeCode.MAX_SER_SIZE, at, String.valueOf(maxSize)));
      } catch (IOException e) {
        // Other write failures are only logged, and the value is then treated as passing.
        LOGGER.error(e.getMessage(), e);
      }
    }
    return Collections.emptySet();
  }
}

/*
 * Runs ValidatorImpl against the schema.json test resource. A valid map gives no messages. A map
 * missing id and holding a number in note gives two DEFAULT-keyed messages. A note one byte over
 * its limit gives a single MAXSERSIZE message.
 */
package com.syratec.messaging.api.schema.validator.impl;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.syratec.messaging.api.schema.validator.SchemaCache;
import com.syratec.messaging.api.schema.validator.ValidationMessage;
import com.syratec.messaging.api.schema.validator.Validator;

import java.time.Duration;
import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.junit.jupiter.api.Test;

class ValidatorImplTest {

  private static final ObjectMapper MAPPER = new ObjectMapper();
  private static final String SCHEMA_URL =
      ValidatorImplTest.class.getResource("/schema.json").toString();

  private final Validator validator = new ValidatorImpl(
      new SchemaCache(() -> SchemaFactory.loadSchema(MAPPER, SCHEMA_URL), Duration.ofMinutes(1)),
      MAPPER);

  @Test
  void validObjectWithElementAtItsSizeLimitGivesNoMessage() {
    // The serialized "abcde", quotes included, is 7 bytes, exactly the limit reported in the
    // over-limit test.
    assertTrue(validator.validate(Map.of("id", 1, "note", "abcde")).isEmpty());
  }

  @Test
  void invalidObjectGivesDefaultKeyedMessagesWithPathFirst() {
    // Keying by bundle key makes the checks independent of message order. The key-set assertion
    // then fails if either expected key is missing or another appears.
    Map<String, ValidationMessage> byKey = new TreeMap<>();
    validator.validate(Map.of("note", 5)).forEach(m -> byKey.put(m.getMessageBundleKey(), m));
    assertEquals(Set.of("schemaValidation.DEFAULT.1028", "schemaValidation.DEFAULT.1029"),
        byKey.keySet());
    assertArrayEquals(new String[]{"$", "id"},
        byKey.get("schemaValidation.DEFAULT.1028").getArguments());
    // Arguments start with the path, followed by the found type (5 is an integer) and the expected
    // type.
    assertArrayEquals(new String[]{"$.note", "integer", "string"},
        byKey.get("schemaValidation.DEFAULT.1029").getArguments());
  }

  @Test
  void elementOverItsSizeLimitGivesMaxSerSizeMessage() {
    // "abcdef" serializes to 8 bytes, one over the limit of 7. Since id is present and valid, this
    // is the only message.
    Collection<ValidationMessage> messages = validator.validate(Map.of("id", 1, "note", "abcdef"));
    assertEquals(1, messages.size());
    ValidationMessage message = messages.iterator().next();
    assertEquals("schemaValidation.MAXSERSIZE.0001", message.getMessageBundleKey());
    assertArrayEquals(new String[]{"$.note", "7"}, message.getArguments());
    assertEquals("$.note: Object size is greater than 7 bytes", message.getMessage());
  }
}

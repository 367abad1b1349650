/*
 * Adds a maxSerializedSize schema keyword whose validators limit how many bytes a value takes when
 * serialized by the given mapper. The schema library asks this keyword for a validator wherever
 * the keyword appears in a schema.
 */
package com.syratec.messaging.api.schema.validator.impl;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.networknt.schema.AbstractKeyword;
import com.networknt.schema.JsonSchema;
import com.networknt.schema.JsonSchemaException;
import com.networknt.schema.JsonValidator;
import com.networknt.schema.ValidationContext;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MaxSerializedSizeKeyword extends AbstractKeyword {

  private final ObjectMapper objectMapper;
  private final Map<Integer, JsonValidator> validators = new ConcurrentHashMap<>();

  public MaxSerializedSizeKeyword(ObjectMapper objectMapper) {
    super("maxSerializedSize");
    this.objectMapper = objectMapper;
  }

  @Override
  public JsonValidator newValidator(String schemaPath, JsonNode schemaNode, JsonSchema parentSchema,
      ValidationContext validationContext) throws JsonSchemaException, Exception {

    // Jackson's asInt converts numeric text and gives 0 for values it cannot convert.
    int maxSize = schemaNode.asInt();
    // Validators are cached per limit and shared, since each holds only the keyword name, the
    // mapper and the limit.
    return validators.computeIfAbsent(maxSize,
        k -> new MaxSerializedSizeValidator(getValue(), objectMapper, maxSize));
  }

}

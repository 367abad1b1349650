/*
 * Validates an object by converting it to a Jackson tree, checking it against the schema the
 * supplier currently returns, and turning each library message into the package's own message type
 * with a message bundle key and an argument list. The schema is fetched on every call, so a
 * supplier that reloads takes effect without rebuilding this class.
 */
package com.syratec.messaging.api.schema.validator.impl;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.syratec.messaging.api.schema.validator.ValidationMessage;
import com.syratec.messaging.api.schema.validator.Validator;
import com.google.common.collect.ObjectArrays;
import com.networknt.schema.JsonSchema;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;

import org.apache.commons.lang3.math.NumberUtils;

public class ValidatorImpl implements Validator {

  private final Supplier<JsonSchema> schemaSupplier;
  private final ObjectMapper objectMapper;

  public ValidatorImpl(Supplier<JsonSchema> schemaSupplier,
      ObjectMapper objectMapper) {
    this.schemaSupplier = schemaSupplier;
    this.objectMapper = objectMapper;
  }

  @Override
  public Collection<ValidationMessage> validate(Object object) {
    // valueToTree throws IllegalArgumentException if the object cannot be mapped to a tree.
    JsonNode value = objectMapper.valueToTree(object);
    JsonSchema schema = schemaSupplier.get();
    Set<com.networknt.schema.ValidationMessage> messages = schema.validate(value);

    return convertMessages(messages);
  }

  /**
   * @param code to convert (string or number string)
   * @return message bundle key
   */
  private String toMessageBundleKey(String code) {
    // A purely numeric code such as 1008 maps to schemaValidation.DEFAULT.1008, while
    // MAXSERSIZE.0001 maps to schemaValidation.MAXSERSIZE.0001.
    if (NumberUtils.isDigits(code)) {
      return "schemaValidation.DEFAULT." + code;
    } else {
      return "schemaValidation." + code;
    }
  }

  private Collection<ValidationMessage> convertMessages(
      Set<com.networknt.schema.ValidationMessage> messages) {

    List<ValidationMessage> messageList = new ArrayList<>(messages.size());
    for (com.networknt.schema.ValidationMessage message : messages) {
      String[] msgArgs;
      String[] messageArguments = message.getArguments();
      // The path always comes first: path $.body with arguments [1024] gives [$.body, 1024], and
      // no arguments give just [$.body].
      if (messageArguments == null || messageArguments.length == 0) {
        msgArgs = new String[]{message.getPath()};
      } else {
        msgArgs = ObjectArrays.concat(message.getPath(), messageArguments);
      }
      messageList.add(new ValidationMessage(message.getPath(), message.getMessage(),
          toMessageBundleKey(message.getCode()), msgArgs));
    }
    return messageList;
  }
}

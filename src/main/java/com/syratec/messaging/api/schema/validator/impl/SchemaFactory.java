/*
 * Builds a schema from a document at a URL, using a meta-schema that extends draft 2019-09 with
 * the maxSerializedSize keyword. The meta-schema and the factory are rebuilt on every call, and
 * the given mapper both parses the document and serializes values for the size check.
 */
package com.syratec.messaging.api.schema.validator.impl;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.networknt.schema.JsonMetaSchema;
import com.networknt.schema.JsonSchema;
import com.networknt.schema.JsonSchemaFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

public final class SchemaFactory {

  private static final String SCHEMA_URL = "https://syratec.com/messaging/meta-schema";

  private SchemaFactory() {
  }

  public static JsonSchema loadSchema(ObjectMapper objectMapper, String url)
      throws IOException, URISyntaxException {
    JsonMetaSchema meta = JsonMetaSchema.builder(SCHEMA_URL, JsonMetaSchema.getV201909())
        .addKeyword(new MaxSerializedSizeKeyword(objectMapper))
        .build();

    JsonSchemaFactory factory = new JsonSchemaFactory.Builder().objectMapper(objectMapper)
        .defaultMetaSchemaURI(SCHEMA_URL)
        .addMetaSchema(meta)
        .build();

    // Try-with-resources closes the stream even when parsing or schema building fails.
    try (InputStream inputStream = new URL(url).openStream()) {
      JsonNode schemaNode = objectMapper.reader().readTree(inputStream);
      return factory.getSchema(new URI(SCHEMA_URL), schemaNode);
    }
  }
}

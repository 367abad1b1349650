/*
 * Round-trips a small YAML schema through FormatConverter.toJson and toYaml, checking the indented
 * JSON text and that the YAML parses back to the same tree.
 */
package com.syratec.messaging.api.schema.validator.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.dataformat.yaml.YAMLMapper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class FormatConverterTest {

  @Test
  void yamlToJsonAndBackGivesSameTree() throws Exception {
    // Uses flow-style lists and maps plus the custom keyword maxSerializedSize, all of which must
    // survive both conversions.
    String yaml = "type: object\nrequired: [id]\nproperties:\n  id: {type: integer, maxSerializedSize: 12}\n";
    ByteArrayOutputStream json = new ByteArrayOutputStream();
    FormatConverter.toJson(new ByteArrayInputStream(yaml.getBytes(StandardCharsets.UTF_8)), json);
    assertTrue(json.toString(StandardCharsets.UTF_8).contains("\n    \"type\" : \"object\""));

    ByteArrayOutputStream back = new ByteArrayOutputStream();
    FormatConverter.toYaml(new ByteArrayInputStream(json.toByteArray()), back);
    YAMLMapper yamlMapper = new YAMLMapper();
    // Compares parsed trees, not text, so layout differences between the input and output YAML do
    // not matter.
    assertEquals(yamlMapper.readTree(yaml), yamlMapper.readTree(back.toByteArray()));
    assertTrue(back.toString(StandardCharsets.UTF_8).contains("type: object"));
  }
}

/*
 * Converts documents between JSON and YAML by parsing the input stream into a Jackson tree with
 * one format's mapper and writing that tree with the other format's mapper. Both mappers are
 * static and shared by the two methods, and neither method keeps any other state, so calls can
 * come in any order.
 */
package com.syratec.messaging.api.schema.validator.impl;

import com.fasterxml.jackson.core.util.DefaultIndenter;
import com.fasterxml.jackson.core.util.DefaultPrettyPrinter;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.dataformat.yaml.YAMLFactory;
import com.fasterxml.jackson.dataformat.yaml.YAMLGenerator;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class FormatConverter {

  private static final ObjectMapper yamlMapper = new ObjectMapper(
      new YAMLFactory().configure(YAMLGenerator.Feature.MINIMIZE_QUOTES, true));
  private static final ObjectMapper jsonMapper = new ObjectMapper();

  private FormatConverter() {
  }

  public static void toYaml(InputStream json, OutputStream yaml) throws IOException {
    JsonNode jsonNode = jsonMapper.reader().readTree(json);
    yamlMapper.writer().writeValue(yaml, jsonNode);
  }

  public static void toJson(InputStream yaml, OutputStream json) throws IOException {
    JsonNode yamlNode = yamlMapper.reader().readTree(yaml);
    // Four-space indent with LF line breaks, applied to arrays and objects alike, so the JSON
    // output looks the same on every platform.
    DefaultPrettyPrinter.Indenter indenter = new DefaultIndenter("    ", DefaultIndenter.SYS_LF);
    DefaultPrettyPrinter printer = new DefaultPrettyPrinter();
    printer.indentArraysWith(indenter);
    printer.indentObjectsWith(indenter);
    jsonMapper.writer(printer).writeValue(json, yamlNode);
  }
}

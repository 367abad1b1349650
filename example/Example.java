/*
 * Converts a YAML schema to JSON in a temporary file and builds a validator that loads the schema
 * from that file's URL through a cache with a one-minute interval. It then validates each message
 * file named after the schema. For each file it prints either a single "valid" line or one line
 * per validation message.
 */
import com.fasterxml.jackson.databind.ObjectMapper;
import com.syratec.messaging.api.schema.validator.SchemaCache;
import com.syratec.messaging.api.schema.validator.ValidationMessage;
import com.syratec.messaging.api.schema.validator.Validator;
import com.syratec.messaging.api.schema.validator.impl.FormatConverter;
import com.syratec.messaging.api.schema.validator.impl.SchemaFactory;
import com.syratec.messaging.api.schema.validator.impl.ValidatorImpl;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collection;

/**
 * Validates JSON message files against a YAML schema.
 * Usage: java -cp CLASSPATH example/Example.java SCHEMA.yaml MESSAGE.json...
 */
public class Example {

  public static void main(String[] args) throws Exception {
    // The schema loader takes a URL, so the converted JSON gets its own file, which is removed
    // when the JVM exits.
    Path schemaJson = Files.createTempFile("schema", ".json");
    schemaJson.toFile().deleteOnExit();
    // Both streams close at the end of this block, so the JSON is fully written before the cache
    // can load it.
    try (InputStream yaml = Files.newInputStream(Path.of(args[0]));
        OutputStream json = Files.newOutputStream(schemaJson)) {
      FormatConverter.toJson(yaml, json);
    }

    ObjectMapper mapper = new ObjectMapper();
    String url = schemaJson.toUri().toString();
    Validator validator = new ValidatorImpl(
        new SchemaCache(() -> SchemaFactory.loadSchema(mapper, url), Duration.ofMinutes(1)),
        mapper);

    // Arguments after the first are message files; with only a schema argument, nothing is
    // validated.
    for (String file : Arrays.copyOfRange(args, 1, args.length)) {
      Collection<ValidationMessage> messages = validator.validate(mapper.readTree(new File(file)));
      if (messages.isEmpty()) {
        System.out.println(file + ": valid");
      }
      for (ValidationMessage message : messages) {
        System.out.println(file + ": " + message.getPath() + " " + message.getMessageBundleKey()
            + " " + Arrays.toString(message.getArguments()) + " " + message.getMessage());
      }
    }
  }
}

package com.syratec.messaging.api.schema.validator;

import com.google.common.base.Suppliers;
import com.networknt.schema.JsonSchema;

import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Memoizes the loaded schema for reloadInterval. A failed load falls back to the last good schema,
 * and that fallback is also kept until the interval expires. Intervals under one millisecond
 * become zero, which Guava rejects.
 */
public class SchemaCache implements Supplier<JsonSchema> {

  private static final Logger LOGGER = LoggerFactory.getLogger(SchemaCache.class);

  //keep the last successfully loaded version of the schema to use if we can't load the schema
  private final AtomicReference<JsonSchema> lastKnownGoodSchema = new AtomicReference<>();

  private final Supplier<JsonSchema> memoizingSupplier;

  public SchemaCache(ThrowingSupplier<JsonSchema> schemaSupplier, Duration reloadInterval) {
    memoizingSupplier = Suppliers.memoizeWithExpiration(() -> {
      JsonSchema schema = null;
      try {
        schema = schemaSupplier.get();
        lastKnownGoodSchema.set(schema);
      } catch (Exception e) {
        LOGGER.error("Error loading schema: {}", e.getMessage(), e);
        //let's fetch the last known good version from the cache
        schema = lastKnownGoodSchema.get();
      }

      // Reached only when the load failed and nothing has ever loaded. Guava does not memoize a
      // thrown exception, so the next get() retries.
      if(schema == null) {
        LOGGER.error("Schema is unavailable");
        throw new IllegalStateException("Failed to load schema from the location");
      }

      return schema;
    }, reloadInterval.toMillis(), TimeUnit.MILLISECONDS);
  }

  /**
   * Retrieves the currently available schema.
   *
   */
  @Override
  public JsonSchema get() {
    return memoizingSupplier.get();
  }

}

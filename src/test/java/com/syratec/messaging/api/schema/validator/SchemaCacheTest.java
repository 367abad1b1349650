/*
 * Checks SchemaCache's reload rules with a counting loader. Within its interval the cache hands
 * back the same schema after one load. After the interval, a failed reload still leaves the last
 * good schema in place. When no load has ever succeeded, get throws IllegalStateException.
 */
package com.syratec.messaging.api.schema.validator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.networknt.schema.JsonSchema;
import com.syratec.messaging.api.schema.validator.impl.SchemaFactory;

import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;

class SchemaCacheTest {

  private static final ObjectMapper MAPPER = new ObjectMapper();
  /**
   * A fresh instance per test under JUnit's default lifecycle, so each test counts from zero.
   */
  private final AtomicInteger loads = new AtomicInteger();

  /**
   * Succeeds only on the first call, so any reload is both counted and made to fail.
   */
  private JsonSchema loadOnceThenFail() throws Exception {
    if (loads.incrementAndGet() > 1) {
      throw new IOException("reload failed");
    }
    return SchemaFactory.loadSchema(MAPPER, getClass().getResource("/schema.json").toString());
  }

  @Test
  void loadsOnceWithinItsInterval() {
    SchemaCache cache = new SchemaCache(this::loadOnceThenFail, Duration.ofMinutes(1));
    assertSame(cache.get(), cache.get());
    assertEquals(1, loads.get());
  }

  @Test
  void keepsLastGoodSchemaWhenReloadFails() throws InterruptedException {
    // With a 1 ms interval and a 20 ms sleep, the second get falls after expiry. The loader runs
    // again (count 2) and throws, yet the first schema comes back.
    SchemaCache cache = new SchemaCache(this::loadOnceThenFail, Duration.ofMillis(1));
    JsonSchema first = cache.get();
    Thread.sleep(20);
    assertSame(first, cache.get());
    assertEquals(2, loads.get());
  }

  @Test
  void throwsWhenNoSchemaEverLoaded() {
    SchemaCache cache = new SchemaCache(
        () -> SchemaFactory.loadSchema(MAPPER, "file:/nonexistent/schema.json"), Duration.ofMinutes(1));
    assertThrows(IllegalStateException.class, cache::get);
  }
}

package com.syratec.messaging.api.schema.validator;

/**
 * Like Supplier, but lets loaders throw checked exceptions.
 */
@FunctionalInterface
public interface ThrowingSupplier<T> {

  /**
   * Get a result.
   *
   * @return result
   */
  T get() throws Exception;
}

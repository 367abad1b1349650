/*
 * Contract for checking an arbitrary object and returning validation messages.
 */
package com.syratec.messaging.api.schema.validator;

import java.util.Collection;

public interface Validator {
  Collection<ValidationMessage> validate(Object value);
}

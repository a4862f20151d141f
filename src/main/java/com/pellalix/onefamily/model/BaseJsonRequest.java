/*
 * Empty base type for request payloads; subclasses add the fields Gson serializes.
 */
package com.pellalix.onefamily.model;

public class BaseJsonRequest {
}

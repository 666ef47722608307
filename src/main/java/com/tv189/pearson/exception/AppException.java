/*
 * Unchecked exception type with no members of its own and only the implicit constructor.
 */
package com.tv189.pearson.exception;

public class AppException extends RuntimeException {
}

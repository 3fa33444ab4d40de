/*
 * Checked base failure of the registry; each constructor passes its message and cause unchanged to
 * Exception, and RepositoryException extends it.
 */
package org.ow2.petals.registry.api.exception;

/**
 * The checked failure of a registry call.
 */
public class RegistryException extends Exception {

	private static final long serialVersionUID = 1L;

	public RegistryException() {
		super();
	}

	public RegistryException(String message, Throwable cause) {
		super(message, cause);
	}

	public RegistryException(String message) {
		super(message);
	}

	public RegistryException(Throwable cause) {
		super(cause);
	}
}

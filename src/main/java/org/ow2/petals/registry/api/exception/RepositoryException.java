package org.ow2.petals.registry.api.exception;

/**
 * A failure of the repository that stores the registry's endpoints.
 */
public class RepositoryException extends RegistryException {

	private static final long serialVersionUID = 1L;

	public RepositoryException() {
		super();
	}

	public RepositoryException(String message, Throwable cause) {
		super(message, cause);
	}

	public RepositoryException(String message) {
		super(message);
	}

	public RepositoryException(Throwable cause) {
		super(cause);
	}
}

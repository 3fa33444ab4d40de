/*
 * Carries failures from the endpoint data access layer as a RepositoryException. Each constructor
 * only passes its message and cause to the parent.
 */
package org.ow2.petals.registry.core.repository.dao;

import org.ow2.petals.registry.api.exception.RepositoryException;

public class DAOException extends RepositoryException {

	private static final long serialVersionUID = 1L;

	public DAOException() {
		super();
	}

	public DAOException(String message, Throwable cause) {
		super(message, cause);
	}

	public DAOException(String message) {
		super(message);
	}

	public DAOException(Throwable cause) {
		super(cause);
	}
}

/*
 * Pairs an API Endpoint with its registration data, which is a path, a root registry name and a
 * creation time; TOAdapter.toBO flattens the pair into one stored row and toTO splits it back.
 */
package org.ow2.petals.registry.api;

import java.util.Date;

/**
 * An API Endpoint together with where it is registered.
 */
public class Resource {

	private Date creationTime;

	private String path;

	private String rootRegistry;

	private Endpoint endpoint;

	public Date getCreationTime() {
		return creationTime;
	}

	public void setCreationTime(Date creationTime) {
		this.creationTime = creationTime;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getRootRegistry() {
		return rootRegistry;
	}

	public void setRootRegistry(String rootRegistry) {
		this.rootRegistry = rootRegistry;
	}

	public Endpoint getEndpoint() {
		return endpoint;
	}

	public void setEndpoint(Endpoint endpoint) {
		this.endpoint = endpoint;
	}
}

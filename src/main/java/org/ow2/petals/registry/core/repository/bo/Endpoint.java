/*
 * Flattens a Resource and its Endpoint into one row of text plus a creation time, so the two
 * qualified names are held as strings. The DAO reads and writes these objects, and TOAdapter
 * converts them to and from the API types.
 */
package org.ow2.petals.registry.core.repository.bo;

import java.util.Date;

/**
 * An endpoint as it is stored, mapped by Endpoint.hbm.xml.
 */
public class Endpoint {

	/**
	 * Filled in on create: the tests expect the id read back by path to equal the one on the
	 * object that was stored.
	 */
	private String id;

	private Date creationTime;

	/**
	 * Lookups go by path, yet nothing here keeps it unique; a get on a path stored twice is
	 * expected to fail.
	 */
	private String path;

	private String rootRegistry;

	private String description;

	private String name;

	/**
	 * Held in QName text form, for example "{urn:a}Svc" for namespace urn:a and local part Svc.
	 */
	private String service;

	private String interfaceName;

	private String component;

	private String container;

	private String subdomain;

	private String type;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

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

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getService() {
		return service;
	}

	public void setService(String service) {
		this.service = service;
	}

	public String getInterfaceName() {
		return interfaceName;
	}

	public void setInterfaceName(String interfaceName) {
		this.interfaceName = interfaceName;
	}

	public String getComponent() {
		return component;
	}

	public void setComponent(String component) {
		this.component = component;
	}

	public String getContainer() {
		return container;
	}

	public void setContainer(String container) {
		this.container = container;
	}

	public String getSubdomain() {
		return subdomain;
	}

	public void setSubdomain(String subdomain) {
		this.subdomain = subdomain;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}

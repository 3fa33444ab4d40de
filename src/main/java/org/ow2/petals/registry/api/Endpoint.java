/*
 * Carries one endpoint's data as plain properties whose setters store values unchecked: the
 * service and interface are qualified names, and everything else is text. Example.resource fills
 * one in, and TOAdapter maps it to and from the stored row, where the qualified names become
 * strings.
 */
package org.ow2.petals.registry.api;

import javax.xml.namespace.QName;

/**
 * A service endpoint as the registry's callers see it.
 */
public class Endpoint {

	private String name;

	private QName service;

	private QName interfaceName;

	private String description;

	private String component;

	private String container;

	private String subdomain;

	private String type;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public QName getService() {
		return service;
	}

	public void setService(QName service) {
		this.service = service;
	}

	/**
	 * Exposed as the interface property; the field cannot take that name because interface is a
	 * Java keyword.
	 */
	public QName getInterface() {
		return interfaceName;
	}

	public void setInterface(QName interfaceName) {
		this.interfaceName = interfaceName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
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

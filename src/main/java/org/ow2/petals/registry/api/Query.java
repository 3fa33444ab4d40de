/*
 * Collects optional endpoint search criteria as plain properties for EndpointDAO.query, whose
 * tests expect each criterion that is set to narrow the result and an empty Query to match all
 * stored rows.
 */
package org.ow2.petals.registry.api;

import javax.xml.namespace.QName;

/**
 * Search criteria for endpoints. A criterion left null is not used.
 */
public class Query {

	/**
	 * A qualified name, while the stored endpoint name is text: a query for "{urn:a}Ep2" is
	 * expected to find the row whose name is "{urn:a}Ep2".
	 */
	private QName endpoint;

	private QName service;

	private QName interfaceName;

	private String component;

	private String container;

	private String subDomain;

	private String type;

	public QName getEndpoint() {
		return endpoint;
	}

	public void setEndpoint(QName endpoint) {
		this.endpoint = endpoint;
	}

	public QName getService() {
		return service;
	}

	public void setService(QName service) {
		this.service = service;
	}

	public QName getInterface() {
		return interfaceName;
	}

	public void setInterface(QName interfaceName) {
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

	public String getSubDomain() {
		return subDomain;
	}

	public void setSubDomain(String subDomain) {
		this.subDomain = subDomain;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}

/*
 * Converts between the persisted Endpoint business object and the registry API Resource with its
 * nested API Endpoint, in both directions. toTO builds the API view for callers, and toBO rebuilds
 * a storable object from it. Service and interface are stored as text and parsed into QName on the
 * way out, and turned back into text with QName.toString on the way in, so a value like
 * "{urn:a}Svc" survives a round trip.
 */
package org.ow2.petals.registry.core.repository.bo;

import javax.xml.namespace.QName;

import org.ow2.petals.registry.api.Resource;

public class TOAdapter {

	/**
	 * Returns null for a null endpoint. Otherwise each string field is copied only when non-null,
	 * so a missing value leaves the Resource or API endpoint at its own default instead of being
	 * overwritten with null.
	 */
	public Resource toTO(Endpoint endpoint) {
		
		if(endpoint == null)
			return null;
		
		Resource resource = new Resource();
		org.ow2.petals.registry.api.Endpoint edp = new org.ow2.petals.registry.api.Endpoint();

		// Creation time is copied without a null check, unlike the string fields below.
		resource.setCreationTime(endpoint.getCreationTime());
		resource.setEndpoint(edp);
		
		String str = endpoint.getPath();
		if (str != null)
			resource.setPath(str);
		
		str = endpoint.getRootRegistry();
		if (str != null)
			resource.setRootRegistry(str);
		
		str = endpoint.getDescription();
		if (str != null)
			edp.setDescription(str);
		
		str = endpoint.getName();
		// The name is copied as it is. The service and interface below must be stored in the form
		// QName.valueOf parses, for example "{urn:a}Svc" or a plain local name like "Svc".
		if (str != null)
			edp.setName(str);
		
		str = endpoint.getService();
		if (str != null)
			edp.setService(QName.valueOf(str));
		
		str =  endpoint.getInterfaceName();
		if (str != null)
			edp.setInterface(QName.valueOf(str));
		
		str = endpoint.getComponent();
		if (str != null)
			edp.setComponent(str);
		
		str = endpoint.getContainer();
		if (str != null)
			edp.setContainer(str);

		str = endpoint.getSubdomain();
		if (str != null)
			edp.setSubdomain(str);

		str = endpoint.getType();
		if (str != null)
			edp.setType(str);
		
		return resource;
	}

	/**
	 * The resource must be non-null, since its endpoint is read at once. Null is returned when it
	 * has no nested endpoint. Creation time, path and root registry are copied even when null,
	 * while the other fields are copied only when set.
	 */
	public Endpoint toBO(Resource resource) {
		
		Endpoint endpoint = new Endpoint();
		
		if (resource.getEndpoint() == null)
			return null;
			
		
		org.ow2.petals.registry.api.Endpoint edp = resource.getEndpoint();
		
		endpoint.setCreationTime(resource.getCreationTime());
		endpoint.setPath(resource.getPath());
		
		endpoint.setRootRegistry(resource.getRootRegistry());
		
		String str = edp.getName();
		if(str != null) endpoint.setName(str);
		
		QName qName = edp.getService();
		if(qName != null)endpoint.setService(qName.toString());
		
		qName = edp.getInterface();
		if(qName != null)endpoint.setInterfaceName(qName.toString());
		
		str = edp.getComponent();
		if(str != null)endpoint.setComponent(str);
		
		str = edp.getContainer();
		if(str != null)endpoint.setContainer(str);

		str = edp.getSubdomain();
		if(str != null)endpoint.setSubdomain(str);

		str = edp.getType();
		if(str != null)endpoint.setType(str);

		str = edp.getDescription();
		if(str != null)endpoint.setDescription(str);

		return endpoint;
	}
}

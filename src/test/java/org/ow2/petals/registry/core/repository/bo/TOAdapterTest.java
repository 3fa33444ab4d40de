/*
 * Checks TOAdapter conversions in both directions on hand-built objects, with no database.
 * Qualified names go to and from their text form, unset fields stay null, and null or empty input
 * gives null.
 */
package org.ow2.petals.registry.core.repository.bo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Date;

import javax.xml.namespace.QName;

import org.junit.Test;
import org.ow2.petals.registry.api.Resource;

public class TOAdapterTest {

	private final TOAdapter adapter = new TOAdapter();

	@Test
	public void toTOParsesTheStoredQNames() {
		Endpoint endpoint = new Endpoint();
		endpoint.setPath("/d/c/ep");
		endpoint.setRootRegistry("root");
		// The name is text on both sides, so the braced form is copied as it is, not parsed.
		endpoint.setName("{urn:a}Ep");
		endpoint.setService("{urn:a}Svc");
		// Text without braces parses to a QName with the empty namespace.
		endpoint.setInterfaceName("Itf");
		endpoint.setComponent("comp");

		Resource resource = adapter.toTO(endpoint);

		assertEquals("/d/c/ep", resource.getPath());
		assertEquals("root", resource.getRootRegistry());
		assertEquals("{urn:a}Ep", resource.getEndpoint().getName());
		assertEquals(new QName("urn:a", "Svc"), resource.getEndpoint().getService());
		assertEquals(new QName("Itf"), resource.getEndpoint().getInterface());
		assertEquals("comp", resource.getEndpoint().getComponent());
		assertNull(resource.getEndpoint().getType());
		assertNull(adapter.toTO(null));
	}

	@Test
	public void toBOStoresTheQNamesAsStrings() {
		org.ow2.petals.registry.api.Endpoint edp = new org.ow2.petals.registry.api.Endpoint();
		edp.setName("Ep");
		edp.setService(new QName("urn:a", "Svc"));
		edp.setSubdomain("sub");
		Resource resource = new Resource();
		resource.setPath("/d/c/ep");
		resource.setCreationTime(new Date(5));
		resource.setEndpoint(edp);

		Endpoint endpoint = adapter.toBO(resource);

		assertEquals("/d/c/ep", endpoint.getPath());
		assertEquals(new Date(5), endpoint.getCreationTime());
		assertEquals("Ep", endpoint.getName());
		// QName("urn:a", "Svc") is stored as its text "{urn:a}Svc".
		assertEquals("{urn:a}Svc", endpoint.getService());
		assertEquals("sub", endpoint.getSubdomain());
		assertNull(endpoint.getInterfaceName());
		// A Resource with nothing set, not even an endpoint, converts to null rather than to an
		// empty row.
		assertNull(adapter.toBO(new Resource()));
	}
}

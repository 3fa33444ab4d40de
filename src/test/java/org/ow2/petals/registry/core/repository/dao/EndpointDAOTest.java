/*
 * Exercises EndpointDAO against the database configured for Hibernate, using one session shared by
 * all tests and emptied before each. Rows are stored through the DAO, often with just a path and
 * root registry. They are then read back by exact path, by path prefix, by root registry and by
 * Query criteria, and are updated, counted and deleted in several ways. Results are compared as
 * sorted path lists, so the order in which the DAO returns rows is not tested.
 */
package org.ow2.petals.registry.core.repository.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.xml.namespace.QName;

import org.hibernate.Session;
import org.junit.Before;
import org.junit.Test;
import org.ow2.petals.registry.api.Query;
import org.ow2.petals.registry.api.Resource;
import org.ow2.petals.registry.api.exception.RepositoryException;
import org.ow2.petals.registry.core.repository.bo.Endpoint;
import org.ow2.petals.registry.core.repository.bo.TOAdapter;
import org.ow2.petals.registry.core.repository.hibernate.HibernateHelper;

public class EndpointDAOTest {

	/**
	 * Static, so the SessionFactory is built once for the class even though JUnit makes a new
	 * instance for each test method.
	 */
	private static final HibernateHelper helper = new HibernateHelper();

	private final EndpointDAO dao = new EndpointDAO();

	private Session session;

	@Before
	public void emptyTable() throws Exception {
		session = helper.getSession();
		dao.deleteAll(session);
		// Clearing drops cached objects, so each test starts from what the database holds.
		session.clear();
	}

	private Endpoint store(String path, String rootRegistry) throws DAOException {
		Endpoint endpoint = new Endpoint();
		endpoint.setPath(path);
		endpoint.setRootRegistry(rootRegistry);
		dao.create(session, endpoint);
		return endpoint;
	}

	private static List<String> paths(List<Endpoint> endpoints) {
		List<String> paths = new ArrayList<String>();
		for (Endpoint endpoint : endpoints)
			paths.add(endpoint.getPath());
		Collections.sort(paths);
		return paths;
	}

	@Test
	public void createdEndpointKeepsItsQNames() throws Exception {
		TOAdapter adapter = new TOAdapter();
		org.ow2.petals.registry.api.Endpoint edp = new org.ow2.petals.registry.api.Endpoint();
		edp.setName("Ep");
		edp.setService(new QName("urn:a", "Svc"));
		edp.setInterface(new QName("urn:b", "Itf"));
		Resource resource = new Resource();
		resource.setPath("/d/c/ep");
		resource.setEndpoint(edp);

		dao.create(session, adapter.toBO(resource));
		// Without the clear, get could hand back the cached instance instead of reloading the row,
		// and the round trip through the string columns would go untested.
		session.clear();
		Resource back = adapter.toTO(dao.get(session, "/d/c/ep"));

		assertEquals(edp.getName(), back.getEndpoint().getName());
		assertEquals(edp.getService(), back.getEndpoint().getService());
		assertEquals(edp.getInterface(), back.getEndpoint().getInterface());
	}

	@Test
	public void lookUpByPath() throws Exception {
		Endpoint stored = store("/d/c/ep", "root");

		assertEquals(stored.getId(), dao.get(session, "/d/c/ep").getId());
		assertEquals(stored.getId(), dao.getId(session, "/d/c/ep"));
		assertTrue(dao.endpointExists(session, "/d/c/ep"));
		// Existence is checked by exact path: "/d/c" is a prefix of the stored path but does not
		// count.
		assertFalse(dao.endpointExists(session, "/d/c"));
		assertNull(dao.getId(session, "/d/c/other"));
	}

	@Test(expected = DAOException.class)
	public void getOnASharedPathFails() throws Exception {
		store("/d/c/ep", "root");
		store("/d/c/ep", "root");
		dao.get(session, "/d/c/ep");
	}

	@Test
	public void listUnderAPathPrefix() throws Exception {
		store("/a/x", "root");
		store("/a/y/z", "root");
		store("/b/x", "root");

		assertEquals(Arrays.asList("/a/x", "/a/y/z"), paths(dao.getAllFromPath(session, "/a/")));
		// getEndpointPath takes a prefix without a trailing slash: "/a/y" yields "/a/y/z".
		assertEquals(Arrays.asList("/a/y/z"), paths(dao.getEndpointPath(session, "/a/y")));
	}

	@Test
	public void listARootRegistry() throws Exception {
		store("/a/x", "r1");
		store("/a/y", "r2");

		assertEquals(Arrays.asList("/a/y"), paths(dao.getAllFromRegistry(session, "r2")));
	}

	@Test
	public void queryByCriteria() throws Exception {
		// Each value is one column, in criterion order; rows get suffix 1 or 2, so row /p2 has
		// service "{urn:a}Svc2", component "comp2" and so on.
		String[] values = { "{urn:a}Ep", "{urn:a}Svc", "{urn:a}Itf", "comp", "cont", "sub", "type" };
		for (String suffix : new String[] { "1", "2" }) {
			Endpoint endpoint = new Endpoint();
			endpoint.setPath("/p" + suffix);
			endpoint.setName(values[0] + suffix);
			endpoint.setService(values[1] + suffix);
			endpoint.setInterfaceName(values[2] + suffix);
			endpoint.setComponent(values[3] + suffix);
			endpoint.setContainer(values[4] + suffix);
			endpoint.setSubdomain(values[5] + suffix);
			endpoint.setType(values[6] + suffix);
			dao.create(session, endpoint);
		}

		// Each pass sets one criterion alone to the row-2 value, from index 0 (endpoint) through 6
		// (type), and only /p2 may match.
		for (int criterion = 0; criterion < values.length; criterion++) {
			Query query = new Query();
			String value = values[criterion] + "2";
			switch (criterion) {
			case 0: query.setEndpoint(QName.valueOf(value)); break;
			case 1: query.setService(QName.valueOf(value)); break;
			case 2: query.setInterface(QName.valueOf(value)); break;
			case 3: query.setComponent(value); break;
			case 4: query.setContainer(value); break;
			case 5: query.setSubDomain(value); break;
			default: query.setType(value);
			}
			assertEquals("criterion " + criterion, Arrays.asList("/p2"), paths(dao.query(helper, query)));
		}

		// An empty Query matches both rows; criteria that are set combine, so comp2 with type1
		// matches none and comp2 with type2 matches /p2.
		Query query = new Query();
		assertEquals(2, dao.query(helper, query).size());
		query.setComponent("comp2");
		query.setType("type1");
		assertEquals(0, dao.query(helper, query).size());
		query.setType("type2");
		assertEquals(Arrays.asList("/p2"), paths(dao.query(helper, query)));
	}

	@Test
	public void updateReplacesTheStoredEndpoint() throws Exception {
		Endpoint stored = store("/d/c/ep", "root");
		session.clear();
		// Only path and type are set, so the replacement also carries a null root registry.
		Endpoint replacement = new Endpoint();
		replacement.setPath("/d/c/ep");
		replacement.setType("new");

		dao.update(session, replacement, "/d/c/ep");
		session.clear();

		Endpoint back = dao.get(session, "/d/c/ep");
		// Update keeps the row's id but takes every other column from the replacement: type
		// becomes "new", the root registry becomes null, and no second row appears.
		assertEquals(stored.getId(), back.getId());
		assertEquals("new", back.getType());
		assertNull(back.getRootRegistry());
		assertEquals(1, dao.count(session, Endpoint.class));
	}

	@Test
	public void failuresReachCallersAsRepositoryException() {
		try {
			// Updating a path with no row is expected to fail with DAOException, which callers can
			// catch as RepositoryException.
			dao.update(session, new Endpoint(), "/nothing/here");
			fail();
		} catch (RepositoryException e) {
			assertTrue(e instanceof DAOException);
		}
	}

	@Test
	public void countStoredEndpoints() throws Exception {
		store("/a", "r");
		store("/b", "r");
		assertEquals(2, dao.count(session, Endpoint.class));
	}

	@Test
	public void deleteByPath() throws Exception {
		store("/a/x", "r");
		store("/a/x2", "r");
		store("/a/y/z", "r");
		store("/b/x", "r");

		// Deleting "/a/x" removes only that row, not "/a/x2" that shares its text; "/a/" then
		// removes both rows under it, and " " matches nothing, so delete returns false.
		assertTrue(dao.delete(session, "/a/x"));
		assertEquals(Arrays.asList("/a/x2", "/a/y/z"), paths(dao.getAllFromPath(session, "/a/")));
		assertTrue(dao.delete(session, "/a/"));
		assertEquals(Arrays.asList("/b/x"), paths(dao.getAllFromPath(session, "/")));
		assertFalse(dao.delete(session, " "));
		assertEquals(1, dao.count(session, Endpoint.class));
	}

	@Test
	public void deleteFromARootRegistry() throws Exception {
		store("/a", "r1");
		store("/b", "r1");
		store("/c", "r2");

		// deleteFrom returns how many rows it removed, here the two in r1.
		assertEquals(2, dao.deleteFrom(session, "r1"));
		assertEquals(Arrays.asList("/c"), paths(dao.getAllFromPath(session, "/")));
	}

	@Test
	public void keepOnlyOneRootRegistry() throws Exception {
		store("/a", "r1");
		store("/b", "r2");
		store("/c", "r3");

		// keepOnly removes every row outside r2 and returns that count, 2.
		assertEquals(2, dao.keepOnly(session, "r2"));
		assertEquals(Arrays.asList("/b"), paths(dao.getAllFromPath(session, "/")));
	}

	@Test
	public void deleteAllEndpoints() throws Exception {
		store("/a", "r1");
		store("/b", "r2");

		assertEquals(2, dao.deleteAll(session));
		assertEquals(0, dao.count(session, Endpoint.class));
	}
}

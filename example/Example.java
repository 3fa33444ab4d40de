/*
 * Walks the endpoint repository through one session: it stores two endpoints built as API
 * Resources and converted by TOAdapter, counts the rows, and queries by service. It then lists a
 * path prefix, converting rows back to Resources, deletes one path and checks that it is gone.
 * Every DAO call except query shares the helper's session, while query is handed the helper
 * itself.
 */
import java.util.Date;

import javax.xml.namespace.QName;

import org.hibernate.Session;
import org.ow2.petals.registry.api.Query;
import org.ow2.petals.registry.api.Resource;
import org.ow2.petals.registry.core.repository.bo.Endpoint;
import org.ow2.petals.registry.core.repository.bo.TOAdapter;
import org.ow2.petals.registry.core.repository.dao.EndpointDAO;
import org.ow2.petals.registry.core.repository.hibernate.HibernateHelper;

/**
 * Stores two endpoints, queries them by service, lists a path prefix and deletes one.
 */
public class Example {

	public static void main(String[] args) throws Exception {
		HibernateHelper helper = new HibernateHelper();
		EndpointDAO dao = new EndpointDAO();
		TOAdapter adapter = new TOAdapter();
		Session session = helper.getSession();

		dao.create(session, adapter.toBO(resource("/domain/c1/ep1", "{urn:shop}Orders")));
		dao.create(session, adapter.toBO(resource("/domain/c1/ep2", "{urn:shop}Billing")));
		System.out.println("count: " + dao.count(session, Endpoint.class));

		Query query = new Query();
		query.setService(QName.valueOf("{urn:shop}Billing"));
		// Of the two rows stored above, only ep2 has the Billing service, so ep2 is the one of
		// them that can print here.
		for (Endpoint endpoint : dao.query(helper, query))
			System.out.println("query by service: " + endpoint.getPath() + " " + endpoint.getName());

		for (Endpoint endpoint : dao.getAllFromPath(session, "/domain/c1/")) {
			Resource resource = adapter.toTO(endpoint);
			System.out.println("under /domain/c1/: " + resource.getPath() + " service "
					+ resource.getEndpoint().getService());
		}

		System.out.println("delete /domain/c1/ep1: " + dao.delete(session, "/domain/c1/ep1"));
		System.out.println("exists /domain/c1/ep1: " + dao.endpointExists(session, "/domain/c1/ep1"));
		System.out.println("count: " + dao.count(session, Endpoint.class));
	}

	private static Resource resource(String path, String service) {
		org.ow2.petals.registry.api.Endpoint endpoint = new org.ow2.petals.registry.api.Endpoint();
		// The name is the last path segment: for "/domain/c1/ep1", lastIndexOf gives 10, so the
		// name is "ep1"; a path with no slash gives -1 + 1 = 0 and keeps the whole string.
		endpoint.setName(path.substring(path.lastIndexOf('/') + 1));
		endpoint.setService(QName.valueOf(service));
		endpoint.setComponent("component1");
		Resource resource = new Resource();
		resource.setPath(path);
		resource.setRootRegistry("root1");
		resource.setCreationTime(new Date());
		resource.setEndpoint(endpoint);
		return resource;
	}
}

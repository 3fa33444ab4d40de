/*
 * Stores, looks up and deletes Endpoint business objects through a Hibernate Session that the
 * caller passes in, keyed mostly by path and grouped by root registry. query() is the exception:
 * it builds a generic-dao Search from the non-null criteria of a registry Query and runs it on the
 * helper's session. Writes and bulk deletes each begin, commit and, on failure, roll back their
 * own transaction on that session, turning Hibernate errors into DAOException. update relies on
 * getId and merge, and delete dispatches to deletePath or deleteEntry depending on the path's
 * trailing slash.
 */
package org.ow2.petals.registry.core.repository.dao;

import com.googlecode.genericdao.search.Filter;
import com.googlecode.genericdao.search.Search;
import com.googlecode.genericdao.search.hibernate.HibernateSearchProcessor;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.Transaction;
import org.ow2.petals.registry.api.Query;
import org.ow2.petals.registry.api.exception.RegistryException;
import org.ow2.petals.registry.core.repository.bo.Endpoint;
import org.ow2.petals.registry.core.repository.hibernate.HibernateHelper;

public class EndpointDAO {

	/** The logger. */
	private static Log logger = LogFactory.getLog(EndpointDAO.class);
	
	/**
	 * Adds one equality filter for each non-null criterion, so a query with every criterion null
	 * returns all endpoints. Service and interface are compared by their toString text, the same
	 * form TOAdapter.toBO stores. Any RuntimeException is logged as a warning and the method
	 * returns null rather than a list, so callers must handle null.
	 */
	public List<Endpoint> query(HibernateHelper helper, Query query) throws RegistryException {
		List<Endpoint> endpoints = null;
        try {
        	if (logger.isDebugEnabled()) logger.debug("Query " + query);
        	
            HibernateSearchProcessor processor = HibernateSearchProcessor.getInstanceForSessionFactory(helper.getSessionFactory());

            Search search = new Search();
    		search.setSearchClass(Endpoint.class);
    		search.setDistinct(true);
    		
    		if (query.getEndpoint() != null)
    			search.addFilter(Filter.equal("name", query.getEndpoint().toString()));
    		
    		if (query.getService() != null)
    			search.addFilterEqual("service", query.getService().toString());
    		
    		if (query.getInterface() != null)
    			search.addFilterEqual("interfaceName", query.getInterface().toString());
    		
    		if (query.getComponent() != null)
    			search.addFilter(Filter.equal("component", query.getComponent()));
    		
    		if (query.getContainer() != null)
    			search.addFilter(Filter.equal("container", query.getContainer()));
    		
    		if (query.getSubDomain() != null)
    			search.addFilter(Filter.equal("subdomain", query.getSubDomain()));
    		
    		if (query.getType() != null)
    			search.addFilter(Filter.equal("type", query.getType()));
    		
			search.setDistinct(false);
			
			// The search runs on the helper's session, not on a session given by the caller.
			endpoints = processor.search(helper.getSession(), search);
            
        } catch (RuntimeException e) {
            logger.warn("Query problem", e);
        }
		return endpoints;
	}
	
	/**
	 * Looks up the row whose path equals the argument exactly and returns its id, or null if there
	 * is none. If several rows share the path, uniqueResult throws a Hibernate exception, which is
	 * not wrapped here.
	 */
	public String getId(Session session, String path) {
		String idRes = null;
		org.hibernate.Query q = session.createQuery("from Endpoint edp WHERE edp.path = :path");
		q.setString("path", path);
		Endpoint res = (Endpoint) q.uniqueResult();
		if (res != null)
			idRes = res.getId();
		return idRes;
	}
	
	/**
	 * Returns the endpoint at exactly this path, or null if none exists. A HibernateException
	 * becomes a DAOException that keeps only the message.
	 */
	public Endpoint get(Session session, String path) throws DAOException {
		Endpoint endpoint = null;
		if (logger.isDebugEnabled())
			logger.debug("Get endpoint from " + path);
		try {
			org.hibernate.Query q = session.createQuery("from Endpoint edp WHERE edp.path = :path");
			q.setString("path", path);
			endpoint = (Endpoint) q.uniqueResult();
		} catch (HibernateException e) {
			if (logger.isDebugEnabled())
				logger.debug("Error in the method get of EndpointDAO ", e);
			throw new DAOException(e.getMessage());
		} 
		return endpoint;
	}
	
	/**
	 * Matches by prefix inside a transaction of its own. For example, "/reg/a/" returns both
	 * "/reg/a/x" and "/reg/a/b/y". Any "%" or "_" in the path also acts as a LIKE wildcard. If the
	 * rollback itself fails, that error is thrown in place of the original one.
	 */
	public List<Endpoint> getAllFromPath(Session session, String path) throws DAOException {
		List<Endpoint> endpoints = null;
		if (logger.isDebugEnabled()) {
			logger.debug("Get all the endpoints under : " + path);
		}
	
		if (logger.isDebugEnabled()) {
			logger.debug("Query = from Endpoint ed WHERE ed.path like :path, Path = " + path);
		}
		Transaction tx = null;
		try {
			tx = session.beginTransaction();
			org.hibernate.Query q = session.createQuery("from Endpoint ed WHERE ed.path like :path");
			q.setString("path", path + '%'); 
			
			endpoints = q.list();
			tx.commit();
		} catch (HibernateException e) {
			if (tx != null)
				try {
					tx.rollback();
				} catch (Exception e2) {
					throw new DAOException(e2.getMessage());
				}
			throw new DAOException(e.getMessage());
		}

		return endpoints;
	}
	
	/**
	 * Matches the root registry exactly and reads within whatever transaction the session already
	 * has, since none is opened here.
	 */
	public List<Endpoint> getAllFromRegistry(Session session, String rootRegistry) throws DAOException {
		List<Endpoint> endpoints = null;

		String q = "from Endpoint ed where ed.rootRegistry = :registry";

		try {
			org.hibernate.Query query = session.createQuery(q);
			query.setString("registry", rootRegistry);
			endpoints = query.list();
		} catch (HibernateException e) {
			if (logger.isDebugEnabled())
				logger.debug("Error in the method get of EndpointDAO ", e);
			throw new DAOException(e.getMessage());
		} 
		return endpoints;
	}
	
	/**
	 * Relies on get, so several rows with the same path make this throw instead of returning true.
	 */
	public boolean endpointExists(Session session, String path) throws DAOException {
		return get(session, path) != null;
	}
	
	/**
	 * Saves the endpoint as a new row. On failure it rolls back and rethrows, keeping the
	 * Hibernate exception as the cause.
	 */
	public void create(Session session, Endpoint newInstance) throws DAOException {
		Transaction tx = null;
		try {
			tx = session.beginTransaction();
			session.save(newInstance);
			tx.commit();
		} catch (HibernateException e) {
			if (tx != null)
				tx.rollback();
			if (newInstance != null)
				throw new DAOException("Error creating new " + newInstance.getClass().getName(), e);
			else
				throw new DAOException("Error creating new Object of type null", e);
		}
	}

	/**
	 * The stored id is looked up by path and set on the given object, so merge updates the
	 * existing row instead of inserting one. For example, with "/reg/a/svc" stored under id "7",
	 * the object gets id "7" before merging. A path that has no row fails with a DAOException.
	 */
	public void update(Session session, Endpoint objectToMerge, String path) throws DAOException {
		String id = getId(session, path);

		if (id != null) {
			// Update the endpoint.
			objectToMerge.setId(id);
			merge(session, objectToMerge);
		} else {
			throw new DAOException("Can not find intial resource to update");
		}
	}
	
	/**
	 * Catches every Exception, not just HibernateException, so any failure while merging is rolled
	 * back and wrapped.
	 */
	public void merge(Session session, Endpoint objectToMerge) throws DAOException {
		Transaction tx = null;
		try {
			tx = session.beginTransaction();
			session.merge(objectToMerge);
			tx.commit();
		} catch (Exception e) {
			if (tx != null)
				tx.rollback();
			if (objectToMerge != null)
				throw new DAOException("Error merging " + objectToMerge.getClass().getName(), e);
			else
				throw new DAOException("Error merging Object of type null", e);
		}
	}

	/**
	 * The HQL names the entity by its fully qualified class name. The method returns -1 only if
	 * createQuery gives null, and it casts the count to Long.
	 */
	public long count(Session session, Class<Endpoint> clazz) throws DAOException {
		try {
			org.hibernate.Query query = session.createQuery("select count(*) from " + clazz.getName());

			if (query == null) {
        		return -1;
        	}
        	
        	return (Long) query.uniqueResult();
        	
        } catch (Exception e) {
        	if (clazz != null)
        		throw new DAOException("Error getting size " + clazz.getName(), e);
        	else
        		throw new DAOException("Error getting size of type null", e);
        }
	}
	
	/**
	 * Bulk-deletes every endpoint whose root registry differs from the argument and returns the
	 * number of rows removed. Under SQL rules, rows whose root registry is null are not matched by
	 * !=. The query is created before the try block, so a failure in createQuery is not turned
	 * into a DAOException.
	 */
	public int keepOnly(Session session, String rootRegistry) throws DAOException {
		int nbEntries = 0;
		String queryString = "delete from Endpoint where rootRegistry != :rootRegistry";
		
		org.hibernate.Query query = session.createQuery(queryString);
		query.setString("rootRegistry", rootRegistry);

		if (logger.isDebugEnabled()) {
			logger.debug("Query = '" + queryString + "' and rootregistry is " + rootRegistry);
		}
		
		Transaction tx = null;
		try {
			tx = session.beginTransaction();
			nbEntries = query.executeUpdate();
			tx.commit();
			
			if (logger.isDebugEnabled()) {
				logger.debug(nbEntries + " entries have been deleted");
			}
		} catch (HibernateException e) {
			if (tx != null)
				try {
					tx.rollback();
				} catch (Exception e2) {
					throw new DAOException(e2.getMessage());
				}
			throw new DAOException(e.getMessage());
		}
		return nbEntries;
	}
	
	/**
	 * "/reg/a/" deletes the whole subtree through deletePath, "/reg/a/svc" deletes one entry
	 * through deleteEntry, and a null or blank path deletes nothing and returns false. Otherwise
	 * it returns true even when no row matched.
	 */
	public boolean delete(Session session, String path) throws DAOException {
		boolean done = true;
		if (logger.isDebugEnabled())
			logger.debug("Delete the resource from " + path);

		if (path != null && path.trim().length() != 0) {
			// Delete a path.
			if (path.endsWith("/")) {
				deletePath(session, path);
			} else {
				// Delete an entry.
				deleteEntry(session, path);
			}
		} else {
			if (logger.isDebugEnabled())
				logger.debug("Can not delete an entry under null or empty path");
			done = false;
		}

		return done;
	}
	
	/**
	 * Deletes every endpoint whose path starts with the given prefix and returns the count. As an
	 * HQL bulk delete it goes straight to the database, so Endpoint objects already loaded in the
	 * session are not removed from it.
	 */
	public int deletePath(Session session, String path) throws DAOException {
		int nbEntries = 0;
		String queryString = "delete from Endpoint ed WHERE ed.path like :path";
		org.hibernate.Query query = session.createQuery(queryString);

		if (logger.isDebugEnabled()) {
			logger.debug("Query =" + queryString + ", Path = " + path);
		}
		Transaction tx = null;
		try {
			tx = session.beginTransaction();
			query.setString("path", path + "%");
			nbEntries = query.executeUpdate();
			tx.commit();
			if (logger.isDebugEnabled()) {
				logger.debug(nbEntries + " entries have been deleted");
			}
		} catch (HibernateException e) {
			if (tx != null)
				try {
					tx.rollback();
				} catch (Exception e2) {
					throw new DAOException(e2.getMessage());
				}
			throw new DAOException(e.getMessage());
		}
		return nbEntries;
	}
	
	/**
	 * Uses the same prefix match as getAllFromPath, but without opening a transaction.
	 */
	public List<Endpoint> getEndpointPath(Session session, String path) throws DAOException {
		List<Endpoint> endpoints = null;
		
		try {
			org.hibernate.Query q = session.createQuery("from Endpoint edp WHERE edp.path like :path");
			q.setString("path", path + "%");
			endpoints = q.list();
		} catch (HibernateException e) {
			if (logger.isDebugEnabled())
				logger.debug("Error in the method get of EndpointDAO ", e);
			throw new DAOException(e.getMessage());
		} 
		return endpoints;
	}
	
	/**
	 * get runs inside this method's transaction, so the lookup and the delete commit together. The
	 * flush sends the delete before the commit. The method returns true whether or not an endpoint
	 * was found.
	 */
	public boolean deleteEntry(Session session, String path) throws DAOException {
		if (logger.isDebugEnabled())
			logger.debug("Delete the entry from " + path);
		Endpoint endpoint = null;
		Transaction tx = null;
		try {
			tx = session.beginTransaction();
			endpoint = get(session, path);
			if (endpoint != null) {
				session.delete(endpoint);
				session.flush();
			}
			tx.commit();
		} catch (HibernateException e) {
			if (tx != null)
				try {
					tx.rollback();
				} catch (Exception e2) {
					throw new DAOException(e2.getMessage());
				}
			throw new DAOException(e.getMessage());
		}

		return true;
	}
	
	/**
	 * The reverse of keepOnly: it removes only the rows whose root registry equals the argument
	 * and returns how many were deleted.
	 */
	public int deleteFrom(Session session, String rootRegistry) throws DAOException {
		int nbEntries = 0;
		String queryString = "delete from Endpoint where rootRegistry = :rootRegistry";
		org.hibernate.Query query = session.createQuery(queryString);
		query.setString("rootRegistry", rootRegistry);
		if (logger.isDebugEnabled()) {
			logger.debug("Query =" + queryString);
		}

		Transaction tx = null;
		try {
			tx = session.beginTransaction();
			nbEntries = query.executeUpdate();
			tx.commit();
			if (logger.isDebugEnabled()) {
				logger.debug(nbEntries + " entries have been deleted");
			}
		} catch (HibernateException e) {
			if (tx != null)
				try {
					tx.rollback();
				} catch (Exception e2) {
					throw new DAOException(e2.getMessage());
				}
			throw new DAOException(e.getMessage());
		}
		return nbEntries;
	}
	
	/**
	 * Removes every endpoint row regardless of path or registry, as a bulk delete that does not
	 * touch objects already loaded in the session.
	 */
	public int deleteAll(Session session) throws DAOException {
		int nbEntries = 0;
		String queryString = "delete from Endpoint";
		if (logger.isDebugEnabled()) {
			logger.debug("Query =" + queryString);
		}
		Transaction tx = null;
		try {
			tx = session.beginTransaction();
			org.hibernate.Query query = session.createQuery(queryString);
			nbEntries = query.executeUpdate();
			tx.commit();
			if (logger.isDebugEnabled()) {
				logger.debug(nbEntries + " entries have been deleted");
			}
		} catch (HibernateException e) {
			if (tx != null)
				try {
					tx.rollback();
				} catch (Exception e2) {
					throw new DAOException(e2.getMessage());
				}
			throw new DAOException(e.getMessage());
		}
		return nbEntries;
	}
}

package org.ow2.petals.registry.core.repository.hibernate;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;

/**
 * Builds the SessionFactory from hibernate.cfg.xml and holds the one session that callers hand to
 * the DAO.
 */
public class HibernateHelper {

	private final SessionFactory sessionFactory;

	private Session session;

	public HibernateHelper() {
		sessionFactory = new Configuration().configure().buildSessionFactory();
	}

	public SessionFactory getSessionFactory() {
		return sessionFactory;
	}

	/**
	 * Opens the session at the first call, or again once it has been closed.
	 */
	public Session getSession() {
		if (session == null || !session.isOpen())
			session = sessionFactory.openSession();
		return session;
	}
}

package com.velratro.train;

import java.util.Properties;
import java.util.UUID;

import org.junit.Before;

import com.velratro.train.service.TrainServiceFactory;

/** Each test gets the services of a fresh in-memory database. */
public abstract class TrainTestBase {
	protected TrainServiceFactory factory;

	@Before
	public void createFactory() {
		Properties settings = new Properties();
		settings.setProperty("jdbc.url", "jdbc:h2:mem:" + UUID.randomUUID() + ";DB_CLOSE_DELAY=-1");
		factory = new TrainServiceFactory(settings);
	}
}

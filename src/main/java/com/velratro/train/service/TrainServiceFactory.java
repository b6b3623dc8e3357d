package com.velratro.train.service;

import java.io.*;
import java.util.Properties;

import com.github.pagehelper.PageInterceptor;
import com.velratro.train.api.*;
import com.velratro.train.dao.*;
import org.apache.ibatis.datasource.pooled.PooledDataSource;
import org.apache.ibatis.io.Resources;
import org.apache.ibatis.jdbc.ScriptRunner;
import org.apache.ibatis.mapping.Environment;
import org.apache.ibatis.session.*;
import org.apache.ibatis.transaction.jdbc.JdbcTransactionFactory;

/**
 * Builds the database, the supplier client and the services from train.properties on the
 * classpath, overridden by the caller's settings.
 */
public class TrainServiceFactory {
	private final SupplierClient client;
	private final TrainOrderLogServiceImpl logService;
	private final TrainOrderServiceImpl orderService;
	private final TrainTuipiaoServiceImpl tuipiaoService;

	public TrainServiceFactory(Properties overrides) {
		Properties settings = new Properties();
		try (InputStream in = Resources.getResourceAsStream("train.properties")) {
			settings.load(in);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		settings.putAll(overrides);
		PooledDataSource dataSource = new PooledDataSource("org.h2.Driver", settings.getProperty("jdbc.url"), settings.getProperty("jdbc.user"), settings.getProperty("jdbc.password"));
		Configuration configuration = new Configuration(new Environment("train", new JdbcTransactionFactory(), dataSource));
		PageInterceptor pageInterceptor = new PageInterceptor();
		pageInterceptor.setProperties(new Properties());
		configuration.addInterceptor(pageInterceptor);
		configuration.addMapper(TrainMapper.class);
		SqlSessionFactory sessions = new SqlSessionFactoryBuilder().build(configuration);
		try (SqlSession session = sessions.openSession(true); Reader schema = Resources.getResourceAsReader("schema.sql")) {
			ScriptRunner runner = new ScriptRunner(session.getConnection());
			runner.setLogWriter(null);
			runner.setStopOnError(true);
			runner.runScript(schema);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		TrainDao dao = new TrainDao(sessions);
		client = new SupplierClient(settings);
		logService = new TrainOrderLogServiceImpl(dao);
		orderService = new TrainOrderServiceImpl(dao, client, logService);
		tuipiaoService = new TrainTuipiaoServiceImpl(dao, client, logService, orderService);
	}

	public SupplierClient getClient() {
		return client;
	}

	public TrainOrderLogService getLogService() {
		return logService;
	}

	public TrainOrderService getOrderService() {
		return orderService;
	}

	public TrainTuipiaoService getTuipiaoService() {
		return tuipiaoService;
	}
}

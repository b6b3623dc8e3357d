package com.velratro.train.service;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.util.Properties;

import org.apache.ibatis.datasource.pooled.PooledDataSource;
import org.apache.ibatis.io.Resources;
import org.apache.ibatis.jdbc.ScriptRunner;
import org.apache.ibatis.mapping.Environment;
import org.apache.ibatis.session.Configuration;
import org.apache.ibatis.session.SqlSession;
import org.apache.ibatis.session.SqlSessionFactory;
import org.apache.ibatis.session.SqlSessionFactoryBuilder;
import org.apache.ibatis.transaction.jdbc.JdbcTransactionFactory;

import com.github.pagehelper.PageInterceptor;
import com.velratro.train.api.TrainOrderLogService;
import com.velratro.train.dao.TrainDao;
import com.velratro.train.dao.TrainMapper;

/**
 * Builds the database, the supplier client and the five services from train.properties on the
 * classpath, overridden by the caller's settings.
 */
public class TrainServiceFactory {
	private final SupplierClient client;
	private final TrainOrderLogServiceImpl logService;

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
			runner.runScript(schema);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		TrainDao dao = new TrainDao(sessions);
		client = new SupplierClient(settings);
		logService = new TrainOrderLogServiceImpl(dao);
	}

	public SupplierClient getClient() {
		return client;
	}

	public TrainOrderLogService getLogService() {
		return logService;
	}
}

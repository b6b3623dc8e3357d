/*
 * Wires the train services to an H2 database through MyBatis. Settings are merged and used to
 * build a pooled data source and a MyBatis configuration with the PageHelper interceptor and
 * TrainMapper. Each entity's table is created, then the services are constructed in dependency
 * order. Lombok's @Getter exposes the client and the services.
 */
package com.velratro.train.service;

import java.io.*;
import java.util.Properties;

import com.github.pagehelper.PageInterceptor;
import com.velratro.train.api.*;
import com.velratro.train.dao.*;
import com.velratro.train.entity.*;
import lombok.Getter;
import org.apache.ibatis.datasource.pooled.PooledDataSource;
import org.apache.ibatis.io.Resources;
import org.apache.ibatis.mapping.Environment;
import org.apache.ibatis.session.*;
import org.apache.ibatis.transaction.jdbc.JdbcTransactionFactory;

/**
 * Builds the database, the supplier client and the services from train.properties on the
 * classpath, overridden by the caller's settings.
 */
@Getter
public class TrainServiceFactory {
	/**
	 * Each listed entity gets a table created at startup through the mapper's create call.
	 */
	private static final Class<?>[] TABLES = { TrainOrder.class, TrainOrderRoute.class, TrainOrderUsers.class, TrainOrderPayment.class, TrainOrderApprove.class,
			TrainOrderRemark.class, TrainOrderLog.class, TrainTuipiao.class, TrainTuipiaoUser.class, TrainGaiqianOrder.class, TrainGaiqianRoute.class,
			TrainGaiqianUsers.class, TrainGaiqianTuipiao.class, TrainGaiqianTuipiaoUser.class };
	private final SupplierClient client;
	private final TrainOrderLogService logService;
	private final TrainOrderService orderService;
	private final TrainTuipiaoService tuipiaoService;
	private final TrainGaiqianOrderService gaiqianService;
	private final TrainGaiqianTuipiaoService gaiqianTuipiaoService;

	public TrainServiceFactory(Properties overrides) {
		Properties settings = new Properties();
		try (InputStream in = Resources.getResourceAsStream("train.properties")) {
			settings.load(in);
		} catch (IOException e) {
			// A missing or unreadable train.properties stops construction.
			throw new UncheckedIOException(e);
		}
		// Caller settings replace same-named file settings, so an overriding jdbc.url wins.
		settings.putAll(overrides);
		PooledDataSource dataSource = new PooledDataSource("org.h2.Driver", settings.getProperty("jdbc.url"), settings.getProperty("jdbc.user"), settings.getProperty("jdbc.password"));
		Configuration configuration = new Configuration(new Environment("train", new JdbcTransactionFactory(), dataSource));
		PageInterceptor pageInterceptor = new PageInterceptor();
		// PageHelper's interceptor is set up with empty properties, leaving its defaults in place.
		pageInterceptor.setProperties(new Properties());
		configuration.addInterceptor(pageInterceptor);
		configuration.addMapper(TrainMapper.class);
		TrainDao dao = new TrainDao(new SqlSessionFactoryBuilder().build(configuration));
		for (Class<?> table : TABLES) {
			dao.run(m -> m.create(table));
		}
		client = new SupplierClient(settings);
		logService = new TrainOrderLogServiceImpl(dao);
		// Order matters: the refund and change services take orderService, and the change-refund
		// service takes both of them, so each is built after what it needs.
		orderService = new TrainOrderServiceImpl(dao, client, logService);
		tuipiaoService = new TrainTuipiaoServiceImpl(dao, client, logService, orderService);
		gaiqianService = new TrainGaiqianOrderServiceImpl(dao, client, logService, orderService);
		gaiqianTuipiaoService = new TrainGaiqianTuipiaoServiceImpl(dao, client, logService, tuipiaoService, gaiqianService);
	}
}

package com.velratro.train.dao;

import static java.util.stream.Collectors.toList;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import org.apache.ibatis.reflection.MetaObject;
import org.apache.ibatis.reflection.SystemMetaObject;
import org.apache.ibatis.session.SqlSession;
import org.apache.ibatis.session.SqlSessionFactory;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

/**
 * Insert-or-update, find, delete and page for any entity, each call in its own session.
 */
public class TrainDao {
	private final SqlSessionFactory factory;

	public TrainDao(SqlSessionFactory factory) {
		this.factory = factory;
	}

	public <R> R run(Function<TrainMapper, R> call) {
		try (SqlSession session = factory.openSession(true)) {
			return call.apply(session.getMapper(TrainMapper.class));
		}
	}

	/** id null: insert and set the generated id; else update the bean's non-null columns. */
	public <T> T save(T bean) {
		run(m -> SystemMetaObject.forObject(bean).getValue("id") == null ? m.insert(bean) : m.update(bean));
		return bean;
	}

	public <T> List<T> list(Class<T> type, Map<String, ?> where) {
		return run(m -> m.find(type, where)).stream().map(row -> bean(type, row)).collect(toList());
	}

	/** Filters as column, value pairs. */
	public <T> List<T> list(Class<T> type, Object... filter) {
		Map<String, Object> where = new HashMap<>();
		for (int i = 0; i < filter.length; i += 2) {
			where.put((String) filter[i], filter[i + 1]);
		}
		return list(type, where);
	}

	public <T> T one(Class<T> type, Object... filter) {
		List<T> list = list(type, filter);
		return list.isEmpty() ? null : list.get(0);
	}

	/** The rows equal to the example's set columns. */
	@SuppressWarnings("unchecked")
	public <T> List<T> like(T example) {
		return list((Class<T>) example.getClass(), SqlProvider.values(example));
	}

	public Integer delete(Class<?> type, Long id) {
		return run(m -> m.delete(type, id));
	}

	public PageInfo<Map<String, Object>> page(Class<?> type, int pageNum, int pageSize, String sort, Map<String, ?> where) {
		return run(m -> {
			PageHelper.startPage(pageNum, pageSize, sort);
			return new PageInfo<>(m.find(type, where));
		});
	}

	/** Copies the columns of one bean onto another that has them. */
	public static <T> T copy(Object from, T to) {
		MetaObject source = SystemMetaObject.forObject(from), target = SystemMetaObject.forObject(to);
		for (String c : SqlProvider.columns(from.getClass())) {
			if (target.hasSetter(c)) {
				target.setValue(c, source.getValue(c));
			}
		}
		return to;
	}

	private static <T> T bean(Class<T> type, Map<String, Object> row) {
		try {
			T bean = type.getDeclaredConstructor().newInstance();
			row.forEach(SystemMetaObject.forObject(bean)::setValue);
			return bean;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}

package com.velratro.train.dao;

import static java.util.stream.Collectors.joining;
import static java.util.stream.Collectors.toList;

import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.IntStream;

import org.apache.ibatis.reflection.DefaultReflectorFactory;
import org.apache.ibatis.reflection.MetaClass;
import org.apache.ibatis.reflection.MetaObject;
import org.apache.ibatis.reflection.SystemMetaObject;

/**
 * Builds the SQL of every entity table from its bean: the table is the class name in snake case,
 * the columns are the bean's simple properties. Values always travel as parameters.
 */
public class SqlProvider {
	private static final List<Class<?>> SIMPLE = Arrays.asList(String.class, Integer.class, Long.class, Double.class, Date.class, Boolean.class);
	private static final Map<Class<?>, List<String>> COLUMNS = new ConcurrentHashMap<>();

	static String table(Class<?> type) {
		return type.getSimpleName().replaceAll("([a-z])([A-Z])", "$1_$2").toLowerCase();
	}

	static List<String> columns(Class<?> type) {
		return COLUMNS.computeIfAbsent(type, t -> {
			MetaClass m = MetaClass.forClass(t, new DefaultReflectorFactory());
			return Arrays.stream(m.getGetterNames()).filter(p -> m.hasSetter(p) && SIMPLE.contains(m.getGetterType(p))).sorted().collect(toList());
		});
	}

	/** The bean's columns that are set, with their values. */
	static Map<String, Object> values(Object bean) {
		MetaObject m = SystemMetaObject.forObject(bean);
		Map<String, Object> values = new LinkedHashMap<>();
		for (String c : columns(bean.getClass())) {
			if (m.getValue(c) != null) {
				values.put(c, m.getValue(c));
			}
		}
		return values;
	}

	public static String insert(Object bean) {
		String cols = String.join(", ", values(bean).keySet());
		return "INSERT INTO " + table(bean.getClass()) + " (" + cols + ") VALUES (" + cols.replaceAll("(\\w+)", "#{$1}") + ")";
	}

	public static String update(Object bean) {
		return "UPDATE " + table(bean.getClass()) + " SET " + values(bean).keySet().stream().map(c -> c + " = #{" + c + "}").collect(joining(", ")) + " WHERE id = #{id}";
	}

	public static String delete(Map<String, Object> p) {
		return "DELETE FROM " + table((Class<?>) p.get("type")) + " WHERE id = #{id}";
	}

	/** Equality filters on the keys that name a column (a list value is an IN list); null values and other keys are ignored. */
	public static String find(Map<String, Object> p) {
		Class<?> type = (Class<?>) p.get("type");
		StringBuilder sql = new StringBuilder("SELECT ").append(columns(type).stream().map(c -> c + " AS \"" + c + "\"").collect(joining(", ")))
				.append(" FROM ").append(table(type)).append(" WHERE 1 = 1");
		Map<?, ?> where = (Map<?, ?>) p.get("where");
		if (where != null) {
			where.forEach((k, v) -> {
				if (v != null && columns(type).contains(k)) {
					sql.append(" AND ").append(k).append(v instanceof List
							? IntStream.range(0, ((List<?>) v).size()).mapToObj(i -> ", #{where." + k + "[" + i + "]}").collect(joining("", " IN (NULL", ")"))
							: " = #{where." + k + "}");
				}
			});
		}
		return sql.append(" ORDER BY id").toString();
	}
}

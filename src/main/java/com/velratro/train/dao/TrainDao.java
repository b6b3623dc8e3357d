/*
 * Generic persistence for every entity in one DAO. TrainMapper's provider annotations call back
 * into the static builders here (create, insert, update, delete, find), which derive the table
 * name with table() and the column list with columns(). Each public method opens its own
 * auto-commit session through run(). Rows come back as maps and are turned into beans by fastjson
 * in list(). Column lists are cached per class in a static map that all instances share.
 */
package com.velratro.train.dao;

import static java.util.stream.Collectors.*;

import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.stream.IntStream;

import com.alibaba.fastjson.JSONObject;
import com.github.pagehelper.*;
import org.apache.ibatis.reflection.*;
import org.apache.ibatis.reflection.invoker.MethodInvoker;
import org.apache.ibatis.session.*;

/**
 * Insert-or-update, find, delete and page for any entity, each call in its own session. The
 * statements' SQL is built from the bean: the table is the class name in snake case, the columns
 * are its simple properties; values always travel as parameters.
 */
public class TrainDao {
	/** The column types of the simple properties, which alone are columns. */
	private static final Map<Class<?>, String> TYPES = Map.of(String.class, "VARCHAR", Integer.class, "INT", Long.class, "BIGINT", Double.class, "DOUBLE", Date.class, "TIMESTAMP",
			Boolean.class, "BOOLEAN");
	/**
	 * Filled lazily by columns(), once per class. A concurrent map lets several threads compute
	 * entries at once without corrupting it.
	 */
	private static final Map<Class<?>, List<String>> COLUMNS = new ConcurrentHashMap<>();
	private final SqlSessionFactory factory;

	public TrainDao(SqlSessionFactory factory) {
		this.factory = factory;
	}

	/**
	 * Opens an auto-commit session, hands its mapper to call and closes the session when call
	 * returns, so call must finish its database work before returning.
	 */
	public <R> R run(Function<TrainMapper, R> call) {
		try (SqlSession session = factory.openSession(true)) {
			return call.apply(session.getMapper(TrainMapper.class));
		}
	}

	/** id null: insert and set the generated id; else update the bean's non-null columns. */
	public <T> T save(T bean) {
		// On insert the mapper's generated-key option writes the new id back into bean. Update
		// sets only the non-null columns, so save can never clear a column to null.
		run(m -> SystemMetaObject.forObject(bean).getValue("id") == null ? m.insert(bean) : m.update(bean));
		return bean;
	}

	public <T> List<T> list(Class<T> type, Map<String, ?> where) {
		// find aliases each column to its exact property name, so every row map converts straight
		// into type.
		return run(m -> m.find(type, where)).stream().map(row -> new JSONObject(row).toJavaObject(type)).collect(toList());
	}

	public <T> List<T> list(Class<T> type, Object... filter) {
		Map<String, Object> where = new HashMap<>();
		// filter alternates name and value. For example ("orderNo", "T1", "userId", "u1") becomes
		// {orderNo=T1, userId=u1}. A repeated name keeps its last value, and an odd length throws
		// on the missing value.
		for (int i = 0; i < filter.length; i += 2) {
			where.put((String) filter[i], filter[i + 1]);
		}
		return list(type, where);
	}

	public <T> T one(Class<T> type, Object... filter) {
		List<T> list = list(type, filter);
		// Rows are ordered by id, so this is the row with the lowest id, or null when none
		// matches.
		return list.isEmpty() ? null : list.get(0);
	}

	/** The rows equal to the example's set columns. */
	@SuppressWarnings("unchecked")
	public <T> List<T> like(T example) {
		// Null properties are dropped, so an example with every property null lists the whole
		// table.
		return list((Class<T>) example.getClass(), values(example));
	}

	public Integer delete(Class<?> type, Long id) {
		return run(m -> m.delete(type, id));
	}

	public PageInfo<Map<String, Object>> page(Class<?> type, int pageNum, int pageSize, String sort, Map<String, ?> where) {
		return run(m -> {
			// PageHelper pages the next query on this thread, so startPage must come immediately
			// before find inside the same session.
			PageHelper.startPage(pageNum, pageSize, sort);
			return new PageInfo<>(m.find(type, where));
		});
	}

	/**
	 * Copies every column property of from, nulls and id included, into any property to can set.
	 * Callers that need a fresh row must reset id and orderNo afterwards.
	 */
	public static <T> T copy(Object from, T to) {
		MetaObject source = SystemMetaObject.forObject(from), target = SystemMetaObject.forObject(to);
		for (String c : columns(from.getClass())) {
			if (target.hasSetter(c)) {
				target.setValue(c, source.getValue(c));
			}
		}
		return to;
	}

	static String table(Class<?> type) {
		// Puts an underscore between a lower-case letter and the capital that follows it, then
		// lower-cases the result. For example, TrainGaiqianOrder becomes train_gaiqian_order.
		return type.getSimpleName().replaceAll("([a-z])([A-Z])", "$1_$2").toLowerCase();
	}

	static List<String> columns(Class<?> type) {
		return COLUMNS.computeIfAbsent(type, t -> {
			MetaClass m = MetaClass.forClass(t, new DefaultReflectorFactory());
			// A property counts as a column only when it is read through a getter method, has a
			// setter and has a type in TYPES; primitive types are therefore left out. Subclass
			// columns include the inherited ones, and sorting by name keeps the column order
			// fixed.
			return Arrays.stream(m.getGetterNames()).filter(p -> m.getGetInvoker(p) instanceof MethodInvoker && m.hasSetter(p) && TYPES.containsKey(m.getGetterType(p))).sorted().collect(toList());
		});
	}

	static Map<String, Object> values(Object bean) {
		MetaObject m = SystemMetaObject.forObject(bean);
		Map<String, Object> values = new LinkedHashMap<>();
		for (String c : columns(bean.getClass())) {
			// Skipping nulls here is what makes insert omit unset columns and update leave them
			// untouched.
			if (m.getValue(c) != null) {
				values.put(c, m.getValue(c));
			}
		}
		return values;
	}

	public static String create(Map<String, Object> p) {
		Class<?> type = (Class<?>) p.get("type");
		MetaClass m = MetaClass.forClass(type, new DefaultReflectorFactory());
		// id becomes an H2 IDENTITY column; every other column takes its TYPES entry. For example,
		// TrainOrderLog gives "(content VARCHAR, createTime TIMESTAMP, id IDENTITY, orderNo
		// VARCHAR)".
		return "CREATE TABLE IF NOT EXISTS " + table(type) + " (" + columns(type).stream().map(c -> c + " " + (c.equals("id") ? "IDENTITY" : TYPES.get(m.getGetterType(c))))
				.collect(joining(", ")) + ")";
	}

	public static String insert(Object bean) {
		String cols = String.join(", ", values(bean).keySet());
		// Turns each column name into its placeholder, so "content, orderNo" becomes "#{content},
		// #{orderNo}".
		return "INSERT INTO " + table(bean.getClass()) + " (" + cols + ") VALUES (" + cols.replaceAll("(\\w+)", "#{$1}") + ")";
	}

	public static String update(Object bean) {
		// The SET list follows values(), so it includes id = #{id} whenever id is set.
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
				// A key must match a column name exactly; a key such as "type" is dropped
				// silently.
				if (v != null && columns(type).contains(k)) {
					// A list value becomes, for example, " AND status IN (NULL,
					// #{where.status[0]}, #{where.status[1]})". The leading NULL keeps the list
					// well-formed when it is empty; in that case no row matches.
					sql.append(" AND ").append(k).append(v instanceof List
							? IntStream.range(0, ((List<?>) v).size()).mapToObj(i -> ", #{where." + k + "[" + i + "]}").collect(joining("", " IN (NULL", ")"))
							: " = #{where." + k + "}");
				}
			});
		}
		// one() relies on this ordering to return the lowest id.
		return sql.append(" ORDER BY id").toString();
	}
}

/*
 * Every statement the DAO runs. The generic ones take their SQL from TrainDao's static builders,
 * passing the entity class as "type". The fixed queries join train_order with its passenger and
 * route tables, or read the refund and change tables directly into entities.
 */
package com.velratro.train.dao;

import java.util.*;

import com.velratro.train.entity.*;
import org.apache.ibatis.annotations.*;

/**
 * The generic statements that serve every entity table, and the queries they can't express.
 */
public interface TrainMapper {

	/**
	 * Builds the table of type from its column properties unless it already exists.
	 */
	@UpdateProvider(type = TrainDao.class, method = "create")
	int create(@Param("type") Class<?> type);

	/**
	 * keyProperty id writes the generated key back into the saved bean.
	 */
	@InsertProvider(type = TrainDao.class, method = "insert")
	@Options(useGeneratedKeys = true, keyProperty = "id")
	int insert(Object bean);

	@UpdateProvider(type = TrainDao.class, method = "update")
	int update(Object bean);

	@DeleteProvider(type = TrainDao.class, method = "delete")
	int delete(@Param("type") Class<?> type, @Param("id") Long id);

	@SelectProvider(type = TrainDao.class, method = "find")
	List<Map<String, Object>> find(@Param("type") Class<?> type, @Param("where") Map<String, ?> where);

	/**
	 * Returns keys "sum" and "count". With no passengers SQL gives a null sum and a count of 0.
	 */
	@Select("SELECT CAST(SUM(ticketPrice) AS DOUBLE) AS \"sum\", COUNT(*) AS \"count\" FROM train_order_users WHERE orderNo = #{orderNo}")
	Map<String, Object> sumTicketPrice(String orderNo);

	/**
	 * Order numbers with the same passenger (by name and idNo) departing on date (yyyy-MM-dd)
	 * whose order status is not 4 or 5. A non-null orderNo is excluded from the result, and
	 * non-empty times restrict the search to those HH:mm departure times.
	 */
	@Select("<script>SELECT DISTINCT o.orderNo FROM train_order o JOIN train_order_users u ON u.orderNo = o.orderNo JOIN train_order_route r ON r.orderNo = o.orderNo"
			+ " WHERE o.status NOT IN (4, 5) AND u.userName = #{name} AND u.idNo = #{idNo} AND FORMATDATETIME(r.departTime, 'yyyy-MM-dd') = #{date}"
			+ "<if test='orderNo != null'> AND o.orderNo != #{orderNo}</if>"
			+ "<if test='times != null and times.length > 0'> AND FORMATDATETIME(r.departTime, 'HH:mm') IN"
			+ "<foreach collection='times' item='t' open='(' separator=',' close=')'>#{t}</foreach></if></script>")
	List<String> similarOrders(@Param("times") String[] times, @Param("name") String name, @Param("idNo") String idNo, @Param("date") String date, @Param("orderNo") String orderNo);

	/** column is fromStation or toStation, chosen by the service, never by a caller. */
	@Select("SELECT r.${column} AS \"city\", COUNT(*) AS \"count\" FROM train_order o JOIN train_order_route r ON r.orderNo = o.orderNo"
			+ " WHERE o.serverNo = #{serverNo} GROUP BY r.${column} ORDER BY COUNT(*) DESC, r.${column}")
	List<Map<String, Object>> historyCity(@Param("serverNo") String serverNo, @Param("column") String column);

	/**
	 * DISTINCT collapses a passenger who appears in several orders with identical details into one
	 * row.
	 */
	@Select("SELECT DISTINCT u.userId AS \"userId\", u.userName AS \"userName\", u.idNo AS \"idNo\", u.mobile AS \"mobile\", u.email AS \"email\""
			+ " FROM train_order o JOIN train_order_users u ON u.orderNo = o.orderNo WHERE o.corporationId = #{cid} AND o.orderFrom = #{orderFrom}")
	List<Map<String, Object>> historyUsers(@Param("cid") Long cid, @Param("orderFrom") Integer orderFrom);

	/**
	 * Maps SELECT * straight into the entity, unlike find, which lists columns explicitly.
	 */
	@Select("SELECT * FROM train_tuipiao WHERE status = 0 AND createtime >= #{since} ORDER BY id")
	List<TrainTuipiao> appliedRefundsSince(Date since);

	/**
	 * Changes in status 1 whose confirmation deadline is already past.
	 */
	@Select("SELECT * FROM train_gaiqian_order WHERE status = 1 AND lastConfirmTime < #{now} ORDER BY id")
	List<TrainGaiqianOrder> overdueChanges(Date now);
}

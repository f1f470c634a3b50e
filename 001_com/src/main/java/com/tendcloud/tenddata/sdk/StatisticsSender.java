/*
 * Declares persistence operations over DataModel records, events and items without implementing
 * them: bulk load, insert and update of record lists, inserts for plain, detailed and
 * parameterised events, name- and time-based queries, and deletes by id, name, key, range, age or
 * count limit. Subclasses choose the storage.
 */
package com.tendcloud.tenddata.sdk;

import java.util.List;
import java.util.Map;

abstract class StatisticsSender {

	/**
	 * loadAll returns the same DataModel.Record list type that insertAll and updateAll accept, so
	 * records read out can be written back in bulk.
	 */
	abstract List<DataModel.Record> loadAll();

	abstract long updateAll(List<DataModel.Record> shutdowm);

	abstract long deleteOlderThan(long time);

	abstract long deleteByName(String name);

	abstract long queryCountSince(long since);

	abstract void clearAll();

	abstract long sumByName(String name);

	abstract long updateByIdAndName(long id, String name);

	abstract long countByName(String name);

	abstract long deleteByNameLimit(String name, int limit);

	abstract List<DataModel.NamedEvent> queryEventsByName(String name, long since);

	abstract long queryMaxTime(String name);

	abstract void trimOldRecords();

	abstract long deleteById(long id);

	abstract long deleteRange(long min, long max);

	abstract long removeByKey(String key);

	abstract List<DataModel.Item> queryItems(long since);

	abstract long insertEvent(String name, long time, long dtm, int sequence);

	abstract long insertDetailedEvent(String name, String label, long dtm, int sequence, String attrInfo, long time);

	abstract long insertAll(List<DataModel.Record> shutdowm);

	abstract long insertEventWithParams(String name, String key, String label, long time,
			Map<String, Object> kv);

	abstract List<DataModel.Event> queryEvents(String name, long since);
}

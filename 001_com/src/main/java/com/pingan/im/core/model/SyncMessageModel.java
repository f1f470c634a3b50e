package com.pingan.im.core.model;

import java.io.Serializable;
import java.util.List;

/**
 * 增量同步更新消息模型.
 *
 * @param <T> the generic type
 */
public class SyncMessageModel<T> implements Serializable
{
	/** 消息最大id */
	public long maxId;
	/** 消息列表 */
	public List<T> list;

	/**
	 * Instantiates a new sync message model.
	 *
	 * @param id
	 *            the id
	 * @param list
	 *            the list
	 */
	public SyncMessageModel(long id, List<T> list)
	{
		// maxId is stored as given and is not checked against the list; the list is kept by
		// reference and may be null.
		maxId = id;
		this.list = list;
	}
}

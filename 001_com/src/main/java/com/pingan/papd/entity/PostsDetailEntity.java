/*
 * Maps a post's detail text onto the xUtils table posts_detail_entity, keyed by the posts_id
 * column.
 */
package com.pingan.papd.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

@Table(name="posts_detail_entity")
public class PostsDetailEntity
  implements Serializable
{
  private static final long serialVersionUID = -3210827981614416028L;

  @NoAutoIncrement
  @Id
  @Column(column="posts_id")
  public long postsid;

  @Column(column="posts_detail")
  public String PostsDetail;
}

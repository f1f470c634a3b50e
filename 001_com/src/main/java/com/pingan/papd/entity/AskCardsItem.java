/*
 * Adds no fields or methods of its own; it is an EntityBase subtype declared Serializable with a
 * fixed serialVersionUID.
 */
package com.pingan.papd.entity;

import com.ixrovo.hm.sdk.android.entity.EntityBase;

import java.io.Serializable;

public class AskCardsItem extends EntityBase implements Serializable
{
  private static final long serialVersionUID = 5932341800584079069L;
}

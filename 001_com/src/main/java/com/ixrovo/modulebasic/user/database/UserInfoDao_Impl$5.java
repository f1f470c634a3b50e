/*
 * Builds a self-refreshing LiveData holding one FullUserInfo row. Each compute runs the query in
 * _statement against the DAO's database and copies the first row, field by field, into a new
 * FullUserInfo; it returns null when there is no row. The first compute also registers an observer
 * on the UserInfo and MemberInfo tables, so a change to either calls invalidate() and runs compute
 * again with the same statement. The statement stays in use for the object's whole life and is
 * released only in finalize.
 */
package com.ixrovo.modulebasic.user.database;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;
import android.support.annotation.NonNull;

import com.ixrovo.modulebasic.user.model.FullUserInfo;

import java.util.Set;

/**
 * ComputableLiveData calls compute when the LiveData becomes active and again after each
 * invalidate(), then publishes the result, which may be null, to observers.
 */
class UserInfoDao_Impl$5 extends ComputableLiveData<FullUserInfo> {
  // Query to run and the DAO whose database it runs on, set by the creator.
  RoomSQLiteQuery _statement;
  UserInfoDao_Impl _dao;
  /**
   * Created lazily on the first compute. This field is the strong reference that keeps the
   * observer alive, because the tracker holds it only weakly.
   */
  private InvalidationTracker.Observer observer;

  @Override
  protected FullUserInfo compute() {
    // The null check makes registration happen once, so later recomputes do not add duplicate
    // observers.
    if (observer == null) {
      // Watches both tables the result is built from, so a change to either one marks the data
      // stale.
      observer = new InvalidationTracker.Observer("UserInfo", "MemberInfo") {
        @Override
        public void onInvalidated(@NonNull Set<String> tables) {
          invalidate();
        }
      };
      // A weak registration lets the observer be collected together with this object, so the
      // tracker keeps no hold on it.
      _dao.database.getInvalidationTracker().addWeakObserver(observer);
    }
    // Reuses the statement and its bound arguments on every recompute, so it must not be released
    // here.
    final Cursor _cursor = _dao.database.query(_statement);
    try {
      // Columns are looked up by name. A missing column makes getColumnIndexOrThrow throw, which
      // aborts compute before any field is read.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfMobile = _cursor.getColumnIndexOrThrow("mobile");
      final int _cursorIndexOfNick = _cursor.getColumnIndexOrThrow("nick");
      final int _cursorIndexOfNickname = _cursor.getColumnIndexOrThrow("nickname");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfGender = _cursor.getColumnIndexOrThrow("gender");
      final int _cursorIndexOfWanliId = _cursor.getColumnIndexOrThrow("wanliId");
      final int _cursorIndexOfYizhangId = _cursor.getColumnIndexOrThrow("yizhangId");
      final int _cursorIndexOfCertType = _cursor.getColumnIndexOrThrow("certType");
      final int _cursorIndexOfCertId = _cursor.getColumnIndexOrThrow("certId");
      final int _cursorIndexOfCredits = _cursor.getColumnIndexOrThrow("credits");
      final int _cursorIndexOfWanliCredits = _cursor.getColumnIndexOrThrow("wanliCredits");
      final int _cursorIndexOfBirthday = _cursor.getColumnIndexOrThrow("birthday");
      final int _cursorIndexOfHeight = _cursor.getColumnIndexOrThrow("height");
      final int _cursorIndexOfWeight = _cursor.getColumnIndexOrThrow("weight");
      final int _cursorIndexOfPhysique = _cursor.getColumnIndexOrThrow("physique");
      final int _cursorIndexOfBloodType = _cursor.getColumnIndexOrThrow("bloodType");
      final int _cursorIndexOfIconUrl = _cursor.getColumnIndexOrThrow("iconUrl");
      final int _cursorIndexOfAvatar = _cursor.getColumnIndexOrThrow("avatar");
      final int _cursorIndexOfBitmap = _cursor.getColumnIndexOrThrow("bitmap");
      final int _cursorIndexOfDomainId = _cursor.getColumnIndexOrThrow("domainId");
      final int _cursorIndexOfUExtData1 = _cursor.getColumnIndexOrThrow("u_extData1");
      final int _cursorIndexOfUExtData2 = _cursor.getColumnIndexOrThrow("u_extData2");
      final int _cursorIndexOfUExtData3 = _cursor.getColumnIndexOrThrow("u_extData3");
      final int _cursorIndexOfAvatar1 = _cursor.getColumnIndexOrThrow("avatar");
      final int _cursorIndexOfCurrentHealthPoint = _cursor.getColumnIndexOrThrow("currentHealthPoint");
      final int _cursorIndexOfLevel = _cursor.getColumnIndexOrThrow("level");
      final int _cursorIndexOfLevelName = _cursor.getColumnIndexOrThrow("levelName");
      final int _cursorIndexOfUpgrateTag = _cursor.getColumnIndexOrThrow("upgrateTag");
      final int _cursorIndexOfBizCodes = _cursor.getColumnIndexOrThrow("bizCodes");
      final FullUserInfo _result;
      // Only the first row is mapped, and any further rows are ignored. An empty result gives
      // null, so observers must handle null.
      if(_cursor.moveToFirst()) {
        _result = new FullUserInfo();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        _result.mobile = _cursor.getString(_cursorIndexOfMobile);
        _result.nick = _cursor.getString(_cursorIndexOfNick);
        _result.nickname = _cursor.getString(_cursorIndexOfNickname);
        _result.name = _cursor.getString(_cursorIndexOfName);
        _result.gender = _cursor.getString(_cursorIndexOfGender);
        _result.wanliId = _cursor.getString(_cursorIndexOfWanliId);
        _result.yizhangId = _cursor.getString(_cursorIndexOfYizhangId);
        _result.certType = _cursor.getString(_cursorIndexOfCertType);
        _result.certId = _cursor.getString(_cursorIndexOfCertId);
        _result.credits = _cursor.getInt(_cursorIndexOfCredits);
        _result.wanliCredits = _cursor.getInt(_cursorIndexOfWanliCredits);
        _result.birthday = _cursor.getLong(_cursorIndexOfBirthday);
        _result.height = _cursor.getInt(_cursorIndexOfHeight);
        _result.weight = _cursor.getInt(_cursorIndexOfWeight);
        _result.physique = _cursor.getString(_cursorIndexOfPhysique);
        _result.bloodType = _cursor.getString(_cursorIndexOfBloodType);
        _result.iconUrl = _cursor.getString(_cursorIndexOfIconUrl);
        _result.avatar = _cursor.getString(_cursorIndexOfAvatar);
        _result.bitmap = _cursor.getString(_cursorIndexOfBitmap);
        _result.domainId = _cursor.getLong(_cursorIndexOfDomainId);
        _result.u_extData1 = _cursor.getLong(_cursorIndexOfUExtData1);
        _result.u_extData2 = _cursor.getInt(_cursorIndexOfUExtData2);
        _result.u_extData3 = _cursor.getString(_cursorIndexOfUExtData3);
        _result.avatar = _cursor.getString(_cursorIndexOfAvatar1);
        _result.currentHealthPoint = _cursor.getLong(_cursorIndexOfCurrentHealthPoint);
        _result.level = _cursor.getString(_cursorIndexOfLevel);
        _result.levelName = _cursor.getString(_cursorIndexOfLevelName);
        _result.upgrateTag = _cursor.getInt(_cursorIndexOfUpgrateTag);
        // bizCodes is stored as one string and turned back into a list by ListStringConverter.
        _result.bizCodes = ListStringConverter.stringToList(_cursor.getString(_cursorIndexOfBizCodes));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /**
   * Returns the pooled statement only when this object is garbage collected, because every
   * recompute needs it until then.
   */
  @Override
  protected void finalize() {
    _statement.release();
  }
}

/*
 * Implements the UserInfoDao operations on a Room database: inserting or replacing a UserInfo row,
 * reading one row by id either once or as LiveData, and holding two prepared delete statements.
 * Writes go through an EntityInsertionAdapter, whose bind method maps each UserInfo field to a
 * numbered placeholder, and run inside a transaction. Both reads run the same SELECT by id and
 * copy the first row's columns into a new UserInfo, giving null when no row matches. The one-shot
 * read releases its pooled query at once, while the LiveData read keeps its query for recomputes
 * triggered by changes to the UserInfo table.
 */
package com.ixrovo.modulebasic.user.database;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.lifecycle.LiveData;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;
import android.support.annotation.NonNull;

import com.ixrovo.modulebasic.user.model.UserInfo;

import java.util.Set;

/**
 * Every statement is bound to the RoomDatabase passed in, so one instance serves one database.
 */
public class UserInfoDao_Impl implements UserInfoDao {
  /**
   * Package-private so that UserInfoDao_Impl$5 can run its query through _dao.database.
   */
  final RoomDatabase database;

  /**
   * Builds and binds the insert-or-replace statement for a UserInfo. It is created once in the
   * constructor and reused by insert.
   */
  private final EntityInsertionAdapter insertionAdapter;

  /**
   * A shared, reusable statement that deletes one row by id. Its single placeholder receives the
   * id.
   */
  private final SharedSQLiteStatement deleteByIdStatement;

  /**
   * A shared, reusable statement that empties the UserInfo table.
   */
  private final SharedSQLiteStatement deleteAllStatement;

  public UserInfoDao_Impl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<UserInfo>(database) {
      @Override
      public String createQuery() {
        // Lists 24 columns with 24 placeholders, so this order must match the indexes used in
        // bind. OR REPLACE replaces a row that violates a unique or primary key constraint instead
        // of failing the insert.
        return "INSERT OR REPLACE INTO `UserInfo`(`id`,`mobile`,`nick`,`nickname`,`name`,`gender`,`wanliId`,`yizhangId`,`certType`,`certId`,`credits`,`wanliCredits`,`birthday`,`height`,`weight`,`physique`,`bloodType`,`iconUrl`,`avatar`,`bitmap`,`domainId`,`u_extData1`,`u_extData2`,`u_extData3`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserInfo value) {
        stmt.bindLong(1, value.id);
        // Object-typed fields are tested for null and bound as SQL NULL. Binding a null string
        // directly is not accepted.
        if (value.mobile == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.mobile);
        }
        if (value.nick == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.nick);
        }
        if (value.nickname == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.nickname);
        }
        if (value.name == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.name);
        }
        if (value.gender == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.gender);
        }
        if (value.wanliId == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.wanliId);
        }
        if (value.yizhangId == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.yizhangId);
        }
        if (value.certType == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.certType);
        }
        if (value.certId == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.certId);
        }
        // Primitive fields cannot be null and are bound directly; int values are widened to long
        // by bindLong.
        stmt.bindLong(11, value.credits);
        stmt.bindLong(12, value.wanliCredits);
        stmt.bindLong(13, value.birthday);
        stmt.bindLong(14, value.height);
        stmt.bindLong(15, value.weight);
        if (value.physique == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.physique);
        }
        if (value.bloodType == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.bloodType);
        }
        if (value.iconUrl == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.iconUrl);
        }
        if (value.avatar == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.avatar);
        }
        if (value.bitmap == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.bitmap);
        }
        stmt.bindLong(21, value.domainId);
        stmt.bindLong(22, value.u_extData1);
        stmt.bindLong(23, value.u_extData2);
        if (value.u_extData3 == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.u_extData3);
        }
      }
    };
    this.deleteByIdStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Binding an id to the placeholder deletes at most the rows with that id; no match deletes
        // nothing.
        final String _query = "DELETE FROM UserInfo WHERE id=?";
        return _query;
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Without a WHERE clause, every row of UserInfo is removed.
        final String _query = "DELETE FROM UserInfo";
        return _query;
      }
    };
  }

  @Override
  public void insert(UserInfo value) {
    // The transaction makes the insert all-or-nothing. If insert throws, setTransactionSuccessful
    // is skipped and endTransaction rolls back.
    database.beginTransaction();
    try {
      insertionAdapter.insert(value);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public UserInfo findById(long id) {
    // Uses the same query as findLiveById. Because it selects by id, there should be at most one
    // matching row.
    final String _sql = "SELECT * FROM UserInfo WHERE id = ?";
    // Takes a pooled query object sized for one argument. It must be released after use, which the
    // finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // Query arguments are 1-based, so the id fills the first and only placeholder.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // Runs synchronously on the calling thread and returns a cursor that must be closed.
    Cursor _cursor = database.query(_statement);
    try {
      // Column indexes are resolved by name. If a column is missing, getColumnIndexOrThrow throws
      // before any field is mapped.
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
      final UserInfo _result;
      // Only the first row is read. When no row matches the id, the method returns null instead of
      // throwing.
      if(_cursor.moveToFirst()) {
        _result = new UserInfo();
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
        // The int columns are read with getInt, so a stored value outside int range would not read
        // back as stored.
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
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Both resources are freed on every path: the cursor is closed and the one-shot query goes
      // back to the pool.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<UserInfo> findLiveById(long id) {
    final String _sql = "SELECT * FROM UserInfo WHERE id = ?";
    // Acquired once and shared by every recompute of the returned LiveData. It is released only in
    // finalize, not after each query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // ComputableLiveData runs compute when the LiveData gains an active observer and again after
    // invalidate(), then publishes each result.
    return new ComputableLiveData<UserInfo>() {
      // Kept in a field so the weakly registered observer stays reachable as long as this object
      // does.
      private InvalidationTracker.Observer observer;

      @Override
      protected UserInfo compute() {
        // Registers the observer only on the first compute, so later recomputes do not add another
        // one.
        if (observer == null) {
          // Only the UserInfo table is observed. A write to it triggers invalidate(), which queues
          // a fresh compute with the same bound id.
          observer = new InvalidationTracker.Observer("UserInfo") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          // The weak registration lets the observer be collected with this object, so the tracker
          // keeps no hold on it.
          database.getInvalidationTracker().addWeakObserver(observer);
        }
        // The cursor is closed in the finally block, but _statement stays open so later recomputes
        // can run it again.
        final Cursor _cursor = database.query(_statement);
        try {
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
          final UserInfo _result;
          // A missing row publishes null, so observers see null when the row is deleted and a
          // fresh UserInfo when it comes back.
          if(_cursor.moveToFirst()) {
            _result = new UserInfo();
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
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the shared statement to the pool once this object is garbage collected and no
      // further recompute can use it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }
}

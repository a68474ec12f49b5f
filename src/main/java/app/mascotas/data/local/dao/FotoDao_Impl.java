/*
 * Stores and reads pet photos in the `fotos` table through Room. Inserts, deletes, the two hero
 * updates and the one-shot reads run as suspending calls through CoroutinesRoom.execute, while the
 * photo list is exposed as a Flow that re-queries when the table changes. Insert and delete go
 * through entity adapters built once in the constructor. clearHero and setHero instead reuse two
 * shared compiled UPDATE statements, each acquired and released around every use. The hero mark is
 * an integer column holding 1 or 0, read back with any non-zero value meaning true, and
 * getHeroFoto and countByMascota answer per-pet questions with single-row queries.
 */
package app.mascotas.data.local.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.mascotas.data.local.entities.FotoEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Implements FotoDao on Room for the `fotos` table. At most one photo per pet is meant to carry
 * isHero = 1; replaceHero moves the mark inside one transaction.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FotoDao_Impl implements FotoDao {
  // Shared by every adapter and statement below; each transaction in this class begins and ends on
  // it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<FotoEntity> __insertionAdapterOfFotoEntity;

  private final EntityDeletionOrUpdateAdapter<FotoEntity> __deletionAdapterOfFotoEntity;

  // Compiled once and handed out by acquire(), so each use pairs acquire with release in a finally
  // block to return it to the shared slot.
  private final SharedSQLiteStatement __preparedStmtOfClearHero;

  private final SharedSQLiteStatement __preparedStmtOfSetHero;

  public FotoDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFotoEntity = new EntityInsertionAdapter<FotoEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif binds an id of 0 as NULL, so SQLite assigns a new row id instead of storing 0,
        // and any other id is inserted as given. OR ABORT makes a constraint failure throw and
        // undoes only this statement.
        return "INSERT OR ABORT INTO `fotos` (`id`,`mascotaId`,`uri`,`createdAt`,`isHero`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final FotoEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getMascotaId());
        statement.bindString(3, entity.getUri());
        statement.bindLong(4, entity.getCreatedAt());
        // SQLite has no boolean type, so isHero is stored as 1 or 0, and the readers below treat
        // any non-zero value as true.
        final int _tmp = entity.isHero() ? 1 : 0;
        statement.bindLong(5, _tmp);
      }
    };
    this.__deletionAdapterOfFotoEntity = new EntityDeletionOrUpdateAdapter<FotoEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Matches by id only. The other fields of the passed entity are ignored, and an id with no
        // row deletes nothing without error.
        return "DELETE FROM `fotos` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final FotoEntity entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.__preparedStmtOfClearHero = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Clears the mark on every photo of the pet, and on none if the pet has no photos.
        final String _query = "UPDATE fotos SET isHero = 0 WHERE mascotaId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSetHero = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Marks one photo by id without touching the pet's other photos, so calling setHero alone
        // can leave two photos of one pet marked; an unknown id updates nothing.
        final String _query = "UPDATE fotos SET isHero = 1 WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final FotoEntity foto, final Continuation<? super Long> $completion) {
    // true runs the callable as a write in Room's transaction context. The explicit begin/end
    // below still wraps the insert, so a thrown constraint error leaves setTransactionSuccessful
    // unreached and the insert rolls back.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // The new row id, which equals the entity's id when that id was non-zero.
          final Long _result = __insertionAdapterOfFotoEntity.insertAndReturnId(foto);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final FotoEntity foto, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle returns the number of rows removed, which is discarded here, so callers cannot
          // tell whether the photo existed.
          __deletionAdapterOfFotoEntity.handle(foto);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object clearHero(final long mascotaId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Binding happens before the transaction opens. The outer finally returns the statement to
        // the shared slot whether the update succeeds or throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearHero.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, mascotaId);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfClearHero.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object setHero(final long fotoId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Same acquire, bind, execute, release order as clearHero, using the second shared
        // statement.
        final SupportSQLiteStatement _stmt = __preparedStmtOfSetHero.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, fotoId);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfSetHero.release(_stmt);
        }
      }
    }, $completion);
  }

  // The lambda receives the continuation of the transaction block, so the suspending calls in the
  // default body run on the connection that holds the transaction.
  @Override
  public Object replaceHero(final long mascotaId, final long newHeroId,
      final Continuation<? super Unit> $completion) {
    // @Transaction on an interface default method: Kotlin compiles the default body into
    // FotoDao.DefaultImpls, and it runs inside withTransaction, so both updates commit together
    // or not at all.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> FotoDao.DefaultImpls.replaceHero(
        FotoDao_Impl.this, mascotaId, newHeroId, __cont), $completion);
  }

  @Override
  public Flow<List<FotoEntity>> getFotosByMascotaId(final long mascotaId) {
    // Oldest first; id breaks ties between equal createdAt.
    final String _sql = "SELECT * FROM fotos WHERE mascotaId = ? ORDER BY createdAt ASC, id ASC";
    // Acquired once per Flow and reused for every emission, so it is released in finalize rather
    // than after each query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, mascotaId);
    // Re-runs call() each time Room sees the fotos table invalidated, for example after an insert,
    // a delete or a hero update, and emits a fresh list. false means the read is not wrapped in a
    // transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"fotos"}, new Callable<List<FotoEntity>>() {
      @Override
      @NonNull
      public List<FotoEntity> call() throws Exception {
        // The cursor is closed after each emission. Column indexes are looked up by name, so the
        // order of columns in SELECT * does not matter, while a missing column throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfMascotaId = CursorUtil.getColumnIndexOrThrow(_cursor, "mascotaId");
          final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfIsHero = CursorUtil.getColumnIndexOrThrow(_cursor, "isHero");
          // Sized from the row count; a pet with no photos gets an empty list, not null.
          final List<FotoEntity> _result = new ArrayList<FotoEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final FotoEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpMascotaId;
            _tmpMascotaId = _cursor.getLong(_cursorIndexOfMascotaId);
            final String _tmpUri;
            _tmpUri = _cursor.getString(_cursorIndexOfUri);
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            final boolean _tmpIsHero;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsHero);
            _tmpIsHero = _tmp != 0;
            _item = new FotoEntity(_tmpId,_tmpMascotaId,_tmpUri,_tmpCreatedAt,_tmpIsHero);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object getHeroFoto(final long mascotaId, final Continuation<? super FotoEntity> $completion) {
    // There is no ORDER BY, so if more than one photo of the pet is marked, the query does not
    // define which one LIMIT 1 picks.
    final String _sql = "SELECT * FROM fotos WHERE mascotaId = ? AND isHero = 1 LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, mascotaId);
    // Lets cancelling the calling coroutine interrupt the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<FotoEntity>() {
      @Override
      @Nullable
      public FotoEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfMascotaId = CursorUtil.getColumnIndexOrThrow(_cursor, "mascotaId");
          final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfIsHero = CursorUtil.getColumnIndexOrThrow(_cursor, "isHero");
          final FotoEntity _result;
          // No matching row yields null, so callers must handle a pet without a hero photo.
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpMascotaId;
            _tmpMascotaId = _cursor.getLong(_cursorIndexOfMascotaId);
            final String _tmpUri;
            _tmpUri = _cursor.getString(_cursorIndexOfUri);
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            final boolean _tmpIsHero;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsHero);
            _tmpIsHero = _tmp != 0;
            _result = new FotoEntity(_tmpId,_tmpMascotaId,_tmpUri,_tmpCreatedAt,_tmpIsHero);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // This is a one-shot query, so the statement is released here rather than in finalize as
          // in the Flow query.
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object countByMascota(final long mascotaId, final Continuation<? super Integer> $completion) {
    // COUNT(*) always returns exactly one row, so a pet with no photos gives 0 and the null
    // branches below do not fire for this query.
    final String _sql = "SELECT COUNT(*) FROM fotos WHERE mascotaId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, mascotaId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @Nullable
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Empty because every column maps to a long, String or boolean read directly from the cursor, so
  // no type converters are needed.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

/*
 * Implements PesoDao on a Room database for the pesos table, whose rows hold a mascotaId, a peso
 * double and a createdAt long. Insert, delete, update and the bulk delete by mascotaId are
 * suspending calls. Each runs inside a transaction and resumes the caller through the
 * Continuation. The read returns a Flow that queries again whenever pesos changes. The constructor
 * builds all adapters and the shared delete statement once, and every call reuses them.
 */
package app.mascotas.data.local.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.mascotas.data.local.entities.PesoEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PesoDao_Impl implements PesoDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PesoEntity> __insertionAdapterOfPesoEntity;

  private final EntityDeletionOrUpdateAdapter<PesoEntity> __deletionAdapterOfPesoEntity;

  private final EntityDeletionOrUpdateAdapter<PesoEntity> __updateAdapterOfPesoEntity;

  // Compiled once and handed out through acquire and release. Whatever is acquired must be
  // released so the next call can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllByMascotaId;

  public PesoDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPesoEntity = new EntityInsertionAdapter<PesoEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // An id of 0 becomes NULL, so an integer primary key gets a fresh rowid. A nonzero id is
        // kept, and a clash aborts with an exception.
        return "INSERT OR ABORT INTO `pesos` (`id`,`mascotaId`,`peso`,`createdAt`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final PesoEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getMascotaId());
        // peso is bound as a double and createdAt as a long, the same types the read below uses.
        statement.bindDouble(3, entity.getPeso());
        statement.bindLong(4, entity.getCreatedAt());
      }
    };
    this.__deletionAdapterOfPesoEntity = new EntityDeletionOrUpdateAdapter<PesoEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `pesos` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final PesoEntity entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfPesoEntity = new EntityDeletionOrUpdateAdapter<PesoEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Every column, id included, is rewritten for the row whose id matches. An entity whose id
        // matches no row changes nothing.
        return "UPDATE OR ABORT `pesos` SET `id` = ?,`mascotaId` = ?,`peso` = ?,`createdAt` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final PesoEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getMascotaId());
        statement.bindDouble(3, entity.getPeso());
        statement.bindLong(4, entity.getCreatedAt());
        // Position 5 is the WHERE key, so the same id is bound twice: for id 4, positions 1 and 5
        // both get 4.
        statement.bindLong(5, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteAllByMascotaId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM pesos WHERE mascotaId = ?";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final PesoEntity peso, final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns the rowid of the inserted row. A failed insert skips setTransactionSuccessful
          // and is rolled back.
          final Long _result = __insertionAdapterOfPesoEntity.insertAndReturnId(peso);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final PesoEntity peso, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfPesoEntity.handle(peso);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final PesoEntity peso, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Runs the UPDATE once. The count of changed rows is not passed back to the caller.
          __updateAdapterOfPesoEntity.handle(peso);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAllByMascotaId(final long mascotaId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The statement is acquired and bound before the transaction opens. The outer finally
        // releases it even if the delete or the transaction throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllByMascotaId.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, mascotaId);
        try {
          __db.beginTransaction();
          try {
            // Removes every pesos row for the pet in one statement, for example all 30 entries of
            // mascotaId 5. Zero matching rows is not an error.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteAllByMascotaId.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Flow<List<PesoEntity>> getPesosByMascotaId(final long mascotaId) {
    // Newest entry first. Rows with equal createdAt come back in no fixed order.
    final String _sql = "SELECT * FROM pesos WHERE mascotaId = ? ORDER BY createdAt DESC";
    // Bound once here, so each later run of the Flow's query reuses this statement with the same
    // mascotaId.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, mascotaId);
    // Only pesos is watched. Any insert, update or delete on it runs the query again and emits the
    // whole sorted list.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"pesos"}, new Callable<List<PesoEntity>>() {
      @Override
      @NonNull
      public List<PesoEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfMascotaId = CursorUtil.getColumnIndexOrThrow(_cursor, "mascotaId");
          final int _cursorIndexOfPeso = CursorUtil.getColumnIndexOrThrow(_cursor, "peso");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final List<PesoEntity> _result = new ArrayList<PesoEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PesoEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpMascotaId;
            _tmpMascotaId = _cursor.getLong(_cursorIndexOfMascotaId);
            final double _tmpPeso;
            _tmpPeso = _cursor.getDouble(_cursorIndexOfPeso);
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            _item = new PesoEntity(_tmpId,_tmpMascotaId,_tmpPeso,_tmpCreatedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Gives the pooled query back once the callable is collected, because every run of the
        // Flow still uses it.
        _statement.release();
      }
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Empty, because all four columns are read as plain long or double values.
    return Collections.emptyList();
  }
}

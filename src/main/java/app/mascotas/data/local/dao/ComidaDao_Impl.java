/*
 * Keeps a log of meals per pet in `comidas` on Room. Each row holds a mascotaId, a tipo, an
 * optional cantidad with its unidad, optional notas, and a createdAt that orders every list.
 * Inserts use INSERT OR ABORT, so a key clash fails the call and its transaction is rolled back
 * instead of overwriting a row. getUltimasComidasFlow streams the newest meals, while
 * getUltimasComidas, getComidasPaged, getById and countByMascota answer once per call.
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
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.mascotas.data.local.entities.ComidaEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Implements ComidaDao on Room for the `comidas` table. Writes run in their own transaction;
 * the Flow re-runs its query after any write to `comidas`.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ComidaDao_Impl implements ComidaDao {
  // The single handle every adapter and query uses.
  private final RoomDatabase __db;

  // Uses INSERT OR ABORT with nullif on id. An id of 0 lets the table pick a key, while a clash on
  // a unique key raises a constraint error instead of replacing the row.
  private final EntityInsertionAdapter<ComidaEntity> __insertionAdapterOfComidaEntity;

  // Deletes by id only; the other fields are ignored.
  private final EntityDeletionOrUpdateAdapter<ComidaEntity> __deletionAdapterOfComidaEntity;

  // Full-row update, matched on id.
  private final EntityDeletionOrUpdateAdapter<ComidaEntity> __updateAdapterOfComidaEntity;

  public ComidaDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfComidaEntity = new EntityInsertionAdapter<ComidaEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR ABORT INTO `comidas` (`id`,`mascotaId`,`tipo`,`cantidad`,`unidad`,`notas`,`createdAt`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ComidaEntity entity) {
        // Bind positions 1 to 7 match the column list; mascotaId and createdAt are plain longs,
        // and tipo is bound without a null check.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getMascotaId());
        statement.bindString(3, entity.getTipo());
        // cantidad is a nullable Double: null becomes SQL NULL, and any other value is unboxed and
        // bound as REAL.
        if (entity.getCantidad() == null) {
          statement.bindNull(4);
        } else {
          statement.bindDouble(4, entity.getCantidad());
        }
        if (entity.getUnidad() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getUnidad());
        }
        if (entity.getNotas() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getNotas());
        }
        statement.bindLong(7, entity.getCreatedAt());
      }
    };
    this.__deletionAdapterOfComidaEntity = new EntityDeletionOrUpdateAdapter<ComidaEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `comidas` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ComidaEntity entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfComidaEntity = new EntityDeletionOrUpdateAdapter<ComidaEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR ABORT `comidas` SET `id` = ?,`mascotaId` = ?,`tipo` = ?,`cantidad` = ?,`unidad` = ?,`notas` = ?,`createdAt` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ComidaEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getMascotaId());
        statement.bindString(3, entity.getTipo());
        if (entity.getCantidad() == null) {
          statement.bindNull(4);
        } else {
          statement.bindDouble(4, entity.getCantidad());
        }
        if (entity.getUnidad() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getUnidad());
        }
        if (entity.getNotas() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getNotas());
        }
        statement.bindLong(7, entity.getCreatedAt());
        // The WHERE id repeats the first bind, so an update never moves a meal to another key.
        statement.bindLong(8, entity.getId());
      }
    };
  }

  // Streams the latest meals of one pet. Writes for other pets also trigger a re-query, since the
  // whole table is observed.
  @Override
  public Flow<List<ComidaEntity>> getUltimasComidasFlow(final long mascotaId, final int limit) {
    // Newest first, so LIMIT keeps the latest `limit` meals.
    final String _sql = "SELECT * FROM comidas WHERE mascotaId = ? ORDER BY createdAt DESC LIMIT ?";
    // Two placeholders, mascotaId and then limit. For example, limit 3 with 5 stored meals returns
    // the 3 newest; a negative limit removes the cap in SQLite.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, mascotaId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"comidas"}, new Callable<List<ComidaEntity>>() {
      @Override
      @NonNull
      public List<ComidaEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfMascotaId = CursorUtil.getColumnIndexOrThrow(_cursor, "mascotaId");
          final int _cursorIndexOfTipo = CursorUtil.getColumnIndexOrThrow(_cursor, "tipo");
          final int _cursorIndexOfCantidad = CursorUtil.getColumnIndexOrThrow(_cursor, "cantidad");
          final int _cursorIndexOfUnidad = CursorUtil.getColumnIndexOrThrow(_cursor, "unidad");
          final int _cursorIndexOfNotas = CursorUtil.getColumnIndexOrThrow(_cursor, "notas");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          // Rows are added in cursor order, so the newest meal sits at index 0.
          final List<ComidaEntity> _result = new ArrayList<ComidaEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ComidaEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpMascotaId;
            _tmpMascotaId = _cursor.getLong(_cursorIndexOfMascotaId);
            final String _tmpTipo;
            _tmpTipo = _cursor.getString(_cursorIndexOfTipo);
            // cantidad reads back as a boxed Double, so a NULL stays null instead of becoming 0.0.
            final Double _tmpCantidad;
            if (_cursor.isNull(_cursorIndexOfCantidad)) {
              _tmpCantidad = null;
            } else {
              _tmpCantidad = _cursor.getDouble(_cursorIndexOfCantidad);
            }
            final String _tmpUnidad;
            if (_cursor.isNull(_cursorIndexOfUnidad)) {
              _tmpUnidad = null;
            } else {
              _tmpUnidad = _cursor.getString(_cursorIndexOfUnidad);
            }
            final String _tmpNotas;
            if (_cursor.isNull(_cursorIndexOfNotas)) {
              _tmpNotas = null;
            } else {
              _tmpNotas = _cursor.getString(_cursorIndexOfNotas);
            }
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            _item = new ComidaEntity(_tmpId,_tmpMascotaId,_tmpTipo,_tmpCantidad,_tmpUnidad,_tmpNotas,_tmpCreatedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Released only at garbage collection, because the Flow reuses the bound statement for
        // each re-query.
        _statement.release();
      }
    });
  }

  // Same query and binds as getUltimasComidasFlow, but returns a single snapshot and releases its
  // statement afterwards.
  @Override
  public Object getUltimasComidas(final long mascotaId, final int limit, final Continuation<? super List<ComidaEntity>> $completion) {
    final String _sql = "SELECT * FROM comidas WHERE mascotaId = ? ORDER BY createdAt DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, mascotaId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ComidaEntity>>() {
      @Override
      @NonNull
      public List<ComidaEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfMascotaId = CursorUtil.getColumnIndexOrThrow(_cursor, "mascotaId");
          final int _cursorIndexOfTipo = CursorUtil.getColumnIndexOrThrow(_cursor, "tipo");
          final int _cursorIndexOfCantidad = CursorUtil.getColumnIndexOrThrow(_cursor, "cantidad");
          final int _cursorIndexOfUnidad = CursorUtil.getColumnIndexOrThrow(_cursor, "unidad");
          final int _cursorIndexOfNotas = CursorUtil.getColumnIndexOrThrow(_cursor, "notas");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final List<ComidaEntity> _result = new ArrayList<ComidaEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ComidaEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpMascotaId;
            _tmpMascotaId = _cursor.getLong(_cursorIndexOfMascotaId);
            final String _tmpTipo;
            _tmpTipo = _cursor.getString(_cursorIndexOfTipo);
            final Double _tmpCantidad;
            if (_cursor.isNull(_cursorIndexOfCantidad)) {
              _tmpCantidad = null;
            } else {
              _tmpCantidad = _cursor.getDouble(_cursorIndexOfCantidad);
            }
            final String _tmpUnidad;
            if (_cursor.isNull(_cursorIndexOfUnidad)) {
              _tmpUnidad = null;
            } else {
              _tmpUnidad = _cursor.getString(_cursorIndexOfUnidad);
            }
            final String _tmpNotas;
            if (_cursor.isNull(_cursorIndexOfNotas)) {
              _tmpNotas = null;
            } else {
              _tmpNotas = _cursor.getString(_cursorIndexOfNotas);
            }
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            _item = new ComidaEntity(_tmpId,_tmpMascotaId,_tmpTipo,_tmpCantidad,_tmpUnidad,_tmpNotas,_tmpCreatedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns the meal with that id, or null when none matches.
  @Override
  public Object getById(final long id, final Continuation<? super ComidaEntity> $completion) {
    final String _sql = "SELECT * FROM comidas WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ComidaEntity>() {
      @Override
      @Nullable
      public ComidaEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfMascotaId = CursorUtil.getColumnIndexOrThrow(_cursor, "mascotaId");
          final int _cursorIndexOfTipo = CursorUtil.getColumnIndexOrThrow(_cursor, "tipo");
          final int _cursorIndexOfCantidad = CursorUtil.getColumnIndexOrThrow(_cursor, "cantidad");
          final int _cursorIndexOfUnidad = CursorUtil.getColumnIndexOrThrow(_cursor, "unidad");
          final int _cursorIndexOfNotas = CursorUtil.getColumnIndexOrThrow(_cursor, "notas");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final ComidaEntity _result;
          // moveToFirst is false when no meal has that id, which yields null.
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpMascotaId;
            _tmpMascotaId = _cursor.getLong(_cursorIndexOfMascotaId);
            final String _tmpTipo;
            _tmpTipo = _cursor.getString(_cursorIndexOfTipo);
            final Double _tmpCantidad;
            if (_cursor.isNull(_cursorIndexOfCantidad)) {
              _tmpCantidad = null;
            } else {
              _tmpCantidad = _cursor.getDouble(_cursorIndexOfCantidad);
            }
            final String _tmpUnidad;
            if (_cursor.isNull(_cursorIndexOfUnidad)) {
              _tmpUnidad = null;
            } else {
              _tmpUnidad = _cursor.getString(_cursorIndexOfUnidad);
            }
            final String _tmpNotas;
            if (_cursor.isNull(_cursorIndexOfNotas)) {
              _tmpNotas = null;
            } else {
              _tmpNotas = _cursor.getString(_cursorIndexOfNotas);
            }
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            _result = new ComidaEntity(_tmpId,_tmpMascotaId,_tmpTipo,_tmpCantidad,_tmpUnidad,_tmpNotas,_tmpCreatedAt);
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

  // Returns the rowid of the new meal. On a constraint clash the adapter throws, the transaction
  // ends without success, and nothing is written.
  @Override
  public Object insert(final ComidaEntity comida, final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfComidaEntity.insertAndReturnId(comida);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // The affected-row count is discarded, so updating a meal that no longer exists completes with
  // no effect.
  @Override
  public Object update(final ComidaEntity comida, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfComidaEntity.handle(comida);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Removes the meal with the entity's id; a missing id completes without error.
  @Override
  public Object delete(final ComidaEntity comida, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfComidaEntity.handle(comida);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Counts one pet's meals; a pet with none gives 0, since COUNT(*) still returns a row.
  @Override
  public Object countByMascota(final long mascotaId, final Continuation<? super Integer> $completion) {
    final String _sql = "SELECT COUNT(*) FROM comidas WHERE mascotaId = ?";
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

  // Pages through one pet's meals newest first, optionally filtered by tipo. With tipo 'ALL', the
  // first test is true for every row, so all types pass; otherwise only rows whose tipo equals the
  // argument pass.
  @Override
  public Object getComidasPaged(final long mascotaId, final String tipo, final int limit, final int offset, final Continuation<? super List<ComidaEntity>> $completion) {
    // :tipo appears twice in the query, so it is bound to both placeholders.
    final String _sql = "SELECT * FROM comidas WHERE mascotaId = ? AND (? = 'ALL' OR tipo = ?) ORDER BY createdAt DESC LIMIT ? OFFSET ?";
    // Five placeholders in order: mascotaId, tipo, tipo, limit, offset. For limit 20 and offset
    // 40, the call returns the 41st to 60th newest matching meals; an offset past the end yields
    // an empty list.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, mascotaId);
    _argIndex = 2;
    _statement.bindString(_argIndex, tipo);
    _argIndex = 3;
    _statement.bindString(_argIndex, tipo);
    _argIndex = 4;
    _statement.bindLong(_argIndex, limit);
    _argIndex = 5;
    _statement.bindLong(_argIndex, offset);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ComidaEntity>>() {
      @Override
      @NonNull
      public List<ComidaEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfMascotaId = CursorUtil.getColumnIndexOrThrow(_cursor, "mascotaId");
          final int _cursorIndexOfTipo = CursorUtil.getColumnIndexOrThrow(_cursor, "tipo");
          final int _cursorIndexOfCantidad = CursorUtil.getColumnIndexOrThrow(_cursor, "cantidad");
          final int _cursorIndexOfUnidad = CursorUtil.getColumnIndexOrThrow(_cursor, "unidad");
          final int _cursorIndexOfNotas = CursorUtil.getColumnIndexOrThrow(_cursor, "notas");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          // A page with no rows comes back as an empty list, never null.
          final List<ComidaEntity> _result = new ArrayList<ComidaEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ComidaEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpMascotaId;
            _tmpMascotaId = _cursor.getLong(_cursorIndexOfMascotaId);
            final String _tmpTipo;
            _tmpTipo = _cursor.getString(_cursorIndexOfTipo);
            final Double _tmpCantidad;
            if (_cursor.isNull(_cursorIndexOfCantidad)) {
              _tmpCantidad = null;
            } else {
              _tmpCantidad = _cursor.getDouble(_cursorIndexOfCantidad);
            }
            final String _tmpUnidad;
            if (_cursor.isNull(_cursorIndexOfUnidad)) {
              _tmpUnidad = null;
            } else {
              _tmpUnidad = _cursor.getString(_cursorIndexOfUnidad);
            }
            final String _tmpNotas;
            if (_cursor.isNull(_cursorIndexOfNotas)) {
              _tmpNotas = null;
            } else {
              _tmpNotas = _cursor.getString(_cursorIndexOfNotas);
            }
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            _item = new ComidaEntity(_tmpId,_tmpMascotaId,_tmpTipo,_tmpCantidad,_tmpUnidad,_tmpNotas,_tmpCreatedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // Released right after the single read, because this statement is not reused.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Empty because every column maps to a long, Double or String without a converter.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

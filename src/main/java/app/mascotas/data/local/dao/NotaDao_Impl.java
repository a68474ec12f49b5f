/*
 * Persists pet notes in the `notas` table through Room and reads them back either as Flows that
 * re-query when the table changes or as one-shot suspending calls. Inserts, updates and deletes
 * each go through an entity adapter built once in the constructor, and each runs inside an
 * explicit transaction via CoroutinesRoom.execute. The list reads and getById map each cursor row
 * to a NotaEntity the same way and turn the stored pinned integer back into a boolean.
 * getNotasPaged adds an optional category filter and LIMIT/OFFSET paging so notes can be fetched
 * one slice at a time, and countByMascota answers a single-row count.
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

import app.mascotas.data.local.entities.NotaEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Implements NotaDao on Room for the `notas` table. Lists are newest first by createdAt.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class NotaDao_Impl implements NotaDao {
  // Shared by all three adapters and every query; each transaction begins and ends on it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<NotaEntity> __insertionAdapterOfNotaEntity;

  private final EntityDeletionOrUpdateAdapter<NotaEntity> __deletionAdapterOfNotaEntity;

  // Update and delete share this adapter type, and both locate the row by the entity's id.
  private final EntityDeletionOrUpdateAdapter<NotaEntity> __updateAdapterOfNotaEntity;

  public NotaDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNotaEntity = new EntityInsertionAdapter<NotaEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif turns an id of 0 into NULL, so SQLite assigns a fresh row id. A non-zero id is
        // inserted as given, and OR ABORT makes any constraint failure, such as a duplicate key,
        // throw.
        return "INSERT OR ABORT INTO `notas` (`id`,`mascotaId`,`categoriaId`,`titulo`,`contenido`,`createdAt`,`updatedAt`,`pinned`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final NotaEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getMascotaId());
        statement.bindLong(3, entity.getCategoriaId());
        statement.bindString(4, entity.getTitulo());
        statement.bindString(5, entity.getContenido());
        statement.bindLong(6, entity.getCreatedAt());
        statement.bindLong(7, entity.getUpdatedAt());
        // pinned is stored as 1 or 0, and the readers below treat any non-zero value as true.
        final int _tmp = entity.getPinned() ? 1 : 0;
        statement.bindLong(8, _tmp);
      }
    };
    this.__deletionAdapterOfNotaEntity = new EntityDeletionOrUpdateAdapter<NotaEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Matches by id only; the other fields are ignored, and an id with no row deletes nothing
        // without error.
        return "DELETE FROM `notas` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final NotaEntity entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfNotaEntity = new EntityDeletionOrUpdateAdapter<NotaEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Rewrites every column of the row whose id matches, including id itself. The same id is
        // bound at positions 1 and 9, so SET id keeps its value. Every field comes from the passed
        // entity, so the caller must carry over createdAt and set updatedAt itself.
        return "UPDATE OR ABORT `notas` SET `id` = ?,`mascotaId` = ?,`categoriaId` = ?,`titulo` = ?,`contenido` = ?,`createdAt` = ?,`updatedAt` = ?,`pinned` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final NotaEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getMascotaId());
        statement.bindLong(3, entity.getCategoriaId());
        statement.bindString(4, entity.getTitulo());
        statement.bindString(5, entity.getContenido());
        statement.bindLong(6, entity.getCreatedAt());
        statement.bindLong(7, entity.getUpdatedAt());
        final int _tmp = entity.getPinned() ? 1 : 0;
        statement.bindLong(8, _tmp);
        // Position 9 is the WHERE key. An entity whose id has no row updates nothing and raises no
        // error.
        statement.bindLong(9, entity.getId());
      }
    };
  }

  @Override
  public Flow<List<NotaEntity>> getNotasByMascotaId(final long mascotaId) {
    // There is no secondary sort key, so notes with the same createdAt may come back in either
    // order.
    final String _sql = "SELECT * FROM notas WHERE mascotaId = ? ORDER BY createdAt DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, mascotaId);
    // Invalidation is tracked per table, so any write to notas re-runs this query, including
    // writes to other pets' notes.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"notas"}, new Callable<List<NotaEntity>>() {
      @Override
      @NonNull
      public List<NotaEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfMascotaId = CursorUtil.getColumnIndexOrThrow(_cursor, "mascotaId");
          final int _cursorIndexOfCategoriaId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoriaId");
          final int _cursorIndexOfTitulo = CursorUtil.getColumnIndexOrThrow(_cursor, "titulo");
          final int _cursorIndexOfContenido = CursorUtil.getColumnIndexOrThrow(_cursor, "contenido");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfPinned = CursorUtil.getColumnIndexOrThrow(_cursor, "pinned");
          // Sized from the row count; a pet with no notes gets an empty list, not null.
          final List<NotaEntity> _result = new ArrayList<NotaEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final NotaEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpMascotaId;
            _tmpMascotaId = _cursor.getLong(_cursorIndexOfMascotaId);
            final long _tmpCategoriaId;
            _tmpCategoriaId = _cursor.getLong(_cursorIndexOfCategoriaId);
            final String _tmpTitulo;
            _tmpTitulo = _cursor.getString(_cursorIndexOfTitulo);
            final String _tmpContenido;
            _tmpContenido = _cursor.getString(_cursorIndexOfContenido);
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            final boolean _tmpPinned;
            final int _tmp;
            // Any non-zero stored value reads as pinned.
            _tmp = _cursor.getInt(_cursorIndexOfPinned);
            _tmpPinned = _tmp != 0;
            _item = new NotaEntity(_tmpId,_tmpMascotaId,_tmpCategoriaId,_tmpTitulo,_tmpContenido,_tmpCreatedAt,_tmpUpdatedAt,_tmpPinned);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Each re-query reuses the statement, so it lives as long as the Flow's callable and is
      // released only when that callable is finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object insert(final NotaEntity nota, final Continuation<? super Long> $completion) {
    // Because of the explicit transaction, a constraint failure skips setTransactionSuccessful,
    // endTransaction rolls the insert back, and the exception reaches the caller.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // The new row id, which equals the entity's id when that id was non-zero.
          final Long _result = __insertionAdapterOfNotaEntity.insertAndReturnId(nota);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final NotaEntity nota, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle returns the count of updated rows, which is discarded here, so updating a note
          // that no longer exists is silent.
          __updateAdapterOfNotaEntity.handle(nota);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object getById(final long id, final Continuation<? super NotaEntity> $completion) {
    final String _sql = "SELECT * FROM notas WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // Lets cancelling the calling coroutine interrupt the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<NotaEntity>() {
      @Override
      @Nullable
      public NotaEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfMascotaId = CursorUtil.getColumnIndexOrThrow(_cursor, "mascotaId");
          final int _cursorIndexOfCategoriaId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoriaId");
          final int _cursorIndexOfTitulo = CursorUtil.getColumnIndexOrThrow(_cursor, "titulo");
          final int _cursorIndexOfContenido = CursorUtil.getColumnIndexOrThrow(_cursor, "contenido");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfPinned = CursorUtil.getColumnIndexOrThrow(_cursor, "pinned");
          final NotaEntity _result;
          // Only the first row is mapped; an id with no note returns null.
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpMascotaId;
            _tmpMascotaId = _cursor.getLong(_cursorIndexOfMascotaId);
            final long _tmpCategoriaId;
            _tmpCategoriaId = _cursor.getLong(_cursorIndexOfCategoriaId);
            final String _tmpTitulo;
            _tmpTitulo = _cursor.getString(_cursorIndexOfTitulo);
            final String _tmpContenido;
            _tmpContenido = _cursor.getString(_cursorIndexOfContenido);
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            final boolean _tmpPinned;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfPinned);
            _tmpPinned = _tmp != 0;
            _result = new NotaEntity(_tmpId,_tmpMascotaId,_tmpCategoriaId,_tmpTitulo,_tmpContenido,_tmpCreatedAt,_tmpUpdatedAt,_tmpPinned);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // This is a one-shot query, so the statement is released right after the cursor rather
          // than in finalize.
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Flow<List<NotaEntity>> getNotasByMascotaIdAndCategoria(final long mascotaId, final long categoriaId) {
    // Both pet and category must match. Because invalidation is per table, edits to any note
    // re-run this query.
    final String _sql = "SELECT * FROM notas WHERE mascotaId = ? AND categoriaId = ? ORDER BY createdAt DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, mascotaId);
    // Placeholders are numbered from 1 in SQL order, so mascotaId fills 1 and categoriaId fills 2.
    _argIndex = 2;
    _statement.bindLong(_argIndex, categoriaId);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"notas"}, new Callable<List<NotaEntity>>() {
      @Override
      @NonNull
      public List<NotaEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfMascotaId = CursorUtil.getColumnIndexOrThrow(_cursor, "mascotaId");
          final int _cursorIndexOfCategoriaId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoriaId");
          final int _cursorIndexOfTitulo = CursorUtil.getColumnIndexOrThrow(_cursor, "titulo");
          final int _cursorIndexOfContenido = CursorUtil.getColumnIndexOrThrow(_cursor, "contenido");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfPinned = CursorUtil.getColumnIndexOrThrow(_cursor, "pinned");
          final List<NotaEntity> _result = new ArrayList<NotaEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final NotaEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpMascotaId;
            _tmpMascotaId = _cursor.getLong(_cursorIndexOfMascotaId);
            final long _tmpCategoriaId;
            _tmpCategoriaId = _cursor.getLong(_cursorIndexOfCategoriaId);
            final String _tmpTitulo;
            _tmpTitulo = _cursor.getString(_cursorIndexOfTitulo);
            final String _tmpContenido;
            _tmpContenido = _cursor.getString(_cursorIndexOfContenido);
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            final boolean _tmpPinned;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfPinned);
            _tmpPinned = _tmp != 0;
            _item = new NotaEntity(_tmpId,_tmpMascotaId,_tmpCategoriaId,_tmpTitulo,_tmpContenido,_tmpCreatedAt,_tmpUpdatedAt,_tmpPinned);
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
  public Object delete(final NotaEntity nota, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle's row count is discarded, so deleting a note that is already gone raises no
          // error.
          __deletionAdapterOfNotaEntity.handle(nota);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object countByMascota(final long mascotaId, final Continuation<? super Integer> $completion) {
    // COUNT(*) always returns exactly one row, so a pet with no notes gives 0 and the null
    // branches below do not fire for this query.
    final String _sql = "SELECT COUNT(*) FROM notas WHERE mascotaId = ?";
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

  @Override
  public Object getNotasPaged(final long mascotaId, final Long categoriaId, final int limit, final int offset, final Continuation<? super List<NotaEntity>> $completion) {
    // A null categoriaId is bound as NULL to both placeholders, which turns the filter off.
    final String _sql = "SELECT * FROM notas WHERE mascotaId = ? AND (? IS NULL OR categoriaId = ?) ORDER BY createdAt DESC LIMIT ? OFFSET ?";
    // categoriaId fills both placeholders 2 and 3. For example, with categoriaId 4 the filter
    // reads 4 IS NULL OR categoriaId = 4, which keeps only category 4.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, mascotaId);
    _argIndex = 2;
    if (categoriaId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, categoriaId);
    }
    _argIndex = 3;
    if (categoriaId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, categoriaId);
    }
    _argIndex = 4;
    // With limit 20 and offset 40 the query returns the 41st through 60th newest notes, and an
    // offset past the end gives an empty list. Pages are computed at query time, so a note added
    // between calls shifts later pages by one. In SQLite a negative limit means no upper bound.
    _statement.bindLong(_argIndex, limit);
    _argIndex = 5;
    _statement.bindLong(_argIndex, offset);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // This is a one-shot read rather than a Flow, so later writes do not refresh a page that has
    // already been returned.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<NotaEntity>>() {
      @Override
      @NonNull
      public List<NotaEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfMascotaId = CursorUtil.getColumnIndexOrThrow(_cursor, "mascotaId");
          final int _cursorIndexOfCategoriaId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoriaId");
          final int _cursorIndexOfTitulo = CursorUtil.getColumnIndexOrThrow(_cursor, "titulo");
          final int _cursorIndexOfContenido = CursorUtil.getColumnIndexOrThrow(_cursor, "contenido");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfPinned = CursorUtil.getColumnIndexOrThrow(_cursor, "pinned");
          final List<NotaEntity> _result = new ArrayList<NotaEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final NotaEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpMascotaId;
            _tmpMascotaId = _cursor.getLong(_cursorIndexOfMascotaId);
            final long _tmpCategoriaId;
            _tmpCategoriaId = _cursor.getLong(_cursorIndexOfCategoriaId);
            final String _tmpTitulo;
            _tmpTitulo = _cursor.getString(_cursorIndexOfTitulo);
            final String _tmpContenido;
            _tmpContenido = _cursor.getString(_cursorIndexOfContenido);
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            final boolean _tmpPinned;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfPinned);
            _tmpPinned = _tmp != 0;
            _item = new NotaEntity(_tmpId,_tmpMascotaId,_tmpCategoriaId,_tmpTitulo,_tmpContenido,_tmpCreatedAt,_tmpUpdatedAt,_tmpPinned);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // Released here because this statement is not reused after the single query.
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

/*
 * Stores and reads pet categories on Room. A row with a NULL mascotaId is shared by every pet,
 * while a row with a mascotaId belongs to that pet alone. One INSERT OR REPLACE adapter serves
 * both the single insert and the list insert. Reads either stream the categories one pet can see,
 * ordered by orden, or answer once for a lookup by id or a count of the shared rows.
 */
package app.mascotas.data.local.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.mascotas.data.local.entities.CategoriaEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Implements CategoriaDao on Room for the `categorias` table. Rows with a NULL mascotaId are the
 * default categories shared by every pet.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CategoriaDao_Impl implements CategoriaDao {
  // Shared by the adapter and by every query in this class.
  private final RoomDatabase __db;

  // Replaces a row on a key clash and turns an id of 0 into NULL through nullif, so the table
  // supplies the key for new categories.
  private final EntityInsertionAdapter<CategoriaEntity> __insertionAdapterOfCategoriaEntity;

  public CategoriaDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCategoriaEntity = new EntityInsertionAdapter<CategoriaEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `categorias` (`id`,`mascotaId`,`nombre`,`color`,`orden`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final CategoriaEntity entity) {
        statement.bindLong(1, entity.getId());
        // A null mascotaId is written as SQL NULL, which is what marks a category as shared by
        // every pet.
        if (entity.getMascotaId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getMascotaId());
        }
        statement.bindString(3, entity.getNombre());
        statement.bindString(4, entity.getColor());
        // orden is the value the per-pet stream sorts on.
        statement.bindLong(5, entity.getOrden());
      }
    };
  }

  // Single-row insert in its own transaction, returning the rowid the row ended up with.
  @Override
  public Object insert(final CategoriaEntity categoria, final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfCategoriaEntity.insertAndReturnId(categoria);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Commits every category or none; an empty list commits a transaction in which nothing is
  // written.
  @Override
  public Object insertAll(final List<CategoriaEntity> categorias,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The whole list goes in one transaction: all rows or none.
          __insertionAdapterOfCategoriaEntity.insert(categorias);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Streams the categories a pet sees. For mascotaId 7, that is every shared row plus the rows
  // with mascotaId 7, sent again after any write to `categorias`.
  @Override
  public Flow<List<CategoriaEntity>> getCategoriasByMascotaId(final long mascotaId) {
    // The IS NULL test is needed because `mascotaId = ?` is never true for a NULL column; rows
    // with equal orden have no fixed order between them.
    final String _sql = "SELECT * FROM categorias WHERE mascotaId IS NULL OR mascotaId = ? ORDER BY orden ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, mascotaId);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"categorias"}, new Callable<List<CategoriaEntity>>() {
      @Override
      @NonNull
      public List<CategoriaEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfMascotaId = CursorUtil.getColumnIndexOrThrow(_cursor, "mascotaId");
          final int _cursorIndexOfNombre = CursorUtil.getColumnIndexOrThrow(_cursor, "nombre");
          final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
          final int _cursorIndexOfOrden = CursorUtil.getColumnIndexOrThrow(_cursor, "orden");
          final List<CategoriaEntity> _result = new ArrayList<CategoriaEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CategoriaEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final Long _tmpMascotaId;
            if (_cursor.isNull(_cursorIndexOfMascotaId)) {
              _tmpMascotaId = null;
            } else {
              // The value is boxed into Long so that a NULL column stays null.
              _tmpMascotaId = _cursor.getLong(_cursorIndexOfMascotaId);
            }
            final String _tmpNombre;
            _tmpNombre = _cursor.getString(_cursorIndexOfNombre);
            final String _tmpColor;
            _tmpColor = _cursor.getString(_cursorIndexOfColor);
            final int _tmpOrden;
            _tmpOrden = _cursor.getInt(_cursorIndexOfOrden);
            // Constructor arguments follow the five columns read above, in the entity's field
            // order.
            _item = new CategoriaEntity(_tmpId,_tmpMascotaId,_tmpNombre,_tmpColor,_tmpOrden);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Kept until garbage collection because each re-query of the Flow reuses this bound
        // statement.
        _statement.release();
      }
    });
  }

  // Returns the category with that id whatever its mascotaId, or null when none matches.
  @Override
  public Object getById(final long id, final Continuation<? super CategoriaEntity> $completion) {
    final String _sql = "SELECT * FROM categorias WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<CategoriaEntity>() {
      @Override
      @Nullable
      public CategoriaEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfMascotaId = CursorUtil.getColumnIndexOrThrow(_cursor, "mascotaId");
          final int _cursorIndexOfNombre = CursorUtil.getColumnIndexOrThrow(_cursor, "nombre");
          final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
          final int _cursorIndexOfOrden = CursorUtil.getColumnIndexOrThrow(_cursor, "orden");
          final CategoriaEntity _result;
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final Long _tmpMascotaId;
            if (_cursor.isNull(_cursorIndexOfMascotaId)) {
              _tmpMascotaId = null;
            } else {
              _tmpMascotaId = _cursor.getLong(_cursorIndexOfMascotaId);
            }
            final String _tmpNombre;
            _tmpNombre = _cursor.getString(_cursorIndexOfNombre);
            final String _tmpColor;
            _tmpColor = _cursor.getString(_cursorIndexOfColor);
            final int _tmpOrden;
            _tmpOrden = _cursor.getInt(_cursorIndexOfOrden);
            _result = new CategoriaEntity(_tmpId,_tmpMascotaId,_tmpNombre,_tmpColor,_tmpOrden);
          } else {
            _result = null;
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

  // Counts only the shared categories; COUNT(*) returns one row, so with none stored the result is
  // 0.
  @Override
  public Object countDefault(final Continuation<? super Integer> $completion) {
    final String _sql = "SELECT COUNT(*) FROM categorias WHERE mascotaId IS NULL";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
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

  // Empty because every column maps to a long, Long, int or String without a converter.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

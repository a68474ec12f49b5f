/*
 * Reads and writes a family tree of animals on Room. Rows of `animales_genealogicos` are the
 * nodes, and rows of `parentescos_genealogicos` are child-to-parent edges, each holding a hijoId,
 * a padreId and a tipo. Four statement adapters, built once in the constructor, do all writes,
 * each inside its own transaction that is rolled back if the adapter throws. Every read maps
 * cursor rows to AnimalGenealogicoEntity the same way: getAll is a Flow that re-runs when the
 * animal table changes, while getById, count, getPadres and getHijos answer once per call. Walking
 * further than one generation takes repeated calls to getPadres or getHijos.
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

import app.mascotas.data.local.entities.AnimalGenealogicoEntity;
import app.mascotas.data.local.entities.ParentescoGenealogicoEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Implements AnimalGenealogicoDao on Room for `animales_genealogicos` and the links between them
 * in `parentescos_genealogicos`. This graph has no link to `mascotas`.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AnimalGenealogicoDao_Impl implements AnimalGenealogicoDao {
  // The single database handle that every adapter, query and transaction in this class goes
  // through.
  private final RoomDatabase __db;

  // Writes an animal with INSERT OR REPLACE, so a row that clashes on a unique key is replaced
  // rather than raising an error.
  private final EntityInsertionAdapter<AnimalGenealogicoEntity> __insertionAdapterOfAnimalGenealogicoEntity;

  // Deletes by id alone; the other fields of the entity passed in are ignored.
  private final EntityDeletionOrUpdateAdapter<AnimalGenealogicoEntity> __deletionAdapterOfAnimalGenealogicoEntity;

  // Rewrites every column of the row whose id matches the entity's id.
  private final EntityDeletionOrUpdateAdapter<AnimalGenealogicoEntity> __updateAdapterOfAnimalGenealogicoEntity;

  // Writes one edge row with INSERT OR REPLACE and the same id-0 rule as the animal insert.
  private final EntityInsertionAdapter<ParentescoGenealogicoEntity> __insertionAdapterOfParentescoGenealogicoEntity;

  // Builds the four adapters up front; each compiles the SQL from its createQuery and binds one
  // entity per execution.
  public AnimalGenealogicoDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAnimalGenealogicoEntity = new EntityInsertionAdapter<AnimalGenealogicoEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) sends NULL in place of an id of 0, so the table can supply the key. For
        // example, a new entity with id 0 gets a table-chosen key, while an entity with id 12
        // replaces any row 12.
        return "INSERT OR REPLACE INTO `animales_genealogicos` (`id`,`nombre`,`fotoUri`,`especie`,`raza`,`genero`,`createdAt`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final AnimalGenealogicoEntity entity) {
        // Bind indexes 1 to 7 follow the column list in createQuery; reordering one without the
        // other writes values into the wrong columns.
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getNombre());
        // The optional text columns fotoUri, especie, raza and genero are stored as SQL NULL when
        // the entity holds null, while nombre is bound without such a check.
        if (entity.getFotoUri() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getFotoUri());
        }
        if (entity.getEspecie() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getEspecie());
        }
        if (entity.getRaza() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getRaza());
        }
        if (entity.getGenero() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getGenero());
        }
        statement.bindLong(7, entity.getCreatedAt());
      }
    };
    this.__insertionAdapterOfParentescoGenealogicoEntity = new EntityInsertionAdapter<ParentescoGenealogicoEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // hijoId and padreId are written as given, with no lookup of either animal before the
        // insert.
        return "INSERT OR REPLACE INTO `parentescos_genealogicos` (`id`,`hijoId`,`padreId`,`tipo`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ParentescoGenealogicoEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getHijoId());
        statement.bindLong(3, entity.getPadreId());
        statement.bindString(4, entity.getTipo());
      }
    };
    this.__deletionAdapterOfAnimalGenealogicoEntity = new EntityDeletionOrUpdateAdapter<AnimalGenealogicoEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // An id that matches no row deletes nothing and raises no error.
        return "DELETE FROM `animales_genealogicos` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final AnimalGenealogicoEntity entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfAnimalGenealogicoEntity = new EntityDeletionOrUpdateAdapter<AnimalGenealogicoEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // With OR ABORT, a constraint clash fails the statement, and the exception ends update
        // without committing. An id that matches no row changes nothing and is not reported.
        return "UPDATE OR ABORT `animales_genealogicos` SET `id` = ?,`nombre` = ?,`fotoUri` = ?,`especie` = ?,`raza` = ?,`genero` = ?,`createdAt` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final AnimalGenealogicoEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getNombre());
        if (entity.getFotoUri() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getFotoUri());
        }
        if (entity.getEspecie() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getEspecie());
        }
        if (entity.getRaza() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getRaza());
        }
        if (entity.getGenero() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getGenero());
        }
        statement.bindLong(7, entity.getCreatedAt());
        // The eighth bind is the WHERE id; since it equals the first bind, the row keeps its key.
        statement.bindLong(8, entity.getId());
      }
    };
  }

  // Emits every animal sorted by nombre, and a fresh list after each write to
  // `animales_genealogicos`. Writes that only touch edges do not re-run it, because only the
  // animal table is observed.
  @Override
  public Flow<List<AnimalGenealogicoEntity>> getAll() {
    // ORDER BY nombre uses SQLite's default binary collation, so for example 'Zeus' sorts before
    // 'ana'.
    final String _sql = "SELECT * FROM animales_genealogicos ORDER BY nombre ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false runs the query outside a transaction; the table array is what Room watches to decide
    // when to call call() again.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"animales_genealogicos"}, new Callable<List<AnimalGenealogicoEntity>>() {
      @Override
      @NonNull
      public List<AnimalGenealogicoEntity> call() throws Exception {
        // Each emission queries afresh and closes its cursor in finally, even when mapping a row
        // throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per query; a missing column throws before
          // any row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfNombre = CursorUtil.getColumnIndexOrThrow(_cursor, "nombre");
          final int _cursorIndexOfFotoUri = CursorUtil.getColumnIndexOrThrow(_cursor, "fotoUri");
          final int _cursorIndexOfEspecie = CursorUtil.getColumnIndexOrThrow(_cursor, "especie");
          final int _cursorIndexOfRaza = CursorUtil.getColumnIndexOrThrow(_cursor, "raza");
          final int _cursorIndexOfGenero = CursorUtil.getColumnIndexOrThrow(_cursor, "genero");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          // The list is presized to the row count; an empty table yields an empty list, never
          // null.
          final List<AnimalGenealogicoEntity> _result = new ArrayList<AnimalGenealogicoEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final AnimalGenealogicoEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpNombre;
            _tmpNombre = _cursor.getString(_cursorIndexOfNombre);
            final String _tmpFotoUri;
            // A NULL column maps back to a null field, the reverse of the bindNull calls in the
            // adapters.
            if (_cursor.isNull(_cursorIndexOfFotoUri)) {
              _tmpFotoUri = null;
            } else {
              _tmpFotoUri = _cursor.getString(_cursorIndexOfFotoUri);
            }
            final String _tmpEspecie;
            if (_cursor.isNull(_cursorIndexOfEspecie)) {
              _tmpEspecie = null;
            } else {
              _tmpEspecie = _cursor.getString(_cursorIndexOfEspecie);
            }
            final String _tmpRaza;
            if (_cursor.isNull(_cursorIndexOfRaza)) {
              _tmpRaza = null;
            } else {
              _tmpRaza = _cursor.getString(_cursorIndexOfRaza);
            }
            final String _tmpGenero;
            if (_cursor.isNull(_cursorIndexOfGenero)) {
              _tmpGenero = null;
            } else {
              _tmpGenero = _cursor.getString(_cursorIndexOfGenero);
            }
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            // Constructor arguments follow the entity's field order, which must match the seven
            // columns read above.
            _item = new AnimalGenealogicoEntity(_tmpId,_tmpNombre,_tmpFotoUri,_tmpEspecie,_tmpRaza,_tmpGenero,_tmpCreatedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Released only when the callable is garbage-collected, because the Flow keeps reusing the
        // same statement for each re-query.
        _statement.release();
      }
    });
  }

  // Looks up one animal by id and suspends until the read finishes; returns null when no row has
  // that id.
  @Override
  public Object getById(final long id, final Continuation<? super AnimalGenealogicoEntity> $completion) {
    final String _sql = "SELECT * FROM animales_genealogicos WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // The signal is handed to execute, which can cancel it when the calling coroutine is
    // cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<AnimalGenealogicoEntity>() {
      @Override
      @Nullable
      public AnimalGenealogicoEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfNombre = CursorUtil.getColumnIndexOrThrow(_cursor, "nombre");
          final int _cursorIndexOfFotoUri = CursorUtil.getColumnIndexOrThrow(_cursor, "fotoUri");
          final int _cursorIndexOfEspecie = CursorUtil.getColumnIndexOrThrow(_cursor, "especie");
          final int _cursorIndexOfRaza = CursorUtil.getColumnIndexOrThrow(_cursor, "raza");
          final int _cursorIndexOfGenero = CursorUtil.getColumnIndexOrThrow(_cursor, "genero");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final AnimalGenealogicoEntity _result;
          // moveToFirst is false on an empty result, which is how a missing id becomes null.
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpNombre;
            _tmpNombre = _cursor.getString(_cursorIndexOfNombre);
            final String _tmpFotoUri;
            if (_cursor.isNull(_cursorIndexOfFotoUri)) {
              _tmpFotoUri = null;
            } else {
              _tmpFotoUri = _cursor.getString(_cursorIndexOfFotoUri);
            }
            final String _tmpEspecie;
            if (_cursor.isNull(_cursorIndexOfEspecie)) {
              _tmpEspecie = null;
            } else {
              _tmpEspecie = _cursor.getString(_cursorIndexOfEspecie);
            }
            final String _tmpRaza;
            if (_cursor.isNull(_cursorIndexOfRaza)) {
              _tmpRaza = null;
            } else {
              _tmpRaza = _cursor.getString(_cursorIndexOfRaza);
            }
            final String _tmpGenero;
            if (_cursor.isNull(_cursorIndexOfGenero)) {
              _tmpGenero = null;
            } else {
              _tmpGenero = _cursor.getString(_cursorIndexOfGenero);
            }
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            _result = new AnimalGenealogicoEntity(_tmpId,_tmpNombre,_tmpFotoUri,_tmpEspecie,_tmpRaza,_tmpGenero,_tmpCreatedAt);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // A one-shot query gives its statement back right after the cursor closes, unlike the
          // Flow in getAll.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Counts all animals; COUNT(*) returns one row, so an empty table gives 0.
  @Override
  public Object count(final Continuation<? super Integer> $completion) {
    final String _sql = "SELECT COUNT(*) FROM animales_genealogicos";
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

  // Inserts or replaces one animal and returns the rowid it was written under, for example the new
  // key when the entity's id was 0.
  @Override
  public Object insert(final AnimalGenealogicoEntity animal, final Continuation<? super Long> $completion) {
    // true runs the callable on Room's transaction executor instead of the caller's thread.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        // If the adapter throws, setTransactionSuccessful is skipped, and endTransaction rolls the
        // write back before the exception reaches the caller.
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfAnimalGenealogicoEntity.insertAndReturnId(animal);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Rewrites the matching row inside a transaction; the affected-row count from handle is dropped,
  // so an unknown id completes normally.
  @Override
  public Object update(final AnimalGenealogicoEntity animal, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfAnimalGenealogicoEntity.handle(animal);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Removes the animal with the entity's id inside a transaction; as with update, a missing id
  // completes without error.
  @Override
  public Object delete(final AnimalGenealogicoEntity animal, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfAnimalGenealogicoEntity.handle(animal);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Stores one child-to-parent edge and returns Unit instead of the key the edge received.
  @Override
  public Object insertParentesco(final ParentescoGenealogicoEntity parentesco, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfParentescoGenealogicoEntity.insert(parentesco);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Returns the parents of animalId as a single snapshot that does not follow later changes. The
  // query has no ORDER BY, so the list comes in whatever order SQLite produces.
  @Override
  public Object getPadres(final long animalId, final Continuation<? super List<AnimalGenealogicoEntity>> $completion) {
    // One generation only: the animals linked as padreId to this hijoId.
    final String _sql = "\n"
            + "        SELECT a.* FROM animales_genealogicos a\n"
            + "        INNER JOIN parentescos_genealogicos pg ON pg.padreId = a.id\n"
            + "        WHERE pg.hijoId = ?\n"
            + "    ";
    // The inner join keeps only edges whose padreId names an existing animal, and an animal linked
    // twice to the same child appears twice in the list.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, animalId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<AnimalGenealogicoEntity>>() {
      @Override
      @NonNull
      public List<AnimalGenealogicoEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfNombre = CursorUtil.getColumnIndexOrThrow(_cursor, "nombre");
          final int _cursorIndexOfFotoUri = CursorUtil.getColumnIndexOrThrow(_cursor, "fotoUri");
          final int _cursorIndexOfEspecie = CursorUtil.getColumnIndexOrThrow(_cursor, "especie");
          final int _cursorIndexOfRaza = CursorUtil.getColumnIndexOrThrow(_cursor, "raza");
          final int _cursorIndexOfGenero = CursorUtil.getColumnIndexOrThrow(_cursor, "genero");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final List<AnimalGenealogicoEntity> _result = new ArrayList<AnimalGenealogicoEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final AnimalGenealogicoEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpNombre;
            _tmpNombre = _cursor.getString(_cursorIndexOfNombre);
            final String _tmpFotoUri;
            if (_cursor.isNull(_cursorIndexOfFotoUri)) {
              _tmpFotoUri = null;
            } else {
              _tmpFotoUri = _cursor.getString(_cursorIndexOfFotoUri);
            }
            final String _tmpEspecie;
            if (_cursor.isNull(_cursorIndexOfEspecie)) {
              _tmpEspecie = null;
            } else {
              _tmpEspecie = _cursor.getString(_cursorIndexOfEspecie);
            }
            final String _tmpRaza;
            if (_cursor.isNull(_cursorIndexOfRaza)) {
              _tmpRaza = null;
            } else {
              _tmpRaza = _cursor.getString(_cursorIndexOfRaza);
            }
            final String _tmpGenero;
            if (_cursor.isNull(_cursorIndexOfGenero)) {
              _tmpGenero = null;
            } else {
              _tmpGenero = _cursor.getString(_cursorIndexOfGenero);
            }
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            _item = new AnimalGenealogicoEntity(_tmpId,_tmpNombre,_tmpFotoUri,_tmpEspecie,_tmpRaza,_tmpGenero,_tmpCreatedAt);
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

  // Works like getPadres with the join turned around. For example, with edges (hijoId 5, padreId
  // 2) and (hijoId 6, padreId 2), getHijos(2) returns animals 5 and 6, while getPadres(5) returns
  // animal 2.
  @Override
  public Object getHijos(final long animalId, final Continuation<? super List<AnimalGenealogicoEntity>> $completion) {
    // The mirror of getPadres: the animals linked as hijoId to this padreId.
    final String _sql = "\n"
            + "        SELECT a.* FROM animales_genealogicos a\n"
            + "        INNER JOIN parentescos_genealogicos pg ON pg.hijoId = a.id\n"
            + "        WHERE pg.padreId = ?\n"
            + "    ";
    // One placeholder: the parent's id, matched against padreId.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, animalId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<AnimalGenealogicoEntity>>() {
      @Override
      @NonNull
      public List<AnimalGenealogicoEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfNombre = CursorUtil.getColumnIndexOrThrow(_cursor, "nombre");
          final int _cursorIndexOfFotoUri = CursorUtil.getColumnIndexOrThrow(_cursor, "fotoUri");
          final int _cursorIndexOfEspecie = CursorUtil.getColumnIndexOrThrow(_cursor, "especie");
          final int _cursorIndexOfRaza = CursorUtil.getColumnIndexOrThrow(_cursor, "raza");
          final int _cursorIndexOfGenero = CursorUtil.getColumnIndexOrThrow(_cursor, "genero");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final List<AnimalGenealogicoEntity> _result = new ArrayList<AnimalGenealogicoEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final AnimalGenealogicoEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpNombre;
            _tmpNombre = _cursor.getString(_cursorIndexOfNombre);
            final String _tmpFotoUri;
            if (_cursor.isNull(_cursorIndexOfFotoUri)) {
              _tmpFotoUri = null;
            } else {
              _tmpFotoUri = _cursor.getString(_cursorIndexOfFotoUri);
            }
            final String _tmpEspecie;
            if (_cursor.isNull(_cursorIndexOfEspecie)) {
              _tmpEspecie = null;
            } else {
              _tmpEspecie = _cursor.getString(_cursorIndexOfEspecie);
            }
            final String _tmpRaza;
            if (_cursor.isNull(_cursorIndexOfRaza)) {
              _tmpRaza = null;
            } else {
              _tmpRaza = _cursor.getString(_cursorIndexOfRaza);
            }
            final String _tmpGenero;
            if (_cursor.isNull(_cursorIndexOfGenero)) {
              _tmpGenero = null;
            } else {
              _tmpGenero = _cursor.getString(_cursorIndexOfGenero);
            }
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            _item = new AnimalGenealogicoEntity(_tmpId,_tmpNombre,_tmpFotoUri,_tmpEspecie,_tmpRaza,_tmpGenero,_tmpCreatedAt);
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

  // Empty because every column maps to a long or a String without a type converter.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

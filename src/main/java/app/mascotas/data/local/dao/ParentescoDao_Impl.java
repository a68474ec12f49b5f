/*
 * Implements ParentescoDao on a Room database. It writes and removes rows of the parentescos
 * table, each linking a hijoId pet to a padreId pet with a tipo, and reads those links back either
 * as raw rows or joined to mascotas. Writes are suspending calls: each one runs its SQL inside a
 * database transaction through CoroutinesRoom.execute and resumes the caller through the supplied
 * Continuation. Reads return Flows that run their query again whenever a watched table changes.
 * The constructor builds both adapters once, and every call shares them along with the
 * RoomDatabase passed in.
 */
package app.mascotas.data.local.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.mascotas.data.local.entities.MascotaEntity;
import app.mascotas.data.local.entities.ParentescoEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Holds one RoomDatabase and two statement adapters for its whole lifetime and keeps no other
 * state, so each call depends only on its arguments and the database contents.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ParentescoDao_Impl implements ParentescoDao {
  // Every method runs against this database: writes use it to open and close transactions, and the
  // Flows below use it for change notifications.
  private final RoomDatabase __db;

  // Builds its INSERT once and rebinds it for each entity, so repeated inserts reuse one compiled
  // statement.
  private final EntityInsertionAdapter<ParentescoEntity> __insertionAdapterOfParentescoEntity;

  // Used only for deletes. It matches on id alone, so the other fields of the entity passed in are
  // never read.
  private final EntityDeletionOrUpdateAdapter<ParentescoEntity> __deletionAdapterOfParentescoEntity;

  public ParentescoDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfParentescoEntity = new EntityInsertionAdapter<ParentescoEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so for an integer primary key SQLite picks the
        // next rowid. Any other id, say 7, is written as given, and OR ABORT makes a clash with an
        // existing 7 throw instead of replacing that row.
        return "INSERT OR ABORT INTO `parentescos` (`id`,`hijoId`,`padreId`,`tipo`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ParentescoEntity entity) {
        // Bind positions follow the column list above: 1 id, 2 hijoId, 3 padreId, 4 tipo.
        // Reordering either side without the other stores values in the wrong columns.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getHijoId());
        statement.bindLong(3, entity.getPadreId());
        statement.bindString(4, entity.getTipo());
      }
    };
    this.__deletionAdapterOfParentescoEntity = new EntityDeletionOrUpdateAdapter<ParentescoEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `parentescos` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ParentescoEntity entity) {
        // Only the key is bound. An entity whose id matches no row deletes nothing and raises no
        // error.
        statement.bindLong(1, entity.getId());
      }
    };
  }

  @Override
  public Object insert(final ParentescoEntity parentesco,
      final Continuation<? super Long> $completion) {
    // The true flag asks Room to run the callable as a transaction. The result reaches the caller
    // through $completion once the insert finishes.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns the new row id, for example 12 when SQLite assigned 12 to an entity passed
          // with id 0. If the insert throws, setTransactionSuccessful is skipped and
          // endTransaction rolls the change back.
          final Long _result = __insertionAdapterOfParentescoEntity.insertAndReturnId(parentesco);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final ParentescoEntity parentesco,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle returns the number of rows removed, and this code drops it, so callers cannot
          // tell whether a row existed.
          __deletionAdapterOfParentescoEntity.handle(parentesco);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Flow<List<MascotaEntity>> getPadres(final long mascotaId) {
    // Selects the mascotas rows that appear as padreId in links whose hijoId is mascotaId. The
    // INNER JOIN gives one output row per matching link, so a pet linked twice as padre of the
    // same hijo is listed twice, and a pet with no links yields an empty list.
    final String _sql = "\n"
            + "        SELECT m.* FROM mascotas m \n"
            + "        INNER JOIN parentescos p ON m.id = p.padreId \n"
            + "        WHERE p.hijoId = ?\n"
            + "    ";
    // The query object is taken from Room's pool and bound once here. Every later run of the
    // callable reuses it, so mascotaId stays fixed for the life of the Flow.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, mascotaId);
    // Both tables are watched. A change to mascotas (say a padre's nombre) or to parentescos (a
    // new link) runs call() again and emits a fresh list.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"mascotas",
        "parentescos"}, new Callable<List<MascotaEntity>>() {
      @Override
      @NonNull
      public List<MascotaEntity> call() throws Exception {
        // false means the cursor is read as returned rather than copied first, and null means no
        // cancellation signal is passed.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are looked up by name once per run, before the loop. Because m.* selects only
          // mascotas columns, "id" here is the pet's id, not the link's. A column renamed in the
          // table makes this throw rather than read the wrong data.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfNombre = CursorUtil.getColumnIndexOrThrow(_cursor, "nombre");
          final int _cursorIndexOfEspecie = CursorUtil.getColumnIndexOrThrow(_cursor, "especie");
          final int _cursorIndexOfRaza = CursorUtil.getColumnIndexOrThrow(_cursor, "raza");
          final int _cursorIndexOfGenero = CursorUtil.getColumnIndexOrThrow(_cursor, "genero");
          final int _cursorIndexOfFechaNacimiento = CursorUtil.getColumnIndexOrThrow(_cursor, "fechaNacimiento");
          final int _cursorIndexOfPesoActual = CursorUtil.getColumnIndexOrThrow(_cursor, "pesoActual");
          final int _cursorIndexOfFotoLocalUri = CursorUtil.getColumnIndexOrThrow(_cursor, "fotoLocalUri");
          final int _cursorIndexOfFechaOrigenTipo = CursorUtil.getColumnIndexOrThrow(_cursor, "fechaOrigenTipo");
          final int _cursorIndexOfFechaOrigenLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "fechaOrigenLabel");
          final int _cursorIndexOfNivelActividad = CursorUtil.getColumnIndexOrThrow(_cursor, "nivelActividad");
          final int _cursorIndexOfTipoPelaje = CursorUtil.getColumnIndexOrThrow(_cursor, "tipoPelaje");
          final int _cursorIndexOfComandosBasicos = CursorUtil.getColumnIndexOrThrow(_cursor, "comandosBasicos");
          final int _cursorIndexOfSociablePerros = CursorUtil.getColumnIndexOrThrow(_cursor, "sociablePerros");
          final int _cursorIndexOfAnsiedadSeparacion = CursorUtil.getColumnIndexOrThrow(_cursor, "ansiedadSeparacion");
          final int _cursorIndexOfNotasDietaMedicas = CursorUtil.getColumnIndexOrThrow(_cursor, "notasDietaMedicas");
          // Sized from the row count so the list does not have to grow during the loop.
          final List<MascotaEntity> _result = new ArrayList<MascotaEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final MascotaEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpNombre;
            _tmpNombre = _cursor.getString(_cursorIndexOfNombre);
            final String _tmpEspecie;
            _tmpEspecie = _cursor.getString(_cursorIndexOfEspecie);
            final String _tmpRaza;
            _tmpRaza = _cursor.getString(_cursorIndexOfRaza);
            final String _tmpGenero;
            // Columns that may hold NULL are tested first and mapped to Java null, while the
            // non-null ones such as nombre are read directly.
            if (_cursor.isNull(_cursorIndexOfGenero)) {
              _tmpGenero = null;
            } else {
              _tmpGenero = _cursor.getString(_cursorIndexOfGenero);
            }
            // A boxed Long is used so that a NULL fechaNacimiento stays null instead of becoming a
            // number.
            final Long _tmpFechaNacimiento;
            if (_cursor.isNull(_cursorIndexOfFechaNacimiento)) {
              _tmpFechaNacimiento = null;
            } else {
              _tmpFechaNacimiento = _cursor.getLong(_cursorIndexOfFechaNacimiento);
            }
            final double _tmpPesoActual;
            _tmpPesoActual = _cursor.getDouble(_cursorIndexOfPesoActual);
            final String _tmpFotoLocalUri;
            if (_cursor.isNull(_cursorIndexOfFotoLocalUri)) {
              _tmpFotoLocalUri = null;
            } else {
              _tmpFotoLocalUri = _cursor.getString(_cursorIndexOfFotoLocalUri);
            }
            final String _tmpFechaOrigenTipo;
            _tmpFechaOrigenTipo = _cursor.getString(_cursorIndexOfFechaOrigenTipo);
            final String _tmpFechaOrigenLabel;
            if (_cursor.isNull(_cursorIndexOfFechaOrigenLabel)) {
              _tmpFechaOrigenLabel = null;
            } else {
              _tmpFechaOrigenLabel = _cursor.getString(_cursorIndexOfFechaOrigenLabel);
            }
            final String _tmpNivelActividad;
            if (_cursor.isNull(_cursorIndexOfNivelActividad)) {
              _tmpNivelActividad = null;
            } else {
              _tmpNivelActividad = _cursor.getString(_cursorIndexOfNivelActividad);
            }
            final String _tmpTipoPelaje;
            if (_cursor.isNull(_cursorIndexOfTipoPelaje)) {
              _tmpTipoPelaje = null;
            } else {
              _tmpTipoPelaje = _cursor.getString(_cursorIndexOfTipoPelaje);
            }
            final boolean _tmpComandosBasicos;
            final int _tmp;
            // Booleans are stored as integers. Any nonzero value reads as true, so 1 and 2 both
            // give true and only 0 gives false.
            _tmp = _cursor.getInt(_cursorIndexOfComandosBasicos);
            _tmpComandosBasicos = _tmp != 0;
            final boolean _tmpSociablePerros;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfSociablePerros);
            _tmpSociablePerros = _tmp_1 != 0;
            final boolean _tmpAnsiedadSeparacion;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfAnsiedadSeparacion);
            _tmpAnsiedadSeparacion = _tmp_2 != 0;
            final String _tmpNotasDietaMedicas;
            if (_cursor.isNull(_cursorIndexOfNotasDietaMedicas)) {
              _tmpNotasDietaMedicas = null;
            } else {
              _tmpNotasDietaMedicas = _cursor.getString(_cursorIndexOfNotasDietaMedicas);
            }
            // Constructor arguments are positional and must stay in the entity's parameter order.
            // Swapping two neighbouring String or boolean arguments would still compile.
            _item = new MascotaEntity(_tmpId,_tmpNombre,_tmpEspecie,_tmpRaza,_tmpGenero,_tmpFechaNacimiento,_tmpPesoActual,_tmpFotoLocalUri,_tmpFechaOrigenTipo,_tmpFechaOrigenLabel,_tmpNivelActividad,_tmpTipoPelaje,_tmpComandosBasicos,_tmpSociablePerros,_tmpAnsiedadSeparacion,_tmpNotasDietaMedicas);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally so the cursor is released even when a column lookup throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled query only when the callable is garbage-collected, because each run
        // of the Flow still needs the bound statement.
        _statement.release();
      }
    });
  }

  @Override
  public Flow<List<MascotaEntity>> getHijos(final long mascotaId) {
    // Mirrors getPadres with the roles swapped: it joins on p.hijoId and filters on p.padreId. The
    // result is the pets listed as hijo of mascotaId, with the same duplicate and empty-list
    // behaviour.
    final String _sql = "\n"
            + "        SELECT m.* FROM mascotas m \n"
            + "        INNER JOIN parentescos p ON m.id = p.hijoId \n"
            + "        WHERE p.padreId = ?\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, mascotaId);
    // Watches the same two tables as getPadres, for the same reason.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"mascotas",
        "parentescos"}, new Callable<List<MascotaEntity>>() {
      @Override
      @NonNull
      public List<MascotaEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // This is the same name-based mapping as in getPadres, so a change to the mascotas
          // columns must be made in both places.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfNombre = CursorUtil.getColumnIndexOrThrow(_cursor, "nombre");
          final int _cursorIndexOfEspecie = CursorUtil.getColumnIndexOrThrow(_cursor, "especie");
          final int _cursorIndexOfRaza = CursorUtil.getColumnIndexOrThrow(_cursor, "raza");
          final int _cursorIndexOfGenero = CursorUtil.getColumnIndexOrThrow(_cursor, "genero");
          final int _cursorIndexOfFechaNacimiento = CursorUtil.getColumnIndexOrThrow(_cursor, "fechaNacimiento");
          final int _cursorIndexOfPesoActual = CursorUtil.getColumnIndexOrThrow(_cursor, "pesoActual");
          final int _cursorIndexOfFotoLocalUri = CursorUtil.getColumnIndexOrThrow(_cursor, "fotoLocalUri");
          final int _cursorIndexOfFechaOrigenTipo = CursorUtil.getColumnIndexOrThrow(_cursor, "fechaOrigenTipo");
          final int _cursorIndexOfFechaOrigenLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "fechaOrigenLabel");
          final int _cursorIndexOfNivelActividad = CursorUtil.getColumnIndexOrThrow(_cursor, "nivelActividad");
          final int _cursorIndexOfTipoPelaje = CursorUtil.getColumnIndexOrThrow(_cursor, "tipoPelaje");
          final int _cursorIndexOfComandosBasicos = CursorUtil.getColumnIndexOrThrow(_cursor, "comandosBasicos");
          final int _cursorIndexOfSociablePerros = CursorUtil.getColumnIndexOrThrow(_cursor, "sociablePerros");
          final int _cursorIndexOfAnsiedadSeparacion = CursorUtil.getColumnIndexOrThrow(_cursor, "ansiedadSeparacion");
          final int _cursorIndexOfNotasDietaMedicas = CursorUtil.getColumnIndexOrThrow(_cursor, "notasDietaMedicas");
          final List<MascotaEntity> _result = new ArrayList<MascotaEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final MascotaEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpNombre;
            _tmpNombre = _cursor.getString(_cursorIndexOfNombre);
            final String _tmpEspecie;
            _tmpEspecie = _cursor.getString(_cursorIndexOfEspecie);
            final String _tmpRaza;
            _tmpRaza = _cursor.getString(_cursorIndexOfRaza);
            final String _tmpGenero;
            if (_cursor.isNull(_cursorIndexOfGenero)) {
              _tmpGenero = null;
            } else {
              _tmpGenero = _cursor.getString(_cursorIndexOfGenero);
            }
            final Long _tmpFechaNacimiento;
            if (_cursor.isNull(_cursorIndexOfFechaNacimiento)) {
              _tmpFechaNacimiento = null;
            } else {
              _tmpFechaNacimiento = _cursor.getLong(_cursorIndexOfFechaNacimiento);
            }
            final double _tmpPesoActual;
            _tmpPesoActual = _cursor.getDouble(_cursorIndexOfPesoActual);
            final String _tmpFotoLocalUri;
            if (_cursor.isNull(_cursorIndexOfFotoLocalUri)) {
              _tmpFotoLocalUri = null;
            } else {
              _tmpFotoLocalUri = _cursor.getString(_cursorIndexOfFotoLocalUri);
            }
            final String _tmpFechaOrigenTipo;
            _tmpFechaOrigenTipo = _cursor.getString(_cursorIndexOfFechaOrigenTipo);
            final String _tmpFechaOrigenLabel;
            if (_cursor.isNull(_cursorIndexOfFechaOrigenLabel)) {
              _tmpFechaOrigenLabel = null;
            } else {
              _tmpFechaOrigenLabel = _cursor.getString(_cursorIndexOfFechaOrigenLabel);
            }
            final String _tmpNivelActividad;
            if (_cursor.isNull(_cursorIndexOfNivelActividad)) {
              _tmpNivelActividad = null;
            } else {
              _tmpNivelActividad = _cursor.getString(_cursorIndexOfNivelActividad);
            }
            final String _tmpTipoPelaje;
            if (_cursor.isNull(_cursorIndexOfTipoPelaje)) {
              _tmpTipoPelaje = null;
            } else {
              _tmpTipoPelaje = _cursor.getString(_cursorIndexOfTipoPelaje);
            }
            final boolean _tmpComandosBasicos;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfComandosBasicos);
            _tmpComandosBasicos = _tmp != 0;
            final boolean _tmpSociablePerros;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfSociablePerros);
            _tmpSociablePerros = _tmp_1 != 0;
            final boolean _tmpAnsiedadSeparacion;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfAnsiedadSeparacion);
            _tmpAnsiedadSeparacion = _tmp_2 != 0;
            final String _tmpNotasDietaMedicas;
            if (_cursor.isNull(_cursorIndexOfNotasDietaMedicas)) {
              _tmpNotasDietaMedicas = null;
            } else {
              _tmpNotasDietaMedicas = _cursor.getString(_cursorIndexOfNotasDietaMedicas);
            }
            _item = new MascotaEntity(_tmpId,_tmpNombre,_tmpEspecie,_tmpRaza,_tmpGenero,_tmpFechaNacimiento,_tmpPesoActual,_tmpFotoLocalUri,_tmpFechaOrigenTipo,_tmpFechaOrigenLabel,_tmpNivelActividad,_tmpTipoPelaje,_tmpComandosBasicos,_tmpSociablePerros,_tmpAnsiedadSeparacion,_tmpNotasDietaMedicas);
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
  public Flow<List<ParentescoEntity>> getParentescosComoHijo(final long mascotaId) {
    // Returns the raw link rows where mascotaId is the hijo, without reading mascotas. Only
    // parentescos is watched, so edits to a pet's own row do not cause a new emission.
    final String _sql = "SELECT * FROM parentescos WHERE hijoId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, mascotaId);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"parentescos"}, new Callable<List<ParentescoEntity>>() {
      @Override
      @NonNull
      public List<ParentescoEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfHijoId = CursorUtil.getColumnIndexOrThrow(_cursor, "hijoId");
          final int _cursorIndexOfPadreId = CursorUtil.getColumnIndexOrThrow(_cursor, "padreId");
          final int _cursorIndexOfTipo = CursorUtil.getColumnIndexOrThrow(_cursor, "tipo");
          final List<ParentescoEntity> _result = new ArrayList<ParentescoEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ParentescoEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpHijoId;
            _tmpHijoId = _cursor.getLong(_cursorIndexOfHijoId);
            final long _tmpPadreId;
            _tmpPadreId = _cursor.getLong(_cursorIndexOfPadreId);
            final String _tmpTipo;
            // tipo is read without a null check, which matches the insert binding it with
            // bindString.
            _tmpTipo = _cursor.getString(_cursorIndexOfTipo);
            _item = new ParentescoEntity(_tmpId,_tmpHijoId,_tmpPadreId,_tmpTipo);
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

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed, because every column here is read as a long, double, String
    // or int straight from the cursor.
    return Collections.emptyList();
  }
}

/*
 * Stores and reads pet records in the `mascotas` table through a Room database. Insert, update and
 * delete each bind one entity into a prepared statement held by an adapter and run it inside a
 * transaction on a coroutine through CoroutinesRoom.execute. The two reads return Flows that
 * re-run their query whenever Room reports a change to `mascotas`. Writes bind the same sixteen
 * columns by position, while reads look them up by name and rebuild each entity through a
 * sixteen-argument constructor, so the column lists, the bind positions and the constructor
 * argument order must all stay in step. Booleans are stored as 1 or 0, and absent optional values
 * are stored as SQL NULL.
 */
package app.mascotas.data.local.dao;

import android.database.Cursor;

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

import app.mascotas.data.local.entities.MascotaEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MascotaDao_Impl implements MascotaDao {
  // Database shared by the three adapters and both queries. Transactions, the write coroutines and
  // table-change tracking for the Flows all go through this one handle.
  private final RoomDatabase __db;

  // Holds the INSERT text and the binding for one entity. insert() uses it to write a row and get
  // back the new row id.
  private final EntityInsertionAdapter<MascotaEntity> __insertionAdapterOfMascotaEntity;

  // Binds only the id, so deletion matches on the key alone.
  private final EntityDeletionOrUpdateAdapter<MascotaEntity> __deletionAdapterOfMascotaEntity;

  // Binds every column plus the id again for the WHERE clause.
  private final EntityDeletionOrUpdateAdapter<MascotaEntity> __updateAdapterOfMascotaEntity;

  // Only builds the three adapters against the given database. No SQL runs until one of the DAO
  // methods is called.
  public MascotaDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMascotaEntity = new EntityInsertionAdapter<MascotaEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT makes a conflicting insert fail with an exception instead of replacing the row.
        // nullif(?, 0) sends an id of 0 as NULL and passes any other id through unchanged. For
        // example, a new entity with id 0 is inserted with a NULL id, while one with id 12 is
        // written with 12.
        return "INSERT OR ABORT INTO `mascotas` (`id`,`nombre`,`especie`,`raza`,`genero`,`fechaNacimiento`,`pesoActual`,`fotoLocalUri`,`fechaOrigenTipo`,`fechaOrigenLabel`,`nivelActividad`,`tipoPelaje`,`comandosBasicos`,`sociablePerros`,`ansiedadSeparacion`,`notasDietaMedicas`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Bind positions 1 to 16 follow the column order in the INSERT text. Changing one side
      // without the other writes values into the wrong columns.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final MascotaEntity entity) {
        statement.bindLong(1, entity.getId());
        // nombre, especie and raza are bound with no null check, so the entity must always provide
        // them.
        statement.bindString(2, entity.getNombre());
        statement.bindString(3, entity.getEspecie());
        statement.bindString(4, entity.getRaza());
        // Each optional text field is tested first and bound as SQL NULL when it is missing,
        // rather than being handed to bindString.
        if (entity.getGenero() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getGenero());
        }
        // fechaNacimiento is a boxed Long. It is stored as an integer when present and as NULL
        // when absent, and the read path maps NULL back to null.
        if (entity.getFechaNacimiento() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getFechaNacimiento());
        }
        // pesoActual is a primitive double, so it is always bound and never NULL.
        statement.bindDouble(7, entity.getPesoActual());
        if (entity.getFotoLocalUri() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getFotoLocalUri());
        }
        // fechaOrigenTipo is required like nombre, while fechaOrigenLabel just below it is
        // optional.
        statement.bindString(9, entity.getFechaOrigenTipo());
        if (entity.getFechaOrigenLabel() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getFechaOrigenLabel());
        }
        if (entity.getNivelActividad() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getNivelActividad());
        }
        if (entity.getTipoPelaje() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getTipoPelaje());
        }
        // The three flags are stored as integers: true becomes 1 and false becomes 0. The readers
        // treat any nonzero value as true.
        final int _tmp = entity.getComandosBasicos() ? 1 : 0;
        statement.bindLong(13, _tmp);
        final int _tmp_1 = entity.getSociablePerros() ? 1 : 0;
        statement.bindLong(14, _tmp_1);
        final int _tmp_2 = entity.getAnsiedadSeparacion() ? 1 : 0;
        statement.bindLong(15, _tmp_2);
        if (entity.getNotasDietaMedicas() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getNotasDietaMedicas());
        }
      }
    };
    // Deletion matches on id only. The entity's other fields are ignored, and an id with no
    // matching row deletes nothing without raising an error.
    this.__deletionAdapterOfMascotaEntity = new EntityDeletionOrUpdateAdapter<MascotaEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `mascotas` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final MascotaEntity entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfMascotaEntity = new EntityDeletionOrUpdateAdapter<MascotaEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Every column, id included, is rewritten, and the row to change is chosen by the
        // seventeenth placeholder in the WHERE clause. Unlike insert, the id here is not wrapped
        // in nullif.
        return "UPDATE OR ABORT `mascotas` SET `id` = ?,`nombre` = ?,`especie` = ?,`raza` = ?,`genero` = ?,`fechaNacimiento` = ?,`pesoActual` = ?,`fotoLocalUri` = ?,`fechaOrigenTipo` = ?,`fechaOrigenLabel` = ?,`nivelActividad` = ?,`tipoPelaje` = ?,`comandosBasicos` = ?,`sociablePerros` = ?,`ansiedadSeparacion` = ?,`notasDietaMedicas` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final MascotaEntity entity) {
        // Positions 1 to 16 repeat the insert binding exactly, so both statements store each field
        // in the same form.
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getNombre());
        statement.bindString(3, entity.getEspecie());
        statement.bindString(4, entity.getRaza());
        if (entity.getGenero() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getGenero());
        }
        if (entity.getFechaNacimiento() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getFechaNacimiento());
        }
        statement.bindDouble(7, entity.getPesoActual());
        if (entity.getFotoLocalUri() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getFotoLocalUri());
        }
        statement.bindString(9, entity.getFechaOrigenTipo());
        if (entity.getFechaOrigenLabel() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getFechaOrigenLabel());
        }
        if (entity.getNivelActividad() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getNivelActividad());
        }
        if (entity.getTipoPelaje() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getTipoPelaje());
        }
        final int _tmp = entity.getComandosBasicos() ? 1 : 0;
        statement.bindLong(13, _tmp);
        final int _tmp_1 = entity.getSociablePerros() ? 1 : 0;
        statement.bindLong(14, _tmp_1);
        final int _tmp_2 = entity.getAnsiedadSeparacion() ? 1 : 0;
        statement.bindLong(15, _tmp_2);
        if (entity.getNotasDietaMedicas() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getNotasDietaMedicas());
        }
        // The WHERE key is the same id that was bound to position 1, so the row keeps its key. For
        // example, an entity with id 7 produces SET `id` = 7 … WHERE `id` = 7.
        statement.bindLong(17, entity.getId());
      }
    };
  }

  // A suspend call: it returns the value Room's coroutine runner produces and ends with the row id
  // that insertAndReturnId reports. The second argument, true, tells CoroutinesRoom.execute that
  // the work belongs in a transaction.
  @Override
  public Object insert(final MascotaEntity mascota, final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        // The transaction is marked successful only after the insert returns. If the insert
        // throws, for example on an ABORT conflict, endTransaction in the finally block ends it
        // without that mark, so the write is not committed.
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfMascotaEntity.insertAndReturnId(mascota);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Runs on the same transactional path as insert. The number of affected rows from handle is
  // discarded and Unit is returned, so callers cannot tell whether a row actually matched.
  @Override
  public Object delete(final MascotaEntity mascota, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfMascotaEntity.handle(mascota);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Same transaction pattern as delete. An entity whose id is not in the table changes nothing and
  // reports nothing.
  @Override
  public Object update(final MascotaEntity mascota, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfMascotaEntity.handle(mascota);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Emits every pet, highest id first. The Flow watches the `mascotas` table and runs call() again
  // after each change, so every insert, update or delete through this DAO leads to a fresh full
  // list.
  @Override
  public Flow<List<MascotaEntity>> getAllMascotas() {
    final String _sql = "SELECT * FROM mascotas ORDER BY id DESC";
    // The query takes no arguments. The single acquired statement is reused by every re-run of the
    // Flow and is released only in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"mascotas"}, new Callable<List<MascotaEntity>>() {
      @Override
      @NonNull
      public List<MascotaEntity> call() throws Exception {
        // Each run opens a new cursor over the current table contents, outside any explicit
        // transaction.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name, so the order of SELECT * does not matter. A column missing
          // from the table makes getColumnIndexOrThrow throw instead of reading the wrong data.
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
          // The list is sized from the row count, and an empty table yields an empty list, not
          // null.
          final List<MascotaEntity> _result = new ArrayList<MascotaEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final MascotaEntity _item;
            final long _tmpId;
            // Required columns are read directly. The optional ones below are tested with isNull
            // first, so an absent value comes back as null rather than as a default number or
            // string.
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
            // Without this check, a missing birth date could not be told apart from the numeric
            // value getLong returns for NULL.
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
            // Any nonzero stored value counts as true. For example, 1 or 5 gives true and only 0
            // gives false.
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
            // Arguments are passed in the same order as the columns in the INSERT text. The
            // constructor signature and this call must change together.
            _item = new MascotaEntity(_tmpId,_tmpNombre,_tmpEspecie,_tmpRaza,_tmpGenero,_tmpFechaNacimiento,_tmpPesoActual,_tmpFotoLocalUri,_tmpFechaOrigenTipo,_tmpFechaOrigenLabel,_tmpNivelActividad,_tmpTipoPelaje,_tmpComandosBasicos,_tmpSociablePerros,_tmpAnsiedadSeparacion,_tmpNotasDietaMedicas);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally releases the cursor even when a column lookup or a read throws.
          _cursor.close();
        }
      }

      // The statement is released back to Room's pool only when this callable is reclaimed.
      // Releasing it after one run would break the later re-runs that the Flow triggers.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Emits the pet with the given id and re-emits after each change to `mascotas`. The id is bound
  // once, when the Flow is created, and every re-run uses that same id.
  @Override
  public Flow<MascotaEntity> getMascotaById(final long id) {
    final String _sql = "SELECT * FROM mascotas WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Placeholder numbering starts at 1, which matches the single ? in the WHERE clause.
    _statement.bindLong(_argIndex, id);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"mascotas"}, new Callable<MascotaEntity>() {
      @Override
      @Nullable
      public MascotaEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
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
          final MascotaEntity _result;
          // Only the first row is read. When no row matches, for example after that pet has been
          // deleted, the Flow emits null, so collectors must handle a null value.
          if (_cursor.moveToFirst()) {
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
            _result = new MascotaEntity(_tmpId,_tmpNombre,_tmpEspecie,_tmpRaza,_tmpGenero,_tmpFechaNacimiento,_tmpPesoActual,_tmpFotoLocalUri,_tmpFechaOrigenTipo,_tmpFechaOrigenLabel,_tmpNivelActividad,_tmpTipoPelaje,_tmpComandosBasicos,_tmpSociablePerros,_tmpAnsiedadSeparacion,_tmpNotasDietaMedicas);
          } else {
            _result = null;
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

  // Returns an empty list because every column maps directly to a string, number or boolean, so no
  // type converters are needed.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

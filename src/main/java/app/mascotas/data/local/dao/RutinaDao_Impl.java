/*
 * Maps `RutinaEntity` objects to and from rows of the `rutinas` table through Room. Three
 * statement adapters, built once in the constructor, cover insert, update and delete. Each write
 * runs inside its own transaction on Room's write path. Reads are either Flows that re-run the
 * same bound statement whenever `rutinas` changes, or suspend calls that run once, can be
 * cancelled, and release their statement afterwards. Every row-reading method turns a cursor row
 * into a `RutinaEntity` with the same column-by-column code, so a schema change has to be made in
 * each copy.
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

import app.mascotas.data.local.entities.RutinaEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Implements RutinaDao on Room for the `rutinas` table. The Flows re-run after any write to
 * `rutinas`; getAll and the paged query are one-shot reads.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RutinaDao_Impl implements RutinaDao {
  // Database that every adapter and query in this class runs against; the write methods also use
  // it to open and close their transactions.
  private final RoomDatabase __db;

  // Adapter for the INSERT built in the constructor; `insert` uses it to get back the new row id.
  private final EntityInsertionAdapter<RutinaEntity> __insertionAdapterOfRutinaEntity;

  // Adapter whose statement deletes by `id` alone; `delete` uses it.
  private final EntityDeletionOrUpdateAdapter<RutinaEntity> __deletionAdapterOfRutinaEntity;

  // Adapter whose statement rewrites every column of the row matching the entity's `id`; `update`
  // uses it.
  private final EntityDeletionOrUpdateAdapter<RutinaEntity> __updateAdapterOfRutinaEntity;

  // Only builds the three adapters and runs no SQL; their statements are compiled when a write
  // first uses them.
  public RutinaDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRutinaEntity = new EntityInsertionAdapter<RutinaEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // An id of 0 is turned into NULL by nullif, so an unsaved entity leaves the key to the
        // database; any other id is inserted as given, and under OR ABORT a constraint clash makes
        // the statement fail instead of replacing the row.
        return "INSERT OR ABORT INTO `rutinas` (`id`,`mascotaId`,`nombre`,`tipo`,`hora`,`fechaExacta`,`frecuencia`,`intervaloDias`,`activa`,`franjaHoraria`,`diaSemana`,`fechaInicio`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binding positions 1 to 12 follow the column list above one-to-one, so adding, removing or
      // reordering a column means changing the SQL and these indexes together.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RutinaEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getMascotaId());
        // nombre, tipo, hora and frecuencia are bound with bindString and no null check, so the
        // entity must hold non-null values for them.
        statement.bindString(3, entity.getNombre());
        statement.bindString(4, entity.getTipo());
        statement.bindString(5, entity.getHora());
        // fechaExacta, franjaHoraria, diaSemana and fechaInicio are the nullable columns: a null
        // getter binds SQL NULL, otherwise the value is bound as is.
        if (entity.getFechaExacta() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getFechaExacta());
        }
        statement.bindString(7, entity.getFrecuencia());
        statement.bindLong(8, entity.getIntervaloDias());
        // The boolean is stored as an integer, so true becomes 1 and false becomes 0; readers
        // below treat any non-zero value as true.
        final int _tmp = entity.getActiva() ? 1 : 0;
        statement.bindLong(9, _tmp);
        if (entity.getFranjaHoraria() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getFranjaHoraria());
        }
        if (entity.getDiaSemana() == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, entity.getDiaSemana());
        }
        if (entity.getFechaInicio() == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, entity.getFechaInicio());
        }
      }
    };
    // Only the id matters for deletion; the other fields of the entity passed in are ignored.
    this.__deletionAdapterOfRutinaEntity = new EntityDeletionOrUpdateAdapter<RutinaEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `rutinas` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RutinaEntity entity) {
        // A missing id is not an error: the DELETE then matches zero rows and nothing changes.
        statement.bindLong(1, entity.getId());
      }
    };
    // Rewrites a whole row keyed by id, so fields left at default values in the entity overwrite
    // what was stored.
    this.__updateAdapterOfRutinaEntity = new EntityDeletionOrUpdateAdapter<RutinaEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Setting `id` to the same value it is matched on keeps the key unchanged; OR ABORT makes
        // a constraint clash fail the statement.
        return "UPDATE OR ABORT `rutinas` SET `id` = ?,`mascotaId` = ?,`nombre` = ?,`tipo` = ?,`hora` = ?,`fechaExacta` = ?,`frecuencia` = ?,`intervaloDias` = ?,`activa` = ?,`franjaHoraria` = ?,`diaSemana` = ?,`fechaInicio` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RutinaEntity entity) {
        // Positions 1 to 12 bind the same values, in the same order, as the insert adapter.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getMascotaId());
        statement.bindString(3, entity.getNombre());
        statement.bindString(4, entity.getTipo());
        statement.bindString(5, entity.getHora());
        if (entity.getFechaExacta() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getFechaExacta());
        }
        statement.bindString(7, entity.getFrecuencia());
        statement.bindLong(8, entity.getIntervaloDias());
        final int _tmp = entity.getActiva() ? 1 : 0;
        statement.bindLong(9, _tmp);
        if (entity.getFranjaHoraria() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getFranjaHoraria());
        }
        if (entity.getDiaSemana() == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, entity.getDiaSemana());
        }
        if (entity.getFechaInicio() == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, entity.getFechaInicio());
        }
        // Position 13 fills the WHERE clause; with an id that matches no row the update changes
        // nothing and raises no error.
        statement.bindLong(13, entity.getId());
      }
    };
  }

  // Emits the routines of one pet, sorted by tipo and then nombre, and emits again each time
  // `rutinas` is written to; a pet with no routines gives an empty list.
  @Override
  public Flow<List<RutinaEntity>> getRutinasByMascotaId(final long mascotaId) {
    final String _sql = "SELECT * FROM rutinas WHERE mascotaId = ? ORDER BY tipo ASC, nombre ASC";
    // The statement is acquired and bound once, when the Flow is built, and is reused on every
    // re-run of the query below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, mascotaId);
    // false means each run is not wrapped in a transaction; the table array is what Room watches
    // to decide when to run the query again.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"rutinas"}, new Callable<List<RutinaEntity>>() {
      @Override
      @NonNull
      public List<RutinaEntity> call() throws Exception {
        // The cursor reads the bound statement each time the Flow re-runs, so it always reflects
        // the current table contents.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per run; getColumnIndexOrThrow throws if a
          // column is missing from the result.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfMascotaId = CursorUtil.getColumnIndexOrThrow(_cursor, "mascotaId");
          final int _cursorIndexOfNombre = CursorUtil.getColumnIndexOrThrow(_cursor, "nombre");
          final int _cursorIndexOfTipo = CursorUtil.getColumnIndexOrThrow(_cursor, "tipo");
          final int _cursorIndexOfHora = CursorUtil.getColumnIndexOrThrow(_cursor, "hora");
          final int _cursorIndexOfFechaExacta = CursorUtil.getColumnIndexOrThrow(_cursor, "fechaExacta");
          final int _cursorIndexOfFrecuencia = CursorUtil.getColumnIndexOrThrow(_cursor, "frecuencia");
          final int _cursorIndexOfIntervaloDias = CursorUtil.getColumnIndexOrThrow(_cursor, "intervaloDias");
          final int _cursorIndexOfActiva = CursorUtil.getColumnIndexOrThrow(_cursor, "activa");
          final int _cursorIndexOfFranjaHoraria = CursorUtil.getColumnIndexOrThrow(_cursor, "franjaHoraria");
          final int _cursorIndexOfDiaSemana = CursorUtil.getColumnIndexOrThrow(_cursor, "diaSemana");
          final int _cursorIndexOfFechaInicio = CursorUtil.getColumnIndexOrThrow(_cursor, "fechaInicio");
          // The list is sized to the row count up front, so an empty result gives an empty list,
          // never null.
          final List<RutinaEntity> _result = new ArrayList<RutinaEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final RutinaEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpMascotaId;
            _tmpMascotaId = _cursor.getLong(_cursorIndexOfMascotaId);
            final String _tmpNombre;
            _tmpNombre = _cursor.getString(_cursorIndexOfNombre);
            final String _tmpTipo;
            _tmpTipo = _cursor.getString(_cursorIndexOfTipo);
            final String _tmpHora;
            _tmpHora = _cursor.getString(_cursorIndexOfHora);
            final Long _tmpFechaExacta;
            // Nullable columns are checked with isNull first, because getLong and getInt cannot
            // return null and would hand back a number in place of SQL NULL.
            if (_cursor.isNull(_cursorIndexOfFechaExacta)) {
              _tmpFechaExacta = null;
            } else {
              _tmpFechaExacta = _cursor.getLong(_cursorIndexOfFechaExacta);
            }
            final String _tmpFrecuencia;
            _tmpFrecuencia = _cursor.getString(_cursorIndexOfFrecuencia);
            final int _tmpIntervaloDias;
            _tmpIntervaloDias = _cursor.getInt(_cursorIndexOfIntervaloDias);
            final boolean _tmpActiva;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfActiva);
            // Any non-zero integer maps to true, matching the 1 and 0 that the binders write.
            _tmpActiva = _tmp != 0;
            final String _tmpFranjaHoraria;
            if (_cursor.isNull(_cursorIndexOfFranjaHoraria)) {
              _tmpFranjaHoraria = null;
            } else {
              _tmpFranjaHoraria = _cursor.getString(_cursorIndexOfFranjaHoraria);
            }
            final Integer _tmpDiaSemana;
            if (_cursor.isNull(_cursorIndexOfDiaSemana)) {
              _tmpDiaSemana = null;
            } else {
              _tmpDiaSemana = _cursor.getInt(_cursorIndexOfDiaSemana);
            }
            final Long _tmpFechaInicio;
            if (_cursor.isNull(_cursorIndexOfFechaInicio)) {
              _tmpFechaInicio = null;
            } else {
              _tmpFechaInicio = _cursor.getLong(_cursorIndexOfFechaInicio);
            }
            // Argument order must match the RutinaEntity constructor exactly; the twelve values
            // are passed positionally.
            _item = new RutinaEntity(_tmpId,_tmpMascotaId,_tmpNombre,_tmpTipo,_tmpHora,_tmpFechaExacta,_tmpFrecuencia,_tmpIntervaloDias,_tmpActiva,_tmpFranjaHoraria,_tmpDiaSemana,_tmpFechaInicio);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed after each run, but the statement is kept for later runs, so it
          // is not released here.
          _cursor.close();
        }
      }

      // The shared statement is released only when this Callable is finalized, since the Flow may
      // run it many times before that.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Emits the routines whose activa flag is set, across every pet, in no stated order, and emits
  // again after any write to `rutinas`.
  @Override
  public Flow<List<RutinaEntity>> getRutinasActivas() {
    // Only rows stored as exactly 1 match; the binders only ever write 1 or 0 for this column.
    final String _sql = "SELECT * FROM rutinas WHERE activa = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"rutinas"}, new Callable<List<RutinaEntity>>() {
      @Override
      @NonNull
      public List<RutinaEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfMascotaId = CursorUtil.getColumnIndexOrThrow(_cursor, "mascotaId");
          final int _cursorIndexOfNombre = CursorUtil.getColumnIndexOrThrow(_cursor, "nombre");
          final int _cursorIndexOfTipo = CursorUtil.getColumnIndexOrThrow(_cursor, "tipo");
          final int _cursorIndexOfHora = CursorUtil.getColumnIndexOrThrow(_cursor, "hora");
          final int _cursorIndexOfFechaExacta = CursorUtil.getColumnIndexOrThrow(_cursor, "fechaExacta");
          final int _cursorIndexOfFrecuencia = CursorUtil.getColumnIndexOrThrow(_cursor, "frecuencia");
          final int _cursorIndexOfIntervaloDias = CursorUtil.getColumnIndexOrThrow(_cursor, "intervaloDias");
          final int _cursorIndexOfActiva = CursorUtil.getColumnIndexOrThrow(_cursor, "activa");
          final int _cursorIndexOfFranjaHoraria = CursorUtil.getColumnIndexOrThrow(_cursor, "franjaHoraria");
          final int _cursorIndexOfDiaSemana = CursorUtil.getColumnIndexOrThrow(_cursor, "diaSemana");
          final int _cursorIndexOfFechaInicio = CursorUtil.getColumnIndexOrThrow(_cursor, "fechaInicio");
          final List<RutinaEntity> _result = new ArrayList<RutinaEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final RutinaEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpMascotaId;
            _tmpMascotaId = _cursor.getLong(_cursorIndexOfMascotaId);
            final String _tmpNombre;
            _tmpNombre = _cursor.getString(_cursorIndexOfNombre);
            final String _tmpTipo;
            _tmpTipo = _cursor.getString(_cursorIndexOfTipo);
            final String _tmpHora;
            _tmpHora = _cursor.getString(_cursorIndexOfHora);
            final Long _tmpFechaExacta;
            if (_cursor.isNull(_cursorIndexOfFechaExacta)) {
              _tmpFechaExacta = null;
            } else {
              _tmpFechaExacta = _cursor.getLong(_cursorIndexOfFechaExacta);
            }
            final String _tmpFrecuencia;
            _tmpFrecuencia = _cursor.getString(_cursorIndexOfFrecuencia);
            final int _tmpIntervaloDias;
            _tmpIntervaloDias = _cursor.getInt(_cursorIndexOfIntervaloDias);
            final boolean _tmpActiva;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfActiva);
            _tmpActiva = _tmp != 0;
            final String _tmpFranjaHoraria;
            if (_cursor.isNull(_cursorIndexOfFranjaHoraria)) {
              _tmpFranjaHoraria = null;
            } else {
              _tmpFranjaHoraria = _cursor.getString(_cursorIndexOfFranjaHoraria);
            }
            final Integer _tmpDiaSemana;
            if (_cursor.isNull(_cursorIndexOfDiaSemana)) {
              _tmpDiaSemana = null;
            } else {
              _tmpDiaSemana = _cursor.getInt(_cursorIndexOfDiaSemana);
            }
            final Long _tmpFechaInicio;
            if (_cursor.isNull(_cursorIndexOfFechaInicio)) {
              _tmpFechaInicio = null;
            } else {
              _tmpFechaInicio = _cursor.getLong(_cursorIndexOfFechaInicio);
            }
            _item = new RutinaEntity(_tmpId,_tmpMascotaId,_tmpNombre,_tmpTipo,_tmpHora,_tmpFechaExacta,_tmpFrecuencia,_tmpIntervaloDias,_tmpActiva,_tmpFranjaHoraria,_tmpDiaSemana,_tmpFechaInicio);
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

  // Emits the routine with this id, or null when no row has it, and emits again after any write to
  // `rutinas`, even one that does not touch this row.
  @Override
  public Flow<RutinaEntity> getRutinaById(final long id) {
    final String _sql = "SELECT * FROM rutinas WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"rutinas"}, new Callable<RutinaEntity>() {
      @Override
      @Nullable
      public RutinaEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfMascotaId = CursorUtil.getColumnIndexOrThrow(_cursor, "mascotaId");
          final int _cursorIndexOfNombre = CursorUtil.getColumnIndexOrThrow(_cursor, "nombre");
          final int _cursorIndexOfTipo = CursorUtil.getColumnIndexOrThrow(_cursor, "tipo");
          final int _cursorIndexOfHora = CursorUtil.getColumnIndexOrThrow(_cursor, "hora");
          final int _cursorIndexOfFechaExacta = CursorUtil.getColumnIndexOrThrow(_cursor, "fechaExacta");
          final int _cursorIndexOfFrecuencia = CursorUtil.getColumnIndexOrThrow(_cursor, "frecuencia");
          final int _cursorIndexOfIntervaloDias = CursorUtil.getColumnIndexOrThrow(_cursor, "intervaloDias");
          final int _cursorIndexOfActiva = CursorUtil.getColumnIndexOrThrow(_cursor, "activa");
          final int _cursorIndexOfFranjaHoraria = CursorUtil.getColumnIndexOrThrow(_cursor, "franjaHoraria");
          final int _cursorIndexOfDiaSemana = CursorUtil.getColumnIndexOrThrow(_cursor, "diaSemana");
          final int _cursorIndexOfFechaInicio = CursorUtil.getColumnIndexOrThrow(_cursor, "fechaInicio");
          final RutinaEntity _result;
          // Only the first row of the result is read; any further rows with the same id would be
          // skipped.
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpMascotaId;
            _tmpMascotaId = _cursor.getLong(_cursorIndexOfMascotaId);
            final String _tmpNombre;
            _tmpNombre = _cursor.getString(_cursorIndexOfNombre);
            final String _tmpTipo;
            _tmpTipo = _cursor.getString(_cursorIndexOfTipo);
            final String _tmpHora;
            _tmpHora = _cursor.getString(_cursorIndexOfHora);
            final Long _tmpFechaExacta;
            if (_cursor.isNull(_cursorIndexOfFechaExacta)) {
              _tmpFechaExacta = null;
            } else {
              _tmpFechaExacta = _cursor.getLong(_cursorIndexOfFechaExacta);
            }
            final String _tmpFrecuencia;
            _tmpFrecuencia = _cursor.getString(_cursorIndexOfFrecuencia);
            final int _tmpIntervaloDias;
            _tmpIntervaloDias = _cursor.getInt(_cursorIndexOfIntervaloDias);
            final boolean _tmpActiva;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfActiva);
            _tmpActiva = _tmp != 0;
            final String _tmpFranjaHoraria;
            if (_cursor.isNull(_cursorIndexOfFranjaHoraria)) {
              _tmpFranjaHoraria = null;
            } else {
              _tmpFranjaHoraria = _cursor.getString(_cursorIndexOfFranjaHoraria);
            }
            final Integer _tmpDiaSemana;
            if (_cursor.isNull(_cursorIndexOfDiaSemana)) {
              _tmpDiaSemana = null;
            } else {
              _tmpDiaSemana = _cursor.getInt(_cursorIndexOfDiaSemana);
            }
            final Long _tmpFechaInicio;
            if (_cursor.isNull(_cursorIndexOfFechaInicio)) {
              _tmpFechaInicio = null;
            } else {
              _tmpFechaInicio = _cursor.getLong(_cursorIndexOfFechaInicio);
            }
            _result = new RutinaEntity(_tmpId,_tmpMascotaId,_tmpNombre,_tmpTipo,_tmpHora,_tmpFechaExacta,_tmpFrecuencia,_tmpIntervaloDias,_tmpActiva,_tmpFranjaHoraria,_tmpDiaSemana,_tmpFechaInicio);
          } else {
            // With no match the Flow emits null, even though the declared element type is
            // non-null, so collectors must allow for it.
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

  // Reads every row once as a suspend call, with no ordering, and returns an empty list when the
  // table is empty.
  @Override
  public Object getAll(final Continuation<? super List<RutinaEntity>> $completion) {
    final String _sql = "SELECT * FROM rutinas";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The cancellation signal lets cancelling the calling coroutine stop the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false runs the read outside a transaction; the list is delivered through the continuation
    // when the Callable finishes.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<RutinaEntity>>() {
      @Override
      @NonNull
      public List<RutinaEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfMascotaId = CursorUtil.getColumnIndexOrThrow(_cursor, "mascotaId");
          final int _cursorIndexOfNombre = CursorUtil.getColumnIndexOrThrow(_cursor, "nombre");
          final int _cursorIndexOfTipo = CursorUtil.getColumnIndexOrThrow(_cursor, "tipo");
          final int _cursorIndexOfHora = CursorUtil.getColumnIndexOrThrow(_cursor, "hora");
          final int _cursorIndexOfFechaExacta = CursorUtil.getColumnIndexOrThrow(_cursor, "fechaExacta");
          final int _cursorIndexOfFrecuencia = CursorUtil.getColumnIndexOrThrow(_cursor, "frecuencia");
          final int _cursorIndexOfIntervaloDias = CursorUtil.getColumnIndexOrThrow(_cursor, "intervaloDias");
          final int _cursorIndexOfActiva = CursorUtil.getColumnIndexOrThrow(_cursor, "activa");
          final int _cursorIndexOfFranjaHoraria = CursorUtil.getColumnIndexOrThrow(_cursor, "franjaHoraria");
          final int _cursorIndexOfDiaSemana = CursorUtil.getColumnIndexOrThrow(_cursor, "diaSemana");
          final int _cursorIndexOfFechaInicio = CursorUtil.getColumnIndexOrThrow(_cursor, "fechaInicio");
          final List<RutinaEntity> _result = new ArrayList<RutinaEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final RutinaEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpMascotaId;
            _tmpMascotaId = _cursor.getLong(_cursorIndexOfMascotaId);
            final String _tmpNombre;
            _tmpNombre = _cursor.getString(_cursorIndexOfNombre);
            final String _tmpTipo;
            _tmpTipo = _cursor.getString(_cursorIndexOfTipo);
            final String _tmpHora;
            _tmpHora = _cursor.getString(_cursorIndexOfHora);
            final Long _tmpFechaExacta;
            if (_cursor.isNull(_cursorIndexOfFechaExacta)) {
              _tmpFechaExacta = null;
            } else {
              _tmpFechaExacta = _cursor.getLong(_cursorIndexOfFechaExacta);
            }
            final String _tmpFrecuencia;
            _tmpFrecuencia = _cursor.getString(_cursorIndexOfFrecuencia);
            final int _tmpIntervaloDias;
            _tmpIntervaloDias = _cursor.getInt(_cursorIndexOfIntervaloDias);
            final boolean _tmpActiva;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfActiva);
            _tmpActiva = _tmp != 0;
            final String _tmpFranjaHoraria;
            if (_cursor.isNull(_cursorIndexOfFranjaHoraria)) {
              _tmpFranjaHoraria = null;
            } else {
              _tmpFranjaHoraria = _cursor.getString(_cursorIndexOfFranjaHoraria);
            }
            final Integer _tmpDiaSemana;
            if (_cursor.isNull(_cursorIndexOfDiaSemana)) {
              _tmpDiaSemana = null;
            } else {
              _tmpDiaSemana = _cursor.getInt(_cursorIndexOfDiaSemana);
            }
            final Long _tmpFechaInicio;
            if (_cursor.isNull(_cursorIndexOfFechaInicio)) {
              _tmpFechaInicio = null;
            } else {
              _tmpFechaInicio = _cursor.getLong(_cursorIndexOfFechaInicio);
            }
            _item = new RutinaEntity(_tmpId,_tmpMascotaId,_tmpNombre,_tmpTipo,_tmpHora,_tmpFechaExacta,_tmpFrecuencia,_tmpIntervaloDias,_tmpActiva,_tmpFranjaHoraria,_tmpDiaSemana,_tmpFechaInicio);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // The statement runs only once, so it is released together with the cursor in finally,
          // including when reading fails.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Stores one routine and resumes the caller with the row id the database reports for it, which
  // for an entity with id 0 is the newly assigned key.
  @Override
  public Object insert(final RutinaEntity rutina, final Continuation<? super Long> $completion) {
    // true routes the work through Room's transaction path, so it does not run alongside other
    // writes from this database.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        // The explicit transaction makes the insert all-or-nothing: if insertAndReturnId throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back.
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfRutinaEntity.insertAndReturnId(rutina);
          // Must come after the write and before returning; without it endTransaction would roll
          // the insert back.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          // endTransaction runs on every path, committing only when marked successful and
          // otherwise rolling back and letting the exception reach the caller.
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Overwrites the stored row that has the entity's id, inside its own transaction, and resumes
  // with Unit.
  @Override
  public Object update(final RutinaEntity rutina, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle's affected-row count is not used, so callers cannot tell an update of an
          // existing row from one that matched nothing.
          __updateAdapterOfRutinaEntity.handle(rutina);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Removes the row whose id equals the entity's id, inside its own transaction, and resumes with
  // Unit.
  @Override
  public Object delete(final RutinaEntity rutina, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // As with update, the affected-row count is not used; deleting an id that no longer
          // exists finishes normally.
          __deletionAdapterOfRutinaEntity.handle(rutina);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Counts the routines of one pet as a one-shot suspend call that can be cancelled.
  @Override
  public Object countByMascota(final long mascotaId, final Continuation<? super Integer> $completion) {
    final String _sql = "SELECT COUNT(*) FROM rutinas WHERE mascotaId = ?";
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
          // COUNT(*) returns one row even when nothing matches, so a pet with no routines gives 0.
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
          // Statement and cursor are both released here because this query runs only once.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns one page of a pet's routines, ordered by tipo and then nombre, optionally limited to
  // one tipo.
  @Override
  public Object getRutinasPaged(final long mascotaId, final String tipo, final int limit, final int offset, final Continuation<? super List<RutinaEntity>> $completion) {
    // The literal 'ALL' switches off the tipo filter. For example, tipo "ALL" with limit 20 and
    // offset 40 returns the pet's rows 41 to 60 in sort order, while any other tipo returns only
    // rows whose tipo equals it.
    final String _sql = "SELECT * FROM rutinas WHERE mascotaId = ? AND (? = 'ALL' OR tipo = ?) ORDER BY tipo ASC, nombre ASC LIMIT ? OFFSET ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, mascotaId);
    _argIndex = 2;
    // tipo is bound twice, to position 2 for the 'ALL' test and to position 3 for the equality
    // test, so both must receive the same value.
    _statement.bindString(_argIndex, tipo);
    _argIndex = 3;
    _statement.bindString(_argIndex, tipo);
    _argIndex = 4;
    // In SQLite a negative LIMIT means no upper bound, and an offset past the last row gives an
    // empty list.
    _statement.bindLong(_argIndex, limit);
    _argIndex = 5;
    _statement.bindLong(_argIndex, offset);
    // A fresh signal per call, so cancelling this page load does not affect other queries.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<RutinaEntity>>() {
      @Override
      @NonNull
      public List<RutinaEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfMascotaId = CursorUtil.getColumnIndexOrThrow(_cursor, "mascotaId");
          final int _cursorIndexOfNombre = CursorUtil.getColumnIndexOrThrow(_cursor, "nombre");
          final int _cursorIndexOfTipo = CursorUtil.getColumnIndexOrThrow(_cursor, "tipo");
          final int _cursorIndexOfHora = CursorUtil.getColumnIndexOrThrow(_cursor, "hora");
          final int _cursorIndexOfFechaExacta = CursorUtil.getColumnIndexOrThrow(_cursor, "fechaExacta");
          final int _cursorIndexOfFrecuencia = CursorUtil.getColumnIndexOrThrow(_cursor, "frecuencia");
          final int _cursorIndexOfIntervaloDias = CursorUtil.getColumnIndexOrThrow(_cursor, "intervaloDias");
          final int _cursorIndexOfActiva = CursorUtil.getColumnIndexOrThrow(_cursor, "activa");
          final int _cursorIndexOfFranjaHoraria = CursorUtil.getColumnIndexOrThrow(_cursor, "franjaHoraria");
          final int _cursorIndexOfDiaSemana = CursorUtil.getColumnIndexOrThrow(_cursor, "diaSemana");
          final int _cursorIndexOfFechaInicio = CursorUtil.getColumnIndexOrThrow(_cursor, "fechaInicio");
          final List<RutinaEntity> _result = new ArrayList<RutinaEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final RutinaEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpMascotaId;
            _tmpMascotaId = _cursor.getLong(_cursorIndexOfMascotaId);
            final String _tmpNombre;
            _tmpNombre = _cursor.getString(_cursorIndexOfNombre);
            final String _tmpTipo;
            _tmpTipo = _cursor.getString(_cursorIndexOfTipo);
            final String _tmpHora;
            _tmpHora = _cursor.getString(_cursorIndexOfHora);
            final Long _tmpFechaExacta;
            if (_cursor.isNull(_cursorIndexOfFechaExacta)) {
              _tmpFechaExacta = null;
            } else {
              _tmpFechaExacta = _cursor.getLong(_cursorIndexOfFechaExacta);
            }
            final String _tmpFrecuencia;
            _tmpFrecuencia = _cursor.getString(_cursorIndexOfFrecuencia);
            final int _tmpIntervaloDias;
            _tmpIntervaloDias = _cursor.getInt(_cursorIndexOfIntervaloDias);
            final boolean _tmpActiva;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfActiva);
            _tmpActiva = _tmp != 0;
            final String _tmpFranjaHoraria;
            if (_cursor.isNull(_cursorIndexOfFranjaHoraria)) {
              _tmpFranjaHoraria = null;
            } else {
              _tmpFranjaHoraria = _cursor.getString(_cursorIndexOfFranjaHoraria);
            }
            final Integer _tmpDiaSemana;
            if (_cursor.isNull(_cursorIndexOfDiaSemana)) {
              _tmpDiaSemana = null;
            } else {
              _tmpDiaSemana = _cursor.getInt(_cursorIndexOfDiaSemana);
            }
            final Long _tmpFechaInicio;
            if (_cursor.isNull(_cursorIndexOfFechaInicio)) {
              _tmpFechaInicio = null;
            } else {
              _tmpFechaInicio = _cursor.getLong(_cursorIndexOfFechaInicio);
            }
            _item = new RutinaEntity(_tmpId,_tmpMascotaId,_tmpNombre,_tmpTipo,_tmpHora,_tmpFechaExacta,_tmpFrecuencia,_tmpIntervaloDias,_tmpActiva,_tmpFranjaHoraria,_tmpDiaSemana,_tmpFechaInicio);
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

  // Returns an empty list because every column here maps directly to a long, int, boolean or
  // String, so no type converters are needed.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

/*
 * Maps three SQLite tables (cartillas, tratamientos and documentos_cartilla) onto the CartillaDao
 * interface through Room. The constructor builds insertion adapters for all three tables and
 * deletion adapters for the last two, all bound to the one RoomDatabase in __db. Each suspend
 * write hands a Callable to CoroutinesRoom.execute with the transaction flag set, and that
 * Callable also opens and closes its own transaction around the adapter call. Each read binds the
 * pet's mascotaId into a pooled RoomSQLiteQuery and returns a Flow from CoroutinesRoom.createFlow,
 * which re-runs the query whenever Room reports a change to the named table.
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

import app.mascotas.data.local.entities.CartillaEntity;
import app.mascotas.data.local.entities.DocumentoCartillaEntity;
import app.mascotas.data.local.entities.TratamientoEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Every DAO method works through the shared __db. The write adapters are created once in the
 * constructor and reused on each call, while each read builds its own query object.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CartillaDao_Impl implements CartillaDao {
  // The database that every adapter and query runs against. It also supplies the transaction calls
  // and the table-change tracking that drives the Flows.
  private final RoomDatabase __db;

  // Writes cartillas rows with INSERT OR REPLACE, so saving a record whose key already exists
  // overwrites that row instead of failing.
  private final EntityInsertionAdapter<CartillaEntity> __insertionAdapterOfCartillaEntity;

  private final EntityInsertionAdapter<TratamientoEntity> __insertionAdapterOfTratamientoEntity;

  // Uses INSERT OR ABORT, unlike the other two insert adapters: a document whose key already
  // exists makes the insert throw rather than replace the row.
  private final EntityInsertionAdapter<DocumentoCartillaEntity> __insertionAdapterOfDocumentoCartillaEntity;

  // Deletes by primary key only; the other fields of the passed entity play no part.
  private final EntityDeletionOrUpdateAdapter<TratamientoEntity> __deletionAdapterOfTratamientoEntity;

  private final EntityDeletionOrUpdateAdapter<DocumentoCartillaEntity> __deletionAdapterOfDocumentoCartillaEntity;

  public CartillaDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCartillaEntity = new EntityInsertionAdapter<CartillaEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so 0 means no key yet and is never stored as
        // key 0. An entity with id 0 gets its key from the database, while id 7 writes or replaces
        // row 7. The 14 columns listed here must match the 14 bind positions below, in the same
        // order.
        return "INSERT OR REPLACE INTO `cartillas` (`id`,`mascotaId`,`microchip`,`fechaImplantacion`,`lugarImplantacion`,`capa`,`senas`,`pasaporteNumero`,`paisEmision`,`veterinarioEmisor`,`titularNombre`,`titularDocumento`,`titularTelefono`,`titularDireccion`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final CartillaEntity entity) {
        // Binding 0 here is the case that the nullif in the statement catches.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getMascotaId());
        statement.bindString(3, entity.getMicrochip());
        // fechaImplantacion is a nullable Long, so a missing date is stored as SQL NULL rather
        // than as a number. The string columns below are bound without a null check.
        if (entity.getFechaImplantacion() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getFechaImplantacion());
        }
        statement.bindString(5, entity.getLugarImplantacion());
        statement.bindString(6, entity.getCapa());
        statement.bindString(7, entity.getSenas());
        statement.bindString(8, entity.getPasaporteNumero());
        statement.bindString(9, entity.getPaisEmision());
        statement.bindString(10, entity.getVeterinarioEmisor());
        statement.bindString(11, entity.getTitularNombre());
        statement.bindString(12, entity.getTitularDocumento());
        statement.bindString(13, entity.getTitularTelefono());
        statement.bindString(14, entity.getTitularDireccion());
      }
    };
    this.__insertionAdapterOfTratamientoEntity = new EntityInsertionAdapter<TratamientoEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Same key rule as cartillas: an id of 0 becomes NULL, and a nonzero id that already
        // exists replaces that treatment row.
        return "INSERT OR REPLACE INTO `tratamientos` (`id`,`mascotaId`,`tipo`,`producto`,`fabricante`,`lote`,`fecha`,`validoHasta`,`veterinario`,`colegiado`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final TratamientoEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getMascotaId());
        statement.bindString(3, entity.getTipo());
        statement.bindString(4, entity.getProducto());
        statement.bindString(5, entity.getFabricante());
        statement.bindString(6, entity.getLote());
        // fecha is a plain long and is always bound as a number, unlike validoHasta just below,
        // which may be NULL.
        statement.bindLong(7, entity.getFecha());
        if (entity.getValidoHasta() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getValidoHasta());
        }
        statement.bindString(9, entity.getVeterinario());
        statement.bindString(10, entity.getColegiado());
      }
    };
    this.__insertionAdapterOfDocumentoCartillaEntity = new EntityInsertionAdapter<DocumentoCartillaEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // An existing id here aborts the statement. Because the caller's transaction then never
        // reaches setTransactionSuccessful, nothing is committed.
        return "INSERT OR ABORT INTO `documentos_cartilla` (`id`,`mascotaId`,`uri`,`descripcion`,`createdAt`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final DocumentoCartillaEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getMascotaId());
        statement.bindString(3, entity.getUri());
        statement.bindString(4, entity.getDescripcion());
        // createdAt is stored as a number, and getDocumentos sorts on it with the newest first.
        statement.bindLong(5, entity.getCreatedAt());
      }
    };
    this.__deletionAdapterOfTratamientoEntity = new EntityDeletionOrUpdateAdapter<TratamientoEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Only the id column is bound, so a treatment whose id matches no row deletes nothing and
        // raises no error.
        return "DELETE FROM `tratamientos` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final TratamientoEntity entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.__deletionAdapterOfDocumentoCartillaEntity = new EntityDeletionOrUpdateAdapter<DocumentoCartillaEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // As with tratamientos, rows are matched by id only.
        return "DELETE FROM `documentos_cartilla` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final DocumentoCartillaEntity entity) {
        statement.bindLong(1, entity.getId());
      }
    };
  }

  // Saves one cartilla and resumes with the row id that insertAndReturnId reports; with REPLACE
  // this is the id of the freshly written row. The explicit begin/end pair commits only when the
  // insert returns normally. If it throws, setTransactionSuccessful is skipped and endTransaction
  // in the finally block rolls the change back.
  @Override
  public Object upsertCartilla(final CartillaEntity cartilla,
      final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfCartillaEntity.insertAndReturnId(cartilla);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Follows the same pattern as upsertCartilla for one treatment. The Long result is the written
  // row's id, so a caller that passed id 0 learns the assigned key from it.
  @Override
  public Object upsertTratamiento(final TratamientoEntity tratamiento,
      final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfTratamientoEntity.insertAndReturnId(tratamiento);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Inserts one document. A duplicate id throws out of call(), so the coroutine resumes with that
  // exception instead of a value.
  @Override
  public Object insertDocumento(final DocumentoCartillaEntity documento,
      final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfDocumentoCartillaEntity.insertAndReturnId(documento);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Removes a treatment by its id inside a transaction. The count that handle returns is
  // discarded, and the coroutine resumes with Unit whether or not a row matched.
  @Override
  public Object deleteTratamiento(final TratamientoEntity tratamiento,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfTratamientoEntity.handle(tratamiento);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Works the same way as deleteTratamiento, for a document row.
  @Override
  public Object deleteDocumento(final DocumentoCartillaEntity documento,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfDocumentoCartillaEntity.handle(documento);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Emits the cartilla of one pet, or null when it has none, and emits again each time the
  // cartillas table changes. LIMIT 1 comes with no ORDER BY, so if several rows share a mascotaId,
  // which one is returned is left to SQLite.
  @Override
  public Flow<CartillaEntity> getCartilla(final long mascotaId) {
    final String _sql = "SELECT * FROM cartillas WHERE mascotaId = ? LIMIT 1";
    // The statement is taken from Room's pool once per Flow and reused by every re-run of call().
    // It goes back to the pool in finalize below, not after each query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, mascotaId);
    // false means the query runs without a transaction. The array names the only table whose
    // changes trigger a new emission.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"cartillas"}, new Callable<CartillaEntity>() {
      @Override
      @Nullable
      public CartillaEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name because SELECT * returns them in table order. A missing
          // column throws here, before any row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfMascotaId = CursorUtil.getColumnIndexOrThrow(_cursor, "mascotaId");
          final int _cursorIndexOfMicrochip = CursorUtil.getColumnIndexOrThrow(_cursor, "microchip");
          final int _cursorIndexOfFechaImplantacion = CursorUtil.getColumnIndexOrThrow(_cursor, "fechaImplantacion");
          final int _cursorIndexOfLugarImplantacion = CursorUtil.getColumnIndexOrThrow(_cursor, "lugarImplantacion");
          final int _cursorIndexOfCapa = CursorUtil.getColumnIndexOrThrow(_cursor, "capa");
          final int _cursorIndexOfSenas = CursorUtil.getColumnIndexOrThrow(_cursor, "senas");
          final int _cursorIndexOfPasaporteNumero = CursorUtil.getColumnIndexOrThrow(_cursor, "pasaporteNumero");
          final int _cursorIndexOfPaisEmision = CursorUtil.getColumnIndexOrThrow(_cursor, "paisEmision");
          final int _cursorIndexOfVeterinarioEmisor = CursorUtil.getColumnIndexOrThrow(_cursor, "veterinarioEmisor");
          final int _cursorIndexOfTitularNombre = CursorUtil.getColumnIndexOrThrow(_cursor, "titularNombre");
          final int _cursorIndexOfTitularDocumento = CursorUtil.getColumnIndexOrThrow(_cursor, "titularDocumento");
          final int _cursorIndexOfTitularTelefono = CursorUtil.getColumnIndexOrThrow(_cursor, "titularTelefono");
          final int _cursorIndexOfTitularDireccion = CursorUtil.getColumnIndexOrThrow(_cursor, "titularDireccion");
          final CartillaEntity _result;
          // moveToFirst returns false on an empty result, and that path is the one that produces
          // null.
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpMascotaId;
            _tmpMascotaId = _cursor.getLong(_cursorIndexOfMascotaId);
            final String _tmpMicrochip;
            _tmpMicrochip = _cursor.getString(_cursorIndexOfMicrochip);
            final Long _tmpFechaImplantacion;
            // Checking isNull first keeps a stored NULL date from being read back as a number.
            if (_cursor.isNull(_cursorIndexOfFechaImplantacion)) {
              _tmpFechaImplantacion = null;
            } else {
              _tmpFechaImplantacion = _cursor.getLong(_cursorIndexOfFechaImplantacion);
            }
            final String _tmpLugarImplantacion;
            _tmpLugarImplantacion = _cursor.getString(_cursorIndexOfLugarImplantacion);
            final String _tmpCapa;
            _tmpCapa = _cursor.getString(_cursorIndexOfCapa);
            final String _tmpSenas;
            _tmpSenas = _cursor.getString(_cursorIndexOfSenas);
            final String _tmpPasaporteNumero;
            _tmpPasaporteNumero = _cursor.getString(_cursorIndexOfPasaporteNumero);
            final String _tmpPaisEmision;
            _tmpPaisEmision = _cursor.getString(_cursorIndexOfPaisEmision);
            final String _tmpVeterinarioEmisor;
            _tmpVeterinarioEmisor = _cursor.getString(_cursorIndexOfVeterinarioEmisor);
            final String _tmpTitularNombre;
            _tmpTitularNombre = _cursor.getString(_cursorIndexOfTitularNombre);
            final String _tmpTitularDocumento;
            _tmpTitularDocumento = _cursor.getString(_cursorIndexOfTitularDocumento);
            final String _tmpTitularTelefono;
            _tmpTitularTelefono = _cursor.getString(_cursorIndexOfTitularTelefono);
            final String _tmpTitularDireccion;
            _tmpTitularDireccion = _cursor.getString(_cursorIndexOfTitularDireccion);
            _result = new CartillaEntity(_tmpId,_tmpMascotaId,_tmpMicrochip,_tmpFechaImplantacion,_tmpLugarImplantacion,_tmpCapa,_tmpSenas,_tmpPasaporteNumero,_tmpPaisEmision,_tmpVeterinarioEmisor,_tmpTitularNombre,_tmpTitularDocumento,_tmpTitularTelefono,_tmpTitularDireccion);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closing in the finally block releases the cursor even when a column lookup or the
          // constructor throws.
          _cursor.close();
        }
      }

      // Runs when the garbage collector finalizes this Callable, so the pooled statement is handed
      // back only once nothing holds it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Emits all treatments for one pet, newest fecha first, as a fresh list on each change to
  // tratamientos. A pet with no treatments gets an empty list, not null. Rows with equal fecha
  // come back in no fixed order.
  @Override
  public Flow<List<TratamientoEntity>> getTratamientos(final long mascotaId) {
    final String _sql = "SELECT * FROM tratamientos WHERE mascotaId = ? ORDER BY fecha DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, mascotaId);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"tratamientos"}, new Callable<List<TratamientoEntity>>() {
      @Override
      @NonNull
      public List<TratamientoEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfMascotaId = CursorUtil.getColumnIndexOrThrow(_cursor, "mascotaId");
          final int _cursorIndexOfTipo = CursorUtil.getColumnIndexOrThrow(_cursor, "tipo");
          final int _cursorIndexOfProducto = CursorUtil.getColumnIndexOrThrow(_cursor, "producto");
          final int _cursorIndexOfFabricante = CursorUtil.getColumnIndexOrThrow(_cursor, "fabricante");
          final int _cursorIndexOfLote = CursorUtil.getColumnIndexOrThrow(_cursor, "lote");
          final int _cursorIndexOfFecha = CursorUtil.getColumnIndexOrThrow(_cursor, "fecha");
          final int _cursorIndexOfValidoHasta = CursorUtil.getColumnIndexOrThrow(_cursor, "validoHasta");
          final int _cursorIndexOfVeterinario = CursorUtil.getColumnIndexOrThrow(_cursor, "veterinario");
          final int _cursorIndexOfColegiado = CursorUtil.getColumnIndexOrThrow(_cursor, "colegiado");
          // getCount sizes the list to the row count up front; for example, 3 treatments allocate
          // room for exactly 3 items.
          final List<TratamientoEntity> _result = new ArrayList<TratamientoEntity>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits every row, and a zero-row
          // result skips the loop entirely.
          while (_cursor.moveToNext()) {
            final TratamientoEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpMascotaId;
            _tmpMascotaId = _cursor.getLong(_cursorIndexOfMascotaId);
            final String _tmpTipo;
            _tmpTipo = _cursor.getString(_cursorIndexOfTipo);
            final String _tmpProducto;
            _tmpProducto = _cursor.getString(_cursorIndexOfProducto);
            final String _tmpFabricante;
            _tmpFabricante = _cursor.getString(_cursorIndexOfFabricante);
            final String _tmpLote;
            _tmpLote = _cursor.getString(_cursorIndexOfLote);
            final long _tmpFecha;
            _tmpFecha = _cursor.getLong(_cursorIndexOfFecha);
            final Long _tmpValidoHasta;
            // validoHasta may be NULL in the table. Reading it without this check would turn a
            // missing expiry into a number.
            if (_cursor.isNull(_cursorIndexOfValidoHasta)) {
              _tmpValidoHasta = null;
            } else {
              _tmpValidoHasta = _cursor.getLong(_cursorIndexOfValidoHasta);
            }
            final String _tmpVeterinario;
            _tmpVeterinario = _cursor.getString(_cursorIndexOfVeterinario);
            final String _tmpColegiado;
            _tmpColegiado = _cursor.getString(_cursorIndexOfColegiado);
            _item = new TratamientoEntity(_tmpId,_tmpMascotaId,_tmpTipo,_tmpProducto,_tmpFabricante,_tmpLote,_tmpFecha,_tmpValidoHasta,_tmpVeterinario,_tmpColegiado);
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

  // Emits one pet's documents ordered by createdAt, newest first, re-querying whenever
  // documentos_cartilla changes. A pet with no documents gets an empty list.
  @Override
  public Flow<List<DocumentoCartillaEntity>> getDocumentos(final long mascotaId) {
    final String _sql = "SELECT * FROM documentos_cartilla WHERE mascotaId = ? ORDER BY createdAt DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, mascotaId);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"documentos_cartilla"}, new Callable<List<DocumentoCartillaEntity>>() {
      @Override
      @NonNull
      public List<DocumentoCartillaEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfMascotaId = CursorUtil.getColumnIndexOrThrow(_cursor, "mascotaId");
          final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
          final int _cursorIndexOfDescripcion = CursorUtil.getColumnIndexOrThrow(_cursor, "descripcion");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          // Uses the same presizing by row count as getTratamientos.
          final List<DocumentoCartillaEntity> _result = new ArrayList<DocumentoCartillaEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DocumentoCartillaEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpMascotaId;
            _tmpMascotaId = _cursor.getLong(_cursorIndexOfMascotaId);
            final String _tmpUri;
            _tmpUri = _cursor.getString(_cursorIndexOfUri);
            final String _tmpDescripcion;
            _tmpDescripcion = _cursor.getString(_cursorIndexOfDescripcion);
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            // All five values are read as non-null types, so no isNull checks are made for this
            // entity.
            _item = new DocumentoCartillaEntity(_tmpId,_tmpMascotaId,_tmpUri,_tmpDescripcion,_tmpCreatedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the statement on collection, in the same way as the other two Flows.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns no converters, because every column of these three entities is bound and read directly
  // as a long, Long or String.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

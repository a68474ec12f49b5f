/*
 * Defines the SQLite schema behind AppDatabase and hands out its data-access objects.
 * createOpenHelper builds a RoomOpenHelper whose delegate creates all thirteen tables on a fresh
 * file, drops them on a destructive migration, turns on foreign keys at every open and checks the
 * live schema against the expected one. createInvalidationTracker lists the same thirteen tables,
 * so observers can be told when any of them changes. clearAllTables empties every table inside one
 * transaction and then compacts the file. Ten DAO getters each create their implementation once,
 * on first call, and return that same instance after, all sharing this database object.
 */
package app.mascotas.data.local;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.mascotas.data.local.dao.AnimalGenealogicoDao;
import app.mascotas.data.local.dao.AnimalGenealogicoDao_Impl;
import app.mascotas.data.local.dao.CartillaDao;
import app.mascotas.data.local.dao.CartillaDao_Impl;
import app.mascotas.data.local.dao.CategoriaDao;
import app.mascotas.data.local.dao.CategoriaDao_Impl;
import app.mascotas.data.local.dao.ComidaDao;
import app.mascotas.data.local.dao.ComidaDao_Impl;
import app.mascotas.data.local.dao.FotoDao;
import app.mascotas.data.local.dao.FotoDao_Impl;
import app.mascotas.data.local.dao.MascotaDao;
import app.mascotas.data.local.dao.MascotaDao_Impl;
import app.mascotas.data.local.dao.NotaDao;
import app.mascotas.data.local.dao.NotaDao_Impl;
import app.mascotas.data.local.dao.ParentescoDao;
import app.mascotas.data.local.dao.ParentescoDao_Impl;
import app.mascotas.data.local.dao.PesoDao;
import app.mascotas.data.local.dao.PesoDao_Impl;
import app.mascotas.data.local.dao.RutinaDao;
import app.mascotas.data.local.dao.RutinaDao_Impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete AppDatabase whose table names, column lists, indexes and foreign keys appear three
 * times: in the CREATE statements, in the validation maps and in the invalidation and clear lists.
 * A change to one table has to be made in all of these places, or opening the database fails
 * schema validation.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Cached MascotaDao, null until mascotaDao() first runs; volatile so a thread that reads it
  // outside the lock sees a fully built instance.
  private volatile MascotaDao _mascotaDao;

  // Cached RutinaDao, filled lazily by rutinaDao() under the same locking scheme as the other DAO
  // fields.
  private volatile RutinaDao _rutinaDao;

  // Cached FotoDao, null until fotoDao() creates it; written once and then only read.
  private volatile FotoDao _fotoDao;

  // Cached PesoDao, filled on first call to pesoDao().
  private volatile PesoDao _pesoDao;

  // Cached CategoriaDao, filled on first call to categoriaDao().
  private volatile CategoriaDao _categoriaDao;

  // Cached NotaDao, filled on first call to notaDao().
  private volatile NotaDao _notaDao;

  // Cached ParentescoDao, filled on first call to parentescoDao().
  private volatile ParentescoDao _parentescoDao;

  // Cached ComidaDao, filled on first call to comidaDao().
  private volatile ComidaDao _comidaDao;

  // Cached AnimalGenealogicoDao, filled on first call to animalGenealogicoDao().
  private volatile AnimalGenealogicoDao _animalGenealogicoDao;

  // Cached CartillaDao, filled on first call to cartillaDao(); like the others it is never reset
  // to null here.
  private volatile CartillaDao _cartillaDao;

  // Builds the SupportSQLiteOpenHelper that opens the database file: a RoomOpenHelper wraps the
  // delegate below, which supplies creation, drop, open and validation steps, then the factory
  // from config turns that callback into the real helper.
  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The 13 passed to the delegate is the schema version; raising it without a matching migration
    // makes the helper either migrate or, if the configuration allows, drop and recreate through
    // dropAllTables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(13) {
      // Runs on a brand-new file. The parent table mascotas is created first so that the child
      // tables declared after it can reference it, and each index follows its table.
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Parent table for most of the schema; id is assigned by AUTOINCREMENT, and boolean-like
        // fields such as comandosBasicos are stored as NOT NULL INTEGER.
        db.execSQL("CREATE TABLE IF NOT EXISTS `mascotas` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `nombre` TEXT NOT NULL, `especie` TEXT NOT NULL, `raza` TEXT NOT NULL, `genero` TEXT, `fechaNacimiento` INTEGER, `pesoActual` REAL NOT NULL, `fotoLocalUri` TEXT, `fechaOrigenTipo` TEXT NOT NULL, `fechaOrigenLabel` TEXT, `nivelActividad` TEXT, `tipoPelaje` TEXT, `comandosBasicos` INTEGER NOT NULL, `sociablePerros` INTEGER NOT NULL, `ansiedadSeparacion` INTEGER NOT NULL, `notasDietaMedicas` TEXT)");
        // Each rutina belongs to one mascota; ON DELETE CASCADE removes a mascota's rutinas with
        // it, e.g. deleting mascota 5 deletes every rutina with mascotaId 5, but only while
        // foreign keys are enabled, which onOpen does.
        db.execSQL("CREATE TABLE IF NOT EXISTS `rutinas` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mascotaId` INTEGER NOT NULL, `nombre` TEXT NOT NULL, `tipo` TEXT NOT NULL, `hora` TEXT NOT NULL, `fechaExacta` INTEGER, `frecuencia` TEXT NOT NULL, `intervaloDias` INTEGER NOT NULL, `activa` INTEGER NOT NULL, `franjaHoraria` TEXT, `diaSemana` INTEGER, `fechaInicio` INTEGER, FOREIGN KEY(`mascotaId`) REFERENCES `mascotas`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Non-unique index on the foreign-key column, so lookups by mascotaId and the cascade
        // delete do not scan the whole table.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_rutinas_mascotaId` ON `rutinas` (`mascotaId`)");
        // Photo rows tied to a mascota by the same cascade rule; isHero is stored as an INTEGER
        // flag with no constraint limiting how many rows carry it.
        db.execSQL("CREATE TABLE IF NOT EXISTS `fotos` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mascotaId` INTEGER NOT NULL, `uri` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `isHero` INTEGER NOT NULL, FOREIGN KEY(`mascotaId`) REFERENCES `mascotas`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_fotos_mascotaId` ON `fotos` (`mascotaId`)");
        // Weight history: one row per recorded peso with its createdAt time, removed together with
        // the owning mascota.
        db.execSQL("CREATE TABLE IF NOT EXISTS `pesos` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mascotaId` INTEGER NOT NULL, `peso` REAL NOT NULL, `createdAt` INTEGER NOT NULL, FOREIGN KEY(`mascotaId`) REFERENCES `mascotas`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_pesos_mascotaId` ON `pesos` (`mascotaId`)");
        // categorias has a nullable mascotaId and no foreign key, so a categoria row can exist
        // with no mascota, and deleting a mascota does not remove its categorias.
        db.execSQL("CREATE TABLE IF NOT EXISTS `categorias` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mascotaId` INTEGER, `nombre` TEXT NOT NULL, `color` TEXT NOT NULL, `orden` INTEGER NOT NULL)");
        // notas cascades on mascotaId only; categoriaId is NOT NULL but has no foreign key, so
        // deleting a categoria leaves notas rows still holding its id.
        db.execSQL("CREATE TABLE IF NOT EXISTS `notas` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mascotaId` INTEGER NOT NULL, `categoriaId` INTEGER NOT NULL, `titulo` TEXT NOT NULL, `contenido` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `pinned` INTEGER NOT NULL, FOREIGN KEY(`mascotaId`) REFERENCES `mascotas`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_notas_mascotaId` ON `notas` (`mascotaId`)");
        // Separate index on categoriaId, used when notes are read or filtered by category.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_notas_categoriaId` ON `notas` (`categoriaId`)");
        // Links two mascotas rows: hijoId and padreId both reference mascotas.id with cascade, so
        // deleting either animal removes the link.
        db.execSQL("CREATE TABLE IF NOT EXISTS `parentescos` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `hijoId` INTEGER NOT NULL, `padreId` INTEGER NOT NULL, `tipo` TEXT NOT NULL, FOREIGN KEY(`hijoId`) REFERENCES `mascotas`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`padreId`) REFERENCES `mascotas`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_parentescos_hijoId` ON `parentescos` (`hijoId`)");
        // One index per side of the relationship, so lookups work from the child or from the
        // parent.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_parentescos_padreId` ON `parentescos` (`padreId`)");
        // Food log per mascota; cantidad, unidad and notas may be NULL, while tipo and createdAt
        // are required.
        db.execSQL("CREATE TABLE IF NOT EXISTS `comidas` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mascotaId` INTEGER NOT NULL, `tipo` TEXT NOT NULL, `cantidad` REAL, `unidad` TEXT, `notas` TEXT, `createdAt` INTEGER NOT NULL, FOREIGN KEY(`mascotaId`) REFERENCES `mascotas`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_comidas_mascotaId` ON `comidas` (`mascotaId`)");
        // Index on createdAt in addition to mascotaId, supporting time-ordered or time-ranged
        // reads of the food log.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_comidas_createdAt` ON `comidas` (`createdAt`)");
        // Stand-alone animals for the genealogy tree; this table has no link to mascotas, so its
        // rows live independently of the pets.
        db.execSQL("CREATE TABLE IF NOT EXISTS `animales_genealogicos` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `nombre` TEXT NOT NULL, `fotoUri` TEXT, `especie` TEXT, `raza` TEXT, `genero` TEXT, `createdAt` INTEGER NOT NULL)");
        // Same shape as parentescos but referencing animales_genealogicos, so genealogy links are
        // removed when either linked animal is deleted.
        db.execSQL("CREATE TABLE IF NOT EXISTS `parentescos_genealogicos` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `hijoId` INTEGER NOT NULL, `padreId` INTEGER NOT NULL, `tipo` TEXT NOT NULL, FOREIGN KEY(`hijoId`) REFERENCES `animales_genealogicos`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`padreId`) REFERENCES `animales_genealogicos`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_parentescos_genealogicos_hijoId` ON `parentescos_genealogicos` (`hijoId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_parentescos_genealogicos_padreId` ON `parentescos_genealogicos` (`padreId`)");
        // Passport-style record per mascota; almost all text fields are NOT NULL, so callers must
        // store an empty string rather than null for unknown values.
        db.execSQL("CREATE TABLE IF NOT EXISTS `cartillas` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mascotaId` INTEGER NOT NULL, `microchip` TEXT NOT NULL, `fechaImplantacion` INTEGER, `lugarImplantacion` TEXT NOT NULL, `capa` TEXT NOT NULL, `senas` TEXT NOT NULL, `pasaporteNumero` TEXT NOT NULL, `paisEmision` TEXT NOT NULL, `veterinarioEmisor` TEXT NOT NULL, `titularNombre` TEXT NOT NULL, `titularDocumento` TEXT NOT NULL, `titularTelefono` TEXT NOT NULL, `titularDireccion` TEXT NOT NULL, FOREIGN KEY(`mascotaId`) REFERENCES `mascotas`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // UNIQUE index: a mascota can have at most one cartilla, and inserting a second row with
        // the same mascotaId violates the constraint.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_cartillas_mascotaId` ON `cartillas` (`mascotaId`)");
        // Treatment entries per mascota; validoHasta is the only nullable column, fecha is
        // required.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tratamientos` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mascotaId` INTEGER NOT NULL, `tipo` TEXT NOT NULL, `producto` TEXT NOT NULL, `fabricante` TEXT NOT NULL, `lote` TEXT NOT NULL, `fecha` INTEGER NOT NULL, `validoHasta` INTEGER, `veterinario` TEXT NOT NULL, `colegiado` TEXT NOT NULL, FOREIGN KEY(`mascotaId`) REFERENCES `mascotas`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_tratamientos_mascotaId` ON `tratamientos` (`mascotaId`)");
        // Documents attached to a mascota's cartilla, keyed by mascotaId rather than by
        // cartillas.id, so they cascade from the mascota directly.
        db.execSQL("CREATE TABLE IF NOT EXISTS `documentos_cartilla` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mascotaId` INTEGER NOT NULL, `uri` TEXT NOT NULL, `descripcion` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, FOREIGN KEY(`mascotaId`) REFERENCES `mascotas`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_documentos_cartilla_mascotaId` ON `documentos_cartilla` (`mascotaId`)");
        // Bookkeeping table the open helper reads to compare the stored identity hash with the one
        // this code expects.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps a single row; the literal must equal the first
        // hash passed to RoomOpenHelper below, or the helper treats the schema as changed.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '956b81d6a0fb7b0ceb84c436072aad66')");
      }

      // Used when the helper falls back to a destructive migration: every table is dropped and
      // createAllTables then rebuilds the empty schema.
      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Parent table dropped first; DROP TABLE IF EXISTS keeps this from failing when a table is
        // already missing in an older file.
        db.execSQL("DROP TABLE IF EXISTS `mascotas`");
        db.execSQL("DROP TABLE IF EXISTS `rutinas`");
        db.execSQL("DROP TABLE IF EXISTS `fotos`");
        db.execSQL("DROP TABLE IF EXISTS `pesos`");
        db.execSQL("DROP TABLE IF EXISTS `categorias`");
        db.execSQL("DROP TABLE IF EXISTS `notas`");
        db.execSQL("DROP TABLE IF EXISTS `parentescos`");
        db.execSQL("DROP TABLE IF EXISTS `comidas`");
        db.execSQL("DROP TABLE IF EXISTS `animales_genealogicos`");
        db.execSQL("DROP TABLE IF EXISTS `parentescos_genealogicos`");
        db.execSQL("DROP TABLE IF EXISTS `cartillas`");
        db.execSQL("DROP TABLE IF EXISTS `tratamientos`");
        db.execSQL("DROP TABLE IF EXISTS `documentos_cartilla`");
        // Copy of the registered callbacks into a local before the null check, so the loop works
        // on one list reference; each callback is told data was lost.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      // Runs once after createAllTables on a new file; only forwards to registered callbacks, and
      // does nothing when there are none.
      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      // Runs on every open, after creation or migration and validation, before DAOs use the
      // connection.
      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // Stores the open connection in the base class so transactions and queries run against it.
        mDatabase = db;
        db.execSQL("PRAGMA foreign_keys = ON");
        // Sets up change tracking on this connection so that writes to the tables listed in
        // createInvalidationTracker notify observers.
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      // Before a migration runs, any full-text-search sync triggers are removed so migration
      // statements do not fire them; this schema declares no FTS tables.
      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      // No extra work after migration; validation runs through onValidateSchema instead.
      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      // Compares each table the entities expect against what the file actually contains, one table
      // at a time in the same order as createAllTables, returning at the first mismatch with both
      // descriptions in the message.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        // Initial map capacity equals the column count of the table, 16 for mascotas.
        final HashMap<String, TableInfo.Column> _columnsMascotas = new HashMap<String, TableInfo.Column>(16);
        // Arguments are column name, SQL type, NOT NULL flag, position in the primary key (1 for
        // id, 0 for every other column), default value and origin; they must match the CREATE
        // statement exactly.
        _columnsMascotas.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMascotas.put("nombre", new TableInfo.Column("nombre", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMascotas.put("especie", new TableInfo.Column("especie", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMascotas.put("raza", new TableInfo.Column("raza", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMascotas.put("genero", new TableInfo.Column("genero", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMascotas.put("fechaNacimiento", new TableInfo.Column("fechaNacimiento", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMascotas.put("pesoActual", new TableInfo.Column("pesoActual", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMascotas.put("fotoLocalUri", new TableInfo.Column("fotoLocalUri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMascotas.put("fechaOrigenTipo", new TableInfo.Column("fechaOrigenTipo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMascotas.put("fechaOrigenLabel", new TableInfo.Column("fechaOrigenLabel", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMascotas.put("nivelActividad", new TableInfo.Column("nivelActividad", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMascotas.put("tipoPelaje", new TableInfo.Column("tipoPelaje", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMascotas.put("comandosBasicos", new TableInfo.Column("comandosBasicos", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMascotas.put("sociablePerros", new TableInfo.Column("sociablePerros", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMascotas.put("ansiedadSeparacion", new TableInfo.Column("ansiedadSeparacion", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMascotas.put("notasDietaMedicas", new TableInfo.Column("notasDietaMedicas", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty sets here mean the expected table has no foreign keys and no indexes; an index
        // added to the file but not listed here would still fail the check.
        final HashSet<TableInfo.ForeignKey> _foreignKeysMascotas = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMascotas = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMascotas = new TableInfo("mascotas", _columnsMascotas, _foreignKeysMascotas, _indicesMascotas);
        final TableInfo _existingMascotas = TableInfo.read(db, "mascotas");
        // Any difference in a column type, nullability, key position, foreign key or index makes
        // the whole validation fail, and the open helper then reports the Expected and Found
        // descriptions.
        if (!_infoMascotas.equals(_existingMascotas)) {
          return new RoomOpenHelper.ValidationResult(false, "mascotas(app.mascotas.data.local.entities.MascotaEntity).\n"
                  + " Expected:\n" + _infoMascotas + "\n"
                  + " Found:\n" + _existingMascotas);
        }
        // Same pattern for rutinas: 12 columns, matching its CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsRutinas = new HashMap<String, TableInfo.Column>(12);
        _columnsRutinas.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRutinas.put("mascotaId", new TableInfo.Column("mascotaId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRutinas.put("nombre", new TableInfo.Column("nombre", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRutinas.put("tipo", new TableInfo.Column("tipo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRutinas.put("hora", new TableInfo.Column("hora", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRutinas.put("fechaExacta", new TableInfo.Column("fechaExacta", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRutinas.put("frecuencia", new TableInfo.Column("frecuencia", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRutinas.put("intervaloDias", new TableInfo.Column("intervaloDias", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRutinas.put("activa", new TableInfo.Column("activa", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRutinas.put("franjaHoraria", new TableInfo.Column("franjaHoraria", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRutinas.put("diaSemana", new TableInfo.Column("diaSemana", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRutinas.put("fechaInicio", new TableInfo.Column("fechaInicio", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRutinas = new HashSet<TableInfo.ForeignKey>(1);
        // ForeignKey arguments are referenced table, ON DELETE action, ON UPDATE action, local
        // columns and referenced columns, so this is mascotaId to mascotas.id with CASCADE on
        // delete.
        _foreignKeysRutinas.add(new TableInfo.ForeignKey("mascotas", "CASCADE", "NO ACTION", Arrays.asList("mascotaId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesRutinas = new HashSet<TableInfo.Index>(1);
        // Index arguments are name, unique flag, columns and sort orders; false here matches the
        // plain CREATE INDEX.
        _indicesRutinas.add(new TableInfo.Index("index_rutinas_mascotaId", false, Arrays.asList("mascotaId"), Arrays.asList("ASC")));
        final TableInfo _infoRutinas = new TableInfo("rutinas", _columnsRutinas, _foreignKeysRutinas, _indicesRutinas);
        final TableInfo _existingRutinas = TableInfo.read(db, "rutinas");
        if (!_infoRutinas.equals(_existingRutinas)) {
          return new RoomOpenHelper.ValidationResult(false, "rutinas(app.mascotas.data.local.entities.RutinaEntity).\n"
                  + " Expected:\n" + _infoRutinas + "\n"
                  + " Found:\n" + _existingRutinas);
        }
        // fotos expects 5 columns, one foreign key to mascotas and one index on mascotaId.
        final HashMap<String, TableInfo.Column> _columnsFotos = new HashMap<String, TableInfo.Column>(5);
        _columnsFotos.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFotos.put("mascotaId", new TableInfo.Column("mascotaId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFotos.put("uri", new TableInfo.Column("uri", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFotos.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFotos.put("isHero", new TableInfo.Column("isHero", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFotos = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysFotos.add(new TableInfo.ForeignKey("mascotas", "CASCADE", "NO ACTION", Arrays.asList("mascotaId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesFotos = new HashSet<TableInfo.Index>(1);
        _indicesFotos.add(new TableInfo.Index("index_fotos_mascotaId", false, Arrays.asList("mascotaId"), Arrays.asList("ASC")));
        final TableInfo _infoFotos = new TableInfo("fotos", _columnsFotos, _foreignKeysFotos, _indicesFotos);
        final TableInfo _existingFotos = TableInfo.read(db, "fotos");
        if (!_infoFotos.equals(_existingFotos)) {
          return new RoomOpenHelper.ValidationResult(false, "fotos(app.mascotas.data.local.entities.FotoEntity).\n"
                  + " Expected:\n" + _infoFotos + "\n"
                  + " Found:\n" + _existingFotos);
        }
        // pesos expects 4 columns; peso is REAL and NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsPesos = new HashMap<String, TableInfo.Column>(4);
        _columnsPesos.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPesos.put("mascotaId", new TableInfo.Column("mascotaId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPesos.put("peso", new TableInfo.Column("peso", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPesos.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPesos = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysPesos.add(new TableInfo.ForeignKey("mascotas", "CASCADE", "NO ACTION", Arrays.asList("mascotaId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesPesos = new HashSet<TableInfo.Index>(1);
        _indicesPesos.add(new TableInfo.Index("index_pesos_mascotaId", false, Arrays.asList("mascotaId"), Arrays.asList("ASC")));
        final TableInfo _infoPesos = new TableInfo("pesos", _columnsPesos, _foreignKeysPesos, _indicesPesos);
        final TableInfo _existingPesos = TableInfo.read(db, "pesos");
        if (!_infoPesos.equals(_existingPesos)) {
          return new RoomOpenHelper.ValidationResult(false, "pesos(app.mascotas.data.local.entities.PesoEntity).\n"
                  + " Expected:\n" + _infoPesos + "\n"
                  + " Found:\n" + _existingPesos);
        }
        // categorias expects no foreign keys and no indexes, matching its CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsCategorias = new HashMap<String, TableInfo.Column>(5);
        _columnsCategorias.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // mascotaId is nullable here (false), consistent with the column lacking NOT NULL.
        _columnsCategorias.put("mascotaId", new TableInfo.Column("mascotaId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategorias.put("nombre", new TableInfo.Column("nombre", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategorias.put("color", new TableInfo.Column("color", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategorias.put("orden", new TableInfo.Column("orden", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCategorias = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCategorias = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCategorias = new TableInfo("categorias", _columnsCategorias, _foreignKeysCategorias, _indicesCategorias);
        final TableInfo _existingCategorias = TableInfo.read(db, "categorias");
        if (!_infoCategorias.equals(_existingCategorias)) {
          return new RoomOpenHelper.ValidationResult(false, "categorias(app.mascotas.data.local.entities.CategoriaEntity).\n"
                  + " Expected:\n" + _infoCategorias + "\n"
                  + " Found:\n" + _existingCategorias);
        }
        // notas expects one foreign key and two indexes.
        final HashMap<String, TableInfo.Column> _columnsNotas = new HashMap<String, TableInfo.Column>(8);
        _columnsNotas.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotas.put("mascotaId", new TableInfo.Column("mascotaId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // categoriaId is NOT NULL yet has only an index and no foreign key, exactly as created.
        _columnsNotas.put("categoriaId", new TableInfo.Column("categoriaId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotas.put("titulo", new TableInfo.Column("titulo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotas.put("contenido", new TableInfo.Column("contenido", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotas.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotas.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotas.put("pinned", new TableInfo.Column("pinned", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNotas = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysNotas.add(new TableInfo.ForeignKey("mascotas", "CASCADE", "NO ACTION", Arrays.asList("mascotaId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesNotas = new HashSet<TableInfo.Index>(2);
        _indicesNotas.add(new TableInfo.Index("index_notas_mascotaId", false, Arrays.asList("mascotaId"), Arrays.asList("ASC")));
        _indicesNotas.add(new TableInfo.Index("index_notas_categoriaId", false, Arrays.asList("categoriaId"), Arrays.asList("ASC")));
        final TableInfo _infoNotas = new TableInfo("notas", _columnsNotas, _foreignKeysNotas, _indicesNotas);
        final TableInfo _existingNotas = TableInfo.read(db, "notas");
        if (!_infoNotas.equals(_existingNotas)) {
          return new RoomOpenHelper.ValidationResult(false, "notas(app.mascotas.data.local.entities.NotaEntity).\n"
                  + " Expected:\n" + _infoNotas + "\n"
                  + " Found:\n" + _existingNotas);
        }
        // parentescos expects two foreign keys, both to mascotas.
        final HashMap<String, TableInfo.Column> _columnsParentescos = new HashMap<String, TableInfo.Column>(4);
        _columnsParentescos.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParentescos.put("hijoId", new TableInfo.Column("hijoId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParentescos.put("padreId", new TableInfo.Column("padreId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParentescos.put("tipo", new TableInfo.Column("tipo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysParentescos = new HashSet<TableInfo.ForeignKey>(2);
        // Two ForeignKey entries differ only in their local column, hijoId versus padreId; both
        // must exist for the set to match.
        _foreignKeysParentescos.add(new TableInfo.ForeignKey("mascotas", "CASCADE", "NO ACTION", Arrays.asList("hijoId"), Arrays.asList("id")));
        _foreignKeysParentescos.add(new TableInfo.ForeignKey("mascotas", "CASCADE", "NO ACTION", Arrays.asList("padreId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesParentescos = new HashSet<TableInfo.Index>(2);
        _indicesParentescos.add(new TableInfo.Index("index_parentescos_hijoId", false, Arrays.asList("hijoId"), Arrays.asList("ASC")));
        _indicesParentescos.add(new TableInfo.Index("index_parentescos_padreId", false, Arrays.asList("padreId"), Arrays.asList("ASC")));
        final TableInfo _infoParentescos = new TableInfo("parentescos", _columnsParentescos, _foreignKeysParentescos, _indicesParentescos);
        final TableInfo _existingParentescos = TableInfo.read(db, "parentescos");
        if (!_infoParentescos.equals(_existingParentescos)) {
          return new RoomOpenHelper.ValidationResult(false, "parentescos(app.mascotas.data.local.entities.ParentescoEntity).\n"
                  + " Expected:\n" + _infoParentescos + "\n"
                  + " Found:\n" + _existingParentescos);
        }
        // comidas expects three nullable columns: cantidad, unidad and notas.
        final HashMap<String, TableInfo.Column> _columnsComidas = new HashMap<String, TableInfo.Column>(7);
        _columnsComidas.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComidas.put("mascotaId", new TableInfo.Column("mascotaId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComidas.put("tipo", new TableInfo.Column("tipo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComidas.put("cantidad", new TableInfo.Column("cantidad", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComidas.put("unidad", new TableInfo.Column("unidad", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComidas.put("notas", new TableInfo.Column("notas", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComidas.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysComidas = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysComidas.add(new TableInfo.ForeignKey("mascotas", "CASCADE", "NO ACTION", Arrays.asList("mascotaId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesComidas = new HashSet<TableInfo.Index>(2);
        _indicesComidas.add(new TableInfo.Index("index_comidas_mascotaId", false, Arrays.asList("mascotaId"), Arrays.asList("ASC")));
        // The createdAt index is part of the expected shape; dropping it from the file would fail
        // validation.
        _indicesComidas.add(new TableInfo.Index("index_comidas_createdAt", false, Arrays.asList("createdAt"), Arrays.asList("ASC")));
        final TableInfo _infoComidas = new TableInfo("comidas", _columnsComidas, _foreignKeysComidas, _indicesComidas);
        final TableInfo _existingComidas = TableInfo.read(db, "comidas");
        if (!_infoComidas.equals(_existingComidas)) {
          return new RoomOpenHelper.ValidationResult(false, "comidas(app.mascotas.data.local.entities.ComidaEntity).\n"
                  + " Expected:\n" + _infoComidas + "\n"
                  + " Found:\n" + _existingComidas);
        }
        // animales_genealogicos expects no foreign keys and no indexes.
        final HashMap<String, TableInfo.Column> _columnsAnimalesGenealogicos = new HashMap<String, TableInfo.Column>(7);
        _columnsAnimalesGenealogicos.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnimalesGenealogicos.put("nombre", new TableInfo.Column("nombre", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnimalesGenealogicos.put("fotoUri", new TableInfo.Column("fotoUri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnimalesGenealogicos.put("especie", new TableInfo.Column("especie", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnimalesGenealogicos.put("raza", new TableInfo.Column("raza", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnimalesGenealogicos.put("genero", new TableInfo.Column("genero", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnimalesGenealogicos.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAnimalesGenealogicos = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAnimalesGenealogicos = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAnimalesGenealogicos = new TableInfo("animales_genealogicos", _columnsAnimalesGenealogicos, _foreignKeysAnimalesGenealogicos, _indicesAnimalesGenealogicos);
        final TableInfo _existingAnimalesGenealogicos = TableInfo.read(db, "animales_genealogicos");
        if (!_infoAnimalesGenealogicos.equals(_existingAnimalesGenealogicos)) {
          return new RoomOpenHelper.ValidationResult(false, "animales_genealogicos(app.mascotas.data.local.entities.AnimalGenealogicoEntity).\n"
                  + " Expected:\n" + _infoAnimalesGenealogicos + "\n"
                  + " Found:\n" + _existingAnimalesGenealogicos);
        }
        // parentescos_genealogicos expects both links to point at animales_genealogicos rather
        // than mascotas.
        final HashMap<String, TableInfo.Column> _columnsParentescosGenealogicos = new HashMap<String, TableInfo.Column>(4);
        _columnsParentescosGenealogicos.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParentescosGenealogicos.put("hijoId", new TableInfo.Column("hijoId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParentescosGenealogicos.put("padreId", new TableInfo.Column("padreId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParentescosGenealogicos.put("tipo", new TableInfo.Column("tipo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysParentescosGenealogicos = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysParentescosGenealogicos.add(new TableInfo.ForeignKey("animales_genealogicos", "CASCADE", "NO ACTION", Arrays.asList("hijoId"), Arrays.asList("id")));
        _foreignKeysParentescosGenealogicos.add(new TableInfo.ForeignKey("animales_genealogicos", "CASCADE", "NO ACTION", Arrays.asList("padreId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesParentescosGenealogicos = new HashSet<TableInfo.Index>(2);
        _indicesParentescosGenealogicos.add(new TableInfo.Index("index_parentescos_genealogicos_hijoId", false, Arrays.asList("hijoId"), Arrays.asList("ASC")));
        _indicesParentescosGenealogicos.add(new TableInfo.Index("index_parentescos_genealogicos_padreId", false, Arrays.asList("padreId"), Arrays.asList("ASC")));
        final TableInfo _infoParentescosGenealogicos = new TableInfo("parentescos_genealogicos", _columnsParentescosGenealogicos, _foreignKeysParentescosGenealogicos, _indicesParentescosGenealogicos);
        final TableInfo _existingParentescosGenealogicos = TableInfo.read(db, "parentescos_genealogicos");
        if (!_infoParentescosGenealogicos.equals(_existingParentescosGenealogicos)) {
          return new RoomOpenHelper.ValidationResult(false, "parentescos_genealogicos(app.mascotas.data.local.entities.ParentescoGenealogicoEntity).\n"
                  + " Expected:\n" + _infoParentescosGenealogicos + "\n"
                  + " Found:\n" + _existingParentescosGenealogicos);
        }
        // cartillas expects 14 columns, fechaImplantacion the only nullable one apart from none of
        // the others.
        final HashMap<String, TableInfo.Column> _columnsCartillas = new HashMap<String, TableInfo.Column>(14);
        _columnsCartillas.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartillas.put("mascotaId", new TableInfo.Column("mascotaId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartillas.put("microchip", new TableInfo.Column("microchip", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartillas.put("fechaImplantacion", new TableInfo.Column("fechaImplantacion", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartillas.put("lugarImplantacion", new TableInfo.Column("lugarImplantacion", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartillas.put("capa", new TableInfo.Column("capa", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartillas.put("senas", new TableInfo.Column("senas", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartillas.put("pasaporteNumero", new TableInfo.Column("pasaporteNumero", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartillas.put("paisEmision", new TableInfo.Column("paisEmision", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartillas.put("veterinarioEmisor", new TableInfo.Column("veterinarioEmisor", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartillas.put("titularNombre", new TableInfo.Column("titularNombre", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartillas.put("titularDocumento", new TableInfo.Column("titularDocumento", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartillas.put("titularTelefono", new TableInfo.Column("titularTelefono", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartillas.put("titularDireccion", new TableInfo.Column("titularDireccion", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCartillas = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysCartillas.add(new TableInfo.ForeignKey("mascotas", "CASCADE", "NO ACTION", Arrays.asList("mascotaId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesCartillas = new HashSet<TableInfo.Index>(1);
        // The unique flag is true here, matching CREATE UNIQUE INDEX; a plain index in the file
        // would not compare equal.
        _indicesCartillas.add(new TableInfo.Index("index_cartillas_mascotaId", true, Arrays.asList("mascotaId"), Arrays.asList("ASC")));
        final TableInfo _infoCartillas = new TableInfo("cartillas", _columnsCartillas, _foreignKeysCartillas, _indicesCartillas);
        final TableInfo _existingCartillas = TableInfo.read(db, "cartillas");
        if (!_infoCartillas.equals(_existingCartillas)) {
          return new RoomOpenHelper.ValidationResult(false, "cartillas(app.mascotas.data.local.entities.CartillaEntity).\n"
                  + " Expected:\n" + _infoCartillas + "\n"
                  + " Found:\n" + _existingCartillas);
        }
        // tratamientos expects 10 columns, with validoHasta the only nullable one.
        final HashMap<String, TableInfo.Column> _columnsTratamientos = new HashMap<String, TableInfo.Column>(10);
        _columnsTratamientos.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTratamientos.put("mascotaId", new TableInfo.Column("mascotaId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTratamientos.put("tipo", new TableInfo.Column("tipo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTratamientos.put("producto", new TableInfo.Column("producto", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTratamientos.put("fabricante", new TableInfo.Column("fabricante", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTratamientos.put("lote", new TableInfo.Column("lote", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTratamientos.put("fecha", new TableInfo.Column("fecha", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTratamientos.put("validoHasta", new TableInfo.Column("validoHasta", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTratamientos.put("veterinario", new TableInfo.Column("veterinario", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTratamientos.put("colegiado", new TableInfo.Column("colegiado", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTratamientos = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysTratamientos.add(new TableInfo.ForeignKey("mascotas", "CASCADE", "NO ACTION", Arrays.asList("mascotaId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesTratamientos = new HashSet<TableInfo.Index>(1);
        _indicesTratamientos.add(new TableInfo.Index("index_tratamientos_mascotaId", false, Arrays.asList("mascotaId"), Arrays.asList("ASC")));
        final TableInfo _infoTratamientos = new TableInfo("tratamientos", _columnsTratamientos, _foreignKeysTratamientos, _indicesTratamientos);
        final TableInfo _existingTratamientos = TableInfo.read(db, "tratamientos");
        if (!_infoTratamientos.equals(_existingTratamientos)) {
          return new RoomOpenHelper.ValidationResult(false, "tratamientos(app.mascotas.data.local.entities.TratamientoEntity).\n"
                  + " Expected:\n" + _infoTratamientos + "\n"
                  + " Found:\n" + _existingTratamientos);
        }
        // documentos_cartilla expects 5 columns, all NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsDocumentosCartilla = new HashMap<String, TableInfo.Column>(5);
        _columnsDocumentosCartilla.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentosCartilla.put("mascotaId", new TableInfo.Column("mascotaId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentosCartilla.put("uri", new TableInfo.Column("uri", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentosCartilla.put("descripcion", new TableInfo.Column("descripcion", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentosCartilla.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDocumentosCartilla = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysDocumentosCartilla.add(new TableInfo.ForeignKey("mascotas", "CASCADE", "NO ACTION", Arrays.asList("mascotaId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesDocumentosCartilla = new HashSet<TableInfo.Index>(1);
        _indicesDocumentosCartilla.add(new TableInfo.Index("index_documentos_cartilla_mascotaId", false, Arrays.asList("mascotaId"), Arrays.asList("ASC")));
        final TableInfo _infoDocumentosCartilla = new TableInfo("documentos_cartilla", _columnsDocumentosCartilla, _foreignKeysDocumentosCartilla, _indicesDocumentosCartilla);
        final TableInfo _existingDocumentosCartilla = TableInfo.read(db, "documentos_cartilla");
        if (!_infoDocumentosCartilla.equals(_existingDocumentosCartilla)) {
          return new RoomOpenHelper.ValidationResult(false, "documentos_cartilla(app.mascotas.data.local.entities.DocumentoCartillaEntity).\n"
                  + " Expected:\n" + _infoDocumentosCartilla + "\n"
                  + " Found:\n" + _existingDocumentosCartilla);
        }
        // Reached only after all thirteen tables matched; a null message with true lets the open
        // continue.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "956b81d6a0fb7b0ceb84c436072aad66", "3dc29d1455e119ee3f520640ca053cfb");
    // Wraps the context, file name and the callback above into the configuration the factory
    // needs.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The factory in config decides the actual SQLite implementation; this method only returns
    // what it creates.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Builds the tracker that watches table writes; the table names must match those created above,
  // or writes to an unlisted table would not notify observers.
  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // No shadow tables (used for FTS) and no views, so both maps stay empty.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // All thirteen tables, in creation order, are observed.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "mascotas","rutinas","fotos","pesos","categorias","notas","parentescos","comidas","animales_genealogicos","parentescos_genealogicos","cartillas","tratamientos","documentos_cartilla");
  }

  // Deletes every row of every table in one transaction while keeping the schema, then checkpoints
  // and compacts the file.
  @Override
  public void clearAllTables() {
    // Fails fast when called on the main thread, since this runs many writes and a VACUUM.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Defers foreign-key checks to commit time, so the order of the DELETE statements below
      // cannot trigger a violation partway through; by commit every table is empty.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      // Deleting mascotas first already cascades into its child tables; the later DELETEs then
      // cover rows cascades do not reach, such as categorias and the genealogy tables.
      _db.execSQL("DELETE FROM `mascotas`");
      _db.execSQL("DELETE FROM `rutinas`");
      _db.execSQL("DELETE FROM `fotos`");
      _db.execSQL("DELETE FROM `pesos`");
      _db.execSQL("DELETE FROM `categorias`");
      _db.execSQL("DELETE FROM `notas`");
      _db.execSQL("DELETE FROM `parentescos`");
      _db.execSQL("DELETE FROM `comidas`");
      _db.execSQL("DELETE FROM `animales_genealogicos`");
      _db.execSQL("DELETE FROM `parentescos_genealogicos`");
      _db.execSQL("DELETE FROM `cartillas`");
      _db.execSQL("DELETE FROM `tratamientos`");
      _db.execSQL("DELETE FROM `documentos_cartilla`");
      // Without this mark, endTransaction rolls every delete back.
      super.setTransactionSuccessful();
    } finally {
      // Ends the transaction whether the deletes succeeded or threw, committing only if marked
      // successful.
      super.endTransaction();
      // Forces the write-ahead log back into the main file before compaction; the returned cursor
      // is closed at once.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped if the connection is still in
      // one, for example when this was called from an outer transaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO interface to the converter classes its implementation asks for, letting the base
  // class check that every required converter was supplied.
  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // One entry per DAO getter below, ten in total; tables without a getter here add no entry.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(MascotaDao.class, MascotaDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RutinaDao.class, RutinaDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FotoDao.class, FotoDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PesoDao.class, PesoDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CategoriaDao.class, CategoriaDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(NotaDao.class, NotaDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ParentescoDao.class, ParentescoDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ComidaDao.class, ComidaDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AnimalGenealogicoDao.class, AnimalGenealogicoDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CartillaDao.class, CartillaDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // No auto-migration specs are declared, so the returned set is empty.
  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // No auto-migrations exist, so an empty list is returned and version changes rely on migrations
  // registered elsewhere or on destructive fallback.
  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  // Lazily creates the DAO with double-checked locking: the first null check avoids the lock once
  // the field is set, and the second, inside the lock, stops two racing threads from each building
  // an instance.
  @Override
  public MascotaDao mascotaDao() {
    // Fast path: after the first call, every caller returns here without locking.
    if (_mascotaDao != null) {
      return _mascotaDao;
    } else {
      // Locks on this database object, the same monitor used by every other DAO getter here.
      synchronized(this) {
        // Rechecked inside the lock because another thread may have assigned the field between the
        // first check and acquiring the lock.
        if(_mascotaDao == null) {
          _mascotaDao = new MascotaDao_Impl(this);
        }
        return _mascotaDao;
      }
    }
  }

  // Same lazy, locked creation as mascotaDao(), returning one RutinaDao_Impl bound to this
  // database.
  @Override
  public RutinaDao rutinaDao() {
    if (_rutinaDao != null) {
      return _rutinaDao;
    } else {
      synchronized(this) {
        if(_rutinaDao == null) {
          _rutinaDao = new RutinaDao_Impl(this);
        }
        return _rutinaDao;
      }
    }
  }

  // Same pattern for FotoDao: created at most once, then reused.
  @Override
  public FotoDao fotoDao() {
    if (_fotoDao != null) {
      return _fotoDao;
    } else {
      synchronized(this) {
        if(_fotoDao == null) {
          _fotoDao = new FotoDao_Impl(this);
        }
        return _fotoDao;
      }
    }
  }

  // Same pattern for PesoDao: created at most once, then reused.
  @Override
  public PesoDao pesoDao() {
    if (_pesoDao != null) {
      return _pesoDao;
    } else {
      synchronized(this) {
        if(_pesoDao == null) {
          _pesoDao = new PesoDao_Impl(this);
        }
        return _pesoDao;
      }
    }
  }

  // Same pattern for CategoriaDao: created at most once, then reused.
  @Override
  public CategoriaDao categoriaDao() {
    if (_categoriaDao != null) {
      return _categoriaDao;
    } else {
      synchronized(this) {
        if(_categoriaDao == null) {
          _categoriaDao = new CategoriaDao_Impl(this);
        }
        return _categoriaDao;
      }
    }
  }

  // Same pattern for NotaDao: created at most once, then reused.
  @Override
  public NotaDao notaDao() {
    if (_notaDao != null) {
      return _notaDao;
    } else {
      synchronized(this) {
        if(_notaDao == null) {
          _notaDao = new NotaDao_Impl(this);
        }
        return _notaDao;
      }
    }
  }

  // Same pattern for ParentescoDao: created at most once, then reused.
  @Override
  public ParentescoDao parentescoDao() {
    if (_parentescoDao != null) {
      return _parentescoDao;
    } else {
      synchronized(this) {
        if(_parentescoDao == null) {
          _parentescoDao = new ParentescoDao_Impl(this);
        }
        return _parentescoDao;
      }
    }
  }

  // Same pattern for ComidaDao: created at most once, then reused.
  @Override
  public ComidaDao comidaDao() {
    if (_comidaDao != null) {
      return _comidaDao;
    } else {
      synchronized(this) {
        if(_comidaDao == null) {
          _comidaDao = new ComidaDao_Impl(this);
        }
        return _comidaDao;
      }
    }
  }

  // Same pattern for AnimalGenealogicoDao, the only getter tied to the genealogy tables.
  @Override
  public AnimalGenealogicoDao animalGenealogicoDao() {
    if (_animalGenealogicoDao != null) {
      return _animalGenealogicoDao;
    } else {
      synchronized(this) {
        if(_animalGenealogicoDao == null) {
          _animalGenealogicoDao = new AnimalGenealogicoDao_Impl(this);
        }
        return _animalGenealogicoDao;
      }
    }
  }

  // Same pattern for CartillaDao: created at most once on first call, then returned on every later
  // call.
  @Override
  public CartillaDao cartillaDao() {
    if (_cartillaDao != null) {
      return _cartillaDao;
    } else {
      synchronized(this) {
        if(_cartillaDao == null) {
          _cartillaDao = new CartillaDao_Impl(this);
        }
        return _cartillaDao;
      }
    }
  }
}

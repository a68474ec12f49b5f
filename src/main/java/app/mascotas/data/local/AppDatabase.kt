/*
 * Defines the Room database at schema version 13 and hands out a single shared instance of it.
 * getInstance builds the database lazily under a lock. A version 11 or 12 file is upgraded through
 * the two migrations in sequence, and any other older version falls back to recreating the schema.
 * Callers reach each table through the abstract DAO getters, which Room implements.
 * ensureDefaultCategories is not run during construction, so the app must call it with a built
 * instance to seed the shared categories.
 */
package app.mascotas.data.local

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.mascotas.data.local.dao.AnimalGenealogicoDao
import app.mascotas.data.local.dao.CartillaDao
import app.mascotas.data.local.dao.CategoriaDao
import app.mascotas.data.local.dao.ComidaDao
import app.mascotas.data.local.dao.FotoDao
import app.mascotas.data.local.dao.MascotaDao
import app.mascotas.data.local.dao.NotaDao
import app.mascotas.data.local.dao.ParentescoDao
import app.mascotas.data.local.dao.PesoDao
import app.mascotas.data.local.dao.RutinaDao
import app.mascotas.data.local.entities.CategoriaEntity

/**
 * Room compares this version with the one stored in the database file, so raising it needs a
 * Migration for the new step; otherwise the destructive fallback below drops every table and its
 * rows.
 */
@Database(
    entities = [
        app.mascotas.data.local.entities.MascotaEntity::class,
        app.mascotas.data.local.entities.RutinaEntity::class,
        app.mascotas.data.local.entities.PesoEntity::class,
        app.mascotas.data.local.entities.NotaEntity::class,
        app.mascotas.data.local.entities.ComidaEntity::class,
        app.mascotas.data.local.entities.CategoriaEntity::class,
        app.mascotas.data.local.entities.ParentescoEntity::class,
        app.mascotas.data.local.entities.FotoEntity::class,
        app.mascotas.data.local.entities.AnimalGenealogicoEntity::class,
        app.mascotas.data.local.entities.ParentescoGenealogicoEntity::class,
        // V13: Cartilla Veterinaria
        app.mascotas.data.local.entities.CartillaEntity::class,
        app.mascotas.data.local.entities.TratamientoEntity::class,
        app.mascotas.data.local.entities.DocumentoCartillaEntity::class
    ],
    version = 13,
    exportSchema = false
)
abstract class AppDatabase : RoomDatabase() {
    abstract fun mascotaDao(): MascotaDao
    abstract fun rutinaDao(): RutinaDao
    abstract fun pesoDao(): PesoDao
    abstract fun notaDao(): NotaDao
    abstract fun comidaDao(): ComidaDao
    abstract fun categoriaDao(): CategoriaDao
    abstract fun parentescoDao(): ParentescoDao
    abstract fun fotoDao(): FotoDao
    abstract fun animalGenealogicoDao(): AnimalGenealogicoDao
    abstract fun cartillaDao(): CartillaDao // V13: Cartilla Veterinaria

    companion object {
        private const val DATABASE_NAME = "mascotas_database"

        /**
         * ALTER TABLE ADD COLUMN without a DEFAULT fills existing rutinas rows with NULL in both
         * new columns, so the matching entity fields must be nullable.
         */
        val MIGRATION_11_12 = object : Migration(11, 12) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("ALTER TABLE rutinas ADD COLUMN diaSemana INTEGER")
                db.execSQL("ALTER TABLE rutinas ADD COLUMN fechaInicio INTEGER")
            }
        }

        /**
         * V13: Cartilla Veterinaria
         * - Tabla `cartillas` (datos de identificación, 1:1 con mascota).
         * - Tabla `tratamientos` (registro de tratamientos).
         * - Tabla `documentos_cartilla` (URIs de documentos de la cartilla).
         */
        val MIGRATION_12_13 = object : Migration(12, 13) {
            // After migrate, Room checks the resulting tables against CartillaEntity,
            // TratamientoEntity and DocumentoCartillaEntity, so the column names, types, NOT NULL
            // flags, indices and foreign keys here must match those entities exactly or opening
            // the database fails.
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("""
                    CREATE TABLE IF NOT EXISTS `cartillas` (
                        `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 
                        `mascotaId` INTEGER NOT NULL, 
                        `microchip` TEXT NOT NULL, 
                        `fechaImplantacion` INTEGER, 
                        `lugarImplantacion` TEXT NOT NULL, 
                        `capa` TEXT NOT NULL, 
                        `senas` TEXT NOT NULL, 
                        `pasaporteNumero` TEXT NOT NULL, 
                        `paisEmision` TEXT NOT NULL, 
                        `veterinarioEmisor` TEXT NOT NULL, 
                        `titularNombre` TEXT NOT NULL, 
                        `titularDocumento` TEXT NOT NULL, 
                        `titularTelefono` TEXT NOT NULL, 
                        `titularDireccion` TEXT NOT NULL, 
                        FOREIGN KEY(`mascotaId`) REFERENCES `mascotas`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE 
                    )
                """.trimIndent())
                // This unique index keeps at most one cartilla per mascota. Because
                // CartillaDao.upsertCartilla inserts with REPLACE, a second row for the same pet
                // replaces the first instead of failing.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_cartillas_mascotaId` ON `cartillas` (`mascotaId`)")

                db.execSQL("""
                    CREATE TABLE IF NOT EXISTS `tratamientos` (
                        `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 
                        `mascotaId` INTEGER NOT NULL, 
                        `tipo` TEXT NOT NULL, 
                        `producto` TEXT NOT NULL, 
                        `fabricante` TEXT NOT NULL, 
                        `lote` TEXT NOT NULL, 
                        `fecha` INTEGER NOT NULL, 
                        `validoHasta` INTEGER, 
                        `veterinario` TEXT NOT NULL, 
                        `colegiado` TEXT NOT NULL, 
                        FOREIGN KEY(`mascotaId`) REFERENCES `mascotas`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE 
                    )
                """.trimIndent())
                // Not unique, because a pet can have many tratamientos; it serves the lookups and
                // the cascading deletes by mascotaId.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_tratamientos_mascotaId` ON `tratamientos` (`mascotaId`)")

                db.execSQL("""
                    CREATE TABLE IF NOT EXISTS `documentos_cartilla` (
                        `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 
                        `mascotaId` INTEGER NOT NULL, 
                        `uri` TEXT NOT NULL, 
                        `descripcion` TEXT NOT NULL, 
                        `createdAt` INTEGER NOT NULL, 
                        FOREIGN KEY(`mascotaId`) REFERENCES `mascotas`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE 
                    )
                """.trimIndent())
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_documentos_cartilla_mascotaId` ON `documentos_cartilla` (`mascotaId`)")
            }
        }

        @Volatile
        private var INSTANCE: AppDatabase? = null

        fun getInstance(context: Context): AppDatabase {
            // Double-checked locking: the first read skips the lock once the database is built,
            // and the second read inside synchronized stops two threads that both saw null from
            // each building a database.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: buildDatabase(context).also { INSTANCE = it }
            }
        }

        /**
         * Inserta las categorías por defecto si todavía no existe ninguna.
         */
        suspend fun ensureDefaultCategories(database: AppDatabase) {
            val dao = database.categoriaDao()
            // countDefault counts only rows whose mascotaId is NULL, so categories a pet owns do
            // not block seeding. If even one shared category exists, nothing is inserted.
            if (dao.countDefault() == 0) {
                dao.insertAll(defaultCategories)
            }
        }

        /**
         * orden runs 1 to 5, and CategoriaDao.getCategoriasByMascotaId sorts by it, so these
         * categories are listed in this order.
         */
        private val defaultCategories = listOf(
            CategoriaEntity(nombre = "Salud",          color = "#4CAF50", orden = 1),
            CategoriaEntity(nombre = "Alimentación",   color = "#FF9800", orden = 2),
            CategoriaEntity(nombre = "Comportamiento", color = "#9C27B0", orden = 3),
            CategoriaEntity(nombre = "Veterinario",    color = "#2196F3", orden = 4),
            CategoriaEntity(nombre = "Notas varias",   color = "#757575", orden = 5)
        )

        private fun buildDatabase(context: Context): AppDatabase {
            // applicationContext stops the singleton from holding on to an Activity. A version 11
            // file runs both migrations in turn and a version 12 file runs only the second. Any
            // other older version has no path, so the destructive fallback drops and recreates all
            // tables.
            return Room.databaseBuilder(
                context.applicationContext,
                AppDatabase::class.java,
                DATABASE_NAME
            )
                .addMigrations(MIGRATION_11_12, MIGRATION_12_13)
                .fallbackToDestructiveMigration()
                .build()
        }
    }
}

/*
 * Checks the schema version of the app's database and the Room migration path from version 11. One
 * test opens the singleton and reads its version and the identity hash that Room stores. The other
 * writes a version-11 file by hand with raw SQLite and seeds rows in four tables. It then opens
 * that file through Room with MIGRATION_11_12 and MIGRATION_12_13, so Room has to run both in
 * order. Afterwards it reads the seeded rows through the DAOs and confirms that the new tables and
 * indexes exist and accept writes.
 */
package app.mascotas.data

import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import app.mascotas.data.local.AppDatabase
import app.mascotas.data.local.entities.CartillaEntity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** La base de datos abre en la versión 13 y un fichero de la versión 11 migra a la 13. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class) // ver DatosTestSupport
class DatosVersionesTest {

    /**
     * Only migraDe11A13 assigns this. In abreEnVersion13 it stays null and the close in cerrar is
     * skipped.
     */
    private var migrada: AppDatabase? = null

    /**
     * The migrated database is built with Room.databaseBuilder directly and is not the singleton,
     * so it needs its own close besides cerrarBaseDeDatos.
     */
    @After fun cerrar() {
        migrada?.close()
        cerrarBaseDeDatos()
    }

    @Test fun abreEnVersion13() {
        // Asking for readableDatabase forces Room to open the file, so the version read here is
        // the one Room created or validated.
        val sqlite = baseDeDatos().openHelper.readableDatabase
        assertEquals(13, sqlite.version)
        // Room keeps one row with id 42 in room_master_table that holds the schema's identity
        // hash. Comparing it exposes a schema change that was made without a new version number.
        sqlite.query("SELECT identity_hash FROM room_master_table WHERE id = 42").use {
            it.moveToFirst()
            assertEquals("956b81d6a0fb7b0ceb84c436072aad66", it.getString(0))
        }
    }

    @Test fun migraDe11A13() = runBlocking {
        // Robolectric gives each test a fresh data directory, so the databases folder may not
        // exist yet and must be created before SQLite can write the file.
        val fichero = contexto.getDatabasePath("mascotas_v11.db").apply { parentFile!!.mkdirs() }
        // use closes the raw connection before Room opens the same file.
        SQLiteDatabase.openOrCreateDatabase(fichero, null).use { v11 ->
            ESQUEMA_V11.forEach(v11::execSQL)
            // The values cover every NOT NULL column of the version-11 mascotas table. The fixed
            // id 7 lets the later DAO lookups find the pet.
            v11.execSQL("INSERT INTO mascotas (id, nombre, especie, raza, pesoActual, fechaOrigenTipo, comandosBasicos, sociablePerros, ansiedadSeparacion) VALUES (7, 'Toby', 'Perro', 'Mestizo', 11.5, 'NACIMIENTO', 1, 0, 0)")
            // The routine is tied to pet 7 with the fixed id 3 and has no diaSemana or
            // fechaInicio, because version 11 has neither column.
            v11.execSQL("INSERT INTO rutinas (id, mascotaId, nombre, tipo, hora, frecuencia, intervaloDias, activa) VALUES (3, 7, 'Paseo', 'RUTINA_REPETITIVA', '08:00', 'SEMANAL', 1, 1)")
            v11.execSQL("INSERT INTO pesos (mascotaId, peso, createdAt) VALUES (7, 11.5, 100)")
            v11.execSQL("INSERT INTO notas (mascotaId, categoriaId, titulo, contenido, createdAt, updatedAt, pinned) VALUES (7, 1, 'Vacuna', '', 5, 5, 0)")
            // Setting user_version to 11 is what makes Room treat the file as an old database and
            // apply the registered migrations.
            v11.version = 11
        }

        // Only these two migrations are registered and no destructive fallback is set, so a
        // missing step from 11 to 13 or a migrated schema that does not match makes Room throw
        // when it opens the file.
        val db = Room.databaseBuilder(contexto, AppDatabase::class.java, "mascotas_v11.db")
            .addMigrations(AppDatabase.MIGRATION_11_12, AppDatabase.MIGRATION_12_13)
            .build().also { migrada = it }

        // The Room database opens lazily, so this first DAO call is what runs the migrations.
        assertEquals("Toby", db.mascotaDao().getMascotaById(7).first()!!.nombre)
        val rutina = db.rutinaDao().getRutinaById(3).first()!!
        assertEquals("Paseo", rutina.nombre)
        // diaSemana and fechaInicio are added after version 11, so existing rows must read them as
        // null.
        assertNull(rutina.diaSemana)
        assertNull(rutina.fechaInicio)
        // Weights and notes written at version 11 must survive both migrations with their values
        // intact.
        assertEquals(listOf(11.5), db.pesoDao().getPesosByMascotaId(7).first().map { it.peso })
        assertEquals(listOf("Vacuna"), db.notaDao().getNotasByMascotaId(7).first().map { it.titulo })

        val sqlite = db.openHelper.readableDatabase
        assertEquals(13, sqlite.version)
        // One query collects table and index names from sqlite_master, so a single check can cover
        // both kinds of object.
        val tablas = sqlite.query("SELECT name FROM sqlite_master WHERE type IN ('table', 'index')").use {
            // generateSequence stops at the first null, which comes when the cursor moves past the
            // last row.
            generateSequence { if (it.moveToNext()) it.getString(0) else null }.toSet()
        }
        // tablas.toString() is the failure message, so a failing run lists the names that actually
        // exist.
        assertTrue(tablas.toString(), tablas.containsAll(listOf("cartillas", "tratamientos", "documentos_cartilla",
            "index_cartillas_mascotaId", "index_tratamientos_mascotaId", "index_documentos_cartilla_mascotaId")))
        // Writing and reading a cartilla for pet 7 shows that the new table is usable and not just
        // present.
        db.cartillaDao().upsertCartilla(CartillaEntity(mascotaId = 7, microchip = "941000"))
        assertEquals("941000", db.cartillaDao().getCartilla(7).first()!!.microchip)
    }

    /**
     * ESQUEMA_V11 runs in list order. Each table comes before its indexes, and mascotas and
     * animales_genealogicos come before the tables whose foreign keys refer to them. The last two
     * statements create room_master_table and put its row with id 42.
     */
    private companion object {
        /** El esquema de la versión 13 (AppDatabase_Impl) sin rutinas.diaSemana/fechaInicio ni las tablas de la cartilla. */
        val ESQUEMA_V11 = listOf(
            "CREATE TABLE IF NOT EXISTS `mascotas` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `nombre` TEXT NOT NULL, `especie` TEXT NOT NULL, `raza` TEXT NOT NULL, `genero` TEXT, `fechaNacimiento` INTEGER, `pesoActual` REAL NOT NULL, `fotoLocalUri` TEXT, `fechaOrigenTipo` TEXT NOT NULL, `fechaOrigenLabel` TEXT, `nivelActividad` TEXT, `tipoPelaje` TEXT, `comandosBasicos` INTEGER NOT NULL, `sociablePerros` INTEGER NOT NULL, `ansiedadSeparacion` INTEGER NOT NULL, `notasDietaMedicas` TEXT)",
            "CREATE TABLE IF NOT EXISTS `rutinas` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mascotaId` INTEGER NOT NULL, `nombre` TEXT NOT NULL, `tipo` TEXT NOT NULL, `hora` TEXT NOT NULL, `fechaExacta` INTEGER, `frecuencia` TEXT NOT NULL, `intervaloDias` INTEGER NOT NULL, `activa` INTEGER NOT NULL, `franjaHoraria` TEXT, FOREIGN KEY(`mascotaId`) REFERENCES `mascotas`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )",
            "CREATE INDEX IF NOT EXISTS `index_rutinas_mascotaId` ON `rutinas` (`mascotaId`)",
            "CREATE TABLE IF NOT EXISTS `fotos` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mascotaId` INTEGER NOT NULL, `uri` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `isHero` INTEGER NOT NULL, FOREIGN KEY(`mascotaId`) REFERENCES `mascotas`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )",
            "CREATE INDEX IF NOT EXISTS `index_fotos_mascotaId` ON `fotos` (`mascotaId`)",
            "CREATE TABLE IF NOT EXISTS `pesos` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mascotaId` INTEGER NOT NULL, `peso` REAL NOT NULL, `createdAt` INTEGER NOT NULL, FOREIGN KEY(`mascotaId`) REFERENCES `mascotas`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )",
            "CREATE INDEX IF NOT EXISTS `index_pesos_mascotaId` ON `pesos` (`mascotaId`)",
            "CREATE TABLE IF NOT EXISTS `categorias` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mascotaId` INTEGER, `nombre` TEXT NOT NULL, `color` TEXT NOT NULL, `orden` INTEGER NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `notas` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mascotaId` INTEGER NOT NULL, `categoriaId` INTEGER NOT NULL, `titulo` TEXT NOT NULL, `contenido` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `pinned` INTEGER NOT NULL, FOREIGN KEY(`mascotaId`) REFERENCES `mascotas`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )",
            "CREATE INDEX IF NOT EXISTS `index_notas_mascotaId` ON `notas` (`mascotaId`)",
            "CREATE INDEX IF NOT EXISTS `index_notas_categoriaId` ON `notas` (`categoriaId`)",
            "CREATE TABLE IF NOT EXISTS `parentescos` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `hijoId` INTEGER NOT NULL, `padreId` INTEGER NOT NULL, `tipo` TEXT NOT NULL, FOREIGN KEY(`hijoId`) REFERENCES `mascotas`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`padreId`) REFERENCES `mascotas`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )",
            "CREATE INDEX IF NOT EXISTS `index_parentescos_hijoId` ON `parentescos` (`hijoId`)",
            "CREATE INDEX IF NOT EXISTS `index_parentescos_padreId` ON `parentescos` (`padreId`)",
            "CREATE TABLE IF NOT EXISTS `comidas` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mascotaId` INTEGER NOT NULL, `tipo` TEXT NOT NULL, `cantidad` REAL, `unidad` TEXT, `notas` TEXT, `createdAt` INTEGER NOT NULL, FOREIGN KEY(`mascotaId`) REFERENCES `mascotas`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )",
            "CREATE INDEX IF NOT EXISTS `index_comidas_mascotaId` ON `comidas` (`mascotaId`)",
            "CREATE INDEX IF NOT EXISTS `index_comidas_createdAt` ON `comidas` (`createdAt`)",
            "CREATE TABLE IF NOT EXISTS `animales_genealogicos` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `nombre` TEXT NOT NULL, `fotoUri` TEXT, `especie` TEXT, `raza` TEXT, `genero` TEXT, `createdAt` INTEGER NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `parentescos_genealogicos` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `hijoId` INTEGER NOT NULL, `padreId` INTEGER NOT NULL, `tipo` TEXT NOT NULL, FOREIGN KEY(`hijoId`) REFERENCES `animales_genealogicos`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`padreId`) REFERENCES `animales_genealogicos`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )",
            "CREATE INDEX IF NOT EXISTS `index_parentescos_genealogicos_hijoId` ON `parentescos_genealogicos` (`hijoId`)",
            "CREATE INDEX IF NOT EXISTS `index_parentescos_genealogicos_padreId` ON `parentescos_genealogicos` (`padreId`)",
            "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)",
            "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'esquema-v11')",
        )
    }
}

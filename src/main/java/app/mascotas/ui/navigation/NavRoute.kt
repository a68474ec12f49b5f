/*
 * Declares the app's navigation destinations as a sealed hierarchy in which each destination
 * carries the route pattern string that a navigation graph registers. Destinations with arguments
 * expose ROUTE_PATTERN for registering the graph and createRoute for building a concrete path from
 * ids. The placeholder names in each pattern are the argument names the receiving side must read
 * back. The photo gallery packs lists into path segments and supplies matching decode functions.
 * Optional values are sent as sentinel numbers because a path segment cannot be left out.
 */
package app.mascotas.ui.navigation

import android.net.Uri

/**
 * The route passed to the superclass is the pattern with its placeholders, not a filled path, even
 * for data classes that hold ids; PetDetail(7).route is "detalle/{petId}", so concrete navigation
 * goes through createRoute.
 */
sealed class NavRoute(val route: String) {

    // ── Dashboard (home) ──────────────────────────────────────────────────
    data object Dashboard     : NavRoute("dashboard")

    // ── Detalles de mascota ───────────────────────────────────────────────
    data class  PetDetail(val petId: Long) : NavRoute("detalle/{petId}") {
        companion object {
            /**
             * This duplicates the literal passed to the superclass, so the two strings must be
             * edited together.
             */
            const val ROUTE_PATTERN = "detalle/{petId}"
            /**
             * createRoute(7) gives "detalle/7".
             */
            fun createRoute(petId: Long) = "detalle/$petId"
        }
    }

    // ── Alta de mascota ───────────────────────────────────────────────────
    data object AddPet        : NavRoute("alta-mascota")

    // ── Peso ──────────────────────────────────────────────────────────────
    data class  WeightHistory(val petId: Long) : NavRoute("peso/{petId}") {
        companion object {
            const val ROUTE_PATTERN = "peso/{petId}"
            fun createRoute(petId: Long) = "peso/$petId"
        }
    }

    // ── El Cartero (Notificaciones) ───────────────────────────────────────
    data object ElCartero : NavRoute("el-cartero")

    // ── Historial ─────────────────────────────────────────────────────────
    data class  ComidasHistory(val mascotaId: Long) : NavRoute("comidas/{mascotaId}") {
        companion object {
            /**
             * The placeholder here is mascotaId, while PetDetail and WeightHistory use petId, so
             * argument lookup must use the name from each pattern.
             */
            const val ROUTE_PATTERN = "comidas/{mascotaId}"
            fun createRoute(mascotaId: Long) = "comidas/$mascotaId"
        }
    }

    // ── Genealogía ────────────────────────────────────────────────────────
    /** Árbol genealógico de una mascota. */
    data class  Genealogia(val mascotaId: Long) : NavRoute("genealogia/{mascotaId}") {
        companion object {
            const val ROUTE_PATTERN = "genealogia/{mascotaId}"
            fun createRoute(mascotaId: Long) = "genealogia/$mascotaId"
        }
    }

    // ── Galería ───────────────────────────────────────────────────────────
    /**
     * Pager de fotos.
     * Args de la ruta: fotosEncoded + idsEncoded + mascotaId + index.
     */
    data class  PhotoGallery(
        val fotos  : List<String>,
        val ids    : List<Long>,
        val mascotaId: Long?,
        val initialIndex: Int = 0,
    ) : NavRoute("galeria/{fotosEncoded}/{idsEncoded}/{mascotaId}/{index}") {
        companion object {
            const val ROUTE_PATTERN =
                "galeria/{fotosEncoded}/{idsEncoded}/{mascotaId}/{index}"
            /**
             * SEP joins every photo string into one segment before encoding, and decodeFotos
             * splits on it again, so a photo string containing "|||" comes back as several
             * entries.
             */
            private const val SEP = "|||"
            /**
             * PLACEHOLDER fills the segment for an empty list so the path keeps all four segments,
             * and decodeFotos maps it back to an empty list.
             */
            private const val PLACEHOLDER = "none"

            fun createRoute(
                fotos: List<String>,
                ids  : List<Long> = emptyList(),
                mascotaId: Long? = null,
                index: Int = 0,
            ): String {
                // Uri.encode escapes "/" and "|", so the joined list stays one path segment;
                // ["a/b.jpg","c.jpg"] becomes "a%2Fb.jpg%7C%7C%7Cc.jpg".
                val encodedFotos = if (fotos.isEmpty()) PLACEHOLDER
                                   else Uri.encode(fotos.joinToString(SEP))
                // Ids are joined with commas and not encoded; an empty list is sent as "0", which
                // decodeIds reads as [0].
                val encodedIds   = if (ids.isEmpty()) "0" else ids.joinToString(",")
                // A null mascotaId is sent as 0.
                val mid          = mascotaId?.toString() ?: "0"
                return "galeria/$encodedFotos/$encodedIds/$mid/$index"
            }

            fun decodeFotos(encoded: String): List<String> {
                // Blank input is treated like the placeholder.
                if (encoded == PLACEHOLDER || encoded.isBlank()) return emptyList()
                // Decoding runs in the reverse order of createRoute, decoding first and then
                // splitting, and blank pieces are dropped.
                return Uri.decode(encoded).split(SEP).filter { it.isNotBlank() }
            }
            /**
             * Pieces that do not parse are skipped, so "3,x,5" gives [3, 5].
             */
            fun decodeIds(encoded: String): List<Long> =
                encoded.split(",").mapNotNull { it.toLongOrNull() }
        }
    }

    // ── Galería Grid ──────────────────────────────────────────────────────
    data class  GalleryGrid(val mascotaId: Long) : NavRoute("galeria-grid/{mascotaId}") {
        companion object {
            const val ROUTE_PATTERN = "galeria-grid/{mascotaId}"
            fun createRoute(mascotaId: Long) = "galeria-grid/$mascotaId"
        }
    }

    // ── Notas / Diario ────────────────────────────────────────────────────
    /** Diario de notas de una mascota. */
    data class  NotasDetail(val mascotaId: Long) : NavRoute("notas-detail/{mascotaId}") {
        companion object {
            const val ROUTE_PATTERN = "notas-detail/{mascotaId}"
            fun createRoute(mascotaId: Long) = "notas-detail/$mascotaId"
        }
    }
    /** Rutinas detalle de la mascota. */
    data class  RutinasDetail(val mascotaId: Long) : NavRoute("rutinas-detail/{mascotaId}") {
        companion object {
            const val ROUTE_PATTERN = "rutinas-detail/{mascotaId}"
            fun createRoute(mascotaId: Long) = "rutinas-detail/$mascotaId"
        }
    }

    /** Nota individual de una mascota. */
    data class  NotaDetail(val mascotaId: Long, val notaId: Long? = null) : NavRoute("nota/{mascotaId}/{notaId}") {
        companion object {
            /**
             * The notaId segment is always filled, so the argument is never missing and the
             * receiver tells "new" from "edit" by the -1 sentinel.
             */
            const val ROUTE_PATTERN = "nota/{mascotaId}/{notaId}"
            /** Crear/editar nota: notaId = null → -1 en el arg Nav. */
            fun createRoute(mascotaId: Long, notaId: Long? = null) =
                "nota/$mascotaId/${notaId ?: -1L}"
        }
    }

    /** Cartilla médica digital de la mascota. */
    data class  Cartilla(val mascotaId: Long) : NavRoute("cartilla/{mascotaId}") {
        companion object {
            const val ROUTE_PATTERN = "cartilla/{mascotaId}"
            fun createRoute(mascotaId: Long) = "cartilla/$mascotaId"
        }
    }

    /** Editar dato específico de la mascota. */
    data class  EditSpecificInfo(val mascotaId: Long) : NavRoute("editar-info/{mascotaId}") {
        companion object {
            const val ROUTE_PATTERN = "editar-info/{mascotaId}"
            fun createRoute(mascotaId: Long) = "editar-info/$mascotaId"
        }
    }

    // ── Ajustes ───────────────────────────────────────────────────────────
    data object Settings       : NavRoute("settings")
    /**
     * These settings destinations take no arguments, so their route string is used directly for
     * both registering and navigating.
     */
    data object Apariencia     : NavRoute("apariencia")
    data object Notificaciones : NavRoute("notificaciones")
    data object Almacenamiento : NavRoute("almacenamiento")

    // ── Routine ────────────────────────────────────────────────────────────
    data object RoutineManager : NavRoute("routines")
    data class  AddRoutine(val mascotaId: Long, val rutinaId: Long? = null) : NavRoute("add-routine/{mascotaId}/{rutinaId}") {
        companion object {
            const val ROUTE_PATTERN = "add-routine/{mascotaId}/{rutinaId}"
            /**
             * This uses the same sentinel convention as NotaDetail: createRoute(4) gives
             * "add-routine/4/-1", and createRoute(4, 9) gives "add-routine/4/9".
             */
            fun createRoute(mascotaId: Long, rutinaId: Long? = null) = "add-routine/$mascotaId/${rutinaId ?: -1L}"
        }
    }
}

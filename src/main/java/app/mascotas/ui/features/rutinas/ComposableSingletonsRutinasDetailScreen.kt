/*
 * Shares the composable pieces of the routines detail screen, each built once as a top-level
 * lambda: the title, the back, add and delete icons, and a load-more label.
 */
package app.mascotas.ui.features.rutinas

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal val rutinasTitle: @Composable () -> Unit = {
                    Text("Rutinas", style = MaterialTheme.typography.headlineMedium)
                }

/**
 * A null content description gives this icon no accessibility label, as with the add and delete
 * icons.
 */
internal val rutinasBackIcon: @Composable () -> Unit = {
                    Icon(Icons.AutoMirrored.Default.ArrowBack, null)
                }

internal val rutinasAddIcon: @Composable () -> Unit = {
                        Icon(Icons.Default.Add, null)
                    }

/**
 * Shrinks the delete icon to 20 dp and tints it with the current theme's onSurfaceVariant colour,
 * so it follows whichever colour scheme is active.
 */
internal val rutinasDeleteIcon: @Composable () -> Unit = {
                Icon(
                    Icons.Default.Delete,
                    null,
                    modifier = Modifier.size(20.dp),
                    tint = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }

/**
 * The RowScope receiver lets this be used as row-scoped content, such as a button body.
 */
internal val rutinasLoadMoreLabel: @Composable RowScope.() -> Unit = {
                Text("Cargar más")
            }

/*
 * Provides the app's dialog shells: a titled card inside a Dialog, a form variant, and a
 * confirmation AlertDialog. BrandFormSheet builds on BrandSheet by passing its own content lambda,
 * which draws the caller's fields and then the button row. None of them holds visibility state.
 * They show while composed, and their callbacks only notify the caller.
 */
package app.mascotas.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

/**
 * Hoja de la marca: título y contenido libre en una tarjeta sobre la pantalla. Tocar fuera o
 * "atrás" llama a [onDismiss].
 */
@Composable
fun BrandSheet(
    title: String,
    onDismiss: () -> Unit,
    content: @Composable ColumnScope.() -> Unit,
) {
    Dialog(onDismissRequest = onDismiss) {
        Surface(shape = RoundedCornerShape(28.dp), color = MaterialTheme.colorScheme.surface) {
            // The column scrolls, so tall content stays reachable inside the dialog. spacedBy puts
            // 12 dp between the title and each child the content adds.
            Column(
                modifier = Modifier.padding(24.dp).verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                Text(title, style = MaterialTheme.typography.titleLarge, color = MaterialTheme.colorScheme.onSurface)
                content()
            }
        }
    }
}

/**
 * BrandSheet con formulario: "Cancelar" cierra y el botón principal ([primaryLabel]) llama a
 * [onSave], sólo si [saveEnabled].
 */
@Composable
fun BrandFormSheet(
    title: String,
    onDismiss: () -> Unit,
    onSave: () -> Unit,
    saveEnabled: Boolean = true,
    primaryLabel: String = "Guardar",
    content: @Composable ColumnScope.() -> Unit,
) {
    BrandSheet(title = title, onDismiss = onDismiss) {
        // The button row comes after the content in the same scrolling column, so on long forms it
        // scrolls together with the fields.
        content()
        // spacedBy with Alignment.End packs the buttons at the right edge, with 8 dp between them.
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp, androidx.compose.ui.Alignment.End)) {
            TextButton(onClick = onDismiss) { Text("Cancelar") }
            // When saveEnabled is false the button is disabled, so onSave cannot fire, while
            // Cancel stays active.
            Button(onClick = onSave, enabled = saveEnabled) { Text(primaryLabel) }
        }
    }
}

/** Diálogo de confirmación: "Aceptar" llama a [onConfirm]; "Cancelar" y fuera, a [onDismiss]. */
@Composable
fun ConfirmDialog(
    title: String,
    message: String,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Confirming calls only onConfirm, not onDismiss, so the caller must stop showing the dialog
    // itself.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(title) },
        text = { Text(message) },
        confirmButton = { TextButton(onClick = onConfirm) { Text("Aceptar") } },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Cancelar") } },
    )
}

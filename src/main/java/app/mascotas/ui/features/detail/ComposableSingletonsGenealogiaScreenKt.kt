/*
 * Provides fixed composable slot contents: a back arrow and two add-action labels, each built from
 * an Add icon followed by text. Each is a value built once, so callers reuse the same lambda on
 * every recomposition instead of creating a new one.
 */
package app.mascotas.ui.features.detail

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object ComposableSingletonsGenealogiaScreenKt {
    /**
     * contentDescription is null, so the icon carries no accessibility label of its own.
     */
    val backIcon: @Composable () -> Unit = {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
    }
    /**
     * This is a RowScope extension, so it can be passed as the row content of a slot such as a
     * button. The 8dp start padding keeps the text clear of the 18dp icon.
     */
    val anadirPadreLabel: @Composable RowScope.() -> Unit = {
        Icon(Icons.Default.Add, contentDescription = null, modifier = Modifier.size(18.dp))
        Text("Añadir padre o madre", modifier = Modifier.padding(start = 8.dp))
    }
    /**
     * Same icon size and padding as anadirPadreLabel, so both add actions line up.
     */
    val anadirHijoLabel: @Composable RowScope.() -> Unit = {
        Icon(Icons.Default.Add, contentDescription = null, modifier = Modifier.size(18.dp))
        Text("Añadir hijo", modifier = Modifier.padding(start = 8.dp))
    }
}

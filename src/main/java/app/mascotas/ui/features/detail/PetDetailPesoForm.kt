/*
 * Builds the weight-entry part of a column: a text field bound to weightInput between minus and
 * plus buttons, then a read-only date field whose tap opens a date picker. Both values live in
 * caller-owned MutableState, so whatever is set here is what the caller later reads. The caller
 * also supplies the SimpleDateFormat that renders weightDate and the Context the dialog is built
 * with. The weight stays a string, so parsing it is left to whoever reads it.
 */
package app.mascotas.ui.features.detail

import android.app.DatePickerDialog
import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.CalendarToday
import androidx.compose.material.icons.filled.Remove
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedIconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.mascotas.ui.components.MascotasTextField
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

@Composable
internal fun ColumnScope.PetDetailPesoForm(
    weightInput: MutableState<String>,
    dateFormat: SimpleDateFormat,
    weightDate: MutableState<Long>,
    context: Context,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Hands weightInput and a step of -0.1 to paso; the plus button below does the same with
        // 0.1.
        OutlinedIconButton(
            onClick = { paso(weightInput, -0.1) },
            modifier = Modifier.size(52.dp),
        ) {
            Icon(Icons.Default.Remove, contentDescription = "Reducir peso", modifier = Modifier.size(20.dp))
        }
        MascotasTextField(
            value = weightInput.value,
            onValueChange = { newVal ->
                // Keep only digits and at most one decimal separator
                val filtered = newVal.filter { it.isDigit() || it == '.' || it == ',' }
                if (filtered.count { it == '.' || it == ',' } <= 1) {
                    // An edit holding two separators, such as pasting "1.2,5", is dropped whole
                    // and the previous text stays; "12,5" passes with its comma kept, and letters
                    // are stripped, so typing "a" after "4.5" leaves "4.5".
                    weightInput.value = filtered
                }
            },
            label = "Peso (kg)",
            modifier = Modifier.weight(1f),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
            textStyle = MaterialTheme.typography.headlineMedium.copy(textAlign = TextAlign.Center),
        )
        OutlinedIconButton(
            onClick = { paso(weightInput, 0.1) },
            modifier = Modifier.size(52.dp),
        ) {
            Icon(Icons.Default.Add, contentDescription = "Aumentar peso", modifier = Modifier.size(20.dp))
        }
    }

    // The field and its overlay share this box; the overlay is declared second so it is drawn on
    // top and receives the taps.
    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
        MascotasTextField(
            value = dateFormat.format(Date(weightDate.value)),
            onValueChange = {},
            label = "Fecha",
            readOnly = true,
            trailingIcon = {
                Icon(Icons.Default.CalendarToday, contentDescription = null)
            },
        )
        // A transparent box sized to the field by matchParentSize turns any tap on the field's
        // area into opening the picker.
        Box(
            modifier = Modifier
                .matchParentSize()
                .clickable {
                    // The picker opens on the date currently held in weightDate.
                    val cal = Calendar.getInstance().apply { timeInMillis = weightDate.value }
                    DatePickerDialog(
                        context,
                        { _, y, m, d ->
                            val newCal = Calendar.getInstance()
                            // newCal starts at the present moment and only year, month and day are
                            // replaced, so the stored millis carry the current hour, minute and
                            // second.
                            newCal.set(Calendar.YEAR, y)
                            // Month is zero-based in both DatePickerDialog and Calendar, so m
                            // passes through unchanged.
                            newCal.set(Calendar.MONTH, m)
                            newCal.set(Calendar.DAY_OF_MONTH, d)
                            weightDate.value = newCal.timeInMillis
                        },
                        cal.get(Calendar.YEAR),
                        cal.get(Calendar.MONTH),
                        cal.get(Calendar.DAY_OF_MONTH),
                    ).show()
                },
        )
    }
}

/*
 * Renders the current-weight header of the weight history list from the shared UI state. It sorts
 * the records by creation time and takes the last two. It shows the pet's own current weight in
 * large text. When at least two records exist, it adds the change between those two records and
 * the date of the earlier one. Weights are shown with one decimal and a comma separator.
 */
package app.mascotas.ui.features.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.mascotas.ui.theme.Brand
import app.mascotas.ui.theme.archShape
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.abs

/**
 * Keeps the State rather than its value, so reading state.value inside invoke makes this item
 * recompose when the state changes.
 */
internal class WeightHistorySummary(private val state: State<WeightHistoryUiState>) {
    /**
     * An extension on LazyItemScope, so it can be called from inside a lazy list item.
     */
    @Composable
    operator fun LazyItemScope.invoke() {
        // Chronological order, as in the chart.
        val pesos = state.value.pesos.sortedBy { it.createdAt }
        // Second-to-last record; it is null when there are fewer than two records, and that hides
        // the change row.
        val prev = pesos.dropLast(1).lastOrNull()
        val last = pesos.lastOrNull()
        // Formats the earlier record's date as day and short month in the device locale.
        val dateFmt = SimpleDateFormat("d MMM", Locale.getDefault())
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .clip(archShape(28.dp))
                    .background(MaterialTheme.colorScheme.primary)
                    .padding(start = 24.dp, top = 40.dp, end = 24.dp, bottom = 22.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                "Peso actual",
                style = MaterialTheme.typography.titleSmall,
                color = MaterialTheme.colorScheme.onPrimary.copy(alpha = 0.85f),
            )
            // Requires mascota to be non-null at this point; for example, 12.34 becomes "12,3 kg",
            // since any dot separator is replaced with a comma.
            val actual = "${"%.1f".format(state.value.mascota!!.pesoActual).replace(".", ",")} kg"
            Text(
                actual,
                style = MaterialTheme.typography.displayLarge.copy(
                    // Slightly smaller than displayLarge, with a tighter line height.
                    fontSize = 56.sp,
                    lineHeight = 60.sp,
                ),
                color = MaterialTheme.colorScheme.onPrimary,
            )
            // Change since the previous record, shown only when there are two.
            if (prev != null && last != null) {
                // For example, a previous weight of 10.2 and a last weight of 9.8 give about −0.4,
                // which the chip shows as "−0,4 kg".
                val delta = last.peso - prev.peso
                val sign = when {
                    delta > 0 -> "+"
                    // The magnitude is formatted from abs(delta), so the sign comes only from
                    // here; an equal weight shows "0,0 kg" with no sign.
                    delta < 0 -> "\u2212" // −
                    else -> ""
                }
                Row(
                    modifier = Modifier.padding(top = 8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    Text(
                        "$sign${"%.1f".format(abs(delta)).replace(".", ",")} kg",
                        modifier = Modifier
                            .clip(RoundedCornerShape(50))
                            .background(Brand.Sun)
                            .padding(horizontal = 10.dp, vertical = 3.dp),
                        style = MaterialTheme.typography.labelMedium,
                        color = Brand.Indigo,
                    )
                    // Dates the change from the earlier record, not the latest one.
                    Text(
                        "desde el ${dateFmt.format(Date(prev.createdAt))}",
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onPrimary.copy(alpha = 0.85f),
                    )
                }
            }
        }
    }
}

package app.mascotas.ui.features.detail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

/**
 * Weight chart item for the lazy list, in chronological order.
 */
internal class WeightChartItem(private val state: State<WeightHistoryUiState>) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // Same ascending createdAt order as the summary, so the chart's last point is the latest
        // record.
        WeightChart(state.value.pesos.sortedBy { it.createdAt }.map { it.peso })
    }
}

package app.mascotas.ui.features.detail

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/**
 * Each entry only forwards to its holder object. So each composable is built once and
 * reused across recompositions.
 */
internal object ComposableSingletonsNotasDetailScreenKt {
  val title: @Composable () -> Unit = @Composable {
    NotasTitle()
  }

  val backIcon: @Composable () -> Unit = @Composable {
    NotasBackIcon()
  }

  val addIcon: @Composable () -> Unit = @Composable {
    NotasAddIcon()
  }

  val searchPlaceholder: @Composable () -> Unit = @Composable {
    NotasSearchPlaceholder()
  }

  val searchIcon: @Composable () -> Unit = @Composable {
    NotasSearchIcon()
  }

  val deleteIcon: @Composable () -> Unit = @Composable {
    NotasDeleteIcon.content()
  }

  val loadMoreLabel: @Composable RowScope.() -> Unit = @Composable {
    // Passes the RowScope receiver on, because the target lambda takes it as its argument.
    NotasLoadMoreLabel.content(this)
  }
}

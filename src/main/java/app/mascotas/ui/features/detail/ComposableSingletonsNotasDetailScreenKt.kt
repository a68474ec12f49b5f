package app.mascotas.ui.features.detail

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/**
 * Each entry only forwards to its numbered holder object. So each composable is built once and
 * reused across recompositions.
 */
internal object ComposableSingletonsNotasDetailScreenKt {
  val `lambda-1`: @Composable () -> Unit = @Composable {
    ComposableSingletonsNotasDetailScreenKt1()
  }

  val `lambda-2`: @Composable () -> Unit = @Composable {
    ComposableSingletonsNotasDetailScreenKt2()
  }

  val `lambda-3`: @Composable () -> Unit = @Composable {
    ComposableSingletonsNotasDetailScreenKt3()
  }

  val `lambda-4`: @Composable () -> Unit = @Composable {
    ComposableSingletonsNotasDetailScreenKt4()
  }

  val `lambda-5`: @Composable () -> Unit = @Composable {
    ComposableSingletonsNotasDetailScreenKt5()
  }

  val `lambda-6`: @Composable () -> Unit = @Composable {
    ComposableSingletonsNotasDetailScreenKt6.`lambda-6`()
  }

  val `lambda-7`: @Composable RowScope.() -> Unit = @Composable {
    // Passes the RowScope receiver on, because the target lambda takes it as its argument.
    ComposableSingletonsNotasDetailScreenKt7.`lambda-7`(this)
  }
}

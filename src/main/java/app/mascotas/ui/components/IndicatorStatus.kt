package app.mascotas.ui.components

/** Estado que pinta StatusIndicator: inactivo, activo o pendiente. */
enum class IndicatorStatus { INACTIVE, ACTIVE, PENDING }

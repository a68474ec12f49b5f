/*
 * Lists brand shapes, each carrying a path-data string that describes its outline for drawing.
 */
package app.mascotas.ui.components

enum class BrandShape(val path: String) {
    Circle("M16 4a12 12 0 1 0 0 24a12 12 0 1 0 0-24Z"),
    Triangle("M16 4.5 29 27.5a2 2 0 0 1-1.7 3H4.7a2 2 0 0 1-1.7-3Z"),
    Square("M9 5h14a4 4 0 0 1 4 4v14a4 4 0 0 1-4 4H9a4 4 0 0 1-4-4V9a4 4 0 0 1 4-4Z"),
    Diamond("M16 2.5 29.5 16 16 29.5 2.5 16Z"),
}

/*
 * Defines the two font families and the Typography that MascotasTheme hands to MaterialTheme. Each
 * family lists one Font per weight it supports, all pointing at the same resource, with the weight
 * axis set to the matching number (Normal 400, Medium 500, SemiBold 600, Bold 700, ExtraBold 800),
 * so the weight Compose selects and the weight drawn stay in step. Only declared weights get their
 * own axis value: Fredoka stops at Bold and Nunito has no Medium. The file-level opt-in lets the
 * ExperimentalTextApi-marked text calls here be used without annotating each declaration.
 */
@file:OptIn(androidx.compose.ui.text.ExperimentalTextApi::class)

package app.mascotas.ui.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontVariation
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import app.mascotas.R

// Familias tipográficas: Fredoka (títulos) + Nunito (UI y texto).
// Son FUENTES VARIABLES: un solo archivo por familia cubre todos los pesos
// vía FontVariation.weight().

val FredokaFamily = FontFamily(
    Font(
        R.font.fredoka,
        FontWeight.Normal,
        variationSettings = FontVariation.Settings(FontVariation.weight(400)),
    ),
    Font(
        R.font.fredoka,
        FontWeight.Medium,
        variationSettings = FontVariation.Settings(FontVariation.weight(500)),
    ),
    Font(
        R.font.fredoka,
        FontWeight.SemiBold,
        variationSettings = FontVariation.Settings(FontVariation.weight(600)),
    ),
    Font(
        R.font.fredoka,
        FontWeight.Bold,
        variationSettings = FontVariation.Settings(FontVariation.weight(700)),
    ),
)

/**
 * Nunito adds ExtraBold, which titleSmall and the label roles below use; a TextStyle asking this
 * family for Bold gets the entry whose axis is 700.
 */
val NunitoFamily = FontFamily(
    Font(
        R.font.nunito,
        FontWeight.Normal,
        variationSettings = FontVariation.Settings(FontVariation.weight(400)),
    ),
    Font(
        R.font.nunito,
        FontWeight.SemiBold,
        variationSettings = FontVariation.Settings(FontVariation.weight(600)),
    ),
    Font(
        R.font.nunito,
        FontWeight.Bold,
        variationSettings = FontVariation.Settings(FontVariation.weight(700)),
    ),
    Font(
        R.font.nunito,
        FontWeight.ExtraBold,
        variationSettings = FontVariation.Settings(FontVariation.weight(800)),
    ),
)

/**
 * Fredoka SemiBold carries the display, headline, titleLarge and titleMedium roles; from
 * titleSmall down every role is Nunito, ExtraBold for titleSmall and labels and Normal for body
 * text. Body line heights are 1.5 times the size (16 to 24, 14 to 21, 12 to 18), while display
 * lines stay tight, e.g. 44 sp text on a 46 sp line. Only displayLarge, displayMedium and
 * headlineLarge tighten tracking, by -0.5, -0.4 and -0.3 sp, which is the one difference between
 * headlineLarge and displaySmall, both 30 on 34 sp. titleLarge at 24 sp outsizes headlineSmall at
 * 22 sp.
 */
val MascotasTypography = Typography(
    // ---- Display / títulos ----------------------------------------------
    displayLarge = TextStyle(
        fontFamily = FredokaFamily,
        fontWeight = FontWeight.SemiBold,
        fontSize = 44.sp,
        lineHeight = 46.sp,
        letterSpacing = (-0.5).sp,
    ),
    displayMedium = TextStyle(
        fontFamily = FredokaFamily,
        fontWeight = FontWeight.SemiBold,
        fontSize = 36.sp,
        lineHeight = 40.sp,
        letterSpacing = (-0.4).sp,
    ),
    displaySmall = TextStyle(
        fontFamily = FredokaFamily,
        fontWeight = FontWeight.SemiBold,
        fontSize = 30.sp,
        lineHeight = 34.sp,
    ),
    headlineLarge = TextStyle(
        fontFamily = FredokaFamily,
        fontWeight = FontWeight.SemiBold,
        fontSize = 30.sp,
        lineHeight = 34.sp,
        letterSpacing = (-0.3).sp,
    ),
    headlineMedium = TextStyle(
        fontFamily = FredokaFamily,
        fontWeight = FontWeight.SemiBold,
        fontSize = 26.sp,
        lineHeight = 30.sp,
    ),
    headlineSmall = TextStyle(
        fontFamily = FredokaFamily,
        fontWeight = FontWeight.SemiBold,
        fontSize = 22.sp,
        lineHeight = 26.sp,
    ),
    // ---- Títulos ---------------------------------------------------------
    titleLarge = TextStyle(
        fontFamily = FredokaFamily,
        fontWeight = FontWeight.SemiBold,
        fontSize = 24.sp,
        lineHeight = 28.sp,
    ),
    titleMedium = TextStyle(
        fontFamily = FredokaFamily,
        fontWeight = FontWeight.SemiBold,
        fontSize = 19.sp,
        lineHeight = 24.sp,
    ),
    titleSmall = TextStyle(
        fontFamily = NunitoFamily,
        fontWeight = FontWeight.ExtraBold,
        fontSize = 15.sp,
        lineHeight = 20.sp,
    ),
    // ---- Cuerpo ----------------------------------------------------------
    bodyLarge = TextStyle(
        fontFamily = NunitoFamily,
        fontWeight = FontWeight.Normal,
        fontSize = 16.sp,
        lineHeight = 24.sp,
    ),
    bodyMedium = TextStyle(
        fontFamily = NunitoFamily,
        fontWeight = FontWeight.Normal,
        fontSize = 14.sp,
        lineHeight = 21.sp,
    ),
    bodySmall = TextStyle(
        fontFamily = NunitoFamily,
        fontWeight = FontWeight.Normal,
        fontSize = 12.sp,
        lineHeight = 18.sp,
    ),
    // ---- Labels ----------------------------------------------------------
    labelLarge = TextStyle(
        fontFamily = NunitoFamily,
        fontWeight = FontWeight.ExtraBold,
        fontSize = 15.sp,
        lineHeight = 20.sp,
    ),
    labelMedium = TextStyle(
        fontFamily = NunitoFamily,
        fontWeight = FontWeight.ExtraBold,
        fontSize = 13.sp,
        lineHeight = 18.sp,
    ),
    labelSmall = TextStyle(
        fontFamily = NunitoFamily,
        fontWeight = FontWeight.ExtraBold,
        fontSize = 12.sp,
        lineHeight = 16.sp,
    ),
)

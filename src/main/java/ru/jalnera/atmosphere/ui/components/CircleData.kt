/*
 * Holds the position, radius, bounce amount and color of one circle, and builds random ones.
 */
package ru.jalnera.atmosphere.ui.components

import androidx.compose.ui.graphics.Color
import kotlin.random.Random

internal data class CircleData(
    val x: Float,
    val y: Float,
    val radius: Float,
    val bounce: Float,
    val color: Color
) {
    companion object {
        /**
         * Fresh floats each call: x in [0, 1200), y in [0, 2200), radius in [20, 100), bounce in
         * [40, 120); nextFloat 0.5 gives radius 60 and bounce 80. The color is drawn from five
         * fixed ones.
         */
        fun random(): CircleData {
            return CircleData(
                x = Random.nextFloat() * 1200f,
                y = Random.nextFloat() * 2200f,
                radius = Random.nextFloat() * 80f + 20f,
                bounce = Random.nextFloat() * 80f + 40f,
                color = listOf(
                    Color(0xFF64B5F6),
                    Color(0xFF4DB6AC),
                    Color(0xFFBA68C8),
                    Color(0xFF81C784),
                    Color(0xFFFFD54F)
                ).random()
            )
        }
    }
}

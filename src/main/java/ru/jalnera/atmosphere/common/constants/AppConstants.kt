/*
 * Shared constants: four animation durations, each 300, and a base address ending in a slash so
 * paths can be appended.
 */
package ru.jalnera.atmosphere.common.constants

object AppConstants {
    const val ExpandAnimation = 300
    const val CollapseAnimation = 300
    const val FadeInAnimation = 300
    const val FadeOutAnimation = 300
    const val S3_URL = "https://s3.firstvds.ru/atm/"
}

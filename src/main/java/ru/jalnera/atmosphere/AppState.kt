package ru.jalnera.atmosphere

/**
 * Состояния приложения
 *
 * Определяет текущее состояние переключения между экранами:
 * - [Loading] - загрузка
 * - [PermissionsRequired] - экран запроса разрешений
 * - [Authenticated] - основное приложение
 */
sealed class AppState {
    /**
     * Состояние загрузки
     */
    object Loading : AppState()

    /**
     * Требуется запрос разрешений
     */
    object PermissionsRequired : AppState()

    /**
     * Основное приложение
     */
    object Authenticated : AppState()
}

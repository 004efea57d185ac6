package ru.jalnera.atmosphere

import android.app.Application
import dagger.hilt.android.HiltAndroidApp

/**
 * Главный класс Application для приложения Atmosphere
 *
 * Использует Hilt для внедрения зависимостей.
 * Инициализирует Dagger Hilt компонент для всего приложения.
 *
 * @see [MainActivity] Основная активность приложения
 */
@HiltAndroidApp(Application::class)
class AtmosphereApp : Hilt_AtmosphereApp()

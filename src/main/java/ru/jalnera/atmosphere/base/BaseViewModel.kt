package ru.jalnera.atmosphere.base

import androidx.lifecycle.ViewModel
import org.koin.core.component.KoinComponent

/**
 * View models of the fragment screens take their repositories from Koin with inject().
 */
abstract class BaseViewModel : ViewModel(), KoinComponent

package ru.jalnera.atmosphere.ui.components

import android.content.Context
import android.widget.Toast

/**
 * Shows a short toast. A value of extension type, so the screens call it both as
 * context.showToastMessage(text) and as showToastMessage(context, text).
 */
val showToastMessage: Context.(String) -> Unit = { message ->
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

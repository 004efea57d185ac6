package ru.jalnera.atmosphere.ui.screens.collection.component

import android.content.Context
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import java.util.concurrent.TimeUnit
import ru.jalnera.atmosphere.R
import ru.jalnera.atmosphere.data.dto.Collection
import ru.jalnera.atmosphere.ui.components.FixedFontText

/**
 *The CollectionItem composable allows users to interact with collections, with support for long presses to enter or
 *manage selection mode. The UI also provides visual feedback, such as a custom circle indicator for
 *selected items.
 *
 * @param collection An instance of the Collection class containing information about the
 * collection
 * like its name, creation date, and count of hymns
 * @param isSelected A boolean indicating whether the collection is currently selected or not
 * @param isSelectionMode A flag indicating whether the app is currently in selection mode.
 * @param onCollectionClick A click handler function that is executed when the composable is clicked.
 * It receives a Collection object as a parameter
 * @param onLongPress A handler function that is executed when the item is long-pressed. It receives the
 * `Collection` object as a parameter.
 * @param isDragging A boolean representing whether the item is currently being dragged.
 * It is used to determine the background color of the item.
 */
@Composable
fun CollectionItem(
    collection: Collection,
    isSelected: Boolean,
    isSelectionMode: Boolean,
    onCollectionClick: (Collection) -> Unit,
    onLongPress: (Collection) -> Unit,
    isDragging: Boolean
) {
    val context = LocalContext.current

    // Only the selection circle uses this color. A selected item is filled with the primary color,
    // and an unselected one is outlined in the onBackground color.
    val containerColor = if (isSelected) {
        MaterialTheme.colorScheme.primary.copy(alpha = 0.9f)
    } else {
        MaterialTheme.colorScheme.onBackground
    }

    // The drag state changes only the background behind the whole row. Selection is shown by the
    // circle, so the two states can be shown together.
    val surfaceColor = if (isDragging) {
        MaterialTheme.colorScheme.primaryContainer
    } else {
        MaterialTheme.colorScheme.surface
    }
    Box(
        modifier = Modifier
            .background(color = surfaceColor)
            .fillMaxWidth()
            .combinedClickable(
                enabled = true,
                onClick = {
                    onCollectionClick(collection)
                },
                onLongClick = {
                    onLongPress(collection)
                }
            )
            .padding(horizontal = 10.dp, vertical = 10.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The circle is added only in selection mode, so entering that mode shifts the text by
            // the circle's 24dp plus 10dp of padding.
            if (isSelectionMode) {
                Canvas(
                    modifier = Modifier
                        .padding(end = 10.dp)
                        .align(Alignment.CenterVertically)
                        .size(24.dp)
                ) {
                    drawCircle(
                        color = containerColor,
                        radius = size.minDimension / 2,
                        style = if (isSelected) Fill else Stroke(width = 2.dp.toPx())
                    )
                }
            }
            // The weight lets the text column take the space left beside the circle and the count
            // badge, which keeps the badge at the end of the row.
            Column(
                modifier = Modifier
                    .weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                FixedFontText(
                    text = collection.name,
                    style = MaterialTheme.typography.bodyMedium
                )
                // The elapsed time is measured against the wall clock at each recomposition. It
                // does not tick on its own and changes only when something else makes the item
                // recompose.
                FixedFontText(
                    text = "created: ${
                        formatTimeElapsed(
                            System.currentTimeMillis() - collection.createdAt,
                            context
                        )
                    }",
                    style = MaterialTheme.typography.labelMedium
                )
            }
            Text(
                text = collection.hymnsCount.toString(),
                modifier = Modifier
                    .border(
                        width = 1.dp,
                        color = MaterialTheme.colorScheme.primary,
                        shape = CircleShape
                    )
                    .padding(10.dp),
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
}

/**
 * Calculates and returns a string representation of time elapsed since a given time in the past.
 *
 * @param timeMillis The time in milliseconds that represents the elapsed time.
 * @param context A contextual object that provides access to resources and methods for retrieving
 * string values.
 * @returns a string representing the time elapsed since a given start time, taking into account
 * seconds, minutes, hours, days, weeks, and months ago.
 */
fun formatTimeElapsed(timeMillis: Long, context: Context): String {
    // Truncating conversions, so each unit rounds down: 119999 ms gives 119 seconds and 1 minute,
    // shown as "1 minutes". A negative input, as when createdAt is ahead of the clock, falls into
    // the first branch and shows negative seconds.
    val seconds = TimeUnit.MILLISECONDS.toSeconds(timeMillis)
    val minutes = TimeUnit.MILLISECONDS.toMinutes(timeMillis)
    val hours = TimeUnit.MILLISECONDS.toHours(timeMillis)
    val days = TimeUnit.MILLISECONDS.toDays(timeMillis)
    val weeks = days / 7
    // A month is a fixed 30 days here, not a calendar month, so day 60 always shows 2 months.
    val months = days / 30

    // Branches are checked from the smallest unit up, so the first unit whose count is still under
    // its limit wins. Reordering them would let a coarser unit claim short spans.
    return when {
        seconds < 60 -> "$seconds ${context.getString(R.string.seconds_ago)}"
        minutes < 60 -> "$minutes ${context.getString(R.string.minutes_ago)}"
        hours < 24 -> "$hours ${context.getString(R.string.hours_ago)}"
        days < 7 -> "$days ${context.getString(R.string.days_ago)}"
        // Weeks are whole days divided by 7, so days 7 to 29 show 1 to 4 weeks. From day 30 the
        // months branch applies, as months divide by 30.
        months < 1 -> "$weeks ${context.getString(R.string.weeks_ago)}"
        else -> "$months ${context.getString(R.string.months_ago)}"
    }
}

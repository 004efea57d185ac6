package ru.jalnera.atmosphere.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ru.jalnera.atmosphere.navigation.Route
import ru.jalnera.atmosphere.navigation.bottomNavItemMenu

/**
 * The tabs of [bottomNavItemMenu], the current one marked, with a slot above them for the mini
 * player. The screens name the same three arguments differently (route or currentRoute;
 * onNavigate, onNavigation or onTabSelected; content, miniPlayer or miniPlayerContent): each name
 * is taken.
 */
@Composable
fun MainBottomNavBar(
    currentRoute: String? = null,
    onNavigate: (Route) -> Unit = {},
    route: String? = currentRoute,
    onNavigation: (Route) -> Unit = onNavigate,
    onTabSelected: (Route) -> Unit = onNavigation,
    miniPlayer: @Composable () -> Unit = {},
    miniPlayerContent: @Composable () -> Unit = miniPlayer,
    content: @Composable () -> Unit = miniPlayerContent
) {
    // content sits above the tabs, so the mini player stays stacked on top of the navigation bar.
    Column {
        content()
        NavigationBar {
            bottomNavItemMenu.forEach { item ->
                // A type-safe destination's route is its class name (with its arguments, if any).
                val selected = route?.substringBefore('/')?.substringBefore('?') == item.route::class.qualifiedName
                NavigationBarItem(
                    selected = selected,
                    onClick = { if (!selected) onTabSelected(item.route) },
                    icon = { Icon(item.icon, contentDescription = null) },
                    label = { Text(stringResource(item.labelResId)) }
                )
            }
        }
    }
}

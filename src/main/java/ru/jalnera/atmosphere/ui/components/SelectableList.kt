package ru.jalnera.atmosphere.ui.components

import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import java.util.LinkedHashSet
import java.util.UUID

@Composable
fun <T> SelectableList(
    items: List<T>,
    itemId: (T) -> UUID,
    itemContent: @Composable (T, Boolean, Boolean) -> Unit,
    onDelete: (List<UUID>) -> Unit,
    onEdit: (UUID) -> Unit,
    onItemClick: (T) -> Unit
) {
    // Selection state is remembered in composition, so it is lost when this composable leaves the
    // composition.
    val (isSelectionMode, setSelectionMode) = remember { mutableStateOf(false) }
    // Held as an immutable Set and replaced on every change. LinkedHashSet keeps insertion order,
    // so first() and the list passed to onDelete follow the order items were selected.
    val (selectedItems, setSelectedItems) = remember { mutableStateOf<Set<UUID>>(LinkedHashSet()) }

    Column {
        // Кнопки управления отображаются только в режиме множественного выбора
        if (isSelectionMode) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // Кнопка "Выбрать все"
                IconButton(
                    onClick = { toggleSelectAll(selectedItems, items, setSelectedItems, itemId) },
                    content = {

                    }
                )
                // Кнопка удаления
                IconButton(
                    onClick = { onDelete(selectedItems.toList()) },
                    content = {

                    }
                )
                // Кнопка редактирования (показывается только если выбран 1 элемент)
                if (selectedItems.size == 1) {
                    // Shown only for exactly one selected id, so first() here never runs on an
                    // empty set.
                    IconButton(
                        onClick = {
                            onEdit(selectedItems.first()) // Передаем ID выбранного элемента
                        },
                        content = {

                        }
                    )
                }
                // Кнопка закрытия (выход из режима выбора)
                IconButton(
                    onClick = {
                        setSelectionMode(false)
                        setSelectedItems(LinkedHashSet())
                    },
                    content = {

                    }
                )
            }
        }
        // Список элементов
        LazyColumn(modifier = Modifier.fillMaxSize()) {
            // Read during composition, so every change to the selection recomposes the visible
            // rows with fresh isSelected values.
            items(items) { item ->
                val isSelected = selectedItems.contains(itemId(item))
                Row(
                    modifier = Modifier
                        .combinedClickable(
                            onLongClick = {
                                // Включаем режим множественного выбора
                                setSelectionMode(true)
                                toggleSelection(setSelectedItems, selectedItems, itemId(item))
                            },
                            onClick = {
                                if (isSelectionMode) {
                                    // В режиме выбора добавляем/удаляем элемент из списка
                                    toggleSelection(setSelectedItems, selectedItems, itemId(item))
                                } else {
                                    // В режиме одиночного выбора передаем элемент
                                    onItemClick(item)
                                }
                            }
                        ),
                ) {
                    // Отображаем контент элемента с учётом его выбора
                    itemContent(item, isSelected, isSelectionMode)
                }
            }
        }
    }
}
// Функция для переключения выбора элемента
private fun toggleSelection(
    setSelectedItems: (Set<UUID>) -> Unit,
    selectedItems: Set<UUID>,
    uuid: UUID
) {
    setSelectedItems(
        if (selectedItems.contains(uuid)) {
            // A new set is built rather than mutating the current one, so the state object changes
            // and Compose recomposes; the same set instance passed back would not trigger an
            // update.
            selectedItems.toMutableSet().apply { remove(uuid) }  // Убрать выбор
        }
else {
        selectedItems.toMutableSet().apply { add(uuid) }  // Добавить выбор
        }
    )
}

private fun <T> toggleSelectAll(
    selectedItems: Set<UUID>,
    items: List<T>,
    setSelectedItems: (Set<UUID>) -> Unit,
    itemId: (T) -> UUID
) {
    // Everything is unselected only when every item's id is selected; stale ids in the selection
    // do not count.
    if (items.all { itemId(it) in selectedItems }) {
        // Если все элементы выбраны Снимаем выбор со всех элементов
        setSelectedItems(LinkedHashSet())
    } else {
        // Если не все элементы выбраны Выбираем все
        setSelectedItems(items.map(itemId).toMutableSet())
    }
}

package app.diary.ui

import app.content.TodoAttr

data class AdjustedContent(
    val text: String,
    val attaches: List<*>,
    val foregrounds: List<*>,
    val todos: List<TodoAttr>,
)

package app.keyboard.core.model

/** Value of the type column of store_words. */
enum class WordType { Favorite }

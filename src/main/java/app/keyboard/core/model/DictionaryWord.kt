package app.keyboard.core.model

/** A stored dictionary word (a row of store_words). */
data class DictionaryWord(val id: Int, val word: String?, val meaning: String?, val type: String?)

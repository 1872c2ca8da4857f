/*
 * Lists favourite dictionary words, each with its meaning and a clear button, reusing rows through
 * a holder stored in the view tag. Clearing a row deletes the word from WordDatabase under the
 * Favorite type and removes it from the backing list. It then refreshes the list and shows or
 * hides DictionaryFavoriteFragment's empty-list text.
 */
package app.theme

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.core.prefs.WordDatabase
import app.dictionary.DictionaryFavoriteFragment
import app.keyboard.core.model.DictionaryWord
import app.keyboard.core.model.WordType
import com.arabickeyboard.arabiclanguage.keyboard.easytyping.R

/**
 * words is the same list handed to ArrayAdapter, so removing from it directly changes what the
 * adapter shows.
 */
class WordAdapter internal constructor(
    private val context: Context,
    private val itemLayout: Int,
    private val words: ArrayList<DictionaryWord?>

) : ArrayAdapter<DictionaryWord?>(context, itemLayout, words) {
    private val inflater: LayoutInflater
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val holder: ViewHolder
        val view: View
        // A new row is inflated without attaching it to parent, and its holder is kept in the tag;
        // recycled rows take the holder back from the tag.
        if (convertView == null) {
            holder = ViewHolder()
            view = inflater.inflate(itemLayout, parent, false)
            holder.wordView = view.findViewById(R.id.tvWord)
            holder.meaningView = view.findViewById(R.id.tvMeaning)
            holder.clearView = view.findViewById<AppCompatImageView>(R.id.ivClear)
            view.tag = holder
        } else {
            holder = convertView.tag as ViewHolder
            view = convertView
        }
        val word = words[position]
        // A null entry in words throws here.
        holder.wordView.text = word!!.word
        holder.meaningView.text = word.meaning

        // The listener is set again on every bind, so a recycled row's button acts on its current
        // position.
        holder.clearView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val wd = words[position];
                // Deletion is keyed by word text and the Favorite type, so entries of other types
                // stay.
                WordDatabase(context).deleteWord(wd!!.word, WordType.Favorite.name)
                words.removeAt(position);
                notifyDataSetChanged()
                // noWordsText may be null, in which case visibility is left unchanged.
                if (words.isEmpty())
                    DictionaryFavoriteFragment.noWordsText?.visibility = View.VISIBLE
                else
                    DictionaryFavoriteFragment.noWordsText?.visibility = View.GONE
            }
        })
        return view
    }

    internal class ViewHolder {
        lateinit var wordView: AppCompatTextView
        lateinit var meaningView: AppCompatTextView
        lateinit var clearView: AppCompatImageView
    }

    init {
        inflater = LayoutInflater.from(context)
    }
}

/*
 * Builds each RecyclerView row from the shared Globals.inputText, or from the preview_text string
 * resource when that text is the empty string. onCreateViewHolder inflates a row with a text view
 * and a clickable layout, and onBindViewHolder picks the row's text by mode and attaches a
 * ShareArtItemClickListener to the layout. In mode 1 the row position is used as a style number
 * for stylize, which rewrites lowercase a to z through an inline table or one helper per style and
 * then escapes stray '&' and '<'. Html.fromHtml then decodes that result. In other modes the text
 * comes from listFancyData and is shown as plain text, so getItemCount and stylize only have to
 * agree on style numbers in mode 1.
 */
package app.theme

import android.app.Activity
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.dictionary.Globals
import com.arabickeyboard.arabiclanguage.keyboard.easytyping.R

/**
 * Shows one row per text style. With mode 1 there are 33 rows, each applying a stylize style to
 * Globals.inputText or to the preview string. With any other mode there is one row per
 * listFancyData entry, the input put in place of the preview string by Kotlin's replace(..., ignoreCase = true).
 */
class FancyTextAdapter(
    @JvmField val activity: Activity,
    val listFancyData: ArrayList<String>,
    val mode: Int
) : RecyclerView.Adapter<FancyTextAdapter.FancyViewHolder>() {

    /**
     * Holds the two views looked up once per inflated row, so rebinding a recycled row during
     * scrolling reuses them instead of searching the row again.
     */
    class FancyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The row's text; every branch of onBindViewHolder writes it, so a recycled row never
         * keeps text from its previous position.
         */
        @JvmField val textView: AppCompatTextView = view.findViewById(R.id.tvFancy)
        /**
         * The clickable part of the row; onBindViewHolder gives it a new click listener at every
         * bind.
         */
        val layout: LinearLayout = view.findViewById(R.id.llShareFancy)
    }

    /**
     * Picks the text source from mode and from whether Globals.inputText is exactly the empty
     * string. Holders are reused across positions, so each path sets the text and the listener
     * again instead of relying on what an earlier bind left in the views.
     */
    override fun onBindViewHolder(viewHolder: FancyViewHolder, position: Int) {

        // In mode 1 the position is the style number: row 0 shows style 0 and row 32 shows style
        // 32. The when inside stylize matches by value, so the order of its branches has no effect
        // on row order.
        if (mode == 1) {
            // Only the exact empty string selects the preview text. A null inputText passes this
            // test, the ?.let below then yields null, and TextView shows null text as empty, so
            // that row is blank instead of showing the preview.
            if (Globals.inputText != "") {
                viewHolder.textView.text = Globals.inputText?.let {
                    // Html.fromHtml with a flags argument exists from API 24; both branches decode
                    // the character references that stylize left in its result, so the row shows
                    // the referenced characters and not the "&#...;" text.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                        // Example for style 2 with input "Ab": stylize lowercases it to "ab" and
                        // maps it to "&#9424;&#9425;". Escaping leaves both references intact, and
                        // fromHtml turns them into two displayed characters.
                        Html.fromHtml(stylize(position, it).toString(), Html.FROM_HTML_MODE_LEGACY)
                    } else {
                        // Same decoding on devices below API 24, which only have the one-argument
                        // overload.
                        Html.fromHtml(stylize(position, it).toString())
                    }
                }
            } else {
                // With no typed text the preview_text resource goes through the same style, so
                // every row still shows a sample of its own style.
                viewHolder.textView.text = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    Html.fromHtml(
                        stylize(
                            position,
                            activity.getString(R.string.preview_text)
                        ).toString(), Html.FROM_HTML_MODE_LEGACY
                    )
                } else {
                    // Pre-API-24 counterpart of the branch above, with the same input and the same
                    // style number.
                    Html.fromHtml(
                        stylize(
                            position,
                            activity.getString(R.string.preview_text)
                        ).toString()
                    )
                }
            }

        } else {
            // In the other modes each listFancyData entry acts as a template that holds the
            // preview text. The result is set as plain text without Html.fromHtml, unlike mode 1.
            if (Globals.inputText != "") {
                viewHolder.textView.text = Globals.inputText?.let {
                    // replace swaps every occurrence and matches without regard to case. If the
                    // preview text does not occur in the entry, the entry comes back unchanged.
                    // For example, if the preview text were "abc", the entry "[ABC] x" with input
                    // "hi" would give "[hi] x".
                    listFancyData.get(position).replace(activity.getString(R.string.preview_text), it, ignoreCase = true)
                }
            } else {
                // With empty input the entry is shown exactly as stored, preview text included.
                viewHolder.textView.text = listFancyData.get(position)
            }
        }

        // A new listener is built at each bind from this adapter and the holder, so a recycled row
        // never keeps a listener made for another holder.
        viewHolder.layout.setOnClickListener(ShareArtItemClickListener(this, viewHolder))
    }

    /**
     * RecyclerView calls this only when it has no recycled holder to reuse. viewType is ignored
     * because every row uses the same layout.
     */
    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): FancyViewHolder {
        // RecyclerView adds the row itself, so attachToRoot is false. The parent is still passed
        // so that the layout params in adapter_fancytext are resolved against it.
        val rowView =
            LayoutInflater.from(activity).inflate(R.layout.adapter_fancytext, viewGroup, false)
        // Wrapping the row here means the two findViewById lookups run once per inflated row, not
        // once per bind.
        return FancyViewHolder(rowView)
    }

    /**
     * The count bounds the positions that onBindViewHolder receives, from 0 to the count minus
     * one.
     */
    override fun getItemCount(): Int {
        return if (mode == 1) {
            // 33 covers the style numbers 0 to 32 that stylize handles. A higher count without new
            // branches would give rows with empty text, and a lower one would hide the highest
            // styles.
            33
        } else {
            // One row per template, indexed directly by position in onBindViewHolder. Changing the
            // list size needs the usual RecyclerView notify calls, or positions past the new end
            // can be asked for.
            listFancyData.size
        }
    }

    /* Rewrites the text in the given style number, letters becoming HTML character references. */
    fun stylize(style: Int, str: String): String {
        // styled is the only result: each style branch assigns it once. A style number with no
        // branch keeps the empty string set below.
        var styled: String
        // These builders are declared here but assigned only inside their own branch. Kotlin lets
        // a val be assigned once on each path, so the builders of the branches not taken simply
        // stay unassigned.
        val sb: StringBuilder
        val sb2: StringBuilder
        val sb3: StringBuilder
        val sb4: StringBuilder
        val sb5: StringBuilder
        val sb6: StringBuilder
        val sb7: StringBuilder
        val sb8: StringBuilder
        val sb9: StringBuilder
        val sb10: StringBuilder
        val sb11: StringBuilder
        val sb12: StringBuilder
        val sb13: StringBuilder
        val sb14: StringBuilder
        val sb15: StringBuilder
        val sb16: StringBuilder
        val sb17: StringBuilder
        // An unknown style number therefore returns the empty string, and the escaping at the end
        // leaves it empty.
        styled = ""
        // Styles 0 to 17 and 19 are written inline, while 18 and 20 to 32 call the helper methods
        // below. Inline branches and helpers follow the same scheme: lowercase the input, walk it
        // one UTF-16 unit at a time, replace listed letters and append everything else unchanged.
        when (style) {
            // All 26 letters have a branch here. Digits, spaces, punctuation and other scripts
            // fall to else and are kept as they are.
            0 -> {
                sb = StringBuilder()
                // The deprecated toLowerCase uses the device's default locale, so the tables only
                // need lowercase keys. Where locale rules turn a capital into a letter outside a
                // to z, that letter has no branch and passes through unchanged.
                val lowerCase = str.toLowerCase()
                // Each char, matched or not, is followed by one space, including a trailing one.
                // For example, "Hi!" gives "H &#322; ! ". The loop walks UTF-16 units, so a
                // character outside the Basic Multilingual Plane takes two passes and gets a space
                // between its halves.
                for (i2 in 0 until lowerCase.length) {
                    sb.append(
                        when (lowerCase[i2]) {
                            'h' -> "H"
                            'l' -> "L"
                            'e' -> "E"
                            'u' -> "U"
                            'y' -> "Y"
                            'z' -> "Z"
                            'i' -> "&#322;"
                            't' -> "&#8366;"
                            'k' -> "&#8365;"
                            'm' -> "&#8357;"
                            'n' -> "&#8358;"
                            'o' -> "&#216;"
                            'c' -> "&#8373;"
                            's' -> "&#8372;"
                            'p' -> "&#8369;"
                            'f' -> "&#8355;"
                            'w' -> "&#8361;"
                            'g' -> "&#8370;"
                            'b' -> "&#3647;"
                            'd' -> "&#272;"
                            'a' -> "&#8371;"
                            'v' -> "&#86;"
                            'x' -> "&#1278;"
                            'r' -> "&#52;"
                            'q' -> "&#51;"
                            'j' -> "&#74;"
                            else -> "" + lowerCase[i2]
                        }
                    ).append(" ")
                }
                // The result keeps the trailing space added after the last char.
                styled = sb.toString()
            }
            // Style 2 maps the letters to 26 consecutive decimal references, from 9424 for a up to
            // 9449 for z, so the table could be checked by counting up from a.
            2 -> {
                sb2 = StringBuilder()
                // Lowercasing first means "AB" and "ab" give the same output in this style, as in
                // every style here.
                val lowerCase2 = str.toLowerCase()
                // Unlike styles 0 and 1, no separator is added: "ab" becomes "&#9424;&#9425;".
                for (i3 in 0 until lowerCase2.length) {
                    sb2.append(
                        when (lowerCase2[i3]) {
                            'a' -> "&#9424;"
                            'b' -> "&#9425;"
                            'c' -> "&#9426;"
                            'd' -> "&#9427;"
                            'e' -> "&#9428;"
                            'f' -> "&#9429;"
                            'g' -> "&#9430;"
                            'h' -> "&#9431;"
                            'i' -> "&#9432;"
                            'j' -> "&#9433;"
                            'k' -> "&#9434;"
                            'l' -> "&#9435;"
                            'm' -> "&#9436;"
                            'n' -> "&#9437;"
                            'o' -> "&#9438;"
                            'p' -> "&#9439;"
                            'q' -> "&#9440;"
                            'r' -> "&#9441;"
                            's' -> "&#9442;"
                            't' -> "&#9443;"
                            'u' -> "&#9444;"
                            'v' -> "&#9445;"
                            'w' -> "&#9446;"
                            'x' -> "&#9447;"
                            'y' -> "&#9448;"
                            'z' -> "&#9449;"
                            else -> "" + lowerCase2[i3]
                        }
                    )
                }
                styled = sb2.toString()
            }
            // Style 1 also uses 26 consecutive references, from 127462 for a to 127487 for z.
            // These values are above 65535, so each decoded character takes two UTF-16 units in
            // the TextView.
            1 -> {
                sb3 = StringBuilder()
                val lowerCase3 = str.toLowerCase()
                // As in style 0, every char gets a trailing space: "ab" becomes "&#127462;
                // &#127463; ".
                for (i4 in 0 until lowerCase3.length) {
                    // Every char, mapped or not, gets the same space after it, so digits and
                    // punctuation are spaced out too.
                    sb3.append(
                        when (lowerCase3[i4]) {
                            'a' -> "&#127462;"
                            'b' -> "&#127463;"
                            'c' -> "&#127464;"
                            'd' -> "&#127465;"
                            'e' -> "&#127466;"
                            'f' -> "&#127467;"
                            'g' -> "&#127468;"
                            'h' -> "&#127469;"
                            'i' -> "&#127470;"
                            'j' -> "&#127471;"
                            'k' -> "&#127472;"
                            'l' -> "&#127473;"
                            'm' -> "&#127474;"
                            'n' -> "&#127475;"
                            'o' -> "&#127476;"
                            'p' -> "&#127477;"
                            'q' -> "&#127478;"
                            'r' -> "&#127479;"
                            's' -> "&#127480;"
                            't' -> "&#127481;"
                            'u' -> "&#127482;"
                            'v' -> "&#127483;"
                            'w' -> "&#127484;"
                            'x' -> "&#127485;"
                            'y' -> "&#127486;"
                            'z' -> "&#127487;"
                            else -> "" + lowerCase3[i4]
                        }
                    ).append(" ")
                }
                styled = sb3.toString()
            }
            // Style 4 has no letter table, so it treats letters, digits, spaces and punctuation
            // alike and never falls back to plain copying.
            4 -> {
                sb4 = StringBuilder()
                val lowerCase4 = str.toLowerCase()
                // Output grows by two references per input char, so the result is much longer than
                // the input; for "hello" it is five wrapped chars.
                for (i5 in 0 until lowerCase4.length) {
                    // Every char is wrapped on both sides, spaces included. For example, "hi"
                    // gives "&#9829;h&#9829;&#9829;i&#9829;", with two references between
                    // neighbouring letters.
                    sb4.append("&#9829;" + lowerCase4[i5] + "&#9829;")
                }
                styled = sb4.toString()
            }
            // Style 3 has the same table as style 10, so rows 3 and 10 show the same text for any
            // input, and editing one table leaves the other as it was.
            3 -> {
                sb5 = StringBuilder()
                val lowerCase5 = str.toLowerCase()
                for (i6 in 0 until lowerCase5.length) {
                    // No separator, so "ab" becomes "&#945;&#1074;" with nothing between the two
                    // references.
                    sb5.append(
                        when (lowerCase5[i6]) {
                            'a' -> "&#945;"
                            'b' -> "&#1074;"
                            'c' -> "&#162;"
                            'd' -> "&#8706;"
                            'e' -> "&#1108;"
                            'f' -> "&#102;"
                            'g' -> "&#103;"
                            'h' -> "&#1085;"
                            'i' -> "&#953;"
                            'j' -> "&#1504;"
                            'k' -> "&#1082;"
                            'l' -> "&#8467;"
                            'm' -> "&#1084;"
                            'n' -> "&#1080;"
                            'o' -> "&#963;"
                            'p' -> "&#961;"
                            'q' -> "&#81;"
                            'r' -> "&#1103;"
                            's' -> "&#1109;"
                            't' -> "&#1090;"
                            'u' -> "&#965;"
                            'v' -> "&#957;"
                            'w' -> "&#969;"
                            'x' -> "&#967;"
                            'y' -> "&#1091;"
                            'z' -> "&#90;"
                            else -> "" + lowerCase5[i6]
                        }
                    )
                }
                styled = sb5.toString()
            }
            // Style 5 mixes plain capital letters with references. The plain capitals are appended
            // as-is, and fromHtml leaves them unchanged.
            5 -> {
                sb6 = StringBuilder()
                val lowerCase6 = str.toLowerCase()
                for (i7 in 0 until lowerCase6.length) {
                    // Eight letters (b, g, h, i, l, n, r, z) become references, and the other 18
                    // become their plain capital.
                    sb6.append(
                        when (lowerCase6[i7]) {
                            'a' -> "A"
                            'b' -> "&#665;"
                            'c' -> "C"
                            'd' -> "D"
                            'e' -> "E"
                            'f' -> "F"
                            'g' -> "&#610;"
                            'h' -> "&#668;"
                            'i' -> "&#618;"
                            'j' -> "J"
                            'k' -> "K"
                            'l' -> "&#671;"
                            'm' -> "M"
                            'n' -> "&#628;"
                            'o' -> "O"
                            'p' -> "P"
                            'q' -> "Q"
                            'r' -> "&#640;"
                            's' -> "S"
                            't' -> "T"
                            'u' -> "U"
                            'v' -> "V"
                            'w' -> "W"
                            'x' -> "X"
                            'y' -> "Y"
                            'z' -> "&#7458;"
                            else -> "" + lowerCase6[i7]
                        }
                    )
                }
                styled = sb6.toString()
            }
            // Style 7 has no letter table either, so any char is bracketed. For example, "ab"
            // becomes "[a] [b] " with a trailing space, and a typed '<' becomes "[<] " here and is
            // escaped at the end of stylize.
            7 -> {
                sb7 = StringBuilder()
                val lowerCase7 = str.toLowerCase()
                for (i8 in 0 until lowerCase7.length) {
                    sb7.append("[" + lowerCase7[i8] + "] ")
                }
                styled = sb7.toString()
            }
            // Style 6 uses 26 consecutive decimal references, from 65345 for a to 65370 for z.
            6 -> {
                sb8 = StringBuilder()
                val lowerCase8 = str.toLowerCase()
                for (i9 in 0 until lowerCase8.length) {
                    // No separator, so the output has one reference per letter and nothing between
                    // them.
                    sb8.append(
                        when (lowerCase8[i9]) {
                            'a' -> "&#65345;"
                            'b' -> "&#65346;"
                            'c' -> "&#65347;"
                            'd' -> "&#65348;"
                            'e' -> "&#65349;"
                            'f' -> "&#65350;"
                            'g' -> "&#65351;"
                            'h' -> "&#65352;"
                            'i' -> "&#65353;"
                            'j' -> "&#65354;"
                            'k' -> "&#65355;"
                            'l' -> "&#65356;"
                            'm' -> "&#65357;"
                            'n' -> "&#65358;"
                            'o' -> "&#65359;"
                            'p' -> "&#65360;"
                            'q' -> "&#65361;"
                            'r' -> "&#65362;"
                            's' -> "&#65363;"
                            't' -> "&#65364;"
                            'u' -> "&#65365;"
                            'v' -> "&#65366;"
                            'w' -> "&#65367;"
                            'x' -> "&#65368;"
                            'y' -> "&#65369;"
                            'z' -> "&#65370;"
                            else -> "" + lowerCase8[i9]
                        }
                    )
                }
                styled = sb8.toString()
            }
            // Style 8 gives every letter a decimal reference and no plain text. Several of its
            // values also appear in style 3, so a change in one table does not carry over to the
            // other.
            8 -> {
                sb9 = StringBuilder()
                val lowerCase9 = str.toLowerCase()
                for (i10 in 0 until lowerCase9.length) {
                    // Chars other than a to z are appended unchanged, without a separator.
                    sb9.append(
                        when (lowerCase9[i10]) {
                            'a' -> "&#945;"
                            'b' -> "&#946;"
                            'c' -> "&#67;"
                            'd' -> "&#948;"
                            'e' -> "&#949;"
                            'f' -> "&#950;"
                            'g' -> "&#71;"
                            'h' -> "&#72;"
                            'i' -> "&#73;"
                            'j' -> "&#74;"
                            'k' -> "&#954;"
                            'l' -> "&#76;"
                            'm' -> "&#77;"
                            'n' -> "&#959;"
                            'o' -> "&#960;"
                            'p' -> "&#961;"
                            'q' -> "&#962;"
                            'r' -> "&#82;"
                            's' -> "&#83;"
                            't' -> "&#964;"
                            'u' -> "&#965;"
                            'v' -> "&#86;"
                            'w' -> "&#969;"
                            'x' -> "&#967;"
                            'y' -> "&#968;"
                            'z' -> "&#90;"
                            else -> "" + lowerCase9[i10]
                        }
                    )
                }
                styled = sb9.toString()
            }
            // Style 9 keeps nine letters as plain capitals (b, d, f, m, p, r, s, w, y) and turns
            // the other 17 into references.
            9 -> {
                sb10 = StringBuilder()
                val lowerCase10 = str.toLowerCase()
                for (i11 in 0 until lowerCase10.length) {
                    // As in the other tables, the plain capitals are not references and so are not
                    // touched by the escaping at the end.
                    sb10.append(
                        when (lowerCase10[i11]) {
                            'a' -> "&#7680;"
                            'b' -> "B"
                            'c' -> "&#7689;"
                            'd' -> "D"
                            'e' -> "&#7701;"
                            'f' -> "F"
                            'g' -> "&#7712;"
                            'h' -> "&#7719;"
                            'i' -> "&#7725;"
                            'j' -> "&#74;"
                            'k' -> "&#7730;"
                            'l' -> "&#7734;"
                            'm' -> "M"
                            'n' -> "&#7750;"
                            'o' -> "&#7759;"
                            'p' -> "P"
                            'q' -> "&#81;"
                            'r' -> "R"
                            's' -> "S"
                            't' -> "&#7790;"
                            'u' -> "&#7795;"
                            'v' -> "&#7804;"
                            'w' -> "W"
                            'x' -> "&#7820;"
                            'y' -> "Y"
                            'z' -> "&#7826;"
                            else -> "" + lowerCase10[i11]
                        }
                    )
                }
                styled = sb10.toString()
            }
            // Style 10 carries the same table as style 3, so this row repeats row 3 for every
            // input.
            10 -> {
                sb11 = StringBuilder()
                val lowerCase11 = str.toLowerCase()
                for (i12 in 0 until lowerCase11.length) {
                    sb11.append(
                        when (lowerCase11[i12]) {
                            'a' -> "&#945;"
                            'b' -> "&#1074;"
                            'c' -> "&#162;"
                            'd' -> "&#8706;"
                            'e' -> "&#1108;"
                            'f' -> "&#102;"
                            'g' -> "&#103;"
                            'h' -> "&#1085;"
                            'i' -> "&#953;"
                            'j' -> "&#1504;"
                            'k' -> "&#1082;"
                            'l' -> "&#8467;"
                            'm' -> "&#1084;"
                            'n' -> "&#1080;"
                            'o' -> "&#963;"
                            'p' -> "&#961;"
                            'q' -> "&#81;"
                            'r' -> "&#1103;"
                            's' -> "&#1109;"
                            't' -> "&#1090;"
                            'u' -> "&#965;"
                            'v' -> "&#957;"
                            'w' -> "&#969;"
                            'x' -> "&#967;"
                            'y' -> "&#1091;"
                            'z' -> "&#90;"
                            else -> "" + lowerCase11[i12]
                        }
                    )
                }
                styled = sb11.toString()
            }
            // Style 11 keeps f, p and s as plain lowercase letters and turns the other 23 into
            // references.
            11 -> {
                sb12 = StringBuilder()
                val lowerCase12 = str.toLowerCase()
                for (i13 in 0 until lowerCase12.length) {
                    sb12.append(
                        when (lowerCase12[i13]) {
                            'a' -> "&#228;"
                            'b' -> "&#7685;"
                            'c' -> "&#267;"
                            'd' -> "&#271;"
                            'e' -> "&#7879;"
                            'f' -> "f"
                            'g' -> "&#289;"
                            'h' -> "&#7719;"
                            'i' -> "&#320;"
                            'j' -> "&#106;"
                            'k' -> "&#7731;"
                            'l' -> "&#320;"
                            'm' -> "&#7747;"
                            'n' -> "&#324;"
                            'o' -> "&#246;"
                            'p' -> "p"
                            'q' -> "&#113;"
                            'r' -> "&#341;"
                            's' -> "s"
                            't' -> "&#7831;"
                            'u' -> "&#252;"
                            'v' -> "&#7807;"
                            'w' -> "&#7813;"
                            'x' -> "&#7821;"
                            'y' -> "&#255;"
                            'z' -> "&#7827;"
                            else -> "" + lowerCase12[i13]
                        }
                    )
                }
                styled = sb12.toString()
            }
            // Style 12 turns every one of the 26 letters into a decimal reference, so only
            // non-letter chars reach the output as typed.
            12 -> {
                sb13 = StringBuilder()
                val lowerCase13 = str.toLowerCase()
                for (i14 in 0 until lowerCase13.length) {
                    sb13.append(
                        when (lowerCase13[i14]) {
                            'a' -> "&#5079;"
                            'b' -> "&#5104;"
                            'c' -> "&#4936;"
                            'd' -> "&#5044;"
                            'e' -> "&#5067;"
                            'f' -> "&#5030;"
                            'g' -> "&#5046;"
                            'h' -> "&#5058;"
                            'i' -> "&#5029;"
                            'j' -> "&#5088;"
                            'k' -> "&#5094;"
                            'l' -> "&#5085;"
                            'm' -> "&#5047;"
                            'n' -> "&#5057;"
                            'o' -> "&#5031;"
                            'p' -> "&#5038;"
                            'q' -> "&#5028;"
                            'r' -> "&#5074;"
                            's' -> "&#5077;"
                            't' -> "&#5078;"
                            'u' -> "&#5100;"
                            'v' -> "&#5065;"
                            'w' -> "&#5063;"
                            'x' -> "&#4864;"
                            'y' -> "&#5033;"
                            'z' -> "&#4654;"
                            else -> "" + lowerCase13[i14]
                        }
                    )
                }
                styled = sb13.toString()
            }
            // Style 13 writes every letter either as a plain capital or as a decimal reference, so
            // no plain lowercase letter from a to z is left in the output.
            13 -> {
                sb14 = StringBuilder()
                val lowerCase14 = str.toLowerCase()
                for (i15 in 0 until lowerCase14.length) {
                    sb14.append(
                        when (lowerCase14[i15]) {
                            'a' -> "A"
                            'b' -> "&#66;"
                            'c' -> "C"
                            'd' -> "D"
                            'e' -> "E"
                            'f' -> "&#70;"
                            'g' -> "G"
                            'h' -> "&#72;"
                            'i' -> "I"
                            'j' -> "&#74;"
                            'k' -> "K"
                            'l' -> "L"
                            'm' -> "&#77;"
                            'n' -> "N"
                            'o' -> "O"
                            'p' -> "P"
                            'q' -> "&#81;"
                            'r' -> "R"
                            's' -> "&#83;"
                            't' -> "T"
                            'u' -> "&#85;"
                            'v' -> "V"
                            'w' -> "W"
                            'x' -> "&#88;"
                            'y' -> "Y"
                            'z' -> "Z"
                            else -> "" + lowerCase14[i15]
                        }
                    )
                }
                styled = sb14.toString()
            }
            // Style 14 turns every letter into a decimal reference and keeps all other chars as
            // typed.
            14 -> {
                sb15 = StringBuilder()
                val lowerCase15 = str.toLowerCase()
                for (i16 in 0 until lowerCase15.length) {
                    sb15.append(
                        when (lowerCase15[i16]) {
                            'a' -> "&#963;"
                            'b' -> "&#1074;"
                            'c' -> "&#67;"
                            'd' -> "&#68;"
                            'e' -> "&#1108;"
                            'f' -> "&#70;"
                            'g' -> "&#71;"
                            'h' -> "&#72;"
                            'i' -> "&#237;"
                            'j' -> "&#74;"
                            'k' -> "&#75;"
                            'l' -> "&#76;"
                            'm' -> "&#77;"
                            'n' -> "&#78;"
                            'o' -> "&#963;"
                            'p' -> "&#80;"
                            'q' -> "&#81;"
                            'r' -> "&#82;"
                            's' -> "&#83;"
                            't' -> "&#84;"
                            'u' -> "&#85;"
                            'v' -> "&#86;"
                            'w' -> "&#87;"
                            'x' -> "&#1093;"
                            'y' -> "&#1095;"
                            'z' -> "&#90;"
                            else -> "" + lowerCase15[i16]
                        }
                    )
                }
                styled = sb15.toString()
            }
            // Style 15 keeps c and t as plain capitals and turns the other 24 letters into
            // references.
            15 -> {
                sb16 = StringBuilder()
                val lowerCase16 = str.toLowerCase()
                for (i17 in 0 until lowerCase16.length) {
                    sb16.append(
                        when (lowerCase16[i17]) {
                            'a' -> "&#479;"
                            'b' -> "&#622;"
                            'c' -> "C"
                            'd' -> "&#598;"
                            'e' -> "&#603;"
                            'f' -> "&#644;"
                            'g' -> "&#610;"
                            'h' -> "&#614;"
                            'i' -> "&#616;"
                            'j' -> "&#669;"
                            'k' -> "&#1220;"
                            'l' -> "&#671;"
                            'm' -> "&#653;"
                            'n' -> "&#1404;"
                            'o' -> "&#1413;"
                            'p' -> "&#1412;"
                            'q' -> "&#1382;"
                            'r' -> "&#640;"
                            's' -> "&#1414;"
                            't' -> "T"
                            'u' -> "&#650;"
                            'v' -> "&#651;"
                            'w' -> "&#1377;"
                            'x' -> "&#1276;"
                            'y' -> "&#655;"
                            'z' -> "&#656;"
                            else -> "" + lowerCase16[i17]
                        }
                    )
                }
                styled = sb16.toString()
            }
            // Style 16 keeps q and x as plain lowercase letters and turns the other 24 into
            // references.
            16 -> {
                sb17 = StringBuilder()
                val lowerCase17 = str.toLowerCase()
                for (i18 in 0 until lowerCase17.length) {
                    sb17.append(
                        when (lowerCase17[i18]) {
                            'a' -> "&#940;"
                            'b' -> "&#1074;"
                            'c' -> "&#962;"
                            'd' -> "&#8706;"
                            'e' -> "&#941;"
                            'f' -> "&#1171;"
                            'g' -> "&#291;"
                            'h' -> "&#295;"
                            'i' -> "&#943;"
                            'j' -> "&#1112;"
                            'k' -> "&#311;"
                            'l' -> "&#315;"
                            'm' -> "&#1084;"
                            'n' -> "&#942;"
                            'o' -> "&#972;"
                            'p' -> "&#961;"
                            'q' -> "q"
                            'r' -> "&#341;"
                            's' -> "&#351;"
                            't' -> "&#355;"
                            'u' -> "&#249;"
                            'v' -> "&#957;"
                            'w' -> "&#974;"
                            'x' -> "x"
                            'y' -> "&#1095;"
                            'z' -> "&#382;"
                            else -> "" + lowerCase17[i18]
                        }
                    )
                }
                styled = sb17.toString()
            }
            // Style 17 declares its own builder inside the branch. Its table matches style 3
            // except that f, g, q and z stay as plain lowercase letters instead of references.
            17 -> {
                val sb18 = StringBuilder()
                val lowerCase18 = str.toLowerCase()
                for (i19 in 0 until lowerCase18.length) {
                    sb18.append(
                        when (lowerCase18[i19]) {
                            'a' -> "&#945;"
                            'b' -> "&#1074;"
                            'c' -> "&#162;"
                            'd' -> "&#8706;"
                            'e' -> "&#1108;"
                            'f' -> "f"
                            'g' -> "g"
                            'h' -> "&#1085;"
                            'i' -> "&#953;"
                            'j' -> "&#1504;"
                            'k' -> "&#1082;"
                            'l' -> "&#8467;"
                            'm' -> "&#1084;"
                            'n' -> "&#1080;"
                            'o' -> "&#963;"
                            'p' -> "&#961;"
                            'q' -> "q"
                            'r' -> "&#1103;"
                            's' -> "&#1109;"
                            't' -> "&#1090;"
                            'u' -> "&#965;"
                            'v' -> "&#957;"
                            'w' -> "&#969;"
                            'x' -> "&#967;"
                            'y' -> "&#1091;"
                            'z' -> "z"
                            else -> "" + lowerCase18[i19]
                        }
                    )
                }
                styled = sb18.toString()
            }
            // Style 18 gets unescaped text back from toThaiStyle, like every helper. The escaping
            // at the end of stylize still applies to it.
            18 -> {
                styled = toThaiStyle(str)
            }
            19 -> {
                // Style 19 has no letter table, so every char, space included, gets the same
                // reference and space after it.
                val sb19 = StringBuilder()
                val lowerCase19 = str.toLowerCase()
                for (i20 in 0 until lowerCase19.length) {
                    // Each char is followed by the reference and a space: "ab" gives "a&#830;
                    // b&#830; ".
                    sb19.append(lowerCase19[i20].toString() + "&#830; ")
                }
                styled = sb19.toString()
            }
            // Styles 20 to 32 each call one helper. Every helper lowercases its input and returns
            // unescaped text, so the single escaping step at the end covers all of them.
            20 -> {
                styled = toSquaredStyle(str)
            }
            21 -> {
                styled = toIpaStyle(str)
            }
            22 -> {
                styled = toNegativeSquaredStyle(str)
            }
            23 -> {
                // toKatakanaStyle and toHalfwidthStyle have identical tables, so rows 23 and 32
                // show the same text.
                styled = toKatakanaStyle(str)
            }
            24 -> {
                styled = toScriptStyle(str)
            }
            25 -> {
                styled = toGreekStyle(str)
            }
            26 -> {
                styled = toLatinExtendedStyle(str)
            }
            27 -> {
                styled = toCherokeeStyle(str)
            }
            28 -> {
                styled = toLatinSwashStyle(str)
            }
            29 -> {
                styled = toSymbolStyle(str)
            }
            30 -> {
                styled = toCurrencyStyle(str)
            }
            31 -> {
                styled = toKanjiStyle(str)
            }
            // Last style number; getItemCount returns 33 so that this branch, position 32, is the
            // final row.
            32 -> {
                styled = toHalfwidthStyle(str)
            }
        }
        // The result still holds character references. In mode 1 onBindViewHolder decodes them
        // with Html.fromHtml before display, so a typed '<' or an '&' that starts no reference
        // is escaped here to come out as typed.
        return styled.replace(Regex("&(?!#x?[0-9A-Fa-f]+;)"), "&amp;").replace("<", "&lt;")
    }

    /**
     * Style 18 table. Like the inline styles, it lowercases the input by the default locale,
     * replaces a to z, keeps l, t and z as plain letters and appends other chars unchanged with no
     * separator. For example, "Tl" lowercases to "tl" and comes out as "tl".
     */
    fun toThaiStyle(str: String): String {
        val sb2 = StringBuilder()
        val lowerCase = str.toLowerCase()
        // The loop walks UTF-16 units; without separators, the two halves of a supplementary
        // character are appended next to each other and stay together.
        for (i in 0 until lowerCase.length) {
            sb2.append(
                when (lowerCase[i]) {
                    'a' -> "&#3588;"
                    'b' -> "&#3666;"
                    'c' -> "&#962;"
                    'd' -> "&#3668;"
                    'e' -> "&#1108;"
                    'f' -> "&#358;"
                    'g' -> "&#65262;"
                    'h' -> "&#1106;"
                    'i' -> "&#3648;"
                    'j' -> "&#1503;"
                    'k' -> "&#1082;"
                    'l' -> "l"
                    'm' -> "&#3667;"
                    'n' -> "&#3616;"
                    'o' -> "&#3663;"
                    'p' -> "&#1511;"
                    'q' -> "&#7907;"
                    'r' -> "&#1075;"
                    's' -> "&#3619;"
                    't' -> "t"
                    'u' -> "&#3618;"
                    'v' -> "&#1513;"
                    'w' -> "&#3628;"
                    'x' -> "&#1509;"
                    'y' -> "&#1488;"
                    'z' -> "z"
                    else -> "" + lowerCase[i]
                }
            )
        }
        // The result is not escaped here. Only stylize escapes '&' and '<', so any other caller
        // gets references together with any '<' or '&' as typed.
        return sb2.toString()
    }

    /**
     * Style 20. Same rules as the inline styles, with no separator between letters: "ab" becomes
     * "&#127280;&#127281;".
     */
    fun toSquaredStyle(str: String): String {
        // Builder and lowercase copy follow the same pattern as toThaiStyle.
        val sb2 = StringBuilder()
        val lowerCase = str.toLowerCase()
        for (i in 0 until lowerCase.length) {
            // The letters map to 26 consecutive decimal references, from 127280 for a to 127305
            // for z.
            sb2.append(
                when (lowerCase[i]) {
                    'a' -> "&#127280;"
                    'b' -> "&#127281;"
                    'c' -> "&#127282;"
                    'd' -> "&#127283;"
                    'e' -> "&#127284;"
                    'f' -> "&#127285;"
                    'g' -> "&#127286;"
                    'h' -> "&#127287;"
                    'i' -> "&#127288;"
                    'j' -> "&#127289;"
                    'k' -> "&#127290;"
                    'l' -> "&#127291;"
                    'm' -> "&#127292;"
                    'n' -> "&#127293;"
                    'o' -> "&#127294;"
                    'p' -> "&#127295;"
                    'q' -> "&#127296;"
                    'r' -> "&#127297;"
                    's' -> "&#127298;"
                    't' -> "&#127299;"
                    'u' -> "&#127300;"
                    'v' -> "&#127301;"
                    'w' -> "&#127302;"
                    'x' -> "&#127303;"
                    'y' -> "&#127304;"
                    'z' -> "&#127305;"
                    else -> "" + lowerCase[i]
                }
            )
        }
        return sb2.toString()
    }

    /**
     * Style 21. Its branches run from x down to a and then z and y, but the when matches by value,
     * so the order does not matter. Every letter becomes a decimal reference.
     */
    fun toIpaStyle(str: String): String {
        val sb2 = StringBuilder()
        val lowerCase = str.toLowerCase()
        for (i in 0 until lowerCase.length) {
            // Inputs outside a to z, digits included, are appended unchanged after lowercasing.
            sb2.append(
                when (lowerCase[i]) {
                    'x' -> "&#120;"
                    'v' -> "&#652;"
                    'w' -> "&#653;"
                    'u' -> "&#110;"
                    't' -> "&#647;"
                    's' -> "&#115;"
                    'r' -> "&#633;"
                    'q' -> "&#98;"
                    'p' -> "&#100;"
                    'o' -> "&#111;"
                    'n' -> "&#117;"
                    'm' -> "&#623;"
                    'l' -> "&#108;"
                    'k' -> "&#670;"
                    'j' -> "&#638;"
                    'i' -> "&#305;"
                    'h' -> "&#613;"
                    'g' -> "&#595;"
                    'f' -> "&#607;"
                    'e' -> "&#477;"
                    'd' -> "&#112;"
                    'c' -> "&#596;"
                    'b' -> "&#113;"
                    'a' -> "&#592;"
                    'z' -> "&#122;"
                    'y' -> "&#654;"
                    else -> "" + lowerCase[i]
                }
            )
        }
        return sb2.toString()
    }

    /**
     * Style 22, the first helper written with hexadecimal references. They survive the escaping in
     * stylize because its lookahead allows an optional x after '#'. For example, "&#x1F170;" stays
     * intact, while a lone "&" becomes "&amp;".
     */
    fun toNegativeSquaredStyle(str: String): String {
        val sb2 = StringBuilder()
        val lowerCase = str.toLowerCase()
        for (i in 0 until lowerCase.length) {
            // The letters map to 26 consecutive hexadecimal references, from x1F170 for a to
            // x1F189 for z.
            sb2.append(
                when (lowerCase[i]) {
                    'a' -> "&#x1F170;"
                    'b' -> "&#x1F171;"
                    'c' -> "&#x1F172;"
                    'd' -> "&#x1F173;"
                    'e' -> "&#x1F174;"
                    'f' -> "&#x1F175;"
                    'g' -> "&#x1F176;"
                    'h' -> "&#x1F177;"
                    'i' -> "&#x1F178;"
                    'j' -> "&#x1F179;"
                    'k' -> "&#x1F17A;"
                    'l' -> "&#x1F17B;"
                    'm' -> "&#x1F17C;"
                    'n' -> "&#x1F17D;"
                    'o' -> "&#x1F17E;"
                    'p' -> "&#x1F17F;"
                    'q' -> "&#x1F180;"
                    'r' -> "&#x1F181;"
                    's' -> "&#x1F182;"
                    't' -> "&#x1F183;"
                    'u' -> "&#x1F184;"
                    'v' -> "&#x1F185;"
                    'w' -> "&#x1F186;"
                    'x' -> "&#x1F187;"
                    'y' -> "&#x1F188;"
                    'z' -> "&#x1F189;"
                    else -> "" + lowerCase[i]
                }
            )
        }
        return sb2.toString()
    }

    /**
     * Style 23. It keeps w as a plain capital and turns the other 25 letters into hexadecimal
     * references. Its table is identical to toHalfwidthStyle.
     */
    fun toKatakanaStyle(str: String): String {
        val sb2 = StringBuilder()
        val lowerCase = str.toLowerCase()
        for (i in 0 until lowerCase.length) {
            // Chars other than a to z pass through unchanged, with no separator.
            sb2.append(
                when (lowerCase[i]) {
                    'a' -> "&#xFF91;"
                    'b' -> "&#x4E43;"
                    'c' -> "&#x1103;"
                    'd' -> "&#x308A;"
                    'e' -> "&#x4E47;"
                    'f' -> "&#xFF77;"
                    'g' -> "&#x30E0;"
                    'h' -> "&#x3093;"
                    'i' -> "&#xFF89;"
                    'j' -> "&#xFF8C;"
                    'k' -> "&#x30BA;"
                    'l' -> "&#xFF9A;"
                    'm' -> "&#xFFB6;"
                    'n' -> "&#x5200;"
                    'o' -> "&#x306E;"
                    'p' -> "&#xFF71;"
                    'q' -> "&#x3090;"
                    'r' -> "&#x5C3A;"
                    's' -> "&#x4E02;"
                    't' -> "&#xFF72;"
                    'u' -> "&#x3072;"
                    'v' -> "&#x221A;"
                    'w' -> "W"
                    'x' -> "&#xFF92;"
                    'y' -> "&#xFF98;"
                    'z' -> "&#x4E59;"
                    else -> "" + lowerCase[i]
                }
            )
        }
        return sb2.toString()
    }

    /**
     * Style 24. All 26 letters become hexadecimal references, so only non-letter chars keep their
     * typed form.
     */
    fun toScriptStyle(str: String): String {
        val sb2 = StringBuilder()
        val lowerCase = str.toLowerCase()
        for (i in 0 until lowerCase.length) {
            // Same lookup as the other helpers: one when per UTF-16 unit of the lowercased text.
            sb2.append(
                when (lowerCase[i]) {
                    'a' -> "&#xE04;"
                    'b' -> "&#xE52;"
                    'c' -> "&#x3C2;"
                    'd' -> "&#xE54;"
                    'e' -> "&#x454;"
                    'f' -> "&#x166;"
                    'g' -> "&#xFEEE;"
                    'h' -> "&#x452;"
                    'i' -> "&#xE40;"
                    'j' -> "&#x5DF;"
                    'k' -> "&#x43A;"
                    'l' -> "&#x26D;"
                    'm' -> "&#xE53;"
                    'n' -> "&#xE20;"
                    'o' -> "&#xE4F;"
                    'p' -> "&#x5E7;"
                    'q' -> "&#x1EE3;"
                    'r' -> "&#x433;"
                    's' -> "&#xE23;"
                    't' -> "&#x547;"
                    'u' -> "&#xE22;"
                    'v' -> "&#x5E9;"
                    'w' -> "&#xE2C;"
                    'x' -> "&#x5D0;"
                    'y' -> "&#x5E5;"
                    'z' -> "&#x579;"
                    else -> "" + lowerCase[i]
                }
            )
        }
        return sb2.toString()
    }

    /**
     * Style 25. It keeps x as a plain lowercase letter and turns the other 25 letters into
     * hexadecimal references.
     */
    fun toGreekStyle(str: String): String {
        val sb2 = StringBuilder()
        val lowerCase = str.toLowerCase()
        for (i in 0 until lowerCase.length) {
            // Non-letter chars are appended unchanged; escaping is left to stylize.
            sb2.append(
                when (lowerCase[i]) {
                    'a' -> "&#x3B1;"
                    'b' -> "&#x10A6;"
                    'c' -> "&#x188;"
                    'd' -> "&#x503;"
                    'e' -> "&#x4BD;"
                    'f' -> "&#x3DD;"
                    'g' -> "&#x260;"
                    'h' -> "&#x50B;"
                    'i' -> "&#x3B9;"
                    'j' -> "&#x29D;"
                    'k' -> "&#x199;"
                    'l' -> "&#x285;"
                    'm' -> "&#x271;"
                    'n' -> "&#x273;"
                    'o' -> "&#x3C3;"
                    'p' -> "&#x3C1;"
                    'q' -> "&#x3D9;"
                    'r' -> "&#x27E;"
                    's' -> "&#x282;"
                    't' -> "&#x19A;"
                    'u' -> "&#x3C5;"
                    'v' -> "&#x28B;"
                    'w' -> "&#x26F;"
                    'x' -> "x"
                    'y' -> "&#x10E7;"
                    'z' -> "&#x225;"
                    else -> "" + lowerCase[i]
                }
            )
        }
        return sb2.toString()
    }

    /**
     * Style 26. All 26 letters become hexadecimal references, with no separator between them.
     */
    fun toLatinExtendedStyle(str: String): String {
        val sb2 = StringBuilder()
        val lowerCase = str.toLowerCase()
        for (i in 0 until lowerCase.length) {
            // Some of its values also appear in toLatinSwashStyle and toGreekStyle, but each table
            // is separate, so an edit here does not affect them.
            sb2.append(
                when (lowerCase[i]) {
                    'a' -> "&#x1DF;"
                    'b' -> "&#x26E;"
                    'c' -> "&#x188;"
                    'd' -> "&#x256;"
                    'e' -> "&#x25B;"
                    'f' -> "&#x284;"
                    'g' -> "&#x262;"
                    'h' -> "&#x266;"
                    'i' -> "&#x268;"
                    'j' -> "&#x29D;"
                    'k' -> "&#x4C4;"
                    'l' -> "&#x29F;"
                    'm' -> "&#x28D;"
                    'n' -> "&#x57C;"
                    'o' -> "&#x585;"
                    'p' -> "&#x584;"
                    'q' -> "&#x566;"
                    'r' -> "&#x280;"
                    's' -> "&#x586;"
                    't' -> "&#x236;"
                    'u' -> "&#x28A;"
                    'v' -> "&#x28B;"
                    'w' -> "&#x561;"
                    'x' -> "&#x4FC;"
                    'y' -> "&#x28F;"
                    'z' -> "&#x290;"
                    else -> "" + lowerCase[i]
                }
            )
        }
        return sb2.toString()
    }

    /**
     * Style 27. All 26 letters become hexadecimal references, and other chars pass through as
     * typed.
     */
    fun toCherokeeStyle(str: String): String {
        val sb2 = StringBuilder()
        val lowerCase = str.toLowerCase()
        for (i in 0 until lowerCase.length) {
            // One reference per letter and no separator, so the output has one decoded character
            // for each input letter.
            sb2.append(
                when (lowerCase[i]) {
                    'a' -> "&#x13D7;"
                    'b' -> "&#x13F0;"
                    'c' -> "&#x1348;"
                    'd' -> "&#x13B4;"
                    'e' -> "&#x13CB;"
                    'f' -> "&#x13A6;"
                    'g' -> "&#x13B6;"
                    'h' -> "&#x13C2;"
                    'i' -> "&#x13A5;"
                    'j' -> "&#x13E0;"
                    'k' -> "&#x13E6;"
                    'l' -> "&#x13DD;"
                    'm' -> "&#x13B7;"
                    'n' -> "&#x13C1;"
                    'o' -> "&#x13A7;"
                    'p' -> "&#x13AE;"
                    'q' -> "&#x13A4;"
                    'r' -> "&#x13D2;"
                    's' -> "&#x13D5;"
                    't' -> "&#x13D6;"
                    'u' -> "&#x13EC;"
                    'v' -> "&#x13C9;"
                    'w' -> "&#x13C7;"
                    'x' -> "&#x1300;"
                    'y' -> "&#x13A9;"
                    'z' -> "&#x135A;"
                    else -> "" + lowerCase[i]
                }
            )
        }
        return sb2.toString()
    }

    /**
     * Style 28. All 26 letters become hexadecimal references, following the same rules as the
     * other helpers.
     */
    fun toLatinSwashStyle(str: String): String {
        val sb2 = StringBuilder()
        val lowerCase = str.toLowerCase()
        for (i in 0 until lowerCase.length) {
            // Chars outside a to z, such as digits and spaces, are appended unchanged.
            sb2.append(
                when (lowerCase[i]) {
                    'a' -> "&#x105;"
                    'b' -> "&#x10EA;"
                    'c' -> "&#x188;"
                    'd' -> "&#x256;"
                    'e' -> "&#x25B;"
                    'f' -> "&#x284;"
                    'g' -> "&#x260;"
                    'h' -> "&#x267;"
                    'i' -> "&#x131;"
                    'j' -> "&#x29D;"
                    'k' -> "&#x199;"
                    'l' -> "&#x196;"
                    'm' -> "&#x271;"
                    'n' -> "&#x14B;"
                    'o' -> "&#x1A1;"
                    'p' -> "&#x2118;"
                    'q' -> "&#x566;"
                    'r' -> "&#xF5E;"
                    's' -> "&#x282;"
                    't' -> "&#x26C;"
                    'u' -> "&#x173;"
                    'v' -> "&#x6F7;"
                    'w' -> "&#x1FF3;"
                    'x' -> "&#x4B3;"
                    'y' -> "&#x10E7;"
                    'z' -> "&#x291;"
                    else -> "" + lowerCase[i]
                }
            )
        }
        return sb2.toString()
    }

    /**
     * Style 29 keeps nine letters as plain lowercase (f, h, i, k, l, p, r, t, x) and turns the
     * other 17 into hexadecimal references.
     */
    fun toSymbolStyle(str: String): String {
        val sb2 = StringBuilder()
        val lowerCase = str.toLowerCase()
        for (i in 0 until lowerCase.length) {
            // Plain letters and references are appended side by side with no separator.
            sb2.append(
                when (lowerCase[i]) {
                    'a' -> "&#xE04;"
                    'b' -> "&#xE56;"
                    'c' -> "&#xA2;"
                    'd' -> "&#xED3;"
                    'e' -> "&#x113;"
                    'f' -> "f"
                    'g' -> "&#xE87;"
                    'h' -> "h"
                    'i' -> "i"
                    'j' -> "&#xE27;"
                    'k' -> "k"
                    'l' -> "l"
                    'm' -> "&#xE53;"
                    'n' -> "&#xE96;"
                    'o' -> "&#xED0;"
                    'p' -> "p"
                    'q' -> "&#xE51;"
                    'r' -> "r"
                    's' -> "&#x15E;"
                    't' -> "t"
                    'u' -> "&#xE19;"
                    'v' -> "&#xE07;"
                    'w' -> "&#xE9F;"
                    'x' -> "x"
                    'y' -> "&#xE2F;"
                    'z' -> "&#xE8A;"
                    else -> "" + lowerCase[i]
                }
            )
        }
        return sb2.toString()
    }

    /**
     * Style 30 keeps j, q and v as plain capitals and turns the other 23 letters into hexadecimal
     * references.
     */
    fun toCurrencyStyle(str: String): String {
        val sb2 = StringBuilder()
        val lowerCase = str.toLowerCase()
        for (i in 0 until lowerCase.length) {
            // Non-letter chars pass through unchanged; any '&' or '<' among them is escaped later
            // by stylize.
            sb2.append(
                when (lowerCase[i]) {
                    'a' -> "&#x20B3;"
                    'b' -> "&#xE3F;"
                    'c' -> "&#x20B5;"
                    'd' -> "&#x110;"
                    'e' -> "&#x246;"
                    'f' -> "&#x20A3;"
                    'g' -> "&#x20B2;"
                    'h' -> "&#x2C67;"
                    'i' -> "&#x142;"
                    'j' -> "J"
                    'k' -> "&#x20AD;"
                    'l' -> "&#x2C60;"
                    'm' -> "&#x20A5;"
                    'n' -> "&#x20A6;"
                    'o' -> "&#xD8;"
                    'p' -> "&#x20B1;"
                    'q' -> "Q"
                    'r' -> "&#x2C64;"
                    's' -> "&#x20B4;"
                    't' -> "&#x20AE;"
                    'u' -> "&#x244;"
                    'v' -> "V"
                    'w' -> "&#x20A9;"
                    'x' -> "&#x4FE;"
                    'y' -> "&#x24E;"
                    'z' -> "&#x2C6B;"
                    else -> "" + lowerCase[i]
                }
            )
        }
        return sb2.toString()
    }

    /**
     * Style 31. All 26 letters become hexadecimal references, and other chars are kept as typed.
     */
    fun toKanjiStyle(str: String): String {
        val sb2 = StringBuilder()
        val lowerCase = str.toLowerCase()
        for (i in 0 until lowerCase.length) {
            // Same per-unit lookup and lowercase rules as the other helpers, with no separator.
            sb2.append(
                when (lowerCase[i]) {
                    'a' -> "&#x5342;"
                    'b' -> "&#x4E43;"
                    'c' -> "&#x531A;"
                    'd' -> "&#x15EA;"
                    'e' -> "&#x4E47;"
                    'f' -> "&#x5343;"
                    'g' -> "&#x13B6;"
                    'h' -> "&#x5344;"
                    'i' -> "&#x4E28;"
                    'j' -> "&#xFF8C;"
                    'k' -> "&#x49C;"
                    'l' -> "&#x3125;"
                    'm' -> "&#x722A;"
                    'n' -> "&#x51E0;"
                    'o' -> "&#x3116;"
                    'p' -> "&#x5369;"
                    'q' -> "&#x24A;"
                    'r' -> "&#x5C3A;"
                    's' -> "&#x4E02;"
                    't' -> "&#x3112;"
                    'u' -> "&#x3129;"
                    'v' -> "&#x142F;"
                    'w' -> "&#x5C71;"
                    'x' -> "&#x4E42;"
                    'y' -> "&#x311A;"
                    'z' -> "&#x4E59;"
                    else -> "" + lowerCase[i]
                }
            )
        }
        return sb2.toString()
    }

    /**
     * Style 32. Its table is identical to toKatakanaStyle, so this row repeats row 23, and the two
     * tables must be edited separately.
     */
    fun toHalfwidthStyle(str: String): String {
        val sb2 = StringBuilder()
        val lowerCase = str.toLowerCase()
        for (i in 0 until lowerCase.length) {
            // It keeps w as a plain capital and turns the other 25 letters into hexadecimal
            // references; the result goes back to stylize for escaping.
            sb2.append(
                when (lowerCase[i]) {
                    'a' -> "&#xFF91;"
                    'b' -> "&#x4E43;"
                    'c' -> "&#x1103;"
                    'd' -> "&#x308A;"
                    'e' -> "&#x4E47;"
                    'f' -> "&#xFF77;"
                    'g' -> "&#x30E0;"
                    'h' -> "&#x3093;"
                    'i' -> "&#xFF89;"
                    'j' -> "&#xFF8C;"
                    'k' -> "&#x30BA;"
                    'l' -> "&#xFF9A;"
                    'm' -> "&#xFFB6;"
                    'n' -> "&#x5200;"
                    'o' -> "&#x306E;"
                    'p' -> "&#xFF71;"
                    'q' -> "&#x3090;"
                    'r' -> "&#x5C3A;"
                    's' -> "&#x4E02;"
                    't' -> "&#xFF72;"
                    'u' -> "&#x3072;"
                    'v' -> "&#x221A;"
                    'w' -> "W"
                    'x' -> "&#xFF92;"
                    'y' -> "&#xFF98;"
                    'z' -> "&#x4E59;"
                    else -> "" + lowerCase[i]
                }
            )
        }
        return sb2.toString()
    }
}

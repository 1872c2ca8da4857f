package app.core.prefs;

/**
 * A dictionary word and its meaning.
 */
public class WordEntry {
    /**
     * Plain holder; both fields stay null until assigned.
     */
    public String word = null;
    public String meaning = null;
}

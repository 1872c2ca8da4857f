/*
 * Keeps an in-memory trie of words for prefix lookups. The constructor installs an empty trie and
 * starts LoadTask on the given stream. The background thread builds a separate trie line by line,
 * and onPostExecute swaps it in on the main thread. Until that happens, suggest searches the empty
 * trie. A failure while reading leaves an empty trie instead of a partial one.
 */
package app.keyboard.input;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Collections;

public class Dictionary {

    public TrieNode trie;

    public static Dictionary instance;

    public Dictionary(InputStream stream) {
        trie = new TrieNode();

        LoadTask loadTask = new LoadTask();
        loadTask.execute(new InputStream[]{stream});
    }

    /**
     * Moves down one child per character. It returns null for null input, and an empty list as
     * soon as a character has no child. Otherwise it returns every word at or below the prefix
     * node, including the prefix itself when it was stored. An empty word returns every word.
     */
    public final Collection<String> suggest(String word) {
        if (word == null) {
            return null;
        }
        TrieNode node = this.trie;
        char[] chars = word.toCharArray();
        for (char ch : chars) {
            if (!node.children.containsKey(ch)) {
                return Collections.emptyList();
            }
            node = node.children.get(ch);
        }
        return node.collectWords();
    }

    @SuppressLint("StaticFieldLeak")
    public final class LoadTask extends AsyncTask {
        @Override
        public Object doInBackground(Object[] params) {
            InputStream[] streams = (InputStream[]) params;
            BufferedReader reader = null;

            TrieNode loaded;
            try {

                // Only the first stream passed to execute is read.
                InputStream stream = streams[0];
                try {
                    reader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                loaded = new TrieNode();

                // Runs only if the reader was created; the normal exit is the return at end of
                // stream.
                while (reader != null) {
                    String line = reader.readLine();
                    if (line == null) {
                        return loaded;
                    }

                    // trim characters <= ' ' from both ends of the line
                    boolean startFound = false;
                    // Example: for "  ab ", start moves to 2, then end moves from 4 to 3, so the
                    // range 2..3 gives "ab". For "   ", start passes end and the result is the
                    // empty string.
                    int start = 0;
                    int end = line.length() - 1;

                    while (start <= end) {
                        char ch;
                        if (!startFound) {
                            ch = line.charAt(start);
                        } else {
                            ch = line.charAt(end);
                        }

                        boolean isBlank = ch <= ' ';

                        if (startFound) {
                            if (!isBlank) {
                                break;
                            }

                            --end;
                        } else if (isBlank) {
                            ++start;
                        } else {
                            startFound = true;
                        }
                    }

                    // Turns the inclusive end index into the exclusive bound that subSequence
                    // expects.
                    end++;

                    // A blank or all-whitespace line inserts an empty string, which marks the root
                    // node as a word.
                    loaded.insert(line.subSequence(start, end).toString());
                }
            } catch (Exception e) {
                // Any read error replaces the partly built trie with an empty one.
                loaded = new TrieNode();
            } finally {
                // Closes the reader and its stream, whether the load ended or failed.
                try {
                    if (reader != null) {
                        reader.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return loaded;
        }

        @Override
        public void onPostExecute(Object result) {
            // Runs on the main thread and replaces the trie reference in one assignment.
            TrieNode loaded = (TrieNode) result;
            Dictionary.this.trie = loaded;
        }
    }
}

/*
 * A character trie in which each node stores the full string spelled by its path from the root,
 * and whether a stored word ends there. insert creates the missing nodes along a word's
 * characters, and collectWords gathers every stored word in a subtree by depth-first recursion.
 * Children sit in a HashMap, so collected words come in no guaranteed order.
 */
package app.keyboard.input;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class TrieNode {

    /**
     * Null at the root; inserting "cat" creates nodes with prefixes "c", "ca" and "cat".
     */
    public String prefix;
    public boolean isWord;
    public final Map<Character, TrieNode> children;

    public TrieNode() {
        this.prefix = null;
        this.children = new HashMap<>();
    }


    public TrieNode(String prefix) {
        this.prefix = prefix;
        this.children = new HashMap<>();
    }

    /**
     * Null throws. An empty string marks this node itself as a word, and inserting a word twice
     * leaves the trie unchanged.
     */
    public final void insert(String word) {
        if (word == null) {
            throw new IllegalArgumentException("Cannot add null to a Trie");
        } else {
            char[] chars = word.toCharArray();
            int length = chars.length;

            TrieNode node = this;

            int index;
            for (index = 0; index < length; ++index) {
                char ch = chars[index];

                if (!node.children.containsKey(ch)) {
                    String nodePrefix = node.prefix;
                    TrieNode child;
                    // Children of the root start a fresh string, because concatenating the null
                    // prefix would produce text such as "nullc".
                    if (nodePrefix == null) {
                        child = new TrieNode(String.valueOf(ch));
                    } else {
                        child = new TrieNode(nodePrefix + ch);
                    }

                    node.children.put(ch, child);
                }

                node = node.children.get(ch);
            }

            if (node != null) {
                node.isWord = true;
            }

        }
    }

    /**
     * Adds this node's word first, then each child's words. Recursion depth equals the longest
     * word below this node.
     */
    public final Collection<String> collectWords() {
        ArrayList<String> words = new ArrayList<>();
        if (this.isWord) {
            words.add(this.prefix);
        }

        Iterator<Map.Entry<Character, TrieNode>> iterator = this.children.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<Character, TrieNode> entry = iterator.next();
            TrieNode child = entry.getValue();

            words.addAll(child.collectWords());
        }

        return words;
    }
}

/*
 * Builds each key from XML as a CustomKey and remembers the key whose primary code is 10 as
 * enterKey, so other code can reach it once parsing is done. CustomKey leaves hit-testing to the
 * base Key.
 */
package app.keyboard.input;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.inputmethodservice.Keyboard;

public final class CustomKeyboard extends Keyboard {

    /**
     * The last parsed key with primary code 10; null if the layout has none.
     */
    public Key enterKey;

    public CustomKeyboard(Context context, int resId) {
        super(context, resId);
    }

    @Override
    public Key createKeyFromXml(Resources resources, Row row, int x, int y, XmlResourceParser xmlResourceParser) {
        Key key = new CustomKey(resources, row, x, y, xmlResourceParser);

        // The base constructor calls this for each key. Because enterKey has no initializer, the
        // value set here during super() survives construction.
        if (key.codes[0] == 10) {
            this.enterKey = key;
        }

        return key;
    }

    public static final class CustomKey extends Key {
        public CustomKey(Resources resources, Row row, int x, int y, XmlResourceParser parser) {
            super(resources, row, x, y, parser);
        }

        @Override
        public boolean isInside(int x, int y) {
            // the primary code is read but not used
            int code = this.codes[0];
            return super.isInside(x, y);
        }
    }

}

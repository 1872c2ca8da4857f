package tmpk;

import static com.aldavik.arabickeybaord.Host.press;
import static com.aldavik.arabickeybaord.Host.type;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;

import com.aldavik.arabickeybaord.Host;
import com.aldavik.arabickeybaord.keyboard.SimpleIME;
import com.arabickeyboard.arabiclanguage.keyboard.easytyping.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ExploreKTest {
    @Test
    public void explore() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        SimpleIME.fastTypeEnabled = false;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt("langId", 1).commit();
        EditText field = new EditText(activity);
        activity.setContentView(field);
        SimpleIME ime = Host.startKeyboard(field);
        View input = Host.showInputView(ime);
        ShadowLooper.idleMainLooper();
        type(ime, "hi");
        press(ime, 10);
        type(ime, "yo ");
        ShadowLooper.idleMainLooper();
        System.out.println("EXP field=[" + field.getText() + "]");
        input.findViewById(R.id.ivMenuVoiceType).performClick();
        ShadowLooper.idleMainLooper();
        System.out.println("EXP toast=" + ShadowToast.getTextOfLatestToast());
        input.findViewById(R.id.ivMenuOption).performClick();
        input.findViewById(R.id.llMenuInsideTheme).performClick();
        input.findViewById(R.id.ivMenuOption).performClick();
        input.findViewById(R.id.llMenuInsideTranslate).performClick();
        press(ime, -16); press(ime, -17);
        Intent i;
        while ((i = shadowOf(ime).getNextStartedActivity()) != null) System.out.println("EXP started " + i.getComponent());
        press(ime, -14);
        System.out.println("EXP btn=" + ((android.widget.TextView) input.findViewById(R.id.btnSwitchLanguage)).getText() + " arabic=" + (SimpleIME.keyboardView.getKeyboard() == ime.arabicKeyboard));
        type(ime, "سلام ");
        System.out.println("EXP field=[" + field.getText() + "]");
        press(ime, -999);
        System.out.println("EXP popup=" + ime.popupWindow.isShowing());
    }
}

// Stand-in for ML Kit's translate model resource (obfuscated name): a small English-Arabic glossary applied
// word by word in the options' direction (11 = English, 1 = Arabic); unknown words stay as they are.
package a.e.c.m.b.d;

import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class g {
    private static final String GLOSSARY = ""
            + "good:جيد bad:سيئ book:كتاب house:بيت home:منزل car:سيارة water:ماء food:طعام bread:خبز tea:شاي coffee:قهوة "
            + "milk:حليب apple:تفاحة door:باب window:نافذة school:مدرسة teacher:معلم student:طالب friend:صديق family:عائلة "
            + "father:أب mother:أم brother:أخ sister:أخت son:ابن daughter:ابنة boy:ولد girl:بنت man:رجل woman:امرأة "
            + "child:طفل people:ناس name:اسم day:يوم night:ليل morning:صباح evening:مساء today:اليوم tomorrow:غدا "
            + "yesterday:أمس week:أسبوع month:شهر year:سنة time:وقت hour:ساعة minute:دقيقة sun:شمس moon:قمر star:نجمة "
            + "sky:سماء sea:بحر river:نهر mountain:جبل tree:شجرة flower:زهرة city:مدينة country:بلد street:شارع market:سوق "
            + "shop:متجر money:مال work:عمل job:وظيفة language:لغة word:كلمة letter:رسالة pen:قلم paper:ورق table:طاولة "
            + "chair:كرسي bed:سرير room:غرفة kitchen:مطبخ phone:هاتف computer:حاسوب love:حب peace:سلام hello:مرحبا "
            + "thanks:شكرا please:رجاء yes:نعم no:لا welcome:أهلا goodbye:وداعا big:كبير small:صغير new:جديد old:قديم "
            + "beautiful:جميل happy:سعيد sad:حزين hot:حار cold:بارد long:طويل short:قصير fast:سريع slow:بطيء easy:سهل "
            + "difficult:صعب rich:غني poor:فقير strong:قوي weak:ضعيف clean:نظيف dirty:متسخ white:أبيض black:أسود red:أحمر "
            + "green:أخضر blue:أزرق yellow:أصفر i:أنا you:أنت he:هو she:هي we:نحن they:هم this:هذا that:ذلك here:هنا "
            + "there:هناك what:ماذا where:أين when:متى why:لماذا how:كيف from:من who:من and:و with:مع in:في on:على to:إلى "
            + "go:يذهب come:يأتي eat:يأكل drink:يشرب read:يقرأ write:يكتب speak:يتكلم learn:يتعلم see:يرى know:يعرف "
            + "want:يريد open:يفتح close:يغلق sleep:ينام play:يلعب one:واحد two:اثنان three:ثلاثة four:أربعة five:خمسة "
            + "six:ستة seven:سبعة eight:ثمانية nine:تسعة ten:عشرة hundred:مئة first:أول last:آخر all:كل many:كثير "
            + "little:قليل very:جدا now:الآن always:دائما never:أبدا god:الله cat:قطة dog:كلب horse:حصان bird:طائر fish:سمك "
            + "camel:جمل lion:أسد head:رأس hand:يد eye:عين heart:قلب body:جسم doctor:طبيب hospital:مستشفى question:سؤال "
            + "answer:جواب story:قصة news:أخبار light:ضوء fire:نار air:هواء earth:أرض world:عالم life:حياة health:صحة "
            + "sick:مريض game:لعبة music:موسيقى picture:صورة color:لون gold:ذهب price:سعر wrong:خطأ true:صحيح "
            + "english:الإنجليزية arabic:العربية king:ملك road:طريق train:قطار plane:طائرة ship:سفينة key:مفتاح garden:حديقة "
            + "rain:مطر snow:ثلج wind:ريح summer:صيف winter:شتاء friday:الجمعة mosque:مسجد prayer:صلاة thank:أشكر about:عن";
    private static final Map<String, String> EN_AR = new HashMap<>(), AR_EN = new HashMap<>();
    private static final Pattern WORD = Pattern.compile("[\\p{L}\\p{M}']+");

    static {
        for (String pair : GLOSSARY.split(" ")) {
            String[] p = pair.split(":");
            EN_AR.put(p[0], p[1]);
            // Where two English words share one Arabic word, putIfAbsent keeps the first: من comes
            // from "from", not "who", so Arabic to English always gives "from".
            AR_EN.putIfAbsent(p[1], p[0]);
        }
    }

    private final c translator;
    private final d_2 options;
    private Map<String, String> words;

    g(c translator, d_2 options) { this.translator = translator; this.options = options; }

    // Loads the model: the glossary for the direction.
    public synchronized void a() {
        if (words == null)
            words = options.a == 11 && options.b == 1 ? EN_AR : options.a == 1 && options.b == 11 ? AR_EN : Collections.emptyMap();
        translator.i.set(true);
    }

    public synchronized String b(String text) {
        Matcher m = WORD.matcher(text);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            String w = m.group();
            // The lookup lowers the case, so Hello and HELLO both become مرحبا, and English output
            // from Arabic is always lower case, unlike ML Kit's sentence translation.
            String t = words.get(w.toLowerCase(Locale.ROOT));
            m.appendReplacement(out, Matcher.quoteReplacement(t != null ? t : w));
        }
        return m.appendTail(out).toString();
    }
}

// Stand-in for ML Kit's text recognizer runner (obfuscated name): on-device requests run Debian's tesseract-ocr
// on the frame's bitmap (written to a temp PNG) in the background; cloud requests fail (no cloud here).
package a.e.b.a.h.g;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import a.e.b.a.h.a.hh1;
import a.e.b.a.h.i.i3;
import a.e.b.a.m.i_2;
import a.e.c.m.a.a_2;

public final class q4 {
    public i_2<a.e.c.m.c.f.b> b(String languages, u4 request) {
        Bitmap bitmap = request.b.c;
        return i3.c().a(() -> {
            File png = File.createTempFile("ocr", ".png");
            try {
                try (FileOutputStream out = new FileOutputStream(png)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                Process p = new ProcessBuilder("tesseract", png.getPath(), "stdout", "-l", languages)
                        .redirectError(ProcessBuilder.Redirect.DISCARD).start();
                String text = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
                if (p.waitFor() != 0) throw new a_2("tesseract failed", 13);
                return new a.e.c.m.c.f.b(text.trim());
            } finally {
                png.delete();
            }
        });
    }

    /**
     * Unlike ML Kit's cloud recognizer, which sends the request to a cloud service, this stub
     * sends nothing: the returned task has already failed before the caller can attach a listener.
     */
    public i_2<Object> b(String model, o4 request) {
        return hh1.r(new a_2("Cloud text recognition is not available", 14));
    }
}

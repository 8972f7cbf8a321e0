// The start command's host: Robolectric stands in for the Android device. It starts the replacement backend and
// launches DemoActivity as Android would, following each activity the app starts until the home screen; it prints
// each screen's class and visible text and saves a PNG of it under target/screens/.
package launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrilia.appidays.autosystem.AppTest;
import com.cyrilia.appidays.autosystem.activity.DemoActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.robolectric.annotation.GraphicsMode;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppTest {

	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(Start.class);
		result.getFailures().forEach(f -> System.out.println(f.getTrace()));
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void avvio() throws Exception {
		File cartella = new File("target/screens");
		cartella.mkdirs();
		for (File vecchio : cartella.listFiles())
			vecchio.delete();
		int[] n = { 0 };
		seguiApp(avvia(DemoActivity.class, null), 1, schermo -> {
			String nome = schermo.getClass().getSimpleName();
			System.out.println("== " + nome);
			if (!schermo.isFinishing()) {
				stampaTesti(schermo.getWindow().getDecorView());
				salva(schermo, new File(cartella, ++n[0] + "-" + nome + ".png"));
			}
		});
		System.out.println("Screens saved in " + cartella.getAbsolutePath());
	}

	private static void stampaTesti(View view) {
		if (!view.isShown())
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println("   " + ((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				stampaTesti(((ViewGroup) view).getChildAt(i));
	}

	private static void salva(Activity activity, File file) {
		// Lets the pending layout and drawing frames run, as the screen would.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
				Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}

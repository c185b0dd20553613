/*
 * Starts MainActivity as a device would, with the process lifecycle provider created first, and
 * prints the selected tab's title, the grid's item count and the labels of the grid rows laid out
 * on screen. It then draws the whole window into a bitmap and writes it as a PNG under target.
 * NATIVE graphics mode makes Robolectric render real pixels instead of blank bitmaps.
 */
package dog.translate.toolspro;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as a device would and shows its first screen: run it with
 * mvn test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    @Test
    public void start() throws Exception {
        // The device creates the manifest's content providers before the activity; Robolectric does not.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class, "dog.translate.toolspro.lifecycle-process");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        RecyclerView grid = activity.findViewById(R.id.id_recyclerview);
        StringBuilder labels = new StringBuilder();
        // Only the child views currently laid out are read, so the printed labels can be fewer
        // than the adapter's item count.
        for (int i = 0; i < grid.getChildCount(); i++) {
            labels.append(((TextView) grid.getChildAt(i).findViewById(R.id.id_item_list_msg)).getText()).append(' ');
        }
        BottomNavigationView navView = activity.findViewById(R.id.bottomNavigationView);
        System.out.println("Tab: " + navView.getMenu().findItem(navView.getSelectedItemId()).getTitle()
                + ", " + grid.getAdapter().getItemCount() + " items, shown: " + labels);

        View window = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's measured size, so it covers the whole window including
        // the navigation bar.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // The path is relative to the working directory. FileOutputStream throws
        // FileNotFoundException if the target directory does not exist.
        File png = new File("target/first-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to " + png.getAbsolutePath());
    }
}

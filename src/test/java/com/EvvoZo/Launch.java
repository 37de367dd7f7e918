/*
 * Starts the app from Splash and prints the first tab's title and the rows it shows. It then saves
 * a screenshot of the whole tab window to target/start.png.
 */
package com.EvvoZo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.EvvoZo.Tab.TabData;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The README's start: the app from Splash, its first tab's chapters printed and a screenshot. */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        TabData tabs = App.start();
        Activity chapter = App.tab(tabs, 0);
        ListView list = (ListView) chapter.findViewById(R.id.list);
        System.out.println(((TextView) chapter.findViewById(R.id.text_top)).getText());
        // Only the rows the ListView has laid out as children are printed, not every adapter item.
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println("  " + ((TextView) list.getChildAt(i).findViewById(R.id.textView1)).getText());
        }

        View screen = tabs.getWindow().getDecorView();
        // The decor view is drawn into a bitmap of its own size; try-with-resources closes the
        // stream even if compress throws.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/start.png");
    }
}

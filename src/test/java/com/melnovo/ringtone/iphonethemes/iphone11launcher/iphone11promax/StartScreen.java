/*
 * Opens one activity under Robolectric, chosen by the screen system property, and prints its
 * visible view tree. start resolves the class name against the package root and each screen
 * folder, then registers Picasso's provider. It builds the activity through its lifecycle and runs
 * the main looper for a second so that posted work settles. It then hands the content view to
 * print, which recurses with two more spaces of indent for each level.
 */
package com.melnovo.ringtone.iphonethemes.iphone11launcher.iphone11promax;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The start, not a test (plain `mvn test` leaves it out): does the host's part for one launcher
 * screen, as the launcher would, and prints what is on screen. Run it as the README says:
 * mvn test -Dtest=StartScreen -Dscreen=MainRingTone [-Dfirebase.data=tones.json]
 */
@RunWith(RobolectricTestRunner.class)
public class StartScreen {

    @Test
    public void start() throws Exception {
        String screen = System.getProperty("screen", "live_wallpaper.LiveWallpaperMain");
        String pkg = "com.melnovo.ringtone.iphonethemes.iphone11launcher.iphone11promax.";
        Class<?> activityClass = null;
        // Every folder is tried and the last one that loads wins; if none loads, activityClass
        // stays null and building the activity throws.
        for (String part : new String[] {"", "live_wallpaper.", "main_ringtone.", "main_wallpaper."}) {
            try {
                activityClass = Class.forName(pkg + part + screen);
            } catch (ClassNotFoundException ignored) {
                // try the next screen folder
            }
        }
        // Registers Picasso's provider under the app package followed by the library's package, so
        // screens that load images through Picasso can start.
        Robolectric.setupContentProvider(PicassoProvider.class, pkg + "com.squareup.picasso");
        Activity activity = Robolectric.buildActivity(activityClass.asSubclass(Activity.class)).setup().get();
        // One second of looper time lets delayed posts and first layouts run before anything is
        // printed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        System.out.println("== " + activity.getTitle());
        print(activity.findViewById(android.R.id.content), "");
    }

    private static void print(View view, String indent) {
        // An invisible or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A view with View.NO_ID gets no id; any other view gets its resource entry name, such as
        // " #recycler_view".
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // A RecyclerView reports its adapter's item count instead, because only the rows laid out
        // are among its children.
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            text = " (" + ((RecyclerView) view).getAdapter().getItemCount() + " items, the visible ones below)";
        }
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}

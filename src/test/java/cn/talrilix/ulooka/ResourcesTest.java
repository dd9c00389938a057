package cn.talrilix.ulooka;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.zenvonia.p2pComm.P2PCamMng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    static String failure(Throwable t) {
        Throwable c = t;
        while (c.getCause() != null) c = c.getCause();
        return t + (c != t ? " / " + c : "");
    }

    /** Each binding of cn.talrilix.ulooka.databinding inflates its layout and finds all its views; each app layout inflates. */
    @Test
    public void everyLayoutInflatesAndEveryBindingFindsItsViews() throws Exception {
        Context ctx = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inf = LayoutInflater.from(ctx);
        List<String> bad = new ArrayList<>();
        // LayCamShow (in activity_cam_show4) reads the camera manager, which the app makes before
        // any screen; its native library load is a no-op under the nvcP2PComm shadow
        P2PCamMng.GetInstance(RuntimeEnvironment.getApplication());

        // the compiled classes (the test runs in the project folder)
        File[] classes = new File("target/classes/cn/talrilix/ulooka/databinding").listFiles((d, n) -> n.endsWith("Binding.class"));
        assertTrue(classes != null && classes.length > 80);
        for (File f : classes) {
            Class<?> k = Class.forName("cn.talrilix.ulooka.databinding." + f.getName().replace(".class", ""));
            try {
                Object b;
                try {
                    b = k.getMethod("inflate", LayoutInflater.class).invoke(null, inf);
                } catch (NoSuchMethodException e) { // <merge> layouts take their parent
                    b = k.getMethod("inflate", LayoutInflater.class, ViewGroup.class).invoke(null, inf, new FrameLayout(ctx));
                }
                assertTrue(((ViewBinding) b).getRoot() != null);
            } catch (Throwable t) {
                bad.add(k.getSimpleName() + ": " + failure(t));
            }
        }

        // layouts without a binding class (the others were inflated above)
        String[] layouts = new File("src/main/res/layout").list();
        assertTrue(layouts != null && layouts.length > 80);
        for (String name : layouts) {
            String field = name.replace(".xml", "");
            StringBuilder binding = new StringBuilder();
            for (String w : field.split("_"))
                binding.append(Character.toUpperCase(w.charAt(0))).append(w.substring(1));
            if (new File(classes[0].getParentFile(), binding + "Binding.class").exists())
                continue;
            try {
                int id = R.layout.class.getField(field).getInt(null);
                inf.inflate(id, new FrameLayout(ctx), false);
            } catch (Throwable t) {
                bad.add("layout " + field + ": " + failure(t));
            }
        }
        assertEquals(String.join("\n", bad), 0, bad.size());
    }
}

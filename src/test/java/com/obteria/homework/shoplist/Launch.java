package com.obteria.homework.shoplist;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under Robolectric (mvn test -Dtest=Launch): starts the launcher activity as
 * Android does and prints each row that it shows, its name and date.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() {
        for (String fila : filas(iniciar())) {
            System.out.println(fila);
        }
    }

    /** Starts the activity of the manifest's MAIN / LAUNCHER intent. */
    static MainActivity iniciar() {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (!MainActivity.class.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("launcher: " + intent.getComponent());
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    /** Each row that the screen shows: "name date". */
    static List<String> filas(MainActivity activity) {
        shadowOf(getMainLooper()).idle();
        RecyclerView recycler = activity.findViewById(R.id.recyclerListas);
        List<String> filas = new ArrayList<String>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            View fila = recycler.getChildAt(i);
            filas.add(((TextView) fila.findViewById(R.id.txtNombre)).getText() + " "
                    + ((TextView) fila.findViewById(R.id.txtFecha)).getText());
        }
        return filas;
    }
}

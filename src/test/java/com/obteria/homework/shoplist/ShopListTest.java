/*
 * Drives both screens under Robolectric the way a user would: clicks, long clicks, and typing into
 * the newest AlertDialog. Each test then checks both what is shown and what ConexionSQL holds. The
 * lists' screen is started through Launch.iniciar and read with Launch.filas, while the products
 * screen is built directly by abrir for a given list id. After each action the helpers idle the
 * main looper, so listeners, adapter replacement and newly opened dialogs finish before anything
 * is asserted. Tests seed and inspect the store through conec and expect it to start empty, with
 * the first two lists getting ids 1 and 2.
 */
package com.obteria.homework.shoplist;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What a user does in the app, on the real database. */
@RunWith(RobolectricTestRunner.class)
public class ShopListTest {

    /**
     * Bypasses the UI to seed rows before a screen starts and to check rows afterwards.
     */
    private final ConexionSQL conec = new ConexionSQL(RuntimeEnvironment.getApplication());

    // The lists' screen

    @Test
    public void startShowsEverySavedList() {
        dosListas();
        // Rows are expected in insertion order, with the name and date joined by one space.
        assertEquals(Arrays.asList("Super 01/12/2026", "Casa 02/12/2026"), Launch.filas(Launch.iniciar()));
    }

    @Test
    public void createListSavesANamedListWithTodaysDate() {
        MainActivity activity = Launch.iniciar();
        activity.findViewById(R.id.fabLista).performClick();
        responder(BUTTON_POSITIVE, "Fiesta");
        activity.findViewById(R.id.fabLista).performClick();
        // The second, empty answer must save nothing, so exactly one list exists both on screen
        // and in the store.
        responder(BUTTON_POSITIVE, "");
        String hoy = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
        assertEquals(Arrays.asList("Fiesta " + hoy), Launch.filas(activity));
        assertEquals(1, conec.selectListas().size());
    }

    @Test
    public void openListShowsItsNameAndOnlyItsProducts() {
        dosListas();
        MainActivity activity = Launch.iniciar();
        // Child 1 is "Casa", the list with id 2. Its tap should start Productos carrying that name
        // and id.
        recycler(activity).getChildAt(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Productos.class.getName(), intent.getComponent().getClassName());
        Productos productos = Robolectric.buildActivity(Productos.class, intent).setup().get();
        assertEquals("Casa", ((TextView) productos.findViewById(R.id.txtNombreLista)).getText().toString());
        assertEquals(Arrays.asList("Jabon"), productos(productos));
    }

    @Test
    public void renameListSavesTheNewNameAndKeepsItOnEmpty() {
        conec.addLista("Super", "01/12/2026");
        MainActivity activity = Launch.iniciar();
        recycler(activity).getChildAt(0).performLongClick();
        // With a null text, this presses "Modificar" on the question dialog, which opens the
        // rename dialog.
        responder(BUTTON_POSITIVE, null);
        // The rename field is prefilled with the current name before anything is typed.
        assertEquals("Super", campo().getText().toString());
        responder(BUTTON_POSITIVE, "Mercado");
        recycler(activity).getChildAt(0).performLongClick();
        responder(BUTTON_POSITIVE, null);
        // An empty answer on the second rename must leave "Mercado" in place.
        responder(BUTTON_POSITIVE, "");
        assertEquals(Arrays.asList("Mercado 01/12/2026"), Launch.filas(activity));
    }

    @Test
    public void deleteListRemovesItAndItsProductsOnly() {
        dosListas();
        MainActivity activity = Launch.iniciar();
        recycler(activity).getChildAt(0).performLongClick();
        // The negative button is "Eliminar". List 1 goes, and so does its "Leche", while list 2's
        // "Jabon" stays.
        responder(BUTTON_NEGATIVE, null);
        assertEquals(Arrays.asList("Casa 02/12/2026"), Launch.filas(activity));
        assertEquals(0, conec.selectProductLista(1).size());
        assertEquals(1, conec.selectProductLista(2).size());
    }

    // One list's products

    @Test
    public void addProductSavesTheTypedTextToThisListOnly() {
        // List id 3 has no row in Listas. The products screen is tested on its own, with only
        // products stored under id 3.
        Productos activity = abrir(3);
        EditText campo = activity.findViewById(R.id.edtProductoNuevo);
        View fab = activity.findViewById(R.id.fabProduct);
        // The first click shows the input field. The second click saves the typed text and hides
        // the field.
        fab.performClick();
        assertEquals(View.VISIBLE, campo.getVisibility());
        campo.setText("Leche");
        fab.performClick();
        assertEquals(View.GONE, campo.getVisibility());
        // Opening and closing the field again without typing must not add a second product.
        fab.performClick();
        fab.performClick();
        assertEquals(Arrays.asList("Leche"), productos(activity));
        assertEquals(1, conec.selectProductLista(3).size());
    }

    @Test
    public void renameProductSavesTheNewNameAndKeepsItOnEmpty() {
        conec.addProductLista(3, "Lehce");
        Productos activity = abrir(3);
        pulsarProducto(activity, 0);
        // A long click on a product opens a question dialog, and the positive button leads to the
        // rename dialog.
        responder(BUTTON_POSITIVE, null);
        assertEquals("Lehce", campo().getText().toString());
        responder(BUTTON_POSITIVE, "Leche");
        pulsarProducto(activity, 0);
        responder(BUTTON_POSITIVE, null);
        responder(BUTTON_POSITIVE, "");
        assertEquals(Arrays.asList("Leche"), productos(activity));
        // The rename is checked in the store as well as on screen.
        assertEquals("Leche", conec.selectProductLista(3).get(0).getProducto());
    }

    @Test
    public void deleteProductRemovesThatProduct() {
        conec.addProductLista(3, "Leche");
        conec.addProductLista(3, "Pan");
        Productos activity = abrir(3);
        pulsarProducto(activity, 0);
        // Deleting the first product, "Leche", must leave only "Pan".
        responder(BUTTON_NEGATIVE, null);
        assertEquals(Arrays.asList("Pan"), productos(activity));
        assertEquals(1, conec.selectProductLista(3).size());
    }

    // The store's rules

    @Test
    public void deleteProductOfAnotherListKeepsIt() {
        conec.addProductLista(3, "Leche");
        // "Leche" is the only stored product, and these arguments do not pair it with list 3, so
        // list 3 must still hold one product.
        conec.borrarProductoLista(1, 4);
        assertEquals(1, conec.selectProductLista(3).size());
    }

    /**
     * Creates "Super" and "Casa" as ids 1 and 2 and gives each one product, so tests can tell the
     * two lists' products apart.
     */
    private void dosListas() {
        conec.addLista("Super", "01/12/2026");
        conec.addLista("Casa", "02/12/2026");
        conec.addProductLista(1, "Leche");
        conec.addProductLista(2, "Jabon");
    }

    private static Productos abrir(int id) {
        // The "Lista" name is fixed. Only the id decides which products are loaded.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Productos.class)
                .putExtra("Lista", "Super").putExtra("ID", id);
        return Robolectric.buildActivity(Productos.class, intent).setup().get();
    }

    private static RecyclerView recycler(MainActivity activity) {
        return activity.findViewById(R.id.recyclerListas);
    }

    private static List<String> productos(Productos activity) {
        shadowOf(getMainLooper()).idle();
        ListView lista = activity.findViewById(R.id.listProductos);
        List<String> productos = new ArrayList<String>();
        for (int i = 0; i < lista.getAdapter().getCount(); i++) {
            // Items are read from the adapter rather than from row views, so every product counts
            // even if it is not laid out. Each item is cast to String.
            productos.add((String) lista.getAdapter().getItem(i));
        }
        return productos;
    }

    private static void pulsarProducto(Productos activity, int position) {
        // The looper is idled first so the ListView has laid out its rows before getChildAt is
        // called.
        shadowOf(getMainLooper()).idle();
        ((ListView) activity.findViewById(R.id.listProductos)).getChildAt(position).performLongClick();
    }

    private static EditText campo() {
        // This only works for dialogs built with setView over an EditText, as the create/rename
        // dialogs are.
        return (EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
    }

    /** Types texto, when given, into the latest dialog's field, then presses boton. */
    private static void responder(int boton, String texto) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (texto != null) {
            campo().setText(texto);
        }
        // Idling after the click lets the listener's reload and any dialog it opens complete
        // before the next step reads them.
        dialog.getButton(boton).performClick();
        shadowOf(getMainLooper()).idle();
    }
}

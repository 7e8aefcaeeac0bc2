/*
 * Shows the products of one shopping list, whose name and id arrive as the intent extras Lista and
 * ID, and lets the user add, rename and delete them. Every change goes through a fresh ConexionSQL
 * and is followed by llenarProductos, which reloads this list's rows and rebuilds the ListView.
 * The producto list and the displayed string list are built in the same order. So a ListView
 * position indexes straight into producto to find the row id used for updates and deletes.
 */
package com.obteria.homework.shoplist;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class Productos extends AppCompatActivity {

    private static final String TAG = "PRUEBAS";
    private EditText ProductoNuevo;
    private ListView productos;
    private TextView nombreLista;
    private String nuevoProducto;
    String listaNombre;
    private int ID;
    ArrayList<String> productosLista;
    ArrayList<Producto> producto;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.productos);

        productos = findViewById(R.id.listProductos);
        nombreLista = findViewById(R.id.txtNombreLista);
        ProductoNuevo = findViewById(R.id.edtProductoNuevo);

        listaNombre = getIntent().getExtras().getString("Lista");
        nombreLista.setText(listaNombre);

        // Bundle.getInt returns 0 when the ID extra is absent, and the queries then target list id
        // 0.
        ID = getIntent().getExtras().getInt("ID");

        FloatingActionButton fabProduct = findViewById(R.id.fabProduct);

        // The input starts hidden, so the first tap on the button only opens it.
        ProductoNuevo.setVisibility(View.GONE);

        fabProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button toggles: the first tap shows the field and the keyboard, and the
                // second hides both and saves the typed text.
                if (ProductoNuevo.getVisibility() == View.VISIBLE){
                    ProductoNuevo.setVisibility(View.GONE);
                    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    agregarProducto();
                }else{
                    ProductoNuevo.setVisibility(View.VISIBLE);
                    ProductoNuevo.requestFocus();
                    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(ProductoNuevo,InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });

        productos.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, final View view, final int position, long id) {
                // Opens the choice between renaming and deleting for the pressed row.
                lanzarDialogoPregunta(position);
                return false;
            }
        });

        llenarProductos();
    }

    /**
     * Builds a text-input dialog. Its YES button only logs non-empty text and dismisses on empty
     * text, and its NO button cancels.
     */
    private void lanzarDialogo() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("AGREGAR PRODUCTO");
        alertDialog.setMessage("Ingrese un producto");
        final EditText input = new EditText(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        input.setLayoutParams(lp);
        alertDialog.setView(input);
        alertDialog.setIcon(R.mipmap.ic_add_circle);
        alertDialog.setPositiveButton("YES",
                new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int which) {
                        nuevoProducto = input.getText().toString();
                        if(nuevoProducto.compareTo("") != 0){
                            Log.d(TAG,"Nueva: " + nuevoProducto);
                        }else{
                            dialog.dismiss();
                        }

                    }
                });

        alertDialog.setNegativeButton("NO",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

        alertDialog.show();
    }

    private void agregarProducto() {
        // matches("") is true only for the empty string, so text made only of spaces, such as "
        // ", is still saved.
        if (!ProductoNuevo.getText().toString().matches("")) {
            ConexionSQL conec = new ConexionSQL(getApplicationContext());
            conec.addProductLista(ID, ProductoNuevo.getText().toString());
            // Because the field is cleared here, showing and hiding it again without typing adds
            // nothing.
            ProductoNuevo.setText("");
            Log.d(TAG, "AGREGANDO PRODUCTO");
            conec.close();
            llenarProductos();
        }
    }

    private void llenarProductos(){
        // Both lists are replaced and a new ArrayAdapter is set on each call, so after each call
        // the view shows the rows stored for ID at that moment.
        productosLista = new ArrayList<String>();
        producto = new ArrayList<Producto>();
        ConexionSQL conec = new ConexionSQL(getApplicationContext());
        producto = conec.selectProductLista(ID);
        // Copying names by index keeps productosLista position i aligned with producto position i.
        for (int i = 0; i < producto.size(); i++){
            productosLista.add(producto.get(i).getProducto());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1,productosLista);
        productos.setAdapter(adapter);
    }

    private void lanzarDialogoPregunta(final int position) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("QUE DESEA HACER");
        alertDialog.setMessage("Eliminar o modificar");
        alertDialog.setPositiveButton("Modificar",
                new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int which) {
                        lanzarDialogoModificar(position);
                        dialog.dismiss();
                    }
                });

        alertDialog.setNegativeButton("Eliminar",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Deletion happens at once, without a second confirmation.
                        eliminarProducto(position);
                        dialog.cancel();
                    }
                });

        alertDialog.show();
    }

    private void eliminarProducto(int position) {
        ConexionSQL conec = new ConexionSQL(getApplicationContext());
        // Passing this list's ID as well limits the delete to a row of the open list.
        conec.borrarProductoLista(producto.get(position).getId_P(),ID);
        conec.close();
        llenarProductos();
    }

    private void lanzarDialogoModificar(final int position) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("MODIFICAR");
        alertDialog.setMessage("Ya puede modificar");
        final EditText input = new EditText(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        input.setLayoutParams(lp);
        alertDialog.setView(input);
        alertDialog.setIcon(R.mipmap.modificar);
        // Prefilling with the current name lets the user edit it rather than retype it.
        input.setText(producto.get(position).getProducto());
        alertDialog.setPositiveButton("YES",
                new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int which) {
                        nuevoProducto = input.getText().toString();
                        // Empty text closes the dialog without saving; any other text replaces the
                        // name of the row at the captured position.
                        if(nuevoProducto.compareTo("") != 0){
                            modificarProducto(producto.get(position).getId_P(),nuevoProducto);
                            Log.d(TAG,"modificando: " + nuevoProducto);
                        }else{
                            dialog.dismiss();
                        }

                    }
                });

        alertDialog.setNegativeButton("NO",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

        alertDialog.show();
    }

    private void modificarProducto(int id_p, String productoNuevo) {
        ConexionSQL conec = new ConexionSQL(getApplicationContext());
        // updateProducto matches on the row id alone, and the list is then reloaded to show the
        // new name.
        conec.updateProducto(id_p,productoNuevo);
        conec.close();
        llenarProductos();
    }

}

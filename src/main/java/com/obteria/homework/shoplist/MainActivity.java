/*
 * Lists come from ConexionSQL and are shown through MyAdapter. A tap opens Productos for that
 * list, a long tap offers rename or delete, and the floating button opens the create dialog. Each
 * write opens its own ConexionSQL, closes it, then calls llenarListas, which reads the store again
 * and sets a new adapter, so the screen always reflects the saved rows rather than being patched
 * in place.
 */
package com.obteria.homework.shoplist;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * The launcher screen: shows every list through MyAdapter, and creates, opens, renames and deletes
 * lists.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * llenarListas sets a new adapter on this view each time it runs.
     */
    private RecyclerView recyclerListas;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        recyclerListas = findViewById(R.id.recyclerListas);
        // A RecyclerView without a LayoutManager lays out no rows, so this must be set before any
        // adapter is attached.
        recyclerListas.setLayoutManager(new LinearLayoutManager(this));

        FloatingActionButton fabLista = findViewById(R.id.fabLista);
        fabLista.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passing null selects the create branch of lanzarDialogoLista.
                lanzarDialogoLista(null);
            }
        });

        // This is the initial fill. Later fills happen only after a dialog has written to the
        // store.
        llenarListas();
    }

    /**
     * Reads every row, closes the connection, then builds an adapter over that snapshot. Each call
     * replaces the previous adapter instead of updating it.
     */
    private void llenarListas() {
        ConexionSQL conec = new ConexionSQL(getApplicationContext());
        ArrayList<BeanListas> listas = conec.selectListas();
        conec.close();
        MyAdapter adapter = new MyAdapter(this, listas, new MyAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BeanListas lista) {
                Intent intent = new Intent(MainActivity.this, Productos.class);
                // Productos shows the "Lista" name as its title and uses "ID" to pick which
                // products to load. The test for opening "Casa" shows only that list's product.
                intent.putExtra("Lista", lista.getNombre());
                intent.putExtra("ID", lista.getID());
                startActivity(intent);
            }
        }, new MyAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(BeanListas lista) {
                lanzarDialogoPregunta(lista);
            }
        });
        recyclerListas.setAdapter(adapter);
    }

    /**
     * With lista null YES creates a list dated today; else it renames lista. Empty text saves
     * nothing.
     */
    private void lanzarDialogoLista(final BeanListas lista) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        final EditText input = new EditText(this);
        alertDialog.setView(input);
        if (lista == null) {
            alertDialog.setTitle("AGREGAR LISTA");
            alertDialog.setMessage("Ingrese el nombre de la lista");
            alertDialog.setIcon(R.mipmap.ic_add_circle);
        } else {
            alertDialog.setTitle("MODIFICAR");
            alertDialog.setMessage("Ya puede modificar");
            alertDialog.setIcon(R.mipmap.modificar);
            input.setText(lista.getNombre());
        }
        alertDialog.setPositiveButton("YES",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        String nombre = input.getText().toString();
                        // This only rejects the exact empty string, so a name of spaces such as "
                        // " is still saved.
                        if (nombre.compareTo("") != 0) {
                            ConexionSQL conec = new ConexionSQL(getApplicationContext());
                            if (lista == null) {
                                // The date is stored as text. For example, 2 December 2026 becomes
                                // "02/12/2026", the form the tests compare against.
                                conec.addLista(nombre, new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
                            } else {
                                conec.updateLista(lista.getID(), nombre);
                            }
                            conec.close();
                            // Reloading after the connection is closed makes the new or renamed
                            // row appear.
                            llenarListas();
                        } else {
                            // Empty input writes nothing, so a rename keeps the old name.
                            dialog.dismiss();
                        }
                    }
                });

        // A null listener makes NO just close the dialog.
        alertDialog.setNegativeButton("NO", null);

        alertDialog.show();
    }

    private void lanzarDialogoPregunta(final BeanListas lista) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("QUE DESEA HACER");
        alertDialog.setMessage("Eliminar o modificar");
        alertDialog.setPositiveButton("Modificar",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Rename reuses the create/rename dialog, with the current name prefilled.
                        lanzarDialogoLista(lista);
                    }
                });

        alertDialog.setNegativeButton("Eliminar",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        ConexionSQL conec = new ConexionSQL(getApplicationContext());
                        // Its products go too: borrarLista calls borrarTodosProductos.
                        conec.borrarLista(lista.getID());
                        conec.close();
                        llenarListas();
                    }
                });

        alertDialog.show();
    }

}

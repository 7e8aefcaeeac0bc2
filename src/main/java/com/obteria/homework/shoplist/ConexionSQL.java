/*
 * Stores shopping lists and their products in a local SQLite database with two tables. Listas
 * holds each list's id, name and date. Lista holds one row per product, tied to a list by its
 * lista column. Each data method below opens the database itself, runs one statement through
 * rawQuery and closes the database before returning, so callers need no open or close step of
 * their own. Reads map rows into BeanListas and Producto objects by column position.
 */
package com.obteria.homework.shoplist;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class ConexionSQL extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "databaseListas";

    public ConexionSQL(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);

    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        //TABLA LISTAS
        String CREATE_LISTAS_TABLE = "CREATE TABLE `Listas` (`id`\tINTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,`nombre`\tTEXT,`fecha`\tTEXT);";
        // Runs only when the database file does not exist yet; both id columns autoincrement,
        // which is why the inserts below pass null for id.
        db.execSQL(CREATE_LISTAS_TABLE);
        // TABLA PRODUCTOS DE LA LISTA
        String CREATE_PRODUCTOS_TABLE = "CREATE TABLE `Lista` (`id` INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,`lista` INTEGER,`producto` TEXT);";
        db.execSQL(CREATE_PRODUCTOS_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    public void addProductLista(int lista, String product) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery("INSERT INTO Lista VALUES(null, " + lista + ", ?)", new String[]{product});
        // rawQuery does not run the statement until the cursor is read, so moveToFirst is what
        // performs the insert. The product text is bound as a parameter, while the int list id is
        // concatenated.
        c.moveToFirst();
        c.close();
        db.close();
    }

    public ArrayList<Producto> selectProductLista(int lista) {
        ArrayList<Producto> productos = new ArrayList<Producto>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery("SELECT * FROM Lista WHERE lista =" + lista, null);
        c.moveToFirst();
        // On an empty result the count is 0, and this check keeps the do-while from reading a
        // missing row; a list with no products returns an empty ArrayList.
        if (c.getCount() != 0) {
            do {
                // Indexes 0, 1 and 2 follow the CREATE order id, lista, producto, so each Producto
                // gets the row id, the list id and the text.
                Producto producto = new Producto(c.getInt(0), c.getInt(1), c.getString(2));
                productos.add(producto);
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return productos;
    }

    public void updateProducto(int id, String nombre) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery("UPDATE Lista SET producto= ? WHERE id =" + id, new String[]{nombre});
        c.moveToFirst();
        c.close();
        db.close();
    }

    public void updateLista(int id, String nombre) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery("UPDATE Listas SET nombre= ? WHERE id =" + id, new String[]{nombre});
        c.moveToFirst();
        c.close();
        db.close();
    }

    public ArrayList<BeanListas> selectListas() {
        ArrayList<BeanListas> listas = new ArrayList<BeanListas>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery("SELECT * FROM Listas", null);
        c.moveToFirst();
        if (c.getCount() != 0) {
            do {
                BeanListas list = new BeanListas(c.getInt(0), c.getString(1), c.getString(2));
                listas.add(list);
            } while (c.moveToNext());
        }

        c.close();
        db.close();
        return listas;
    }

    public void addLista(String nombre, String fecha) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery("INSERT INTO Listas VALUES(null, ?, ?)", new String[]{nombre, fecha});
        c.moveToFirst();
        c.close();
        db.close();
    }

    public void borrarLista(int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery("DELETE FROM Listas WHERE id=" + id, null);
        c.moveToFirst();
        c.close();
        db.close();
        // The list's product rows are deleted after the list row itself, each step in its own open
        // and close of the database.
        borrarTodosProductos(id);
    }

    public void borrarProductoLista(int id, int lista) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Matching on both id and lista deletes nothing when the product id belongs to another
        // list.
        Cursor c = db.rawQuery("DELETE FROM Lista WHERE id=" + id + " AND lista=" + lista, null);
        c.moveToFirst();
        c.close();
        db.close();
    }

    public void borrarTodosProductos(int lista) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery("DELETE FROM Lista WHERE lista=" + lista, null);
        c.moveToFirst();
        c.close();
        db.close();
    }
}

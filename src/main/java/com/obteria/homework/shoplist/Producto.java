/*
 * Holds one product row of a shopping list as read from the database.
 */
package com.obteria.homework.shoplist;

public class Producto {

    /**
     * id_P is the product's row id and id_L is its list's id.
     */
    int id_P, id_L;
    String producto;

    public Producto(int id_P, int id_L, String producto) {
        this.id_P = id_P;
        this.id_L = id_L;
        this.producto = producto;
    }

    public int getId_P() {
        return id_P;
    }

    public int getId_L() {
        return id_L;
    }

    public String getProducto() {
        return producto;
    }

}

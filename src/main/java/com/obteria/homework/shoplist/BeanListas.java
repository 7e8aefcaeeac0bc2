package com.obteria.homework.shoplist;

/**
 * One row of table Listas: its id, name and date.
 */
public class BeanListas {

    int id;
    String nombre, fecha;

    public BeanListas(int id, String nombre, String fecha) {
        this.id = id;
        this.nombre = nombre;
        this.fecha = fecha;
    }

    public int getID() {
        return id;
    }

    public String getNombre() {
        return nombre;
    }

    public String getFecha() {
        return fecha;
    }

}

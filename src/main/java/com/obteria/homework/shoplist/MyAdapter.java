/*
 * Feeds BeanListas entries to a RecyclerView as cards showing each list's name and date, and
 * forwards taps and long presses on a card to the two listener interfaces. The adapter keeps the
 * list it was given rather than a copy. Each ViewHolder looks up its item in that list at click
 * time through getAdapterPosition.
 */
package com.obteria.homework.shoplist;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {



    private static final String TAG = "PRUEBAS";

    private Context context;
    private ArrayList<BeanListas> arrayListas;
    private String nombre;
    private String fecha;
    int id;
    private final OnItemClickListener listener;
    private final OnItemLongClickListener longClickListener;

    public MyAdapter(Context context, ArrayList<BeanListas> arrayListas, OnItemClickListener listener, OnItemLongClickListener longClickListener) {
        this.context = context;
        this.arrayListas = arrayListas;
        this.listener = listener;
        this.longClickListener = longClickListener;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.cardview,parent,false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // nombre, fecha and id are instance fields, so each bind overwrites them and they hold
        // only the most recently bound row.
        nombre = arrayListas.get(position).getNombre();
        fecha = arrayListas.get(position).getFecha();
        id = arrayListas.get(position).getID();
        holder.Fecha.setText(fecha);
        holder.Nombre.setText(nombre);
    }

    @Override
    public long getItemId(int position) {
        // Item ids are just positions, so an item's id changes when entries before it are removed.
        return position;
    }

    @Override
    public int getItemCount() {
        // Both branches give the list size; an empty list yields 0 rows.
        return (arrayListas.isEmpty()) ? 0 : arrayListas.size() ;
    }

    public interface OnItemClickListener {
        void onItemClick(BeanListas listas);
    }

    public interface OnItemLongClickListener{
        void onItemLongClick(BeanListas listas);
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        private TextView Nombre, Fecha;
        private View mView;

        //CONSTRUCTOR
        public ViewHolder(View v){
            super(v);
            Nombre = v.findViewById(R.id.txtNombre);
            Fecha = v.findViewById(R.id.txtFecha);
            mView = v;

            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the tap happens, not when the holder was built,
                    // because holders are reused for different rows.
                    int position = getAdapterPosition();
                    if (listener != null){
                        listener.onItemClick(arrayListas.get(position));
                    }
                }
            });

            mView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    int position = getAdapterPosition();
                    if (longClickListener != null){
                        longClickListener.onItemLongClick(arrayListas.get(position));
                    }
                    // Returning true consumes the long press, so the plain click listener does not
                    // also fire for it.
                    return true;
                }
            });

        }

    }
}

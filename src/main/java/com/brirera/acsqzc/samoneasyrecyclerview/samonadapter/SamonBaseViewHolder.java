/*
 * Base holder for rows: it inflates the given layout against the parent without attaching it, as
 * RecyclerView attaches rows itself, and subclasses override setData to show an item.
 */
package com.brirera.acsqzc.samoneasyrecyclerview.samonadapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class SamonBaseViewHolder<M> extends RecyclerView.ViewHolder {
    public SamonBaseViewHolder(ViewGroup parent, int layoutId) {
        super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    /**
     * Shows the item; called on every bind.
     */
    public void setData(M data) {
    }
}

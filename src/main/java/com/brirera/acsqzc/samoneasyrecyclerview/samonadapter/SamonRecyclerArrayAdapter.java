package com.brirera.acsqzc.samoneasyrecyclerview.samonadapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A list of items, and after them one footer: the more footer, which asks for the next page when it
 * is shown, or the no-more footer once stopMore is called. pauseMore takes the footer away.
 */
public abstract class SamonRecyclerArrayAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // Footer view types, apart from the item types that subclasses use (0 and up).
    private static final int TYPE_MORE = -1;
    private static final int TYPE_NO_MORE = -2;
    private static final int STATE_PAUSE = 0;
    private static final int STATE_MORE = 1;
    private static final int STATE_NO_MORE = 2;

    private final List<T> mObjects = new ArrayList<>();
    private int moreLayout;
    private int noMoreLayout;
    private int state = STATE_PAUSE;
    // True from asking for a page until the adapter's data or footer changes, so the footer asks once.
    private boolean loading;
    private OnLoadMoreListener onLoadMoreListener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnItemClickListener onItemClickListener;

    // Rows and footers inflate from their parent's context; the callers' context needs no keeping.
    public SamonRecyclerArrayAdapter(Context context) {
    }

    public abstract SamonBaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    public int getCount() {
        return mObjects.size();
    }

    public int getViewType(int position) {
        return 0;
    }

    public List<T> getAllData() {
        return mObjects;
    }

    public void addAll(Collection<? extends T> collection) {
        mObjects.addAll(collection);
        loading = false;
        // Rebinds the footer too: when it is still shown, it asks for the next page again.
        notifyDataSetChanged();
    }

    public void removeAll() {
        mObjects.clear();
        notifyDataSetChanged();
    }

    public void setMore(int layout, OnLoadMoreListener listener) {
        moreLayout = layout;
        onLoadMoreListener = listener;
        setState(STATE_MORE);
    }

    public void setNoMore(int layout) {
        noMoreLayout = layout;
    }

    public void stopMore() {
        setState(STATE_NO_MORE);
    }

    public void pauseMore() {
        setState(STATE_PAUSE);
    }

    private void setState(int newState) {
        state = newState;
        loading = false;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    private boolean hasFooter() {
        return state == STATE_MORE && moreLayout != 0 || state == STATE_NO_MORE && noMoreLayout != 0;
    }

    @Override
    public int getItemCount() {
        return getCount() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getCount()) {
            return getViewType(position);
        }
        return state == STATE_MORE ? TYPE_MORE : TYPE_NO_MORE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_MORE || viewType == TYPE_NO_MORE) {
            View footer = LayoutInflater.from(parent.getContext()).inflate(viewType == TYPE_MORE ? moreLayout : noMoreLayout, parent, false);
            return new RecyclerView.ViewHolder(footer) {
            };
        }
        final SamonBaseViewHolder holder = OnCreateViewHolder(parent, viewType);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < getCount()) {
            ((SamonBaseViewHolder<T>) holder).setData(mObjects.get(position));
        } else if (getItemViewType(position) == TYPE_MORE && !loading && onLoadMoreListener != null) {
            loading = true;
            // Asked after the layout pass, as the listener may change the footer.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onLoadMoreListener.onLoadMore();
                }
            });
        }
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}

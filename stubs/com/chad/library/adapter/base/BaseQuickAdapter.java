/*
 * Stand-in for com.chad.library.adapter.base.BaseQuickAdapter (BaseRecyclerViewAdapterHelper
 * v2, not served by any registry): header views above the items, one inflated layout per item,
 * convert on bind, an optional fade-in and an item click listener.
 */
package com.chad.library.adapter.base;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    /** View types of the headers are HEADER_TYPE + index; items use ITEM_TYPE. */
    private static final int HEADER_TYPE = 0x10000;
    private static final int ITEM_TYPE = 0;

    protected Context mContext;
    private final int layoutResId;
    private final List<T> data = new ArrayList<>();
    private final List<View> headers = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private boolean animate;
    private int lastAnimatedPosition = -1;

    public BaseQuickAdapter(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    protected abstract void convert(K helper, T item);

    /** Shows a copy of newData (it may be the list given last time, changed since). */
    public void replaceData(Collection<? extends T> newData) {
        List<T> copy = new ArrayList<T>(newData);
        data.clear();
        data.addAll(copy);
        notifyDataSetChanged();
    }

    /** Adds header below the earlier headers; returns its position. */
    public int addHeaderView(View header) {
        headers.add(header);
        notifyItemInserted(headers.size() - 1);
        return headers.size() - 1;
    }

    /** Rows fade in the first time they are shown. */
    public void openLoadAnimation() {
        animate = true;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return headers.size() + data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Unlike the library, which puts all headers in one shared header row, each header here is
        // its own row.
        return position < headers.size() ? HEADER_TYPE + position : ITEM_TYPE;
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        if (viewType >= HEADER_TYPE) {
            View header = headers.get(viewType - HEADER_TYPE);
            if (header.getParent() != null) {
                ((ViewGroup) header.getParent()).removeView(header);
            }
            return (K) new BaseViewHolder(header);
        }
        View view = LayoutInflater.from(mContext).inflate(layoutResId, parent, false);
        final K holder = (K) new BaseViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getBindingAdapterPosition() - headers.size();
                if (onItemClickListener != null && position >= 0) {
                    onItemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (position < headers.size()) {
            return;
        }
        convert(holder, data.get(position - headers.size()));
        if (animate && position > lastAnimatedPosition) {
            lastAnimatedPosition = position;
            ObjectAnimator.ofFloat(holder.itemView, "alpha", 0f, 1f).setDuration(300).start();
        }
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }
}

/*
 * Binds a list to rows of one layout. getView inflates a row only when the ListView has none to
 * recycle, then lets the subclass fill it through initialData.
 */
package com.vellalor.knight.presenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用的 ListView 适配器：一个条目布局 + 一个数据列表，子类在 initialData 里填充每一行。
 */
public abstract class MyBaseAdapter<T> extends BaseAdapter {

    protected Context context;
    protected int itemLayoutId;
    protected List<T> list;
    private LayoutInflater inflater;

    public MyBaseAdapter(Context ctx, int itemLayoutId, List<T> list) {
        this.context = ctx;
        this.itemLayoutId = itemLayoutId;
        // A null list becomes an empty one, so getCount and getItem never see null.
        this.list = list == null ? new ArrayList<T>() : list;
        this.inflater = LayoutInflater.from(ctx);
    }

    protected abstract void initialData(int position, View convertView, ViewGroup parent);

    public List<T> getList() {
        return list;
    }

    /**
     * Only swaps the data; the ListView shows it after notifyDataSetChanged is called.
     */
    public void setList(List<T> list) {
        this.list = list == null ? new ArrayList<T>() : list;
    }

    public void removeAll() {
        if (list != null) {
            list.clear();
        }
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when rows before it are inserted
        // or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(itemLayoutId, parent, false);
        }
        // convertView may be a recycled row still showing another item, so initialData must set
        // every view in it.
        initialData(position, convertView, parent);
        return convertView;
    }
}

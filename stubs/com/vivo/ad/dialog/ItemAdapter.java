package com.vivo.ad.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vivo.ad.model.AdItem2;
import com.vivo.mobilead.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the vivo ad SDK's feedback list adapter: one row of text per item, a row with sub-items marked. */
public class ItemAdapter extends BaseAdapter {

    private final Context context;
    private final List<AdItem2> items = new ArrayList<>();

    public ItemAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<AdItem2> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void setChildItems(ArrayList<AdItem2> children) {
        setItems(children);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public AdItem2 getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int padding = DensityUtil.dp2px(context, 16f);
        row.setPadding(padding, padding, padding, padding);
        row.setTextColor(Color.DKGRAY);
        row.setTextSize(14f);
        AdItem2 item = getItem(position);
        row.setText(item.getChildren().isEmpty() ? item.getTitle() : item.getTitle() + "  >");
        return row;
    }
}

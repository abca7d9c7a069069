/*
 * List adapter over the map field of XjsPlatformDialogContent. It reads the field on every call,
 * so a map installed through initData is what rows show the next time the list asks. Each row
 * shows a platform name and an icon for its is_enabled value, and gets a click listener that
 * toggles that value.
 */
package com.zennevan.shop.widget.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennevan.shop.R;
import com.zennevan.shop.model.Platform;

class PlatformListAdapter extends BaseAdapter{

    final XjsPlatformDialogContent content;

    PlatformListAdapter(XjsPlatformDialogContent content) {
        this.content = content;
    }

    @Override
    public int getCount() {
        // Count is the map size, while items are looked up by position as an Integer key, so the
        // keys should run 0..size-1.
        return content.map.size();
    }

    @Override
    public Object getItem(int position) {
        return content.map.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if(view == null){
            // A row is inflated only when no recycled view is offered; a reused view has its text,
            // icon and listener overwritten below.
            view = LayoutInflater.from(content.context).inflate(R.layout.ui_adapter_dialog_item, null);
        }
        TextView pla_name = (TextView) view.findViewById(R.id.pla_name);
        ImageView pla_select = (ImageView) view.findViewById(R.id.pla_select);
        Platform platform = content.map.get(position);
        // If no Platform is stored for this position, a recycled row keeps its previous text, icon
        // and listener.
        if(platform != null){
            // String concatenation turns a null name into the text "null" rather than failing.
            pla_name.setText(""+platform.getPlatform_name());
            if("2".equals(platform.getIs_enabled())){
                pla_select.setImageResource(R.drawable.ic_weixuan);
            } else {
                pla_select.setImageResource(R.drawable.ic_ptxuan);
            }
            view.setOnClickListener(new PlatformItemClickListener(this, platform, pla_select));
        }
        return view;
    }
}

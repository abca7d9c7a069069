/*
 * Click handler for a platform row. It flips the is_enabled value of the shared Platform object
 * between "2" and "1" and swaps the row icon to match, so the change is visible to anyone holding
 * the map.
 */
package com.zennevan.shop.widget.dialog;

import android.view.View;
import android.widget.ImageView;

import com.zennevan.shop.R;
import com.zennevan.shop.model.Platform;

class PlatformItemClickListener implements View.OnClickListener {

    final PlatformListAdapter adapter;
    final Platform platform;
    final ImageView selectIcon;

    PlatformItemClickListener(PlatformListAdapter adapter, Platform platform, ImageView selectIcon) {
        this.adapter = adapter;
        this.platform = platform;
        this.selectIcon = selectIcon;
    }

    @Override
    public void onClick(View v) {
        // Any value other than "2", including null, is switched to "2".
        if("2".equals(platform.getIs_enabled())){
            platform.setIs_enabled("1");
            selectIcon.setImageResource(R.drawable.ic_ptxuan);
        } else {
            platform.setIs_enabled("2");
            selectIcon.setImageResource(R.drawable.ic_weixuan);
        }
    }
}

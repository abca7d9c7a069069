/*
 * Shows a sequence of guide overlay images over an activity, one image per call, with its state
 * held by one shared Tools instance. setWhich appends six or two drawable ids to imageIds and sets
 * the layout mode, and setIYiDao sets the listener. Each setGuidImage call then adds an overlay
 * showing the first id to the FrameLayout that holds the given view. Tapping the overlay removes
 * it along with that id, then reports 0 while ids remain and 1 after the last. The cached top and
 * right of the window's visible frame set the image's padding.
 */
package com.zennevan.shop.util.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zennevan.shop.R;

import java.util.ArrayList;
import java.util.List;

public class Tools {
    private static Tools tools;
    private int top;
    private int right;
    public List<Integer> imageIds = new ArrayList<>();
    private int which;
    public IYiDao yiDao;

    public interface IYiDao {
        void callBackYD(int done);
    }

    /**
     * Returns the single shared instance, created on the first call; its imageIds, mode and
     * listener persist between uses.
     */
    public static Tools getTools() {
        if (tools == null) {
            tools = new Tools();
        }
        return tools;
    }

    private Tools() {
    }

    /**
     * Stores the visible display frame's top and right edges in pixels, which setGuidImage uses as
     * padding offsets.
     */
    public void getTopHeight(Activity activity) {
        Rect frame = new Rect();
        //取得状态栏高度
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        top = frame.top;
        right = frame.right;
    }


    public void setGuidImage(final Activity activity, int id) {
        // With no ids left the call does nothing, so no overlay appears and no callback fires.
        if (imageIds == null || imageIds.size() == 0) {
            return;
        }
        // The frame is read again only while either cached value is 0. If top is still 0
        // afterwards, 38 pixels is used instead.
        if (top == 0 || right == 0) {
            getTopHeight(activity);
            if (top == 0) {
                top = 38;
            }
        }
        // The id must name a view in the decor view; otherwise findViewById returns null and
        // getParent throws.
        View anchorView = activity.getWindow().getDecorView().findViewById(id);
        ViewParent parent = anchorView.getParent();
        // The overlay is added only when the parent is a FrameLayout; otherwise nothing is shown
        // and no callback fires.
        if (parent instanceof FrameLayout) {
            Context context = activity.getBaseContext();
            final FrameLayout layout = (FrameLayout) parent;
            final View guideView = LayoutInflater.from(context).inflate(R.layout.guide_layout, null);
            final ImageView iv = (ImageView) guideView.findViewById(R.id.img_guide);
            iv.setImageResource(imageIds.get(0));
            // The padding is chosen by how many ids remain, so each step of the sequence gets its
            // own offset; in mode 1, for example, the third image is shown while four ids are
            // left.
            if (which == 1) {
                if (imageIds.size() == 6) {
                    iv.setPadding(AndroidUtil.dip2px(context, 23), top + AndroidUtil.dip2px(context, 130), 0, 0);
                } else if (imageIds.size() == 5) {
                    iv.setPadding(AndroidUtil.dip2px(context, 50), top + AndroidUtil.dip2px(context, 190), 0, 0);
                } else if (imageIds.size() == 4) {
                    iv.setPadding((right == 0 ? AndroidUtil.dip2px(context, 150) : right / 2 - AndroidUtil.dip2px(context, 20)), top + AndroidUtil.dip2px(context, 200), 0, 0);
                } else if (imageIds.size() == 3) {
                    iv.setPadding(right / 2 - AndroidUtil.dip2px(context, 10), top + AndroidUtil.dip2px(context, 280), 0, 0);
                } else if (imageIds.size() == 2) {
                    iv.setPadding(right - AndroidUtil.dip2px(context, 200), top - AndroidUtil.dip2px(context, 5), 0, 0);
                } else if (imageIds.size() == 1) {
                    iv.setPadding(AndroidUtil.dip2px(context, 30), top - AndroidUtil.dip2px(context, 3), 0, 0);
                }
            } else {
                if (imageIds.size() == 2) {
                    iv.setPadding(AndroidUtil.dip2px(context, 50), top + AndroidUtil.dip2px(context, 210), 0, 0);
                } else if (imageIds.size() == 1) {
                    iv.setPadding(right / 2 - AndroidUtil.dip2px(context, 10), top + AndroidUtil.dip2px(context, 375), 0, 0);
                }
            }
            guideView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The shown id is removed before the callback runs, so a listener that calls
                    // setGuidImage again gets the next image.
                    layout.removeView(guideView);
                    if (imageIds != null && imageIds.size() > 1) {
                        imageIds.remove(0);
                        yiDao.callBackYD(0);
                    } else {
                        if (imageIds.size() > 0) {
                            imageIds.remove(0);
                        }
                        // A listener must have been set through setIYiDao before the tap, or this
                        // call throws.
                        yiDao.callBackYD(1);
                    }
                }
            });
            layout.addView(guideView);
        }
    }

    public void setIYiDao(IYiDao yiDao) {
        this.yiDao = yiDao;
    }

    /**
     * Appends to imageIds without clearing it, so calling this twice before a sequence ends queues
     * both sets.
     */
    public void setWhich(int which) {
        if (imageIds == null) {
            imageIds = new ArrayList<>();
        }
        this.which = which;
        if (which == 1) {
            imageIds.add(R.drawable.bg_ptyd1);
            imageIds.add(R.drawable.bg_ptyd2);
            imageIds.add(R.drawable.bg_ptyd6);
            imageIds.add(R.drawable.bg_ptyd3);
            imageIds.add(R.drawable.bg_ptyd4);
            imageIds.add(R.drawable.bg_ptyd5);
        } else {
            imageIds.add(R.drawable.bg_ptyd2);
            imageIds.add(R.drawable.bg_ptyd3);
        }
    }

}

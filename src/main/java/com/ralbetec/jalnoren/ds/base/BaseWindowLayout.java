/*
 * Floating debug panel that keeps its size, alpha, position, lock state and visibility under a
 * config key through DsSettings. The constructor loads the saved config, marks it visible and
 * writes it back, then applies it once layout parameters exist. addDefaultItems fills the items
 * list shown by the adapter with actions to close, lock, drag, resize and change alpha, and each
 * action saves windowConfig at once. While the panel is locked, dispatchTouchEvent blocks every
 * touch except one on the lock item's view, which unlocks it.
 */
package com.ralbetec.jalnoren.ds.base;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ralbetec.jalnoren.ds.core.R;
import com.ralbetec.jalnoren.ds.data.ActionMenuItem;
import com.ralbetec.jalnoren.ds.manager.DebugWindowManager;
import com.ralbetec.jalnoren.ds.ui.adapter.CommonAdapter;
import com.ralbetec.jalnoren.ds.ui.window.WindowConfig;
import com.ralbetec.jalnoren.ds.utils.DsSettings;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

public class BaseWindowLayout extends RelativeLayout {

    public CommonAdapter adapter;

    public List<ActionMenuItem> items = new ArrayList<>();

    public WindowConfig windowConfig;
    private String configKey;

    public BaseWindowLayout(Context context,String configKey) {
        super(context);
        adapter = new CommonAdapter(items);
        this.configKey = configKey;
        loadConfig();
        // applyConfig writes to getLayoutParams(), which a newly constructed view does not have
        // yet, so the call is posted to run later rather than made here.
        post(BaseWindowLayout.this::applyConfig);
    }

    public void addDefaultItems() {
        items.add(new ActionMenuItem(R.drawable.ds_ic_baseline_close_24, "关闭") {
            @Override
            public void onAction() {
                // The panel is saved as not visible before it is removed. onClose is an empty hook
                // for subclasses and runs while the view is still attached.
                windowConfig.visible = false;
                saveConfig();
                onClose();
                DebugWindowManager.INSTANCE.removeView(BaseWindowLayout.this);
            }
        });
        addLockItem();
        ActionMenuItem moved = new ActionMenuItem(R.drawable.ds_baseline_zoom_out_map_24, "移动") {
            @Override
            public void onAction() {
            }
        };
        // Tapping this item does nothing; its touch listener drags the whole panel.
        moved.setOnTouchListener(this::onTouchDrag);
        items.add(moved);
        items.add(new ActionMenuItem(R.drawable.ds_baseline_swap_horiz_24, "宽+") {
            @Override
            public void onAction() {
                // Each tap changes the current layout width by 30 pixels, for example from 300 to
                // 330. The new width is stored so it is restored next time.
                windowConfig.width = getLayoutParams().width + 30;
                getLayoutParams().width = windowConfig.width;
                requestLayout();
                saveConfig();
            }
        });
        items.add(new ActionMenuItem(R.drawable.ds_baseline_swap_horiz_24, "宽-") {
            @Override
            public void onAction() {
                windowConfig.width = getLayoutParams().width - 30;
                getLayoutParams().width = windowConfig.width;
                requestLayout();
                saveConfig();
            }
        });
        items.add(new ActionMenuItem(R.drawable.ds_baseline_swap_vert_24, "高+") {
            @Override
            public void onAction() {
                windowConfig.height = getLayoutParams().height + 30;
                getLayoutParams().height = windowConfig.height;
                requestLayout();
                saveConfig();
            }
        });
        items.add(new ActionMenuItem(R.drawable.ds_baseline_swap_vert_24, "高-") {
            @Override
            public void onAction() {
                windowConfig.height = getLayoutParams().height - 30;
                getLayoutParams().height = windowConfig.height;
                requestLayout();
                saveConfig();
            }
        });
        items.add(new ActionMenuItem(R.drawable.ds_baseline_visibility_24, "透明+") {
            @Override
            public void onAction() {
                // Alpha rises in steps of 0.1, and a step that would pass 1.0 is refused. From 0.9
                // one tap reaches about 1.0, and the next tap does nothing.
                float a = getAlpha() + .1f;
                if (a > 1.0f) {
                    return;
                }
                setAlpha(a);
                requestLayout();
                windowConfig.alpha = a;
                saveConfig();
            }
        });
        items.add(new ActionMenuItem(R.drawable.ds_baseline_visibility_24, "透明-") {
            @Override
            public void onAction() {
                float a = getAlpha() - .1f;
                // A step that would reach zero or below is refused, so the panel never becomes
                // fully transparent. From 0.1 the next tap does nothing.
                if (a <= 0.0f) {
                    return;
                }
                setAlpha(a);
                requestLayout();
                windowConfig.alpha = a;
                saveConfig();
            }
        });
    }

    public void loadConfig() {
        windowConfig = DsSettings.INSTANCE.load(configKey);
        windowConfig.visible = true;
        saveConfig();
    }

    public void saveConfig() {
        DsSettings.INSTANCE.save(configKey, windowConfig);
    }

    private void applyConfig() {
        // Zero or negative stored values count as unset and leave the current layout size and
        // alpha in place. The translation is restored only when at least one offset is positive.
        if (windowConfig.width > 0) {
            getLayoutParams().width = windowConfig.width;
        }
        if (windowConfig.height > 0) {
            getLayoutParams().height = windowConfig.height;
        }
        if (windowConfig.alpha > 0) {
            setAlpha(windowConfig.alpha);
        }
        if (windowConfig.translationX > 0 || windowConfig.translationY > 0) {
            this.setTranslationX(windowConfig.translationX);
            this.setTranslationY(windowConfig.translationY);
        }
        requestLayout();
    }

    public void onClose() {
    }


    private ActionMenuItem lockItem;

    public void addLockItem() {
        int icon;
        String title;
        if (windowConfig.locked) {
            icon = R.drawable.ds_ic_baseline_lock_24;
            title = "解锁";
        } else {
            icon = R.drawable.ds_ic_baseline_lock_open_24;
            title = "锁定";
        }
        lockItem = new ActionMenuItem(icon, title) {
            @Override
            public void onAction() {
                // Toggles the lock and saves it. It then switches the icon and title to offer the
                // opposite action and refreshes the adapter so the row redraws.
                windowConfig.locked = !windowConfig.locked;
                saveConfig();
                if (windowConfig.locked) {
                    setIcon(R.drawable.ds_ic_baseline_lock_24);
                    setTitle("解锁");
                } else {
                    setIcon(R.drawable.ds_ic_baseline_lock_open_24);
                    setTitle("锁定");
                }
                adapter.notifyDataSetChanged();
            }
        };
        // remember the lock item's view so it stays clickable while the window is locked
        lockItem.setOnViewBound(BaseWindowLayout.this::setAnchorView);
        items.add(lockItem);
    }

    private View anchorView;

    private Unit setAnchorView(View view) {
        this.anchorView = view;
        return null;
    }

    private float touchStartX, touchStartY;

    /**
     * Coordinates are local to the drag handle, which moves with the panel. The finger therefore
     * stays near its start point, and each move adds only the distance since the last event: a
     * finger 5 px right of the start shifts the panel 5 px. Every event is consumed, and the
     * offset is saved, truncated to int, when the finger lifts.
     */
    private boolean onTouchDrag(View v, MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStartX = x;
                touchStartY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = x - touchStartX;
                float moveY = y - touchStartY;
                setTranslationX(getTranslationX() + moveX);
                setTranslationY(getTranslationY() + moveY);
                break;
            case MotionEvent.ACTION_UP:
                windowConfig.translationX = (int) getTranslationX();
                windowConfig.translationY = (int) getTranslationY();
                saveConfig();
                break;
        }
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While the panel is locked, every event returns false, so no child and no drag handle
        // receives touches.
        if (windowConfig.locked) {
            if (anchorView != null) {
                int[] location = new int[2];
                getLocationInWindow(location);
                int[] anchor = new int[2];
                anchorView.getLocationInWindow(anchor);
                // The anchor's bounds are converted to this layout's coordinates to match ev.getX
                // and getY. With the panel at (100, 200) and a 48 by 48 anchor at (140, 210), the
                // hit box is x 40 to 88 and y 10 to 58.
                int viewX = anchor[0] - location[0];
                int viewY = anchor[1] - location[1];
                int viewX2 = viewX + anchorView.getWidth();
                int viewY2 = viewY + anchorView.getHeight();
                float x = ev.getX();
                float y = ev.getY();
                // Any event inside the box, including the first down, unlocks the panel and saves.
                // The event is still not passed on, so only later touches reach the children.
                if (x > viewX && x < viewX2 && y > viewY && y < viewY2) {
                    windowConfig.locked = false;
                    saveConfig();
                    lockItem.setIcon(R.drawable.ds_ic_baseline_lock_open_24);
                    lockItem.setTitle("锁定");
                    adapter.notifyDataSetChanged();
                }
            }
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }
}

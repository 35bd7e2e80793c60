/*
 * Keeps a draggable floating button over the game. show builds the subclass's view once, finds its
 * menu view by resource name, and adds the whole frame to the WindowManager at the left edge, a
 * third of the way down the screen. Touch handling uses the system touch slop to tell a drag from
 * a tap. A drag moves the window's layout params, and on release the view snaps to x 0 or to the
 * screen width, whichever half it was in; a tap toggles the menu instead. Subclasses hook in
 * through stopTimer, resetSide, refreshLayout and onShown, which the base calls at these steps.
 */
package com.zalrezo.pay.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.beltato.supersdk.utils.resloader.ReflectResource;

/**
 * A floating view over the game: it adds itself to the window, follows a drag, docks to the
 * nearer side when let go, and a tap on it opens or closes its menu.
 */
public abstract class BaseFloatView extends FrameLayout {
    /** The menu view of the float layout that a tap opens and closes. */
    private static final String MENU_VIEW = "beltato_pay_logo_handle_view";

    protected Context mContext;
    /**
     * The window's last x position, kept across close and show so the float reappears where it
     * last docked.
     */
    protected int currentX;
    protected CallbackFunction callback;
    private WindowManager windowManager;
    private WindowManager.LayoutParams params;
    private View menuView;
    /**
     * Raw screen coordinates: down is where the touch started, for the slop test, and last is the
     * previous event, for the per-move delta.
     */
    private float downX, downY, lastX, lastY;
    private boolean dragging;
    private final int touchSlop;

    public interface CallbackFunction {
        void callback(Context context, Object data);
    }

    public BaseFloatView(Context context) {
        super(context);
        mContext = context;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public abstract View createView();

    public abstract View getLoadingView();

    public abstract View getLoadFailedView();

    public abstract View getEmptyView();

    public abstract View getContentView();

    /** Adds the view at the left edge of the host's window (an Activity's, else an overlay). */
    public void show(Context host) {
        // Already attached to a window, where adding it again would throw, so a second show does
        // nothing.
        if (getParent() != null) {
            return;
        }
        if (getChildCount() == 0) {
            View root = createView();
            addView(root);
            menuView = ReflectResource.getInstance(mContext).getWidgetView(root, MENU_VIEW);
        }
        windowManager = (WindowManager) host.getSystemService(Context.WINDOW_SERVICE);
        // Inside an Activity the float is an app window; from any other context it needs an
        // overlay type, TYPE_APPLICATION_OVERLAY on Android O and later, TYPE_PHONE before that.
        int type = host instanceof Activity ? WindowManager.LayoutParams.TYPE_APPLICATION
                : Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.LEFT | Gravity.TOP;
        params.x = currentX;
        params.y = mContext.getResources().getDisplayMetrics().heightPixels / 3;
        windowManager.addView(this, params);
        refreshLayout();
        onShown();
    }

    /** Takes the view off the window. */
    public void close() {
        stopTimer();
        if (windowManager != null && getParent() != null) {
            windowManager.removeView(this);
        }
    }

    /** Called each time the view has come to rest: shown, docked or its menu opened. */
    public void onShown() {
    }

    public void refreshLayout() {
        requestLayout();
    }

    protected void stopTimer() {
    }

    protected void resetSide() {
    }

    public void moveToX(int x) {
        currentX = x;
        if (params != null && getParent() != null) {
            params.x = x;
            windowManager.updateViewLayout(this, params);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // ACTION_DOWN is fed to onTouchEvent here so the start point is recorded even when a child
        // consumes the touch; returning false still lets the child get a tap.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            onTouchEvent(event);
            return false;
        }
        // Once the finger has moved past the slop, the move is taken from the child and handled as
        // a drag.
        return event.getAction() == MotionEvent.ACTION_MOVE && (dragging || isDrag(event));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getRawX();
                downY = lastY = event.getRawY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging || isDrag(event)) {
                    // On the first move past the slop, the subclass's timer and side state are
                    // reset once for this drag.
                    if (!dragging) {
                        dragging = true;
                        stopTimer();
                        resetSide();
                    }
                    if (params != null && getParent() != null) {
                        // Moves by the change since the last event rather than since the down, so
                        // the window follows the finger; for example, lastX 100 and rawX 112 add
                        // 12 to params.x.
                        params.x += (int) (event.getRawX() - lastX);
                        params.y += (int) (event.getRawY() - lastY);
                        currentX = params.x;
                        windowManager.updateViewLayout(this, params);
                    }
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragging = false;
                    int width = mContext.getResources().getDisplayMetrics().widthPixels;
                    // Docks to the nearer edge: on a 1080-pixel-wide screen, x 500 goes to 0 and x
                    // 600 goes to 1080.
                    moveToX(currentX < width / 2 ? 0 : width);
                    refreshLayout();
                } else {
                    toggleMenu();
                }
                onShown();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private boolean isDrag(MotionEvent event) {
        return Math.abs(event.getRawX() - downX) > touchSlop || Math.abs(event.getRawY() - downY) > touchSlop;
    }

    private void toggleMenu() {
        if (menuView != null) {
            stopTimer();
            menuView.setVisibility(menuView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            refreshLayout();
        }
    }
}

/*
 * Shows one drawable as a full-screen dialog over the activity and reports its show, dismiss and
 * tap to a single listener. load builds the dialog once, and show, dismiss and isLoaded act only
 * while it exists; destroy dismisses it and drops it, so a later load builds a new one. onPause
 * hides a showing dialog and onResume shows it again only if that pause hid it. A tap tells the
 * listener and then opens a market: URI for the package name held in a string resource; when no
 * app can handle it, the failure is only logged.
 */
package com.fenvabex.componentpromointer.imp;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.fenvabex.dancingparty.R;
import com.fenvabex.utils.LogUtils;

/**
 * A full-screen promo for another game over the activity. A tap on it tells the listener and opens
 * the promoted game's store page.
 */
public class PromoInter implements View.OnClickListener, DialogInterface.OnShowListener, DialogInterface.OnDismissListener {

    /**
     * Used for the image view, the dialog, the string resource and startActivity.
     */
    private Activity activity;
    /**
     * Null until load and again after destroy; isLoaded, show, dismiss and the lifecycle methods
     * all key on it.
     */
    private Dialog dialog;
    /**
     * Set only when onPause hid a showing dialog, and cleared on every onResume, so a dialog that
     * was not showing at pause time stays hidden.
     */
    private boolean hiddenByPause = false;
    /**
     * Starts as a no-op, so the callbacks have a target even if setPromoInterListener is never
     * called.
     */
    private IPromoInterListener listener = new IPromoInterListener.DefaultImp();

    public PromoInter(Activity activity) {
        this.activity = activity;
    }

    public void setPromoInterListener(IPromoInterListener listener) {
        this.listener = listener;
    }

    public void load() {
        // A repeated load keeps the existing dialog and its listeners.
        if (dialog != null) return;
        ImageView art = new ImageView(activity);
        art.setScaleType(ImageView.ScaleType.FIT_CENTER);
        art.setImageResource(R.drawable.promo_art);
        art.setOnClickListener(this);
        dialog = new Dialog(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
        dialog.setContentView(art);
        // The dialog reports its own show and dismiss through onShow and onDismiss, which forward
        // them to the listener.
        dialog.setOnShowListener(this);
        dialog.setOnDismissListener(this);
    }

    public boolean isLoaded() {
        return dialog != null;
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /** A promo that the pause hid shows again. */
    public void onResume() {
        // The same dialog object is shown again, because onPause only hid it.
        if (hiddenByPause && dialog != null) {
            dialog.show();
        }
        // Reset even when nothing was shown, so the next resume acts only on a fresh pause.
        hiddenByPause = false;
    }

    public void onPause() {
        if (dialog != null && dialog.isShowing()) {
            // hide only makes the window invisible and keeps the dialog, so onResume can bring
            // back the same one.
            dialog.hide();
            hiddenByPause = true;
        }
    }

    public void destroy() {
        // dismiss runs first, so a showing dialog still reports onDismiss before the reference is
        // dropped.
        dismiss();
        dialog = null;
    }

    @Override
    public void onClick(View v) {
        // The listener is told before the store is opened, so it hears the tap even when no store
        // handles the intent.
        listener.onClick();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + activity.getString(R.string.promo_package))));
        } catch (ActivityNotFoundException e) {
            // Only logged: the dialog is left as it was.
            LogUtils.E("no store for the promo: " + e.getMessage());
        }
    }

    @Override
    public void onShow(DialogInterface d) {
        listener.onShow();
    }

    @Override
    public void onDismiss(DialogInterface d) {
        listener.onDismiss();
    }

    public interface IPromoInterListener {
        void onClick();

        void onShow();

        void onDismiss();

        /** Does nothing: callers override what they need. */
        class DefaultImp implements IPromoInterListener {
            @Override
            public void onClick() {
            }

            @Override
            public void onShow() {
            }

            @Override
            public void onDismiss() {
            }
        }
    }
}

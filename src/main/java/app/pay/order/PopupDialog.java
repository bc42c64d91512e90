/*
 * Builds a full-screen, transparent Android dialog from a layout looked up by name at run time.
 * The layout holds a logo, a content panel, confirm and cancel buttons, a dismiss button and two
 * rows. The constructor does all the setup through initLayout: it finds the views, orders the rows
 * by layoutMode, wires the click handlers and sizes the panel and logo differently for landscape
 * and portrait screens. The handlers read the listener fields only when clicked, so listeners can
 * be set at any time after construction. The confirm, cancel and questionnaire setters use views
 * that initLayout found.
 */
package app.pay.order;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.asset.cipher.Logger;
import app.asset.cipher.AnalyticsUtils;
import app.logging.core.output.DensityUtils;
import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.AltStringDecoder;

public class PopupDialog extends Dialog {
   public ImageView logoImage;
   /**
    * Stays null until set; the button's handler then does nothing on click.
    */
   public View.OnClickListener confirmListener = null;
   public View.OnClickListener cancelListener = null;
   public View confirmButton;
   public View cancelButton;
   public ImageView dismissButton;
   public LinearLayout contentLayout;
   /**
    * Only 0 and 1 change the row order in initLayout; any other value leaves the rows as the
    * layout file places them.
    */
   public int layoutMode;
   public int firstRowId;
   public int secondRowId;
   public LinearLayout secondRowLayout;
   public LinearLayout firstRowLayout;
   public View.OnClickListener dismissListener = null;

   public PopupDialog(Context context) {
      super(context);
      this.initLayout(context);
   }

   /**
    * Static accessors that return the listener currently stored on the given dialog.
    */
   public static View.OnClickListener getConfirmListener(PopupDialog dialog) {
      return dialog.confirmListener;
   }

   public static View.OnClickListener getDismissListener(PopupDialog dialog) {
      return dialog.dismissListener;
   }

   public static View.OnClickListener getCancelListener(PopupDialog dialog) {
      return dialog.cancelListener;
   }

   /**
    * Runs once, from the constructor, before the dialog is shown. Each view id is resolved with
    * Resources.getIdentifier from a name decoded by StringDecoder or AltStringDecoder, scoped to
    * the app's own package.
    */
   public void initLayout(Context context) {
      Resources resources = context.getResources();
      String packageName = context.getPackageName();
      byte[] emptyBytes = new byte[0];
      int layoutId = resources.getIdentifier(StringDecoder.decode(emptyBytes, 57), StringDecoder.decode(emptyBytes, 126), packageName);
      // Read through AnalyticsUtils.getInt, with 0 passed as the last argument.
      this.layoutMode = AnalyticsUtils.getInt(AltStringDecoder.decode(emptyBytes, 7), AltStringDecoder.decode(emptyBytes, 215), 0);
      // Everything below, including the content view and window setup, runs only when layoutId is
      // not -1.
      if (layoutId != -1) {
         RelativeLayout root;
         int contentId;
         int logoId;
         // Breaking out of this labeled block skips only the row reordering; the click wiring and
         // sizing after it still run.
         applyRowLayout: {
            root = (RelativeLayout)LayoutInflater.from(context).inflate(layoutId, null);
            Resources rootResources = context.getResources();
            String rootPackage = context.getPackageName();
            contentId = rootResources.getIdentifier(AltStringDecoder.decode(emptyBytes, 152), AltStringDecoder.decode(emptyBytes, 87), rootPackage);
            Resources viewResources = context.getResources();
            String viewPackage = context.getPackageName();
            logoId = viewResources.getIdentifier(StringDecoder.decode(emptyBytes, 214), AltStringDecoder.decode(emptyBytes, 0), viewPackage);
            this.contentLayout = root.findViewById(contentId);
            this.logoImage = root.findViewById(logoId);
            viewResources = context.getResources();
            viewPackage = context.getPackageName();
            this.confirmButton = root.findViewById(viewResources.getIdentifier(StringDecoder.decode(emptyBytes, 19), StringDecoder.decode(emptyBytes, 167), viewPackage));
            viewResources = context.getResources();
            viewPackage = context.getPackageName();
            this.cancelButton = root.findViewById(viewResources.getIdentifier(StringDecoder.decode(emptyBytes, 55), StringDecoder.decode(emptyBytes, 162), viewPackage));
            viewResources = context.getResources();
            viewPackage = context.getPackageName();
            this.dismissButton = root.findViewById(viewResources.getIdentifier(StringDecoder.decode(emptyBytes, 221), AltStringDecoder.decode(emptyBytes, 15), viewPackage));
            resources = this.getContext().getResources();
            packageName = this.getContext().getPackageName();
            this.secondRowId = resources.getIdentifier(StringDecoder.decode(emptyBytes, 215), StringDecoder.decode(emptyBytes, 102), packageName);
            resources = this.getContext().getResources();
            packageName = this.getContext().getPackageName();
            this.firstRowId = resources.getIdentifier(StringDecoder.decode(emptyBytes, 157), AltStringDecoder.decode(emptyBytes, 246), packageName);
            this.secondRowLayout = root.findViewById(this.secondRowId);
            this.firstRowLayout = root.findViewById(this.firstRowId);
            // The layout mode decides which row is placed below the other; other modes keep the XML layout.
            RelativeLayout.LayoutParams rowParams;
            LinearLayout rowLayout;
            if (this.layoutMode == 0) {
               rowParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
               // Rule 3 is RelativeLayout.BELOW, so in mode 0 the first row sits 20dp under the
               // second row.
               rowParams.addRule(3, this.secondRowId);
               rowParams.topMargin = DensityUtils.dpToPx(context, 20.0F);
               rowLayout = this.firstRowLayout;
            } else {
               if (this.layoutMode != 1) {
                  // For a mode other than 0 or 1, no row gets new layout params.
                  break applyRowLayout;
               }

               rowParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
               // Mode 1 swaps the order, putting the second row 20dp under the first.
               rowParams.addRule(3, this.firstRowId);
               rowParams.topMargin = DensityUtils.dpToPx(context, 20.0F);
               rowLayout = this.secondRowLayout;
            }

            rowLayout.setLayoutParams(rowParams);
         }

         this.dismissButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
               // Fades the tapped view from transparent to opaque over 300 ms, then the listener
               // runs before the dialog is closed.
               ObjectAnimator.ofFloat(view, View.ALPHA, new float[]{0.0F, 1.0F}).setDuration(300L).start();
               if (PopupDialog.this.dismissListener != null) {
                  PopupDialog.this.dismissListener.onClick(view);
               }

               PopupDialog.this.dismiss();
            }
         });
         // Unlike the dismiss button, confirm and cancel do not close the dialog themselves; a
         // listener must call dismiss if that is wanted.
         this.confirmButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
               if (PopupDialog.this.confirmListener != null) {
                  PopupDialog.this.confirmListener.onClick(view);
               }

            }
         });
         this.cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
               if (PopupDialog.this.cancelListener != null) {
                  PopupDialog.this.cancelListener.onClick(view);
               }

            }
         });
         DisplayMetrics metrics = new DisplayMetrics();
         this.getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
         int widthPx = metrics.widthPixels;
         int heightPx = metrics.heightPixels;
         // Both sizes are in pixels for the current density; for example at 3x, 60dp gives 180 px
         // and 340dp gives 1020 px.
         int logoHeight = DensityUtils.dpToPx(context, 60.0F);
         int maxSize = DensityUtils.dpToPx(context, 340.0F);
         byte[] logBytes = new byte[0];
         // Logs the maximum size and the screen's pixel width and height under decoded labels.
         String metricsLog = AltStringDecoder.decode(logBytes, 100) + maxSize + AltStringDecoder.decode(logBytes, 121) + widthPx + StringDecoder.decode(logBytes, 248) + heightPx;
         Logger.log(StringDecoder.decode(logBytes, 160), metricsLog);
         RelativeLayout.LayoutParams contentParams;
         RelativeLayout.LayoutParams viewParams;
         ImageView sizedView;
         if (widthPx > heightPx) {
            // Landscape: the content is sized from the smaller of the screen height and the maximum size.
            widthPx = maxSize;
            // Example at 3x on a 1920x1080 screen: widthPx becomes min(1020, 1080) = 1020.
            if (maxSize > heightPx) {
               widthPx = heightPx;
            }

            // With that example the panel is 1020-180 = 840 px wide and 840-30 = 810 px tall,
            // centered by rule 13 (CENTER_IN_PARENT).
            contentParams = new RelativeLayout.LayoutParams(widthPx - logoHeight, widthPx - logoHeight - DensityUtils.dpToPx(context, 10.0F));
            // A negative bottom margin of one logo height moves the centered panel down by that
            // amount.
            contentParams.bottomMargin = logoHeight * -1;
            contentParams.addRule(13);
            this.contentLayout.setLayoutParams(contentParams);
            // packageName is reused here only as a log message holding the chosen size; the same
            // is done for the logo height below.
            packageName = StringDecoder.decode(logBytes, 94) + widthPx;
            Logger.log(StringDecoder.decode(logBytes, 41), packageName);
            packageName = StringDecoder.decode(logBytes, 202) + logoHeight;
            Logger.log(AltStringDecoder.decode(logBytes, 230), packageName);
            // heightPx now holds a 70dp side inset, not the screen height.
            heightPx = DensityUtils.dpToPx(context, 70.0F);
            // The logo narrows by two insets: 1020 - 2*210 = 600 px at 3x, one logo height tall.
            viewParams = new RelativeLayout.LayoutParams(widthPx - heightPx * 2, logoHeight);
            viewParams.bottomMargin = DensityUtils.dpToPx(context, -34.0F);
            viewParams.topMargin = DensityUtils.dpToPx(context, 10.0F);
            // Rule 2 is ABOVE the content panel and rule 14 centers it horizontally; the -34dp
            // bottom margin lets the logo overlap the panel's top.
            viewParams.addRule(2, contentId);
            viewParams.addRule(14);
            this.logoImage.setLayoutParams(viewParams);
            // widthPx is reused as the dismiss button's 40dp square side, placed right of the logo
            // by rule 1 (RIGHT_OF).
            widthPx = DensityUtils.dpToPx(context, 40.0F);
            viewParams = new RelativeLayout.LayoutParams(widthPx, widthPx);
            viewParams.addRule(1, logoId);
            viewParams.leftMargin = DensityUtils.dpToPx(context, 10.0F);
            viewParams.topMargin = DensityUtils.dpToPx(context, 18.0F);
            sizedView = this.dismissButton;
         } else {
            // Portrait: the panel fills the width minus 30dp on each side and is maxSize tall, so
            // it is not capped by the screen height.
            widthPx = DensityUtils.dpToPx(context, 30.0F);
            contentParams = new RelativeLayout.LayoutParams(-1, maxSize);
            contentParams.rightMargin = widthPx;
            contentParams.leftMargin = widthPx;
            contentParams.addRule(13);
            this.contentLayout.setLayoutParams(contentParams);
            heightPx = DensityUtils.dpToPx(context, 70.0F);
            // The logo spans the width minus 70dp on each side and overlaps the panel top by 22dp.
            viewParams = new RelativeLayout.LayoutParams(-1, logoHeight);
            viewParams.rightMargin = heightPx;
            viewParams.leftMargin = heightPx;
            viewParams.bottomMargin = DensityUtils.dpToPx(context, -22.0F);
            viewParams.addRule(2, contentId);
            viewParams.addRule(14);
            sizedView = this.logoImage;
         }

         // Applies the last params built: the dismiss button's in landscape, the logo's in
         // portrait.
         sizedView.setLayoutParams(viewParams);
         // Feature 1 is FEATURE_NO_TITLE; it is requested before setContentView.
         this.requestWindowFeature(1);
         this.setContentView(root, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
         Window window = this.getWindow();
         if (window != null) {
            // Flag 2 is FLAG_DIM_BEHIND; clearing it, a zero dim amount and a transparent
            // background leave the screen behind unchanged, while the window fills the screen at
            // -1, -1 (MATCH_PARENT).
            window.clearFlags(2);
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setLayout(-1, -1);
            window.setDimAmount(0.0F);
         }

      }
   }

   /**
    * A null listener hides the cancel button (8 is GONE); any listener shows it (0 is VISIBLE).
    */
   public void setCancelListener(View.OnClickListener listener) {
      byte visibility;
      if (listener == null) {
         visibility = 8;
      } else {
         visibility = 0;
      }

      this.cancelButton.setVisibility(visibility);
      this.cancelListener = listener;
   }

   /** The first row offers a questionnaire channel; it shows only with a listener. */
   public void setQuestionnaireListener(View.OnClickListener listener) {
      this.firstRowLayout.setVisibility(listener == null ? View.GONE : View.VISIBLE);
      this.firstRowLayout.setOnClickListener(listener);
   }

   /**
    * Changes no visibility; the dismiss button stays shown and still closes the dialog when this
    * is null.
    */
   public void setDismissListener(View.OnClickListener listener) {
      this.dismissListener = listener;
   }

   /**
    * Same rule as setCancelListener, applied to the confirm button.
    */
   public void setConfirmListener(View.OnClickListener listener) {
      byte visibility;
      if (listener == null) {
         visibility = 8;
      } else {
         visibility = 0;
      }

      this.confirmButton.setVisibility(visibility);
      this.confirmListener = listener;
   }
}

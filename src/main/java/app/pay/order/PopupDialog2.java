/*
 * Builds a dialog that shows a message and an optional percentage, using layouts and views found
 * by name at run time through Resources.getIdentifier. initViews, called from the constructor,
 * takes one of two paths. When the first layout exists, it inflates it, sizes the content, icon
 * and close views from the screen size and a stored layout mode, and makes the window full-screen
 * and transparent. Otherwise it inflates a second layout into a centered, wrap-content window and
 * hides both buttons. Both paths install click handlers that forward to leftListener and
 * rightListener, so the setters can attach, swap or clear callbacks after construction.
 */
package app.pay.order;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.ex.wdyly.vivo.R;

import java.text.DecimalFormat;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;
import app.logging.core.output.DensityUtils;
import app.asset.cipher.AnalyticsUtils;
import app.asset.cipher.Logger;

/**
 * Which view fields get filled depends on the branch initViews takes. titleText, progressText and
 * backgroundImage are looked up only in the fallback branch. bottomLayout, topLayout,
 * contentLayout and iconImage are looked up only in the custom-layout branch.
 */
public class PopupDialog2 extends Dialog{
	public TextView titleText = null;
	public TextView messageText = null;
	public TextView percentText = null;
	public TextView progressText = null;
	
	// Child widget
	public View		leftButton = null;
	public View		rightButton = null;
	public ImageView   closeButton = null;
	public ImageView   iconImage = null;
	public ImageView   backgroundImage = null;
	public LinearLayout contentLayout = null;
	
	/**
	 * Read through AnalyticsUtils with a default of 0. A value of 0 places topLayout below
	 * bottomLayout, 1 places bottomLayout below topLayout, and any other value keeps the inflated
	 * order.
	 */
	public int layoutMode;
	/**
	 * Resource ids of bottomLayout and topLayout, kept so a RelativeLayout BELOW rule can point at
	 * the other container.
	 */
	public int layoutIdA;
	public int layoutIdB;
	public LinearLayout bottomLayout;
	public LinearLayout topLayout;
	
	/**
	 * Callbacks that the fixed button handlers delegate to; while null, a click does nothing. They
	 * are assigned through setLeftButtonListener and setRightButtonListener.
	 */
	public View.OnClickListener leftListener = null;
	public View.OnClickListener rightListener = null;
	
	/**
	 * All views are built here, so the dialog is fully laid out before show. message must be
	 * non-null because initViews reads its length.
	 */
	public PopupDialog2(Context context, int percent, String message) {
		super(context);
		// Init views
		initViews( context, percent, message );
	}
	
	/**
	 * Empty titles are ignored and the layout's own text is kept; title must be non-null because
	 * its length is read first. titleText is assigned only in the fallback branch, so with the
	 * custom layout this call changes nothing.
	 */
	@Override
	public void setTitle( CharSequence title )
	{
		int length = title.length();
		if ( length > 0 ) {
			if ( titleText != null )
				titleText.setText( title );
		}
	}
	
	/**
	 * percent is given in hundredths of the shown value and is displayed only when positive;
	 * message is displayed only when non-empty.
	 */
	@SuppressWarnings("deprecation")
	public void initViews( Context context, int percent, String message ) {
		Resources rs = this.getContext().getResources();
		String packageName = this.getContext().getPackageName();
		int nLayoutID = rs.getIdentifier(StringDecoder.decode(new byte[]{}, 47), StringDecoder.decode(new byte[]{}, 57), packageName);
		String cv = StringDecoder.decode(new byte[]{}, 62);
		String value = StringDecoder2.decode(new byte[]{}, 151);
		// Stored layout mode, 0 when nothing is stored; it is logged together with percent below.
		layoutMode = AnalyticsUtils.getInt(cv, value, 0);
		String szLog = StringDecoder2.decode(new byte[]{}, 220);
		String szLog1 = StringDecoder2.decode(new byte[]{}, 104);
		szLog += layoutMode + StringDecoder.decode(new byte[]{}, 20) + percent;
		Logger.log(szLog1, szLog);
		// getIdentifier returns 0 when no resource matches, so a positive id means the custom
		// layout exists; otherwise the fallback branch runs.
		if ( nLayoutID > 0 ) {
			RelativeLayout upgradeLayout 
				= (RelativeLayout)LayoutInflater.from(getContext()).inflate(nLayoutID, null);
			
			Resources rs0 = this.getContext().getResources();
			String packageName0 = this.getContext().getPackageName();
			int nContentID = rs0.getIdentifier(StringDecoder2.decode(new byte[]{}, 49), StringDecoder2.decode(new byte[]{}, 64), packageName0);
			
			int nIconID = getContext().getResources().getIdentifier(StringDecoder2.decode(new byte[]{}, 95), StringDecoder.decode(new byte[]{}, 118), this.getContext().getPackageName());
			// Views are looked up on the inflated tree rather than through the dialog, because the
			// content view has not been set yet at this point.
			contentLayout = upgradeLayout.findViewById(nContentID);
			iconImage = upgradeLayout.findViewById(nIconID);
			
			Resources rs00 = this.getContext().getResources();
			String packageName00 = this.getContext().getPackageName();
			messageText = upgradeLayout.findViewById(rs00.getIdentifier(StringDecoder2.decode(new byte[]{}, 27), StringDecoder2.decode(new byte[]{}, 55)
					, packageName00));
			
			Resources rs000 = this.getContext().getResources();
			String packageName000 = this.getContext().getPackageName();
			percentText = upgradeLayout.findViewById(rs000.getIdentifier(StringDecoder2.decode(new byte[]{}, 155), StringDecoder2.decode(new byte[]{}, 213)
					, packageName000));
			
			Resources rs0000 = this.getContext().getResources();
			String packageName0000 = this.getContext().getPackageName();
			leftButton = upgradeLayout.findViewById(rs0000.getIdentifier(StringDecoder.decode(new byte[]{}, 186), StringDecoder.decode(new byte[]{}, 124)
					, packageName0000));
			
			Resources rs00000 = this.getContext().getResources();
			String packageName00000 = this.getContext().getPackageName();
			rightButton = upgradeLayout.findViewById(rs00000.getIdentifier(StringDecoder2.decode(new byte[]{}, 66), StringDecoder2.decode(new byte[]{}, 165)
					, packageName00000));
			
			Resources rs000000 = this.getContext().getResources();
			String packageName000000 = this.getContext().getPackageName();
			closeButton = upgradeLayout.findViewById(rs000000.getIdentifier(StringDecoder2.decode(new byte[]{}, 222), StringDecoder2.decode(new byte[]{}, 157)
					, packageName000000));
			
			Resources rs0000000 = this.getContext().getResources();
			String packageName0000000 = this.getContext().getPackageName();
			layoutIdA = rs0000000.getIdentifier(StringDecoder2.decode(new byte[]{}, 125), StringDecoder2.decode(new byte[]{}, 165)
					, packageName0000000);
			
			Resources rs00000000 = this.getContext().getResources();
			String packageName00000000 = this.getContext().getPackageName();
			layoutIdB = rs00000000.getIdentifier(StringDecoder2.decode(new byte[]{}, 111), StringDecoder2.decode(new byte[]{}, 254)
					, packageName00000000);
			
			
			bottomLayout = upgradeLayout.findViewById(layoutIdA);
			topLayout = upgradeLayout.findViewById(layoutIdB);
			// Mode 0 chains topLayout under bottomLayout with a 10 dp gap, and mode 1 does the
			// reverse. Each rule names the other container's id, so both containers must exist in
			// the inflated layout.
			if ( layoutMode == 0 ) {
				// bottom
				LayoutParams bottomLayoutParams = 
						new RelativeLayout.LayoutParams( LayoutParams.MATCH_PARENT,
								LayoutParams.WRAP_CONTENT);
				bottomLayoutParams.addRule( RelativeLayout.BELOW, layoutIdA );
				
				int marginTop = 10;
				bottomLayoutParams.topMargin = DensityUtils.dpToPx(context, marginTop);
				
		    	topLayout.setLayoutParams(bottomLayoutParams);
			}
			else if ( layoutMode == 1 ) {
				// top
				LayoutParams topLayoutParams = 
						new RelativeLayout.LayoutParams( LayoutParams.MATCH_PARENT,
								LayoutParams.WRAP_CONTENT);
				topLayoutParams.addRule( RelativeLayout.BELOW, layoutIdB);
				
				int marginTop = 10;
				topLayoutParams.topMargin = DensityUtils.dpToPx(context, marginTop);
				
		    	bottomLayout.setLayoutParams(topLayoutParams);
			}
			
			if ( percent > 0 ) {
				// percent is divided by 100 before formatting, so 250 becomes 2.5, which is
				// formatted with this pattern and followed by a fixed suffix.
				DecimalFormat kidding = new DecimalFormat(StringDecoder2.decode(new byte[]{}, 79));
				
				if ( percentText != null )
				{
					percentText.setText(kidding.format(((double)percent)/100.0) + StringDecoder2.decode(new byte[]{}, 127));	
				}
			}
			
			if ( message.length() > 0 ) {
				if ( messageText != null )
				{
					messageText.setText( message );
					
					// A limit of -1 makes the marquee repeat without end. Clickability, touch
					// focus and the focus request are set because marquee scrolling runs only
					// while the view is focused or selected.
					messageText.setHorizontallyScrolling(true);
					messageText.setMarqueeRepeatLimit(-1);
					messageText.setClickable(true);			
					messageText.setFocusableInTouchMode(true);
					messageText.requestFocus();
					
					// Clicking requests focus again, so the text can resume scrolling after focus
					// has moved elsewhere.
					messageText.setOnClickListener(new View.OnClickListener() {
						@Override
						@SuppressWarnings("deprecation")
						public void onClick(View v) {
							messageText.setClickable(true);			
							messageText.setFocusableInTouchMode(true);
							messageText.requestFocus();
						}
				    });
				}
			}
			
			// The close view only dismisses. The two buttons call whichever listener is stored at
			// click time, so setting a listener later needs no new handler.
			closeButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
			
			leftButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if ( leftListener != null )
						leftListener.onClick(v);
				}
			});
			
			rightButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if ( rightListener != null )
						rightListener.onClick(v);
				}
			});
	
			// Screen size in pixels decides the arrangement: landscape when width exceeds height,
			// portrait otherwise, including square screens.
			DisplayMetrics dm = new DisplayMetrics();
			this.getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
			int nWidthPixels = dm.widthPixels;
			int nHeightPixels = dm.heightPixels;
			// nContextHeight (60 dp) is the height of the icon strip, and nMaxHeightPixels (350
			// dp) caps the content size.
			int nContextHeight = DensityUtils.dpToPx(this.getContext(), 60);
			int nMaxHeightPixels = DensityUtils.dpToPx(this.getContext(), 350);
			
			String szLog0 = StringDecoder2.decode(new byte[]{}, 72);
			String szLog00 = StringDecoder2.decode(new byte[]{}, 107);
			szLog0 += nMaxHeightPixels + szLog00 + nWidthPixels + StringDecoder2.decode(new byte[]{}, 43) + nHeightPixels;
			String szLog01 = StringDecoder2.decode(new byte[]{}, 131);
			Logger.log(szLog01, szLog0);
			
			if ( nWidthPixels > nHeightPixels )
			{
				// Width > Height
				int nContentHeight = nHeightPixels;
				// In landscape, the content side is the smaller of the screen height and the 350
				// dp cap. Example: on a 1920x1080 screen with nMaxHeightPixels 1050 and
				// nContextHeight 180, nContentHeight is 1050. The content box is then 870 wide and
				// 870 minus 10 dp high.
				if ( nMaxHeightPixels <= nHeightPixels )
					nContentHeight = nMaxHeightPixels;
				
				LayoutParams contentLayoutParams = 
						new RelativeLayout.LayoutParams( nContentHeight - nContextHeight, nContentHeight - nContextHeight - DensityUtils.dpToPx(this.getContext(), 10));
				contentLayoutParams.bottomMargin = -1 * nContextHeight;
				contentLayoutParams.addRule( RelativeLayout.CENTER_IN_PARENT );
				contentLayout.setLayoutParams(contentLayoutParams);
				
				String szLog3 = StringDecoder.decode(new byte[]{}, 112);
				szLog3 += nContentHeight;
				String szLog10 = StringDecoder2.decode(new byte[]{}, 65);
				Logger.log(szLog10, szLog3);
				
				String key20 = StringDecoder2.decode(new byte[]{}, 149);
				String key18 = StringDecoder.decode(new byte[]{}, 8);
				String szLog2 = key20 + nContextHeight;
				Logger.log(key18, szLog2);
				
				// close, icon image
				int nTopMargin = DensityUtils.dpToPx(this.getContext(), 70); 
				// The icon strip is as wide as the content side minus 70 dp on each side and 60 dp
				// high, anchored above the content. Its negative 34 dp bottom margin makes it
				// overlap the content's top edge. With the numbers above and 70 dp at 210 px, it
				// is 630 wide.
				LayoutParams bkgLayoutParams = 
						new RelativeLayout.LayoutParams( nContentHeight - nTopMargin*2, nContextHeight );
				bkgLayoutParams.bottomMargin = DensityUtils.dpToPx(this.getContext(), -34);
				bkgLayoutParams.topMargin = DensityUtils.dpToPx(this.getContext(), 10);
				bkgLayoutParams.addRule( RelativeLayout.ABOVE, nContentID );
				bkgLayoutParams.addRule( RelativeLayout.CENTER_HORIZONTAL );
				iconImage.setLayoutParams(bkgLayoutParams);
				
				int nCloseHeight = DensityUtils.dpToPx(this.getContext(), 40); 
				LayoutParams closeLayoutParams = 
						new RelativeLayout.LayoutParams( nCloseHeight, nCloseHeight );
				// The close button is 40 dp square, placed right of the icon with a 10 dp gap and
				// 18 dp down. This placement is applied only in landscape; in portrait the button
				// keeps its inflated position.
				closeLayoutParams.addRule( RelativeLayout.RIGHT_OF, nIconID );
				closeLayoutParams.leftMargin = DensityUtils.dpToPx(this.getContext(), 10);
				closeLayoutParams.topMargin = DensityUtils.dpToPx(this.getContext(), 18);
				closeButton.setLayoutParams(closeLayoutParams);
			}
			else
			{
				// Width <= Height
				int nContentHeight = nMaxHeightPixels;				
				int nLeftMargin = DensityUtils.dpToPx(this.getContext(), 30);
				int nRightMargin = nLeftMargin;
				// In portrait, the content spans the width minus 30 dp on each side, has a fixed
				// 350 dp height, and is centered.
				LayoutParams contentLayoutParams = 
						new RelativeLayout.LayoutParams( LayoutParams.MATCH_PARENT, nContentHeight);
				contentLayoutParams.rightMargin = nRightMargin;
				contentLayoutParams.leftMargin = nLeftMargin;
				contentLayoutParams.addRule( RelativeLayout.CENTER_IN_PARENT );
				contentLayout.setLayoutParams(contentLayoutParams);
				
				// icon image
				int nTopMargin = DensityUtils.dpToPx(this.getContext(), 70);
				// In portrait, the icon strip fills the width minus 70 dp on each side and
				// overlaps the top of the content by 22 dp.
				LayoutParams bkgLayoutParams = 
						new RelativeLayout.LayoutParams( LayoutParams.MATCH_PARENT, nContextHeight );
				bkgLayoutParams.rightMargin = nTopMargin;
				bkgLayoutParams.leftMargin = nTopMargin;
				bkgLayoutParams.bottomMargin = DensityUtils.dpToPx(this.getContext(), -22);
				bkgLayoutParams.addRule( RelativeLayout.ABOVE, nContentID );
				bkgLayoutParams.addRule( RelativeLayout.CENTER_HORIZONTAL );
				iconImage.setLayoutParams(bkgLayoutParams);
			}
		
			// requestWindowFeature must run before setContentView, or Android throws. It removes
			// the title area so the full-screen layout starts at the top edge.
			requestWindowFeature( Window.FEATURE_NO_TITLE );
			setContentView(upgradeLayout, new FrameLayout.LayoutParams(
					LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT) );
			
			// Set transparent window
			Window window = this.getWindow();
			if ( window != null )
			{
				// Clearing the dim flag, padding and background, and stretching the window to the
				// full screen, leaves only the inflated layout visible, with the app behind it
				// undimmed.
				window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
				window.getDecorView().setPadding(0, 0, 0, 0);
				window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
				window.setLayout(
						android.view.WindowManager.LayoutParams.MATCH_PARENT, 
						android.view.WindowManager.LayoutParams.MATCH_PARENT);
				window.setDimAmount( 0.0f );
			}
		} else {
			// No custom layout found: build the plain centered dialog instead
			Context context2 = context;
			String szPackageName = context2.getPackageName();
			// In the fallback branch the window wraps its content and is centered, instead of
			// covering the screen.
			Window window = this.getWindow();
			WindowManager.LayoutParams wl = window.getAttributes();
			window.setGravity(Gravity.CENTER);
			
			wl.width = LayoutParams.WRAP_CONTENT;
			wl.height = LayoutParams.WRAP_CONTENT;
			window.setAttributes(wl);
			
			Resources rs0 = context.getResources();
			String packageName0 = context.getPackageName();
			
			int nLayoutID2 = rs0.getIdentifier(StringDecoder.decode(new byte[]{}, 61), StringDecoder2.decode(new byte[]{}, 137), packageName0);
			ViewGroup view = (ViewGroup)LayoutInflater.from(context).inflate(nLayoutID2, null);
			
			// This text view uses a compile-time id rather than a name lookup, so the fallback
			// layout must contain txt_kfdh for setText to succeed.
			TextView tv_kfdh = view.findViewById(R.id.txt_kfdh);
			tv_kfdh.setText(StringDecoder2.decode(new byte[]{}, 139));
			
			// The lookups below use the dialog's findViewById, which finds views only after
			// setContentView has attached them.
			setContentView(view);
			
			int backgroundID = context.getResources().getIdentifier(StringDecoder2.decode(new byte[]{}, 183), StringDecoder2.decode(new byte[]{}, 193), szPackageName);
			getWindow().setBackgroundDrawableResource(backgroundID);
	        
	        
			// Same hundredths rule as in the custom branch: 250 is shown as 2.5 plus a suffix.
			if ( percent > 0 ) {
				DecimalFormat kidding = new DecimalFormat(StringDecoder.decode(new byte[]{}, 154));
				
				Resources rs02 = context.getResources();
				String packageName02 = context.getPackageName();
				int percentID = rs02.getIdentifier(StringDecoder2.decode(new byte[]{}, 69), StringDecoder2.decode(new byte[]{}, 92), packageName02);
				TextView percentView = findViewById(percentID);			
				if ( percentView != null )
				{
					percentView.setText(kidding.format(((double)percent)/100.0) + StringDecoder2.decode(new byte[]{}, 134));	
				}
			}
			
			if ( message.length() > 0 ) {
				Resources rs03 = context.getResources();
				String packageName03 = context.getPackageName();
				int messageID = rs03.getIdentifier(StringDecoder.decode(new byte[]{}, 178), StringDecoder2.decode(new byte[]{}, 141), packageName03);
				TextView messageView = findViewById(messageID);
				if ( messageView != null )
				{
					messageView.setHorizontallyScrolling(true);
					messageView.setMarqueeRepeatLimit(-1);
					messageView.setClickable(true);			
					messageView.setFocusableInTouchMode(true);
					messageView.requestFocus();
					messageView.setText(message);
				}
			}
			
			Resources rs1 = context.getResources();
			String packageName1 = context.getPackageName();
			int progressID = rs1.getIdentifier(StringDecoder2.decode(new byte[]{}, 233), StringDecoder.decode(new byte[]{}, 177), packageName1);
			// progressText and backgroundImage are filled only here, so setProgress has an effect
			// only with this layout.
			progressText = findViewById(progressID);
			
			Resources rs2 = context.getResources();
			String packageName2 = context.getPackageName();
			int backgroundID2 = rs2.getIdentifier(StringDecoder.decode(new byte[]{}, 152), StringDecoder2.decode(new byte[]{}, 22), packageName2);
			backgroundImage = findViewById(backgroundID2);
			
	        
			Resources rs3 = context.getResources();
			String packageName3 = context.getPackageName();
			ImageButton closeButton 
				= findViewById(rs3.getIdentifier(StringDecoder.decode(new byte[]{}, 90), StringDecoder.decode(new byte[]{}, 48), packageName3));
			if ( closeButton != null ) {
					closeButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dismiss();
						}
					});
        	}
			
			Resources rs4 = context.getResources();
			String packageName4 = context.getPackageName();
			leftButton = findViewById(rs4.getIdentifier(StringDecoder2.decode(new byte[]{}, 144), StringDecoder.decode(new byte[]{}, 145), packageName4));
			if ( leftButton != null ) {
				leftButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if ( leftListener != null )
							leftListener.onClick(v);
					}
				});
        	}
	        // Both buttons start hidden. They appear only once a non-null listener is passed to
	        // the matching setter.
	        leftButton.setVisibility(View.GONE);
	        
	        Resources rs5 = context.getResources();
			String packageName5 = context.getPackageName();
			rightButton = findViewById(rs5.getIdentifier(StringDecoder2.decode(new byte[]{}, 186), StringDecoder2.decode(new byte[]{}, 202), packageName5));
	        if ( rightButton != null ) {
	        	rightButton.setOnClickListener(new View.OnClickListener() {
	        		@Override
					public void onClick(View v) {
	        			if ( rightListener != null )
	        				rightListener.onClick(v);
					}
				});
	        }
			rightButton.setVisibility(View.GONE);
	
		
	        Resources rs6 = context.getResources();
			String packageName6 = context.getPackageName();
			// titleText is assigned only here, which is why setTitle changes anything only in this
			// branch.
			titleText = findViewById(rs6.getIdentifier(StringDecoder2.decode(new byte[]{}, 99), StringDecoder2.decode(new byte[]{}, 215), packageName6));
		}
	}
	
	/**
	 * A null listener hides the button and clears the callback. A non-null listener shows the
	 * button and is called by the handler installed in initViews. rightButton must have been
	 * found, because its visibility is set without a check.
	 */
	public void setRightButtonListener(View.OnClickListener listener)
	{
		int nStatus = View.VISIBLE;
		if ( listener == null )
			nStatus = View.GONE;
			
		rightButton.setVisibility(nStatus);
		rightListener = listener;
	}
	
	/**
	 * fProgress is a fraction: 0.42 shows 42, and 0.425 also shows 42 because the int cast
	 * truncates. Values of 0 or below leave the views unchanged. backgroundImage is made visible
	 * together with the text, so it must have been found as well.
	 */
	public void setProgress(float fProgress)
	{
		// the custom layout has no progress views
		if ( fProgress > 0 && progressText != null )
		{
			progressText.setText(StringDecoder.decode(new byte[]{}, 242) + 
					(int)(fProgress * 100) + StringDecoder2.decode(new byte[]{}, 76));
			progressText.setVisibility(View.VISIBLE);
			backgroundImage.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Works like setRightButtonListener for the left button: null hides it and clears
	 * leftListener, and a non-null listener shows it.
	 */
	public void setLeftButtonListener(View.OnClickListener listener)
	{
		int nStatus = View.VISIBLE;
		if ( listener == null )
			nStatus = View.GONE;
			
		leftButton.setVisibility(nStatus);
		leftListener = listener;
	}
}

/*
 * An image button that fills itself from a remote image and keeps a link for its click handler.
 * The constructor removes padding, centre-crops the image, clears the background and registers a
 * pre-draw listener built on this button. loadImage then starts the ImageLoader display for the
 * path, stores the link and attaches a LinkClickListener. The origin size fields stay 0 until
 * their setters are called.
 */
package jallerex.app.fox008.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.Log;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class RemoteImageButton extends ImageButton{
	public String getLink() {
		return link;
	}


	public int getOriginWidth() {
		return originWidth;
	}


	public void setOriginWidth(int originWidth) {
		this.originWidth = originWidth;
	}


	public int getOriginHeight() {
		return originHeight;
	}


	public void setOriginHeight(int originHeight) {
		this.originHeight = originHeight;
	}


	private String link;
	/**
	 * Only the setters above write these and only the getters read them here; both default to 0.
	 */
	int originWidth,originHeight;
	
	Context context;
	public RemoteImageButton(Context context){
		super(context);
		this.context = context;
		this.setPadding(0, 0, 0, 0);
		this.setScaleType(ImageView.ScaleType.CENTER_CROP);
		ViewTreeObserver vto2 = this.getViewTreeObserver(); 
        this.setBackgroundColor(0);
        vto2.addOnPreDrawListener(new AspectHeightAdjuster(this));               
	}
	public void loadImage(String link,String path){
	  // The path is appended to the configured image server, as for the slides; link is stored for the click listener.
	  ImageLoader.getInstance().displayImage(jallerex.app.fox008.LotteryApplication.getLotteryLogoUrl()+path,this);
	  this.link = link;
	  this.setOnClickListener(new LinkClickListener(this));
	}
	
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

	@Override
	protected void onDraw(Canvas canvas) {
		 // Logs the current height on every draw pass, before the image is painted.
		 Log.d("height","height:" + this.getHeight());
		 super.onDraw(canvas);
	}        
}

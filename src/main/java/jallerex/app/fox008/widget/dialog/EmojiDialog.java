/*
 * Bottom-anchored dialog showing the emojis from EmojiList as a wrapped grid of image buttons
 * placed with RelativeLayout rules. Each emoji string has its brackets removed and maps to a
 * drawable named emoji_ plus that name; emojis without such a drawable are left out. A tap passes
 * the button, whose tag holds the original emoji string, to the EmojiClickListener and closes the
 * dialog, so the listener must be set before any tap.
 */
package jallerex.app.fox008.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import jallerex.app.fox008.LotteryApplication;
import jallerex.app.fox008.R;
import jallerex.app.fox008.widget.emoji.EmojiList;

public class EmojiDialog implements View.OnClickListener{
	
	private Context context;
	private Dialog dialog;
	private EmojiClickListener listener;

	public EmojiDialog(Context context,int dialog_height,int content_width) {

		this.context = context;

		Dialog dialog = new Dialog(context, R.style.nobg_dialog);
		
		RelativeLayout list_view = new RelativeLayout(context);
		
		ArrayList<String> emojis = EmojiList.getEmojis();
		
		list_view.setLayoutParams(new LinearLayout.LayoutParams(-1,-1));
		
		int image_size = LotteryApplication.convertDpToPx(30, context);
		
		// Buttons per row from the available width: 320 px over 30 dp at 2x density, 60 px, floors
		// 5.33 to 5; a width below one button gives 0 and the modulo below throws.
		int image_in_per_line =  (int)Math.floor((float)(content_width) / image_size);
		
		int i = 0,last_id = 0;
		
		for(String emoji : emojis)
		{
			ImageButton imageView = new ImageButton(context);
			imageView.setBackgroundColor(Color.TRANSPARENT);
			// Ids are 2000 plus the count of buttons already placed; skipped emojis do not advance
			// i, so ids stay consecutive and id - 1 is the button placed just before.
			imageView.setId(2000 + i);
			imageView.setTag(emoji);
			
			String name = emoji.replace("[", "").replace("]", "");
			
			try {
				// An unknown name yields id 0, and getDrawable then throws, which skips the emoji
				// through the catch.
				int id = context.getResources().getIdentifier("emoji_" + name, "drawable", context.getPackageName());
				imageView.setImageDrawable(context.getResources().getDrawable(id));
			} catch (Exception e) {
				continue;
			} 
			
			RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(image_size,RelativeLayout.LayoutParams.WRAP_CONTENT);
			
			if(i % image_in_per_line == 0)
			{
				if(i == 0)
				{
					param.addRule(RelativeLayout.ALIGN_PARENT_TOP,0);
					param.addRule(RelativeLayout.ALIGN_PARENT_LEFT,0);
				}
				else
				{
					// Each row start sits below the previous row's first button, whose id last_id
					// holds.
					param.addRule(RelativeLayout.BELOW, last_id);
				}
				
				last_id = imageView.getId();
			}
			else
			{
				param.addRule(RelativeLayout.RIGHT_OF, imageView.getId()-1);
				param.addRule(RelativeLayout.ALIGN_TOP, imageView.getId()-1);
			}
			
			imageView.setOnClickListener(this);
			
			imageView.setLayoutParams(param);
			
			list_view.addView(imageView);
			
			i++;
		}
		
		dialog.setContentView(list_view);

		Window window = dialog.getWindow();

		// 获取对话框当前的参数值
		WindowManager.LayoutParams param = window.getAttributes();

		param.height = dialog_height;

		window.setAttributes(param);

		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT);

		window.setGravity(Gravity.BOTTOM);

		// 点击外部消失
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		
		this.dialog = dialog;
	}

	public void show() {
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		listener.onEmojiClick( v);
		dialog.dismiss();
	}

	public void setEmojiClickListener(EmojiClickListener listener)
	{
		this.listener = listener;
	}
	
	public interface EmojiClickListener
	{
		public void onEmojiClick(View emoji_view);
	}
}

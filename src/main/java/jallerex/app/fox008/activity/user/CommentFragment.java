/*
 * Hosts a three-tab comment pager and one shared input bar for writing comments or replies, with
 * an emoji panel and one optional picked image. Tabs report reply taps through a single shared
 * ReplyListener, which fills replyToId and matchKey. The helper listeners in this package read and
 * write the fragment's package-private fields directly. A send runs submit, then a login check,
 * then an optional image upload, then postComment, and each step continues in a callback object.
 * The emoji panel opens only after a layout pass finds the keyboard closed, and it takes the
 * keyboard height measured on an earlier pass.
 */
package jallerex.app.fox008.activity.user;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import jallerex.app.fox008.BaseFragment;
import jallerex.app.fox008.LotteryApplication;
import jallerex.app.fox008.R;
import jallerex.app.fox008.activity.MainActivity;
import jallerex.app.fox008.response.ApiResponse;
import jallerex.app.fox008.model.CommentModel;
import jallerex.app.fox008.model.MatchListModel;
import jallerex.app.fox008.request.CommentSaveRequest;
import jallerex.app.fox008.request.ImageUploadRequest;
import jallerex.app.fox008.request.LotteryRequest;
import jallerex.app.fox008.request.LotteryRequestObserver;
import jallerex.app.fox008.util.LoginStore;
import jallerex.app.fox008.widget.NavTabBar;
import jallerex.app.fox008.widget.dialog.MessageDialog;
import jallerex.app.fox008.widget.emoji.EmojiEditText;
import jallerex.app.fox008.widget.emoji.EmojiList;

public class CommentFragment extends BaseFragment implements View.OnClickListener,
		LotteryRequestObserver<MatchListModel> {
	
	public static interface ReplyListener
	{
		public void onReply(CommentModel comment);
	}

	/**
	 * Bar holding the text field; hideInput hides it, and ReplyHintListener or the opening emoji
	 * panel shows it again.
	 */
	LinearLayout inputBar;

	// 表情面板已经显示
	boolean faceListVisible;

	// 请求表情面板
	boolean pendingFacePanel;

	/**
	 * Visible only while a picked image preview is shown.
	 */
	ImageButton clearImageButton;

	/**
	 * Gap between the window bottom and the visible frame, written on every layout pass by
	 * KeyboardLayoutListener and used as the emoji panel height.
	 */
	int keyboardHeight;

	NavTabBar tabBar;

	ViewPager viewPager;

	CommentPagerAdapter adapter;

	EditText inputText;

	ImageView previewImage;

	LinearLayout moreLayout;

	RelativeLayout faceListView;

	Button sendButton;

	/**
	 * Created once in setupTabs and shared by all three tabs.
	 */
	ReplyListener replyListener;

	// 当前回复的评论
	long replyToId = 0;

	/**
	 * Filesystem path read from the media DATA column; null or empty means the comment is sent
	 * without an image.
	 */
	String imagePath;

	/**
	 * Copied from the comment being replied to; postComment inserts a hyphen after its eighth
	 * character, so it needs at least eight characters.
	 */
	String matchKey;

	MatchListModel matchList;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.user_comment_index, container,
				false);

		tabBar = (NavTabBar) rootView.findViewById(R.id.navTabBar);
		viewPager = (ViewPager) rootView.findViewById(R.id.comment_viewpager);
		// A limit of 3 keeps every one of the three tab pages attached instead of destroying
		// off-screen ones.
		viewPager.setOffscreenPageLimit(3);

		adapter = new CommentPagerAdapter(getFragmentManager());
		// Must run before setAdapter, because getCount reads tabs.size() and would fail on a null
		// list.
		setupTabs();
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(3);
		tabBar.bindPager(0, viewPager);

		TabPageChangeListener pageChangeListener = new TabPageChangeListener(
				this);
		tabBar.setOnPageChangeListener(pageChangeListener);

		// View回调相关
		bindViews();

		return rootView;
	}

	private void setupTabs() {
		if (replyListener == null) {
			replyListener = new ReplyHintListener(this);
		}
		// The tab list lives on the fragment and outlasts the view, so a recreated view reuses the
		// existing tabs and only asks them to reload.
		if (tabs == null) {
			tabs = new ArrayList<CommentTabFragment>();
			CommentTabFragment tab0 = new CommentTabFragment();
			tab0.setTabType(0);
			tab0.setReplyListener(replyListener);

			CommentTabFragment tab1 = new CommentTabFragment();
			tab1.setTabType(1);
			tab1.setReplyListener(replyListener);

			CommentTabFragment tab2 = new CommentTabFragment();
			tab2.setTabType(2);
			tab2.setReplyListener(replyListener);

			tabs.add(tab0);
			tabs.add(tab1);
			tabs.add(tab2);
			adapter.notifyDataSetChanged();
			tab0.setLoaded(false);
		} else {
			for (CommentTabFragment tab : tabs) {
				tab.reload();
			}
			// Only the page now showing is marked loaded; TabPageChangeListener loads the others
			// when they are first selected.
			CommentTabFragment currentTab = tabs.get(viewPager.getCurrentItem());
			currentTab.setLoaded(true);
		}
	}

	@Override
	public void onLotteryRequestCompleted(
			LotteryRequest<MatchListModel> sender,
			ApiResponse<MatchListModel> result) {

	}

	private void bindViews() {
		inputBar = (LinearLayout) rootView.findViewById(R.id.LinearLayout1);
		inputText = (EmojiEditText) rootView
				.findViewById(R.id.comment_pushtext);
		inputText.addTextChangedListener(new InputTextWatcher(this));

		moreLayout = (LinearLayout) rootView.findViewById(R.id.comment_pushmore);

		ImageButton faceBt = (ImageButton) rootView
				.findViewById(R.id.comment_pushface);
		faceBt.setOnClickListener(this);

		Button cancelBt = (Button) rootView.findViewById(R.id.comment_canelpush);
		cancelBt.setOnClickListener(this);

		sendButton = (Button) rootView.findViewById(R.id.comment_pushbt);
		sendButton.setOnClickListener(this);

		ImageButton imageBt = (ImageButton) rootView
				.findViewById(R.id.comment_pushimg);
		imageBt.setOnClickListener(this);

		clearImageButton = (ImageButton) rootView
				.findViewById(R.id.comment_close);
		clearImageButton.setOnClickListener(this);

		previewImage = (ImageView) rootView.findViewById(R.id.comment_upimg);
		faceListView = (RelativeLayout) rootView
				.findViewById(R.id.comment_facelist_view);

		// Every layout pass of the root view reaches KeyboardLayoutListener, which detects the
		// keyboard and drives the emoji panel.
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(
				new KeyboardLayoutListener(this));
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// 表情的ID
		if (id < 3000 && id >= 2000) {
			String src = v.getTag().toString();
			String text = inputText.getText() + src;
			inputText.setText(text);
		} else
			switch (id) {
			case R.id.comment_pushface:
				// 点击表情按键
				hideInput();
				requestFacePanel();
				break;
			case R.id.comment_pushimg:
				// 选择图片
				MainActivity mainActivity = getMainActivity();

				Intent intent = new Intent();

				intent.setType("image/*");
				intent.setAction(Intent.ACTION_GET_CONTENT);

				// ImagePickCallback is registered on MainActivity before the system picker is
				// launched for any image type.
				mainActivity.setResultListener(new ImagePickCallback(this));
				mainActivity.startActivityForResult(intent, 1002);
				break;
			case R.id.comment_canelpush:
				// 点击取消按键
				hideInput();
				break;
			case R.id.comment_pushbt:
				// 点击发送按键
				submit();
				break;
			case R.id.comment_close:
				clearImage();
				break;
			}
	}

	/**
	 * Returns the input to idle after a successful post: panels closed, keyboard hidden, and
	 * replyToId back to 0 so the next comment is top-level.
	 */
	public void resetCommentInput() {
		moreLayout.setVisibility(View.GONE);
		faceListView.setVisibility(View.GONE);
		hideInput();
		replyToId = 0;
		inputText.setHint("我来说两句...");
	}

	/**
	 * Clearing imagePath is what makes the next send skip the upload step in UploadResultCallback.
	 */
	public void clearImage() {
		imagePath = null;
		previewImage.setVisibility(View.GONE);
		clearImageButton.setVisibility(View.GONE);
	};

	/**
	 * Reads the picked image twice. A MediaStore query of the DATA column gives the file path kept
	 * for upload, and a content stream is decoded only for the preview. Any Exception ends in a
	 * toast, and imagePath may already hold the new path if the failure came after it was read.
	 */
	public void loadPickedImage(Intent data) {
		Uri uri = data.getData();
		if (uri != null && !"".equals(uri)) {
			ContentResolver cr = getMainActivity().getContentResolver();

			Cursor cursor = null;
			InputStream in = null;
			try {
				String[] proj = { MediaStore.Images.Media.DATA };
				cursor = getMainActivity()
						.getContentResolver()
						.query(uri, proj, null, null, null);
				cursor.moveToFirst();
				imagePath = cursor.getString(cursor
						.getColumnIndex(proj[0]));
				in = cr.openInputStream(uri);
				Bitmap bitmap = BitmapFactory.decodeStream(in);
				previewImage.setImageBitmap(bitmap);
				previewImage.setVisibility(View.VISIBLE);
				clearImageButton.setVisibility(View.VISIBLE);
			} catch (Exception e) {
				Toast.makeText(getMainActivity().getApplicationContext(),
						"内存溢出", Toast.LENGTH_LONG).show();
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Clears focus and hides the bar as well as the keyboard, so a later layout pass measures no
	 * keyboard.
	 */
	private void hideInput() {
		inputText.clearFocus();
		inputBar.setVisibility(View.GONE);
		InputMethodManager imm = (InputMethodManager) getMainActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(inputText.getWindowToken(), 0);
	}

	/**
	 * Only raises a flag; KeyboardLayoutListener opens the panel on the next layout pass where the
	 * keyboard is gone.
	 */
	private void requestFacePanel() {
		pendingFacePanel = true;
	}

	/**
	 * Builds the grid once, and later calls find children and do nothing. Each row's first icon
	 * goes below the previous row's first icon; every other icon sits to the right of the icon
	 * whose id is one less. Example: a 1080 px wide pager at 3 px per dp gives faceSize 90 and
	 * faceSpan 15, so 12 columns of 60 px icons with 15 px margins on each side.
	 */
	final void buildFaceGrid() {
		if (faceListView.getChildCount() <= 0) {
			int i = 0;
			int lastViewId = 0;
			ArrayList<String> facelist = EmojiList.getFaceList();

			// 设置面板高度
			ViewGroup.LayoutParams faceDrawerSize = faceListView
					.getLayoutParams();
			// KeyboardLayoutListener assigns keyboardHeight only after calling this method, so
			// this is still the previous pass's value: the height the keyboard had.
			faceDrawerSize.height = keyboardHeight;
			faceListView.setLayoutParams(faceDrawerSize);

			float drawerWidth = viewPager.getWidth();
			int faceSize = LotteryApplication.convertDpToPx(30,
					getMainActivity());
			int faceSpan = LotteryApplication.convertDpToPx(5,
					getMainActivity());
			int faceColumns = (int) Math.floor(drawerWidth / faceSize);

			for (String src : facelist) {
				ImageView faceIcon = new ImageView(getMainActivity());
				faceIcon.setBackgroundColor(Color.TRANSPARENT);
				// The id is set before the drawable lookup. A skipped emoji does not advance i, so
				// the next one reuses its id, and added icons keep consecutive ids for the
				// RIGHT_OF rule.
				faceIcon.setId(i + 2000);
				faceIcon.setTag(src);
				String fileName;
				fileName = src.replace("[", "");
				fileName = fileName.replace("]", "");

				try {
					// getIdentifier returns 0 for an unknown name and getDrawable(0) then throws,
					// so the catch skips emoji that have no matching drawable.
					int resourceId = getMainActivity().getResources()
							.getIdentifier("emoji_" + fileName, "drawable",
									getMainActivity().getPackageName());
					faceIcon.setImageDrawable(getMainActivity().getResources().getDrawable(resourceId));
				} catch (Exception ex) {
					continue;
				}

				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
						faceSize - faceSpan * 2, faceSize - faceSpan * 2);
				// i counts added icons, so a remainder of 0 marks a row start; with 12 columns,
				// icons 0, 12 and 24 begin rows.
				if (i % faceColumns == 0) {
					lp.setMargins(faceSpan, faceSpan, faceSpan, faceSpan);
					if (i == 0) {
						lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
						lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
					} else {
						lp.addRule(RelativeLayout.BELOW, lastViewId);
					}
					lastViewId = faceIcon.getId();
				} else {
					lp.setMargins(faceSpan, 0, faceSpan, 0);
					lp.addRule(RelativeLayout.RIGHT_OF, faceIcon.getId() - 1);
					lp.addRule(RelativeLayout.ALIGN_TOP, faceIcon.getId() - 1);
				}
				faceIcon.setOnClickListener(this);
				faceIcon.setLayoutParams(lp);
				faceListView.addView(faceIcon);
				i++;
			}
		}
	}

	/**
	 * Empty text sends nothing, even with an image attached; otherwise login is required first,
	 * and UploadResultCallback continues from there.
	 */
	public void submit() {
		if (!"".equals(inputText.getText().toString())) {
			LoginStore.requireLogin(getMainActivity(),
					new UploadResultCallback(this));
		}
	}

	/**
	 * The waiting dialog is handed to UploadImageObserver, which dismisses it when the upload
	 * completes.
	 */
	public void uploadImage() {
		MessageDialog waitingDialog = new MessageDialog(getMainActivity(), "",
				"正在上传图片", 1002);
		waitingDialog.dialog.show();
		ImageUploadRequest imageUploadRequest = new ImageUploadRequest(imagePath);
		imageUploadRequest.setObserver(new UploadImageObserver(this, waitingDialog));
		imageUploadRequest.execute();
	}

	public void postComment(String img) {
		CommentModel comment = new CommentModel();
		// Example: a key ABCDEFGHIJ becomes ABCDEFGH-IJ; a key shorter than eight characters makes
		// insert throw.
		comment.setMatchKey(new StringBuffer(matchKey).insert(8, "-").toString());
		comment.setContent(EmojiList.convert(inputText.getText() + ""));
		// A replyToId of 0 leaves the parent unset, which posts a top-level comment.
		if (this.replyToId > 0) {
			comment.setParentId(this.replyToId);
		}
		// img is the upload request's returned data, or null when no image was picked.
		if (img != null && !"".equals(img)) {
			comment.setImgLocation(img);
		}
		MessageDialog waitingMessageDialog = new MessageDialog(
				getMainActivity(), "", "正在提交评论", 1002);
		waitingMessageDialog.dialog.show();
		CommentSaveRequest commentSaveRequest = new CommentSaveRequest(comment);
		commentSaveRequest.setObserver(new PostCommentObserver(this, waitingMessageDialog));
		commentSaveRequest.execute();
	}

	List<CommentTabFragment> tabs;

	/**
	 * getItemPosition returns POSITION_NONE (-2), so each notifyDataSetChanged makes the pager
	 * drop and recreate its pages.
	 */
	private class CommentPagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {
		public CommentPagerAdapter(android.support.v4.app.FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getItemPosition(Object object) {
			return -2;
		}

		@Override
		public int getCount() {
			return tabs.size();
		}

		@Override
		public Fragment getItem(int paramInt) {
			return tabs.get(paramInt);
		}

	}
}
